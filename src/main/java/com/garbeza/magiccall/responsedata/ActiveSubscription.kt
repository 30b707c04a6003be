/*
 * Wraps one status string; equality and copy come from data class.
 */
package com.garbeza.magiccall.responsedata

data class ActiveSubscription(
    val status: String
)
