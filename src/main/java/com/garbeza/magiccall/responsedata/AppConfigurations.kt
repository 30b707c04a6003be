/*
 * Holds a fixed set of server, short code, URL, message and feature-switch settings in one
 * immutable data class with no methods of its own, so equality, copying and string output come
 * from the generated data-class members.
 */
package com.garbeza.magiccall.responsedata

/**
 * Every property is a non-null val with no default, so construction needs all of them; some
 * switch-like values are Strings while others are Booleans, and nothing checks that the minimum
 * recording duration stays below the maximum.
 */
data class AppConfigurations(
    val calling_server_ip: String,
    val calling_server_port: String,
    val short_code: String,
    val demo_short_code: String,
    val hmp_short_code: String,
    val feedback_url: String,
    val echo_short_code: String,
    val prank_short_code: String,
    val avatar_short_code: String,
    val video_short_code: String,
    val voiceonly: String,
    val appseeon: String,
    val show_coupon: String,
    val couponslink: String,
    val spotlightUrl: String,
    val spotlightName: String,
    val bg_short_code: String,
    val appPromotionUrl: String,
    val showSystemStatusAlert: Boolean,
    val systemStatusAlertMsg: String,
    val notifications: String,
    val hide_cli: String,
    val call_recording: String,
    val show_store: String,
    val showFeedback: Boolean,
    val showImpulseBuy: Boolean,
    val showAppTrendings: Boolean,
    val showBannerAd: Boolean,
    val showrefnearn: Boolean,
    val refnearnShareURL: String,
    val refnearnScratchURL: String,
    val minimumRecordingDuration: Int,
    val maximumRecordingDuration: Int,
    val maxMessageChunk: Int,
    val noAdsText: String,
    val forceUpdate: Boolean,
    val forceUpdateMessage: String,
    val faqURL: String,
    val trendingURL: String,
    val isDowntime: Boolean
)
