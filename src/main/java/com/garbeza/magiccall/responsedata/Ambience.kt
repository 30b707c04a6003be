/*
 * Response holder whose field names keep their given spelling and underscores; only uid is a var.
 */
package com.garbeza.magiccall.responsedata

/**
 * No field is nullable or has a default, so every value must be given.
 */
data class Ambience(
    var uid: String,
    val code: String,
    val name: String,
    val type: String,
    val short_code: String,
    val default_price_currency: String,
    val like_count: Int,
    val audioUrl: String,
    val description: String,
    val share_description: String,
    val iosPriority: Int,
    val status: String,
    val default_price: String,
    val priorty: Int,
    val image_url: String,
    val liked: String,
    val trend_short_msg: String,
    val trend_long_msg: String,
    val audioSampleUrl: String
    )
