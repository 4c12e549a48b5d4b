/*
 * Stand-in for Google Play's billing library (billing is not rebuilt here): only the members that
 * MyBillingImpl calls. Nothing can be paid through it.
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A purchase as the store reports it: its JSON (productIds, purchaseToken, purchaseState,
 * acknowledged) and the store's signature over that JSON.
 */
public final class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {}
    }

    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            products.add(ids.optString(i));
        }
        return products;
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged", false);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Purchase)) {
            return false;
        }
        Purchase other = (Purchase) o;
        return originalJson.equals(other.originalJson) && Objects.equals(signature, other.signature);
    }

    @Override
    public int hashCode() {
        return originalJson.hashCode();
    }
}
