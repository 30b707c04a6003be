/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads, an ad service; not served, not the
 * real library). No ad is ever filled here: every banner and rewarded load is answered, on the
 * main looper, as a request no ad was found for, so the app's own no-ad paths run.
 */
package com.google.android.gms.ads;

/** Why a load failed: a code and a message. */
public final class LoadAdError {

    /** The code of a request no ad was found for. */
    public static final int NO_FILL = 3;
    static final String DOMAIN = "com.google.android.gms.ads";

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    static LoadAdError noFill() {
        return new LoadAdError(NO_FILL, "No fill: no ad service is reachable here");
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + ", domain=" + DOMAIN + "}";
    }
}
