package com.nf.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.nf.ad.AdBase;
import com.nf.entry.GameEntry;
import com.nf.util.NFDebug;

import callback.SdkCallback;

/**
 * Shows the splash ad (type 7) of the "nf_ad_lib" adapter at the game's start. In mode 1 a show
 * asked for before the ad is ready waits up to WAIT_MILLIS for it to load; in any other mode only
 * a ready ad is shown. The callback, when there is one, gets 1 when the ad shows, 0 when not.
 */
public class NFSplashAd {
    private static final long WAIT_MILLIS = 5000;
    private static final long CHECK_MILLIS = 200;
    private static NFSplashAd instance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mMode;
    private long mWaitUntil;
    private SdkCallback mCallback;

    public static NFSplashAd getInstance() {
        if (instance == null) {
            instance = new NFSplashAd();
        }
        return instance;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public static void show(Activity activity, SdkCallback callback) {
        NFSplashAd splash = getInstance();
        splash.mHandler.removeCallbacksAndMessages(null);
        splash.mCallback = callback;
        splash.mWaitUntil = SystemClock.uptimeMillis() + WAIT_MILLIS;
        splash.tryShow();
    }

    private void tryShow() {
        AdBase adBase = GameEntry.AdManager().GetAdBase();
        if (adBase != null && adBase.checkAD(7)) {
            adBase.showAd(7, "splash");
            answer(1, "show");
        } else if (mMode == 1 && SystemClock.uptimeMillis() < mWaitUntil) {
            mHandler.postDelayed(this::tryShow, CHECK_MILLIS);
        } else {
            NFDebug.LogD("nf_ad_lib", "splash not ready");
            answer(0, "not ready");
        }
    }

    private void answer(int code, String msg) {
        if (mCallback != null) mCallback.onCallBack(code, msg);
        mCallback = null;
    }
}
