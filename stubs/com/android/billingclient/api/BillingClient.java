// Stand-in for Google Play Billing's BillingClient. It connects at once and answers from a small
// catalog of in-app products kept here. The account's owned purchases start empty and the
// stand-in makes none: nothing is ever paid (only test code fills sOwned).
package com.android.billingclient.api;

import android.content.Context;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private static final String[] CATALOG = {
            "{\"productId\":\"coins_100\",\"type\":\"inapp\",\"price\":\"$0.99\",\"price_currency_code\":\"USD\"}",
            "{\"productId\":\"coins_600\",\"type\":\"inapp\",\"price\":\"$4.99\",\"price_currency_code\":\"USD\"}",
    };
    static final List<Purchase> sOwned = new ArrayList<>();
    private boolean connected;

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Connects and answers before returning; the real client binds to the Play service and calls
     * back later.
     */
    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    /**
     * Also answers synchronously, from the fixed catalog.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String json : CATALOG) {
            try {
                SkuDetails details = new SkuDetails(json);
                if (params.getSkusList().contains(details.getSku()) && params.getSkuType().equals(details.getType())) {
                    found.add(details);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        listener.onSkuDetailsResponse(result(), connected ? found : null);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(result(), connected ? new ArrayList<>(sOwned) : new ArrayList<>());
    }

    private BillingResult result() {
        return new BillingResult(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; the real build throws unless this was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient();
        }
    }
}
