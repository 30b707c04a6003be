/*
 * Groups purchasable packs with the user's active subscription, active pack, trial offer and
 * display texts.
 */
package com.garbeza.magiccall.responsedata

data class SubscriptionOffersResponse(
	val packs: List<Pack>,
	val alertMsg: String,
	val noCostMsg: String,
	val isPaidUser: String,
	val remainingMinutes: String,
	val creditBalance: String,
	val activeSubscription: ActiveSubscription,
	val subscriptionTrialOffer: SubscriptionTrialOffer,
	val activePack: ActivePack,
	val showBannerAd: Boolean,
	val noAdsText: String,
	val operatorBillingText: String,
	val paytmSubscriptionURL: String,
	val status: String,
	val availableCredits: String
)
