/*
 * Tests that GooglePayService.init registers itself as the Google Play adapter with payType 2 and
 * then hands the listener the product list, followed by one result for each purchase held in
 * PlayAccount, in the order they were added.
 */
package com.nf.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.billingclient.api.PlayAccount;
import com.nf.entry.GameEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pay.PayListener;

@RunWith(RobolectricTestRunner.class)
public class GooglePayServiceTest {
    @After
    public void tearDown() {
        // PlayAccount holds owned purchases statically, so they are cleared after each test.
        PlayAccount.clear();
    }

    @Test
    public void initRegistersAndHandsProductListAndOwnedPurchases() throws Exception {
        // purchaseState 2 should arrive as not paid, and purchaseState 1 as paid (mStatus 1).
        PlayAccount.own("{\"productIds\":[\"coins_100\"],\"orderId\":\"GPA.1\",\"purchaseState\":2}");
        PlayAccount.own("{\"productIds\":[\"coins_600\"],\"orderId\":\"GPA.2\",\"purchaseState\":1}"); // paid: test-made only
        List<String> heard = new ArrayList<>();
        GooglePayService.setListener(new PayListener() {
            public void onPayResult(NFPayData d) { heard.add(d.mProductId + " " + d.mOrderId + " paid=" + (d.mStatus == 1)); }
            public void onProductList(NFPayList l) { heard.add(l.toString()); }
        });
        GooglePayService.init(Robolectric.buildActivity(Activity.class).setup().get());

        assertSame(GooglePayService.getInstance(), GameEntry.Adapter().getGooglePlayLib());
        assertEquals(2, GameEntry.Adapter().getGooglePlayLib().payType);
        // The first thing the listener hears is the product list; all later entries are purchase
        // results.
        JSONArray products = JSON.parseArray(heard.get(0));
        assertEquals("coins_100", products.getJSONObject(0).getString("mProductId"));
        // The second product should carry the price $4.99 in USD.
        assertEquals("$4.99", products.getJSONObject(1).getString("mPrice"));
        assertEquals("USD", products.getJSONObject(1).getString("mCurrency"));
        assertEquals("[coins_100 GPA.1 paid=false, coins_600 GPA.2 paid=true]", heard.subList(1, heard.size()).toString());
    }
}
