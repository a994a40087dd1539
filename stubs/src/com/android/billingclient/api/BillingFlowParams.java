// Stand-in for Play Billing's BillingFlowParams (the library is not served here): the product to buy.
// The stand-in's flow always ends cancelled, so it reads nothing from it.
package com.android.billingclient.api;

public class BillingFlowParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
