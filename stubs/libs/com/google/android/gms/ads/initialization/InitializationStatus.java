/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads, an ad service; not served, not the
 * real library). No ad is ever filled here: every banner and rewarded load is answered, on the
 * main looper, as a request no ad was found for, so the app's own no-ad paths run.
 */
package com.google.android.gms.ads.initialization;

/** The SDK's state once started: no ad network adapters are present here. */
public final class InitializationStatus {

    public InitializationStatus() {
    }

    @Override
    public String toString() {
        return "InitializationStatus{adapters=none}";
    }
}
