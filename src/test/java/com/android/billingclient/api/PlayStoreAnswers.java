package com.android.billingclient.api;

/** Test side of the billing stand-in: only tests make the store answer a purchase paid or pending. */
public final class PlayStoreAnswers {
    private PlayStoreAnswers() {
    }

    /** Purchase.PurchaseState.PURCHASED or PENDING; null answers unpaid again. */
    public static void answer(Integer purchaseState) {
        BillingClient.answerPurchaseState = purchaseState;
    }
}
