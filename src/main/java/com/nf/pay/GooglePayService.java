package com.nf.pay;

import com.nf.adapter.BaseAdapter;

/**
 * Google Play billing adapter, registered as "nf_google_pay_lib".
 */
public class GooglePayService extends BaseAdapter {
    public int payType;
}
