/* Stand-in for Google Play Billing (not the real library): a purchase the store holds. */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String orderId, purchaseToken, product;
    final String type;
    private final int purchaseState;
    private final long purchaseTime = System.currentTimeMillis();
    boolean acknowledged;

    Purchase(String orderId, String purchaseToken, String product, String type, int purchaseState) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.product = product;
        this.type = type;
        this.purchaseState = purchaseState;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(product);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * The payload the purchase was made with. Purchases are made through BillingFlowParams, which
     * carries none (the billing library dropped developer payloads), so it is "" as the library
     * answers for such purchases.
     */
    public String getDeveloperPayload() {
        return "";
    }
}
