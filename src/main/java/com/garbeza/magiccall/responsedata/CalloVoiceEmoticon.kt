/*
 * Immutable value holder for one voice emoticon; equals, hashCode, toString and copy cover all
 * eighteen fields.
 */
package com.garbeza.magiccall.responsedata

/**
 * Only like_count is numeric; prices, status and liked remain unparsed strings here.
 */
data class CalloVoiceEmoticon(
    val uid: String,
    val name: String,
    val code: String,
    val type: String,
    val short_code: String,
    val default_price_currency: String,
    val like_count: Int,
    val audioUrl: String,
    val description: String,
    val share_description: String,
    val default_frequency: String,
    val audioSampleUrl: String,
    val status: String,
    val default_price: String,
    val image_url: String,
    val liked:String,
    val trend_short_msg:String,
    val trend_long_msg:String

)
