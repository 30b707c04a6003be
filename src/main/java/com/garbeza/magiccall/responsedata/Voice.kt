/*
 * Holds one voice record as a flat value object; apart from three integer fields, every value,
 * including prices and range bounds, is kept as a string.
 */
package com.garbeza.magiccall.responsedata

/**
 * Only uid, name and image_url are reassignable, and equality and hashing cover all twenty-one
 * properties.
 */
data class Voice(
    var uid: String,
    val code: String,
    var name: String,
    val type: String,
    val short_code: String,
    val default_price_currency: String,
    val f_range_start: String,
    val f_range_end: String,
    val like_count: Int,
    val description: String,
    val share_description: String,
    val audioSampleUrl: String,
    val iosPriority: Int,
    val status: String,
    val default_price: String,
    val priorty: Int,
    var image_url: String,
    val liked: String,
    val trend_short_msg: String,
    val trend_long_msg: String,
    val audioUrl: String
)
