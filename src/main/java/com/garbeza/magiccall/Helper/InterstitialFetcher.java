/*
 * Callback pair reporting whether an interstitial fetch succeeded or failed.
 */
package com.garbeza.magiccall.Helper;

public interface InterstitialFetcher {
    void onFetchSuccess();

    void onFetchFailure();
}
