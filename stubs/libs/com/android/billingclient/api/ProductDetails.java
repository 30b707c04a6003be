/*
 * Stand-in for Google Play Billing (not the real library): a product the app asked for. No store
 * catalogue is reachable, so it carries only what the app asked (id and type); a subscription has
 * one base plan named after it.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class ProductDetails {
    private final String productId;
    final String type;

    ProductDetails(String productId, String type) {
        this.productId = productId;
        this.type = type;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return productId;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return type.equals(BillingClient.ProductType.SUBS)
                ? Collections.singletonList(new SubscriptionOfferDetails(productId)) : null;
    }

    public static final class SubscriptionOfferDetails {
        private final String basePlanId;

        SubscriptionOfferDetails(String basePlanId) {
            this.basePlanId = basePlanId;
        }

        public String getOfferToken() {
            return basePlanId;
        }

        public String getOfferId() {
            return null;
        }

        public String getBasePlanId() {
            return basePlanId;
        }
    }
}
