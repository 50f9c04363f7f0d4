package com.nf.entry;

import com.nf.analytics.UniversalRBI;
import com.nf.notification.NFNotification;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static state between tests while it makes the Application anew for each:
 * TestMyApplication calls reset() first, so each test's services start afresh.
 */
public class EntryReset extends GameEntry {
    public static void reset() {
        stopTimer(mRBI);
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

    /**
     * The RBI's timer runs on after its test: paused, it no longer flushes its queue into the
     * next test's analytics.
     */
    private static void stopTimer(UniversalRBI rbi) {
        if (rbi == null) return;
        try {
            Field pause = UniversalRBI.class.getDeclaredField("isPause");
            pause.setAccessible(true);
            pause.setBoolean(rbi, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
