/*
 * Immutable pair of a message string and a coupon string.
 */
package com.garbeza.magiccall.responsedata

data class Feedback(
    val message: String,
    val coupon: String
)
