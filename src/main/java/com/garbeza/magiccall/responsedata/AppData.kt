/*
 * Groups one response's language list, voice and ambience catalogs, subscription and account
 * status, and app settings into a single record. Only the voice list, ambience list and gift
 * minutes are var, so only those can be reassigned after construction.
 */
package com.garbeza.magiccall.responsedata

/**
 * Counts and flags such as isPaidUser, remainingMinutes, creditBalance and facebookCredits are
 * held as String, so callers must parse them. giftMinutes is the only property with a default: it
 * is null when omitted.
 */
data class AppData(
    val languages: List<Language>,
    val trending: Trending,
    val locked_voices_alert: String,
    val priorities: Priority,
    var calloVoices: List<Voice>,
    var calloAmbiences: List<Ambience>,
    val calloVoiceEmoticons: List<CalloVoiceEmoticon>,
    val activeSubscription: ActiveSubscription,
    val subscriptionTrialOffer: SubscriptionTrialOffer,
    val activePack: ActivePack,
    val isPaidUser: String,
    val remainingMinutes: String,
    val creditBalance: String,
    val sharing: Sharing,
    val feedback: Feedback,
    val app_configurations: AppConfigurations,
    val refer_app_messages: ReferAppMessages,
    val facebookCredits: String,
    var giftMinutes: String? = null
)
