// Stand-in for Play Billing's Purchase (the library is not served here), read from the purchase's JSON
// form: "productIds" (or "productId"), "purchaseToken", "acknowledged" and "purchaseState"
// (0 purchased, 4 pending). The billing stand-in never produces one; only test code builds a completed
// purchase and hands it to the app's listener.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase {
    private final JSONObject purchase;

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        purchase = new JSONObject(jsonPurchaseInfo);
    }

    public int getPurchaseState() {
        switch (purchase.optInt("purchaseState", -1)) {
            case 0:
                return PurchaseState.PURCHASED;
            case 4:
                return PurchaseState.PENDING;
            default:
                return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    public boolean isAcknowledged() {
        return purchase.optBoolean("acknowledged");
    }

    public String getPurchaseToken() {
        return purchase.optString("purchaseToken");
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = purchase.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                skus.add(ids.optString(i));
            }
        } else if (purchase.has("productId")) {
            skus.add(purchase.optString("productId"));
        }
        return skus;
    }
}
