/*
 * FBBase subclass whose init-finished flag is set by the constructor or by setReady, so tests can
 * keep it unready; events sent without a bundle are recorded as the bare name.
 */
package com.nf.analytics;

import com.nf.util.NFBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Test analytics base: records "name=nf_value" for each event it is sent.
 */
public class RecordingAnalytics extends FBBase {
    public final List<String> events = new ArrayList<>();

    public RecordingAnalytics(boolean ready) {
        mIsInitFinished = ready;
    }

    public void setReady() {
        mIsInitFinished = true;
    }

    @Override
    public void OnEvent(String eventName, NFBundle bundle) {
        events.add(eventName + "=" + bundle.getBundle().getString("nf_value"));
    }

    @Override
    public void OnEvent(String eventName) {
        events.add(eventName);
    }
}
