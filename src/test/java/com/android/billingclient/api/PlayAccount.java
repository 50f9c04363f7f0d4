package com.android.billingclient.api;

import org.json.JSONException;

/**
 * Test-only: puts purchases (paid or not) into the Play Billing stand-in's account.
 */
public class PlayAccount {
    public static void own(String purchaseJson) throws JSONException {
        BillingClient.sOwned.add(new Purchase(purchaseJson, ""));
    }

    public static void clear() {
        BillingClient.sOwned.clear();
    }
}
