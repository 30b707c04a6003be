/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads, an ad service; not served, not the
 * real library). No ad is ever filled here: every banner and rewarded load is answered, on the
 * main looper, as a request no ad was found for, so the app's own no-ad paths run.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Starting the SDK: completes at once (there are no ad networks to start) on the main looper. */
public final class MobileAds {

    private static InitializationStatus status;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (MobileAds.class) {
                if (status == null) status = new InitializationStatus();
            }
            if (listener != null) listener.onInitializationComplete(status);
        });
    }
}
