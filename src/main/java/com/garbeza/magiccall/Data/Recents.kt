package com.garbeza.magiccall.Data

/**
 * One entry of the recent calls list, kept as JSON in SharedPrefs.
 */
data class Recents(
    var contactName: String,
    val phoneNumber: String,
    var callDuration: String,
    val callLogId: String,
    val callinitiatedDate: String,
    val timestamp: String,
    val demoCall: Boolean,
    val userImage: String,
    val callTime: String,
    val recentCallCreationTime: String
)
