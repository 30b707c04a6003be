/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads, an ad service; not served, not the
 * real library). No ad is ever filled here: every banner and rewarded load is answered, on the
 * main looper, as a request no ad was found for, so the app's own no-ad paths run.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {

    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
