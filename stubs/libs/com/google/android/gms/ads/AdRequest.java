/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads, an ad service; not served, not the
 * real library). No ad is ever filled here: every banner and rewarded load is answered, on the
 * main looper, as a request no ad was found for, so the app's own no-ad paths run.
 */
package com.google.android.gms.ads;

/** A request for an ad; the app builds it plain, with no targeting. */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
