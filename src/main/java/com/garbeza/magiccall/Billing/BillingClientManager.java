/*
 * Wraps the Play Billing client for the recharge screen. initBillingClient builds the client with
 * this object as its listener and opens the connection. querySkuDetails looks up one pack's
 * product and launches the purchase flow, and onPurchasesUpdated receives the outcome. Successful
 * purchases are acknowledged when the selected pack's type is "subscription" and consumed
 * otherwise, and most outcomes end in a SubscriptionManager.notifySub report carrying the stored
 * txnId and selectedPack. Those fields, along with productType and billing_status, are set by one
 * call and read by later callbacks, so querySkuDetails must run before a purchase result arrives.
 */
package com.garbeza.magiccall.Billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.Helper.SubscriptionManager;
import com.garbeza.magiccall.Model.MagiccallPack;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.Collections;

import io.branch.referral.Branch;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public class BillingClientManager implements PurchasesUpdatedListener,
        BillingClientStateListener, ProductDetailsResponseListener, PurchasesResponseListener {
    private static String TAG = "BillingClientManager:::";
    private BillingClient billingClient;
    /**
     * Pack chosen by the latest querySkuDetails call. Purchase callbacks read it to choose between
     * acknowledging and consuming and to build the notifySub report, and they send no report when
     * it is null.
     */
    private MagiccallPack selectedPack;
    /**
     * txnId is set as the account id on the billing flow and reported back through notifySub.
     * billing_status holds the response code followed by a label, such as the code plus
     * ":USER_CANCELED", from the last handled onPurchasesUpdated result. productType is SUBS or
     * INAPP, taken from the pack type, and drives the later purchase queries.
     */
    private String txnId, billing_status = "", productType = "";
    private SubscriptionManager subscriptionManager;
    /**
     * Shared instance handed out by getInstance. The constructor is public, so other instances can
     * exist, and each needs its own initBillingClient call before use.
     */
    private static BillingClientManager instance = null;
    private DebugLogManager logManager;
    private Context context;
    /**
     * Filled from the RechargeActivity's prod_list when onProductDetailsResponse gets an OK
     * result; its size is the product count expected there.
     */
    private List<String> LIST_OF_SKUS;

    /**
     * Creates the shared instance lazily on first call. The returned object has no billing client
     * until initBillingClient is called on it.
     */
    public static BillingClientManager getInstance() {
        if (null == instance) {
            instance = new BillingClientManager();
        }
        return instance;
    }

    public BillingClientManager() {
    }

    /**
     * Must run before any query or purchase method, because they dereference billingClient, and
     * most also use logManager and subscriptionManager, all of which are created here. Each call
     * builds a fresh client and replaces the previous one. The given context is kept and later
     * cast to RechargeActivity.
     */
    public void initBillingClient(Context context) {
        this.context = context;
        subscriptionManager = new SubscriptionManager(this.context);
        logManager = DebugLogManager.getInstance();
        // Registering this object as the listener makes onPurchasesUpdated the single entry point
        // for the result of every flow launched on this client.
        billingClient = BillingClient.newBuilder(this.context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // A newly built client is not yet connected, so this starts the connection asynchronously.
        // The setup result arrives in onBillingSetupFinished and connection drops arrive in
        // onBillingServiceDisconnected.
        if (!billingClient.isReady()) {
            logManager.logsForDebugging(TAG, "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Ends the connection only while the client still reports ready. Nothing here reconnects,
        // so later calls see a client that is not ready until initBillingClient builds a new one.
        if (billingClient.isReady()) {
            DebugLogManager.getInstance().logsForDebugging(TAG, "BillingClient can only be used once -- closing connection");
            // BillingClient can only be used once.
            // After calling endConnection(), we must create a new BillingClient.
            billingClient.endConnection();
        }

    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Only logs the setup outcome. No state is stored, so other methods learn about readiness
        // only through billingClient.isReady.
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        logManager.logsForDebugging(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);
        //It's possible to get here with an error code such as BillingResponseCode.BILLING_UNAVAILABLE,
        // if prerequisites are not fulfilled, like in the case when this particular device isn't supported.
        // Billing APIs will be unavailable in this case.
    }

    /**
     * Product-detail listener that only logs, comparing the number of distinct products returned
     * with the size of the activity's product list. querySkuDetails passes its own lambda rather
     * than this method.
     */
    @Override
    public void onProductDetailsResponse(BillingResult billingResult,
                                         List<ProductDetails> skuDetailsList) {
        if (billingResult == null) {
            logManager.logsForDebugging(TAG, "onSkuDetailsResponse: null BillingResult");
            return;
        }
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                // Assumes context is a RechargeActivity; any other context throws
                // ClassCastException here.
                LIST_OF_SKUS = ((RechargeActivity) context).prod_list;
                int expectedSkuDetailsCount = LIST_OF_SKUS.size();
                if (skuDetailsList == null) {
                    logManager.logsForError(TAG,
                            "onSkuDetailsResponse: " +
                                    "Expected " + expectedSkuDetailsCount + ", " +
                                    "Found null SkuDetails. " +
                                    "Check to see if the SKUs you requested are correctly published " +
                                    "in the Google Play Console.");
                } else {
                    // Keying by product id collapses duplicate entries. For example, with a
                    // prod_list of 3 and details for ids a, a and b, the map holds 2 entries and
                    // the mismatch branch logs "Expected 3, Found 2".
                    Map<String, ProductDetails> skuDetailsMapLocal = new HashMap<>();
                    for (ProductDetails details : skuDetailsList) {
                        skuDetailsMapLocal.put(details.getProductId(), details);
                    }
                    int actualSkuDetailsCount = skuDetailsMapLocal.size();
                    if (actualSkuDetailsCount == expectedSkuDetailsCount) {
                        logManager.logsForError(TAG,
                                "onSkuDetailsResponse: " +
                                        "Found " + actualSkuDetailsCount + " SkuDetails");
                    } else {
                        logManager.logsForError(TAG,
                                "onSkuDetailsResponse: " +
                                        "Expected " + expectedSkuDetailsCount + ", " +
                                        "Found " + actualSkuDetailsCount + " SkuDetails. " +
                                        "Check to see if the SKUs you requested are correctly published " +
                                        "in the Google Play Console.");
                    }
                }
                break;
            // These codes are grouped through fall-through and all get the same error log; none of
            // them triggers a retry.
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                logManager.logsForError(TAG,
                        "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                logManager.logsForError(TAG,
                        "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                // This response code is not expected.
                break;
            default:
                // Log.wtf is kept for codes not listed above.
                Log.wtf(TAG,
                        "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
    }

    /**
     * Stores the pack and transaction id for the purchase callbacks, then requests the pack's
     * product details and, on success, launches the purchase flow from inside the callback. A pack
     * whose type equals "subscription", ignoring case, is looked up as SUBS; any other type is
     * looked up as INAPP. A non-OK lookup is reported through notifySub, while an OK lookup with a
     * null or empty list does nothing further.
     */
    public void querySkuDetails(MagiccallPack selectedPack, String txnId) {
        this.selectedPack = selectedPack;
        this.txnId = txnId;
        String prodId = selectedPack.getMinappProductId();
        if (this.selectedPack.getMpackType().equalsIgnoreCase("subscription")) {
            productType = BillingClient.ProductType.SUBS;
        } else {
            productType = BillingClient.ProductType.INAPP;
        }
        logManager.logsForDebugging(TAG, "querySkuDetails-type" + productType + " and id->" + prodId);
        // The query holds exactly one product, built with a raw List from the pack's product id
        // and type.
        List productList = Collections.singletonList(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(prodId)
                        .setProductType(productType)
                        .build());

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                (billingResult, productDetailsList) -> {
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        // Only the first returned product is used, matching the single id
                        // requested.
                        if (productDetailsList != null && productDetailsList.size() > 0) {
                            logManager.logsForDebugging(TAG, "querySkuDetails " + productDetailsList.get(0).getTitle());
                            try {
                                String offerToken;
                                List productDetailsParamsList;
                                BillingFlowParams billingFlowParams;

                                ProductDetails productDetails = productDetailsList.get(0);
                                // Subscriptions require an offer token. The first entry of
                                // getSubscriptionOfferDetails is always used, so when several base
                                // plans or offers exist, the one listed first is the one bought.
                                if (productType.equalsIgnoreCase(BillingClient.ProductType.SUBS)) {
                                    offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
                                    if (productDetails.getSubscriptionOfferDetails().get(0).getOfferId() != null) {
                                        logManager.logsForDebugging(TAG, "querySkuDetails getOfferId:: " + productDetails.getSubscriptionOfferDetails().get(0).getOfferId());
                                    }
                                    if (productDetails.getSubscriptionOfferDetails().get(0).getBasePlanId() != null) {
                                        logManager.logsForDebugging(TAG, "querySkuDetails getBasePlanId:: " + productDetails.getSubscriptionOfferDetails().get(0).getBasePlanId());
                                    }
                                    // The offer token travels with the product details; a
                                    // subscription launched without it is rejected by the billing
                                    // library.
                                    productDetailsParamsList = Collections.singletonList(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    .setProductDetails(productDetails)
                                                    .setOfferToken(offerToken)
                                                    .build());

                                } else {
                                    // One-time products are launched without an offer token.
                                    productDetailsParamsList = Collections.singletonList(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    .setProductDetails(productDetails)
                                                    .build());
                                }

                                // txnId is attached as the account id, so the resulting purchase
                                // carries this app's transaction id. The launch result is only
                                // logged; the purchase outcome arrives later in
                                // onPurchasesUpdated.
                                billingFlowParams = BillingFlowParams.newBuilder()
                                        .setObfuscatedAccountId(txnId)
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .build();

                                // Launch the billing flow
                                BillingResult launchbillingResult = billingClient.launchBillingFlow((RechargeActivity) context, billingFlowParams);
                                logManager.logsForDebugging(TAG, "response code::" + launchbillingResult.getResponseCode());
                                logManager.logsForDebugging(TAG, "response debug message::" + launchbillingResult.getDebugMessage());
                            } catch (Exception e) {
                                // Any exception is printed and swallowed, for example a null offer
                                // list or a context that is not a RechargeActivity. In that case
                                // no notifySub report is sent.
                                e.printStackTrace();
                            }

                        }
                    } else {
                        // Handle the error codes here
                        logManager.logsForDebugging(TAG, "querySkuDetails " + responseCode + " " + billingResult.getDebugMessage());
                        // The lookup failure is reported with a null purchase and a status of
                        // "code:debugMessage", using the stored txnId and the pack just selected.
                        subscriptionManager.notifySub(null, responseCode + ":" + billingResult.getDebugMessage(), false, txnId, this.selectedPack, false, true);
                    }
                }
        );

    }

    /**
     * Queries owned purchases of the given type, with the results sent to
     * onQueryPurchasesResponse. A client that is not ready is logged, but the query is still
     * issued.
     */
    public void queryPurchases(String prodtype) {
        if (!billingClient.isReady()) {
            logManager.logsForError(TAG, "queryPurchases: BillingClient is not ready");
        }
        logManager.logsForDebugging(TAG, "queryPurchases: SUBS");
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(prodtype)
                .build(), this);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // Only logs the response code; the returned purchase list is not examined.
        logManager.logsForDebugging(TAG, "onQueryPurchasesResponse: billingResult Response Code::" + billingResult.getResponseCode());
    }

    /**
     * Receives every purchase flow result. OK hands each purchase to handlePurchase. Every listed
     * failure code records billing_status, and most of them also log a Branch action and a
     * Firebase event. All non-OK codes then go to handledFailedConsumablePurchases with a null
     * purchase.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult,
                                   List<Purchase> purchases) {
        logManager.logsForDebugging(TAG, "onPurchasesUpdated: billingResult Response Code::" + billingResult.getResponseCode());
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                billing_status = responseCode + ":OK";
                logManager.logsForDebugging(TAG, "onPurchases" + billing_status);
                // An OK result with a null list ends here: billing_status is set to "code:OK", but
                // no report is sent.
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                billing_status = responseCode + ":USER_CANCELED";
                logManager.logsForDebugging(TAG, "onPurchases" + billing_status);
                Branch.getInstance().userCompletedAction("Google_Payment_User_Canceled");
                FirebaseAnalytics.getInstance(context).logEvent("Google_Payment_User_Canceled", null);
                handledFailedConsumablePurchases(billingResult, null);
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                billing_status = responseCode + ":SERVICE_DISCONNECTED";
                logManager.logsForDebugging(TAG, "onPurchases" + billing_status);
                handledFailedConsumablePurchases(billingResult, null);
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                billing_status = responseCode + ":SERVICE_UNAVAILABLE";
                logManager.logsForDebugging(TAG, "onPurchases" + billing_status);
                Branch.getInstance().userCompletedAction("Google_Payment_Service_Unavailable");
                FirebaseAnalytics.getInstance(context).logEvent("Google_Payment_Service_Unavailable", null);
                handledFailedConsumablePurchases(billingResult, null);
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                billing_status = responseCode + ":BILLING_UNAVAILABLE";
                logManager.logsForDebugging(TAG, "onPurchases" + billing_status);
                Branch.getInstance().userCompletedAction("Google_Payment_Billing_Unavailable");
                FirebaseAnalytics.getInstance(context).logEvent("Google_Payment_Billing_Unavailable", null);
                handledFailedConsumablePurchases(billingResult, null);
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                billing_status = responseCode + ":ITEM_UNAVAILABLE";
                logManager.logsForDebugging(TAG, "onPurchases" + billing_status);
                Branch.getInstance().userCompletedAction("Google_Payment_Item_Unavailable");
                FirebaseAnalytics.getInstance(context).logEvent("Google_Payment_Item_Unavailable", null);
                handledFailedConsumablePurchases(billingResult, null);
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                billing_status = responseCode + ":DEVELOPER_ERROR";
                logManager.logsForDebugging(TAG, "onPurchases" + billing_status);
                // Copies txnId into SubscriptionManager.orderId before the failure report is sent.
                if (subscriptionManager != null) {
                    subscriptionManager.orderId = txnId;
                }
                Branch.getInstance().userCompletedAction("Google_Payment_Developer_Error");
                FirebaseAnalytics.getInstance(context).logEvent("Google_Payment_Developer_Error", null);
                handledFailedConsumablePurchases(billingResult, null);
                break;
            case BillingClient.BillingResponseCode.ERROR:
                billing_status = responseCode + ":ERROR";
                logManager.logsForDebugging(TAG, "onPurchases" + billing_status);
                logManager.logsForError(TAG,
                        "onPurchasesUpdated: " + responseCode + " " + debugMessage);
                handledFailedConsumablePurchases(billingResult, null);
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                billing_status = responseCode + ":ITEM_ALREADY_OWNED";
                logManager.logsForError(TAG,
                        "onPurchasesUpdated: " + responseCode + " " + debugMessage);
                Branch.getInstance().userCompletedAction("Google_Payment_Item_Already_Owned");
                FirebaseAnalytics.getInstance(context).logEvent("Google_Payment_Item_Already_Owned", null);
                handledFailedConsumablePurchases(billingResult, null);
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                billing_status = responseCode + ":ITEM_NOT_OWNED";
                logManager.logsForError(TAG,
                        "onPurchasesUpdated: " + responseCode + " " + debugMessage);
                Branch.getInstance().userCompletedAction("Google_Payment_Item_Not_Owned");
                FirebaseAnalytics.getInstance(context).logEvent("Google_Payment_Item_Not_Owned", null);
                handledFailedConsumablePurchases(billingResult, null);
                break;

            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                billing_status = responseCode + ":FEATURE_NOT_SUPPORTED";
                logManager.logsForError(TAG,
                        "onPurchasesUpdated: " + responseCode + " " + debugMessage);
                Branch.getInstance().userCompletedAction("Google_Payment_Feature_Not_Supported");
                FirebaseAnalytics.getInstance(context).logEvent("Google_Payment_Feature_Not_Supported", null);
                handledFailedConsumablePurchases(billingResult, null);
                break;
            // Unlisted codes do not update billing_status, so the report sent here carries
            // whatever status the last handled result set.
            default:
                handledFailedConsumablePurchases(billingResult, null);
                logManager.logsForDebugging(TAG, "onPurchasesUpdated: " + responseCode + " " + debugMessage);
        }
    }

    /**
     * Routes on the stored pack type, not on the purchase itself. Subscription packs are
     * acknowledged; everything else is consumed, including the case where selectedPack is null, so
     * the product can be bought again.
     */
    public void handlePurchase(Purchase purchase) {
        if (purchase == null) return;
        if (selectedPack != null && selectedPack.getMpackType().equalsIgnoreCase("subscription")) {
            acknowledgePurchase(purchase);
        } else {
            consumePurchase(purchase);
        }
    }

    /**
     * Consumes by purchase token. The callback checks only the result code and reports with the
     * original Purchase object, ignoring the token string passed back.
     */
    private void consumePurchase(Purchase purchases) {

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchases.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = (billingResult, purchase) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                handledSuccessConsumablePurchases(billingResult, purchases);
            } else {
                handledFailedConsumablePurchases(billingResult, purchases);
            }
        };

        billingClient.consumeAsync(consumeParams, listener);

    }

    /**
     * Re-queries purchases using the stored productType, then, when a pack is selected, reports
     * the failure with the current billing_status. onPurchasesUpdated calls it with a null
     * purchase, and a failed consume calls it with the real purchase.
     */
    private void handledFailedConsumablePurchases(BillingResult billingResult, Purchase purchase) {
        queryPurchases();
        if (this.selectedPack != null) {
            this.selectedPack.setPaymentOption("googlepay");
            subscriptionManager.notifySub(purchase, billing_status, true,
                    txnId, selectedPack, false, true);
        }
    }

    /**
     * Success path after a consume: re-queries purchases for productType, then reports the
     * response code plus ":Ok" with the consumed purchase, marking the pack as paid through
     * "googlepay".
     */
    private void handledSuccessConsumablePurchases(BillingResult billingResult, Purchase purchase) {
        queryPurchases(productType);
        if (this.selectedPack != null) {
            this.selectedPack.setPaymentOption("googlepay");
            subscriptionManager.notifySub(purchase,
                    billingResult.getResponseCode() + ":Ok", true,
                    txnId, selectedPack, false, true);
            logManager.logsForDebugging(TAG, "onPurchases Updated consumeAsync, purchases token removed: $purchaseToken");
        }
    }

    /**
     * Subscriptions are acknowledged rather than consumed. A purchase that is already acknowledged
     * is skipped entirely, so no notifySub report is sent for it. On OK the success is reported
     * here; on failure the activity's own handledFailedConsumablePurchases is called, and nothing
     * happens if context is not a RechargeActivity.
     */
    private void acknowledgePurchase(Purchase purchase) {
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseResponseListener listener = billingResult -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    logManager.logsForDebugging(TAG, "Purchase acknowledged :: " + billingResult.getResponseCode());
                    subscriptionManager.notifySub(purchase, billingResult.getResponseCode() + ":Ok", true,
                            txnId, selectedPack, false, true);
                } else {
                    logManager.logsForDebugging(TAG, "Purchase acknowledged 1:: " + billingResult.getResponseCode());
                    if (context instanceof RechargeActivity) {
                        ((RechargeActivity) context).handledFailedConsumablePurchases(billingResult, purchase);
                    }
                }
            };
            logManager.logsForDebugging(TAG, "transaction Id :: " + txnId);
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
        }
    }

    /**
     * Launches a flow with caller-built params and returns its response code; a client that is not
     * ready is only logged before the launch. Unlike querySkuDetails, it stores no pack or txnId,
     * so callbacks reuse whatever values an earlier querySkuDetails left behind.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!billingClient.isReady()) {
            logManager.logsForError(TAG, "launchBillingFlow: BillingClient is not ready");
        }
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        logManager.logsForDebugging(TAG, "launchBillingFlow: BillingResponse " + responseCode + " " + debugMessage);
        return responseCode;
    }

    /**
     * Same query as queryPurchases(String), but using the stored productType, which only
     * querySkuDetails sets.
     */
    public void queryPurchases() {
        if (!billingClient.isReady()) {
            DebugLogManager.getInstance().logsForDebugging(TAG, "queryPurchases: BillingClient is not ready");
        }
        DebugLogManager.getInstance().logsForDebugging(TAG, "queryPurchases: SUBS");
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(productType)
                .build(), this);
    }

    /**
     * Logs the size of a purchase list and then, unless isUnchangedPurchaseList reports it
     * unchanged, the acknowledged and unacknowledged counts. A null list is logged and stops after
     * the change check.
     */
    private void processPurchases(List<Purchase> purchasesList) {
        if (purchasesList != null) {
            DebugLogManager.getInstance().logsForDebugging(TAG,"processPurchases: " + purchasesList.size() + " purchase(s)");
        } else {
            DebugLogManager.getInstance().logsForDebugging(TAG,"processPurchases: with no purchases");
        }
        if (isUnchangedPurchaseList(purchasesList)) {
            DebugLogManager.getInstance().logsForDebugging(TAG,"processPurchases: Purchase list has not changed");
            return;
        }
        if (purchasesList != null) {
            logAcknowledgementStatus(purchasesList);
        }
    }

    /**
     * Splits the list by isAcknowledged. For example, three purchases with one acknowledged log
     * "acknowledged=1 unacknowledged=2".
     */
    private void logAcknowledgementStatus(List<Purchase> purchasesList) {
        int ack_yes = 0;
        int ack_no = 0;
        for (Purchase purchase : purchasesList) {
            if (purchase.isAcknowledged()) {
                ack_yes++;
            } else {
                ack_no++;
            }
        }
        DebugLogManager.getInstance().logsForDebugging(TAG,
                "logAcknowledgementStatus: acknowledged=" + ack_yes +
                        " unacknowledged=" + ack_no);
    }

    /**
     * Returns false for every list, so processPurchases always continues to the acknowledgement
     * log.
     */
    private boolean isUnchangedPurchaseList(List<Purchase> purchasesList) {
        return false;
    }
}
