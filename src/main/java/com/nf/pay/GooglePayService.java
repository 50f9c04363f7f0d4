/*
 * Connects to Google Play Billing and passes its results to one static PayListener. Init registers
 * the adapter and starts an asynchronous connection; once setup succeeds, two queries run. Their
 * answers arrive in onSkuDetailsResponse, which sends the product list, and in
 * onQueryPurchasesResponse, which shares onPurchasesUpdated's path with new purchases. Results
 * that arrive while no listener is set are dropped.
 */
package com.nf.pay;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.nf.adapter.BaseAdapter;
import com.nf.common.lib.R;
import com.nf.entry.GameEntry;
import com.nf.util.NFDebug;

import java.util.Arrays;
import java.util.List;

import pay.PayListener;

/**
 * Google Play billing adapter, registered as "nf_google_pay_lib".
 */
public class GooglePayService extends BaseAdapter implements BillingClientStateListener,
        SkuDetailsResponseListener, PurchasesResponseListener, PurchasesUpdatedListener {
    public int payType;
    private static GooglePayService instance;
    /**
     * Static, so the one listener set through setListener receives every result.
     */
    private static PayListener mListener;
    private BillingClient mBillingClient;

    public static GooglePayService getInstance() {
        if (instance == null) {
            instance = new GooglePayService();
        }
        return instance;
    }

    public static void setListener(PayListener listener) {
        mListener = listener;
    }

    /**
     * Registers the adapter, connects to Play, then hands the product list (ids from
     * R.array.lib_pay_product_ids) and the owned purchases to the listener.
     */
    public static void init(Activity activity) {
        getInstance().Init(activity);
    }

    @Override
    public void Init(Activity activity) {
        mActivity = activity;
        GameEntry.Adapter().putAdapter("nf_google_pay_lib", this);
        // This instance is registered as the purchases listener, so new purchases reach
        // onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        mBillingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // On any code other than OK, the failure is logged and neither query runs, so the listener
        // hears nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            NFDebug.LogE("nf_google_pay_lib", "billing setup failed: " + billingResult.getResponseCode());
            return;
        }
        // The product ids come from the lib_pay_product_ids string array resource, and every one
        // is queried as an in-app product.
        List<String> productIds = Arrays.asList(mActivity.getResources().getStringArray(R.array.lib_pay_product_ids));
        mBillingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(productIds)
                .setType(BillingClient.SkuType.INAPP).build(), this);
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this);
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A lost connection is only logged here.
        NFDebug.LogW("nf_google_pay_lib billing service disconnected");
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (mListener == null || skuDetailsList == null) return;
        NFPayList payList = new NFPayList();
        for (SkuDetails details : skuDetailsList) {
            NFPayData data = new NFPayData();
            data.mProductId = details.getSku();
            // getPrice is the formatted price text; the currency code is stored beside it.
            data.mPrice = details.getPrice();
            data.mCurrency = details.getPriceCurrencyCode();
            payList.addData(data);
        }
        mListener.onProductList(payList);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // Owned purchases take the same path as new ones, so the listener cannot tell a restored
        // purchase from a fresh one.
        onPurchasesUpdated(billingResult, purchases);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (mListener == null || purchases == null) return;
        for (Purchase purchase : purchases) {
            NFPayData data = new NFPayData();
            // Only the first product of a purchase is reported; a purchase with no product gets a
            // null product id.
            data.mProductId = purchase.getSkus().isEmpty() ? null : purchase.getSkus().get(0);
            data.mOrderId = purchase.getOrderId();
            data.mToken = purchase.getPurchaseToken();
            data.mStatus = purchase.getPurchaseState();
            // One onPayResult call is made per purchase, in the order Play returned them; an empty
            // list calls nothing.
            mListener.onPayResult(data);
        }
    }
}
