package ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the UI thread, and keeps whether a web page screen is in front.
 */
public class UiDispatcher {
    private static UiDispatcher instance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mWebActive;

    public static synchronized UiDispatcher getInstance() {
        if (instance == null) {
            instance = new UiDispatcher();
        }
        return instance;
    }

    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void setWebActive(boolean active) {
        mWebActive = active;
    }
}
