/*
 * Stores the billing response code on the activity, logs, then hands the token and client to
 * handlePurchase.
 */
package com.garbeza.magiccall.Activities.recharge

import com.android.billingclient.api.BillingClient
import com.garbeza.magiccall.Utils.DebugLogManager

/**
 * Initiates pack purchase flow after acknowledge.
 */
internal fun RechargeScreenActivity.packPurchaseAfterAcknowledge(
    billingResponse: Int,
    purchaseToken: String,
    billingClient: BillingClient?
) {
    // Set before handlePurchase runs, so anything reading billingResult during that call sees this
    // response.
    billingResult = billingResponse
    DebugLogManager.getInstance().logsForInfo(TAG, "inside pack Purchase")
    handlePurchase(purchaseToken, billingClient)
}
