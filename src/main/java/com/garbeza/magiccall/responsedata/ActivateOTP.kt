/*
 * Immutable response holder; only userId may be null, defaulting to null.
 */
package com.garbeza.magiccall.responsedata

data class ActivateOTP(
    val status: String,
    val userId: String? = null,
    val appData: AppData,
    val statusCode: Int,
    val isNewUser: Boolean,
    val name: String
)
