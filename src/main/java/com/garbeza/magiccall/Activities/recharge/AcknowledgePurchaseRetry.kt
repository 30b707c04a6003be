/*
 * Wraps acknowledging one purchase token in exponentialRetry, passing the try count, delay and
 * factor through unchanged.
 */
package com.garbeza.magiccall.Activities.recharge

import com.android.billingclient.api.BillingClient

/**
 * Acknowledges the purchase with retry logic
 */
internal suspend fun RechargeScreenActivity.acknowledgePurchaseWithRetry(
    maxTries: Int,
    retryDelayMs: Long,
    retryFactor: Int,
    purchaseToken: String,
    billingClient: BillingClient?
) = exponentialRetry(
    maxTries,
    retryDelayMs,
    retryFactor
) {
    // Every attempt repeats this call with the same token and client.
    acknowledge(purchaseToken, billingClient)
}
