/*
 * Stand-in for Google Play Billing (a billing service; not the real library): the client members
 * the app calls. No store can be reached here, so a purchase is answered unpaid: the person leaves
 * the purchase screen (USER_CANCELED) and nothing is owned. The store lists the products the app
 * asks for. Only test code may make it answer paid or pending, through the package-private
 * answerPurchaseState.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int NETWORK_ERROR = 12;
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
        public static final String PRODUCT_DETAILS = "productDetails";
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    /** How the store answers a purchase: null, unpaid (the person leaves). Set from tests only. */
    static Integer answerPurchaseState;

    /** Purchases the store holds for this device's account, by token, until consumed. */
    private static final Map<String, Purchase> owned = Collections.synchronizedMap(new LinkedHashMap<>());
    private static final Random random = new Random();
    private static int orders;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here, since this stub never binds to the Play service as the
        // library does.
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        // Always answers OK with no store to reach, unlike the library, whose setup can fail or
        // report billing unavailable.
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        connected = false;
    }

    /** True once the connection is started, until it is ended. */
    public boolean isReady() {
        return connected;
    }

    public BillingResult isFeatureSupported(String feature) {
        // The feature argument is ignored, so any feature is OK while connected, whereas the
        // library can answer FEATURE_NOT_SUPPORTED.
        return result(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) {
            // Lists every requested product with a non-empty id, where the library returns only
            // products set up in the store.
            if (!p.productId.isEmpty()) list.add(new ProductDetails(p.productId, p.productType));
        }
        main.post(() -> l.onProductDetailsResponse(result(connected ? BillingResponseCode.OK
                : BillingResponseCode.SERVICE_DISCONNECTED), list));
    }

    /** Shows the store's purchase screen; its outcome reaches the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) return result(BillingResponseCode.SERVICE_DISCONNECTED);
        ProductDetails product = params.productDetailsParamsList.get(0).productDetails;
        Integer state = answerPurchaseState;
        if (state == null) {
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        } else {
            String orderId = String.format(Locale.ROOT, "GPA.%04d-%04d-%04d-%05d", random.nextInt(10000),
                    random.nextInt(10000), random.nextInt(10000), ++orders);
            Purchase purchase = new Purchase(orderId, UUID.randomUUID().toString(),
                    product.getProductId(), product.type, state);
            owned.put(purchase.getPurchaseToken(), purchase);
            List<Purchase> purchases = new ArrayList<>(Collections.singletonList(purchase));
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases));
        }
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> list = new ArrayList<>();
        // Answers OK from the held purchases whether or not connected, unlike the library, which
        // reports SERVICE_DISCONNECTED before setup.
        synchronized (owned) {
            for (Purchase p : owned.values()) if (p.type.equals(params.productType)) list.add(p);
        }
        main.post(() -> l.onQueryPurchasesResponse(result(BillingResponseCode.OK), list));
    }

    /** Only a paid purchase can be consumed; it is then no longer owned. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        Purchase p = owned.get(params.purchaseToken);
        boolean paid = p != null && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
        if (paid) owned.remove(params.purchaseToken);
        main.post(() -> l.onConsumeResponse(result(paid ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED),
                params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        Purchase p = owned.get(params.purchaseToken);
        boolean paid = p != null && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
        if (paid) p.acknowledged = true;
        main.post(() -> l.onAcknowledgePurchaseResponse(result(paid ? BillingResponseCode.OK
                : BillingResponseCode.ITEM_NOT_OWNED)));
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "response code " + code);
    }
}
