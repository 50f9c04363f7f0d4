package com.nf.entry;

import com.nf.notification.NFNotification;

/**
 * Robolectric keeps static state between tests while it makes the Application anew for each:
 * TestMyApplication calls reset() first, so each test's services start afresh.
 */
public class EntryReset extends GameEntry {
    public static void reset() {
        configService = null;
        mActivityService = null;
        mUserMgr = null;
        mRBI = null;
        adManager = null;
        mAdapter = null;
        mHPAnalytics = null;
        mFBBase = null;
        NFNotification.getInstance().onDestroy();
    }
}
