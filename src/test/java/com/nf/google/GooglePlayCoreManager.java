package com.nf.google;

import android.app.Activity;

import com.nf.adapter.BaseAdapter;

/** Test fake of an optional adapter, loaded by name as AdapterManager.loadGooglePlayCore does. */
public class GooglePlayCoreManager extends BaseAdapter {
    public static GooglePlayCoreManager getInstance() {
        return new GooglePlayCoreManager();
    }

    @Override
    public void Init(Activity activity) {
        mActivity = activity;
    }
}
