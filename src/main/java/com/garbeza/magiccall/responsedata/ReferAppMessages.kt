/*
 * Carries the referral and redeem text strings as one data class value, which gets generated
 * equals, hashCode and copy.
 */
package com.garbeza.magiccall.responsedata

/**
 * Every property is a non-null val with no default, so construction needs all fourteen values.
 */
data class ReferAppMessages(
    val refernEarnBottomText: String,
    val refernearnTitleText: String,
    val refernearnShareText: String,
    val refernearnButtonText: String,
    val redeemText: String,
    val refernearnWinText: String,
    val refernearnLoseText: String,
    val referNowTitleText: String,
    val referNowSubtitleText: String,
    val referNowBottomText: String,
    val referCouponShareText: String,
    val redeemOptions : Map<String, List<String>>,
    val showNewText: Boolean,
    val refernearnBottomButtonText: String
)
