/* Stand-in for Google Play Billing (not the real library): the outcome of connecting to the store. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
