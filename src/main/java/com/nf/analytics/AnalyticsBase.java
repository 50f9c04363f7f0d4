/*
 * Base for analytics back ends, where every OnEvent overload is an empty default for subclasses to
 * override, and IsInitFinished reports the protected mIsInitFinished flag, false until something
 * sets it.
 */
package com.nf.analytics;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.nf.adapter.BaseAdapter;
import com.nf.util.NFBundle;

public class AnalyticsBase extends BaseAdapter {
    protected boolean mIsInitFinished;

    public void OnEvent(String eventName, Bundle bundle) {

    }

    public void OnEvent(String eventName, NFBundle bundle) {

    }

    public void OnEvent(String eventName) {

    }

    public void OnEvent(JSONObject obj) {

    }


    public boolean IsInitFinished() {
        return mIsInitFinished;
    }

}
