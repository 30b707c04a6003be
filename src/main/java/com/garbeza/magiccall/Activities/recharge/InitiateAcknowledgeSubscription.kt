/*
 * Handles a subscription purchase by logging it, sending the token and response code to the app
 * server, then acknowledging the token.
 */
package com.garbeza.magiccall.Activities.recharge

import com.android.billingclient.api.BillingClient
import com.garbeza.magiccall.Utils.DebugLogManager

/**
 * Initiates acknowledge subscription flow.
 */
internal suspend fun RechargeScreenActivity.initiateAcknowledgeSubscription(
    purchaseToken: String,
    billingResponse: Int,
    billingClient: BillingClient?
) {
    DebugLogManager.getInstance().logsForInfo(TAG, "inside subscription")
    // Called before acknowledgePurchase, so the server report always starts first.
    sendPurchaseDataToAppServer(purchaseToken, billingResponse)
    acknowledgePurchase(purchaseToken, billingClient)
}
