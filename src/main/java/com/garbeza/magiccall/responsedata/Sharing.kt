/*
 * Groups five non-null, read-only share strings, including the coupon, into one data class value.
 */
package com.garbeza.magiccall.responsedata

data class Sharing(
    val message: String,
    val share_title: String,
    val share_message: String,
    val share_url: String,
    val coupon: String
)
