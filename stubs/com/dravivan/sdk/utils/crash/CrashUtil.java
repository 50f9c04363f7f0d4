// Stand-in for the video-ad SDK's crash store (plain, called members only): the SDK keeps caught
// exceptions to send later; this one writes them to the SDK's log.
package com.dravivan.sdk.utils.crash;

import android.util.Log;

import com.dravivan.sdk.utils.log.DeveloperLog;

public class CrashUtil {
    private static final CrashUtil sInstance = new CrashUtil();

    public static CrashUtil getSingleton() {
        return sInstance;
    }

    public void saveException(Throwable e) {
        DeveloperLog.LogE("saved exception: " + Log.getStackTraceString(e));
    }
}
