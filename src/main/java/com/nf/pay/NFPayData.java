package com.nf.pay;

/**
 * One product or purchase. mStatus is the purchase state: 1 paid, 2 pending, 0 unknown.
 */
public class NFPayData {
    public String mProductId;
    public String mPrice;
    public String mCurrency;
    public String mOrderId;
    public String mToken;
    public int mStatus;
}
