/*
 * Caches device values in static fields: the Android ID, display metrics and the real screen
 * height. Each is computed on first use and then reused.
 */
package com.nf.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

public class DeviceUtil {
    private static DisplayMetrics mDm;
    public static String m_uuid = "";
    public static String m_androidId = "";
    public static String m_deviceId = "";
    @Deprecated
    public static String getAndroidId(Context context) {
        try {
            if (m_androidId.isEmpty()) {
                // A null result makes isEmpty throw, which returns "" and leaves the field empty,
                // so the next call tries again. An empty result falls back to m_uuid.
                m_androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (m_androidId.isEmpty())  m_androidId = m_uuid;
            }
            return m_androidId;
        } catch (Exception localException) {
            return "";
        }
    }

    public static DisplayMetrics getDisplayMetrics(Context context)
    {
        // Metrics come from the first context passed in and are never refreshed.
        if (mDm == null) {
            mDm = context.getResources().getDisplayMetrics();
        }
        return mDm;
    }
    public static float density(Context context) {
        return getDisplayMetrics(context).density;
    }
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
        return (int) (dpValue * density(context) + 0.5f);
    }
    static int heightPixels;
    public static int getScreenHeight(Activity activity)
    {
        // Returns 0 when the activity is null and nothing is cached. getRealMetrics measures the
        // full display, including system bars.
        if (activity != null && heightPixels == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            heightPixels = metrics.heightPixels;
        }
        return heightPixels;
    }

    /**
     * Drops the cached height, so the next getScreenHeight measures the screen again.
     */
    public static void refreshScreenMetrics(Activity activity) {
        heightPixels = 0;
    }

}
