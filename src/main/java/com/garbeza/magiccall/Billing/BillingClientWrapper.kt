/*
 * Wraps a Play Billing client that sends its purchase callbacks back to this object and passes
 * them on to a RechargeScreenActivity. That activity must be the context given to the constructor,
 * because every callback casts the context to it. startBillingConnection must run first. On a
 * successful setup it asks the activity to query product details, then checkProducts looks up
 * owned in-app items, consumes the first purchased one and appends its product id to the purchases
 * flow. Results of a purchase flow arrive in onPurchasesUpdated, which hands each purchase token
 * to the activity.
 */
package com.garbeza.magiccall.Billing

import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.garbeza.magiccall.Activities.recharge.RechargeScreenActivity
import com.garbeza.magiccall.Utils.DebugLogManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class BillingClientWrapper (
    val context: Context
): PurchasesUpdatedListener {

    val TAG = "BillingClientWrapper::"

    /**
     * Backing list of product id strings, written only by checkProducts and exposed read-only
     * through purchases.
     */
    private val _purchases = MutableStateFlow<List<String>>(emptyList())
    val purchases: StateFlow<List<String>> = _purchases.asStateFlow()


    fun getAppBillingClient(): BillingClient {
        return billingClient
    }

    /**
     * Has no initializer. It is assigned exactly once in the init block below, which runs during
     * construction, so getAppBillingClient always sees a built client.
     */
    val billingClient: BillingClient

    init {

        // Registering this object as the listener is what routes purchase results into
        // onPurchasesUpdated, and enablePendingPurchases lets purchases in the PENDING state be
        // delivered there.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()
    }

    fun startBillingConnection(){
        billingClient.startConnection(object: BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    DebugLogManager.getInstance().logsForDebugging(TAG,"Billing response OK")
                    (context as RechargeScreenActivity).queryProductDetails(billingClient)
                    // Runs right after queryProductDetails returns, without waiting for any work
                    // that call starts.
                    checkProducts()


                }else{
                    DebugLogManager.getInstance().logsForError(TAG,billingResult.debugMessage)
                }
            }

            // Only logs the disconnect. Nothing here reconnects, so later billing calls need a new
            // startBillingConnection.
            override fun onBillingServiceDisconnected() {
                DebugLogManager.getInstance().logsForError(TAG,"GBPL Service disconnected")
            }
        })
    }


    // Retries the Billing service connection; only failed attempts that throw are counted
    private fun retryBillingServiceConnection() {
        // Starting at 1 with a limit of 3 means three attempts that all throw take retryCount to
        // 2, 3 and 4, and the loop ends once 4 > 3.
        var retryCount = 1
        var connectionEstablished = false
        val maxRetries = 3
        do {
            try {
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            // This flag is written from the setup callback, and the loop condition
                            // reads it.
                            connectionEstablished = true
                            DebugLogManager.getInstance().logsForDebugging(TAG, "Billing connection retry succeeded.")
                        } else {
                            DebugLogManager.getInstance().logsForError(TAG, "Billing connection retry failed: ${billingResult.debugMessage}")
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        DebugLogManager.getInstance().logsForError(TAG, "GBPL Service disconnected")
                        // Starts a fresh call with its own counters, separate from the loop that
                        // registered this listener.
                        retryBillingServiceConnection() // Re-attempt connection if still disconnected
                    }
                })
            }
            catch (e:Exception){
                e.message?.let {
                    DebugLogManager.getInstance().logsForError(TAG,
                        it
                    )
                }
                retryCount++
            }
        } while (retryCount <= maxRetries && !connectionEstablished)

    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {

        DebugLogManager.getInstance().logsForDebugging(TAG,"onPurchasesUpdated: billingResult SubscriptionOffersResponse Code::${billingResult.responseCode}")


        val errorCode=billingResult.responseCode
        val errorMsg=billingResult.debugMessage
        // Purchases are walked only when the code is OK and the list is non-null. Any other code,
        // or OK with a null list, goes to the else branch, which passes a null purchase, an empty
        // token and the response code to initiateAcknowledge.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && purchases !=null){

            for (purchase in purchases){
                val purchase_products=purchase.products /*returns products of this purchase*/
                val purchase_pack=purchase_products.firstOrNull() //null when the list is empty
                val purchase_token=purchase.purchaseToken /*returns token of this purchase*/

        // handlePurchase on the next line runs for every purchase, whatever its state or
        // acknowledgement.
        DebugLogManager.getInstance().logsForDebugging(TAG,"purchaseToken::${purchase_token}")
                (context as RechargeScreenActivity).handlePurchase(purchase_token,billingClient)

                // All three states get the same treatment: a purchase is passed to
                // initiateAcknowledge only if it is not yet acknowledged.
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PENDING -> {
                        if (!purchase.isAcknowledged)
                        (context as RechargeScreenActivity).initiateAcknowledge(purchase,purchase_token,billingResult.responseCode,billingClient)
                    }

                    Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                        if (!purchase.isAcknowledged)
                            (context as RechargeScreenActivity).initiateAcknowledge(purchase,purchase_token,billingResult.responseCode,billingClient)
                    }

                    Purchase.PurchaseState.PURCHASED -> {

                        if (!purchase.isAcknowledged)
                            (context as RechargeScreenActivity).initiateAcknowledge(purchase,purchase_token,billingResult.responseCode,billingClient)
                    }

                }
            }
        }else{
            /*Here show visual indication to user that purchase has cancelled or show some message related to it*/
            (context as RechargeScreenActivity).initiateAcknowledge(null,"",billingResult.responseCode,billingClient)
        }
    }


    /**
     * Only INAPP purchases are queried, so subscriptions never reach consumePurchase or the
     * purchases flow from here.
     */
    fun checkProducts(){
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        billingClient.queryPurchasesAsync(queryPurchasesParams) { result, purchasesList ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Only the first purchased item is consumed and recorded
                for (purchase in purchasesList) {
                    // Pending purchases are skipped, and the loop goes on until a PURCHASED one is
                    // found.
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        // Consumption is asynchronous, so the product id is added below before the
                        // consume result is known.
                        consumePurchase(purchase.purchaseToken)
                        // update swaps in a new list, so collectors see the change. For example,
                        // ["a"] with a purchase whose products are ["b","c"] becomes ["a","b"].
                        _purchases.update { purchases ->
                            purchases.toMutableList().also { list ->
                                list.add(purchase.products[0].toString())
                            }
                        }
                        break
                    }
                }
            }

        }

    }


    /**
     * Consumes the purchase with this token. The outcome is only written to Log.d, and outToken is
     * not used.
     */
    fun consumePurchase(purchaseToken:String){

        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        billingClient.consumeAsync(consumeParams, object : ConsumeResponseListener {
            override fun onConsumeResponse(billingResult: BillingResult, outToken: String) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d("billingSetup()::consumePurchase","success")
                } else {
                    Log.d("billingSetup()::consumePurchase"," other errors")
                }
            }
        })
    }


}
