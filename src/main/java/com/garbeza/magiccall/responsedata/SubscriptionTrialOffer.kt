/*
 * Pairs a trial offer's status with the details of its pack.
 */
package com.garbeza.magiccall.responsedata

data class SubscriptionTrialOffer(
	val status: String,
	val packDetails: PackDetails
)
