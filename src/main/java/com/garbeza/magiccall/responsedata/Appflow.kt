/*
 * Holds one app-flow configuration as read-only properties: feature flags, login options,
 * supported-version limits and analytics settings.
 */
package com.garbeza.magiccall.responsedata

data class Appflow(
    val status: String,
    val otpVendor: String,
    val otherOptions: List<String>,
    val showCaptcha: List<String>?,
    val callsEnabled: List<String>,
    val loginOptions: LoginOptions,
    val showSmsOption: Boolean,
    val enableOTPLess: Boolean,
    val wa_message: String,
    val minimumSupportedVersionAndroid: String,
    val maxClicksAllowed: Int,
    val otpEnabledCountries: List<String>? = null,
    val minimumSupportedAndroidCode: String,
    val enableAppAnalytics: Boolean,
    val kafkaTopic: String,
    val analyticsUrl: String
)
