/*
 * Immutable value holder for a balance reply: status, totals and alert as strings, a string list
 * and four boolean flags.
 */
package com.garbeza.magiccall.Activities.contact

data class Balance(
    val status: String,
    val totalCredits: String,
    val totalMessagesAllowed: String,
    val alertMessage: String,
    val callsEnabled: List<String>,
    val showAds: Boolean,
    val showCreditScreen: Boolean,
    val goToOTP: Boolean,
    val isDowntime:Boolean
)
