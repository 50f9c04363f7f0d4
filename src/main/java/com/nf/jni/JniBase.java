package com.nf.jni;

import android.app.Activity;

/**
 * Base of the game's JNI bridge: the activity the bridge serves, the delegate that answers the
 * game's pay and ad calls, and whether the game has finished starting.
 */
public abstract class JniBase {
    public static Activity mActivity;
    public static boolean InitGameFished;
    protected static JniBase mDelegate;
    protected boolean IsShowAdCustomize;

    public void setDelegate(JniBase delegate, Activity activity) {
        mDelegate = delegate;
        mActivity = activity;
    }

    public abstract void toPay(int libId, int typeId);

    public abstract void showAD(int type, String placeId);

    public abstract void showAD(int type, String placeId, int x, int y);

    public abstract void closeAD(int type);
}
