/*
 * Wires the game activity to the program's services. onCreate builds a main-looper Handler that
 * forwards messages to the MessageListener, registers for every activity's lifecycle to track
 * foreground and background, and starts RBI. start then adds the main layout and a splash image
 * that stays on top until resumeSession removes it. The other methods pass lifecycle calls on to
 * every registered adapter. onCreate must run before start, sendMessageDelayed or
 * setInspectorShowing.
 */
package com.nf.service;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nf.adapter.BaseAdapter;
import com.nf.common.lib.R;
import com.nf.entry.GameEntry;
import com.nf.util.AppInfoUtil;
import com.nf.util.NFDebug;

import listener.ForegroundListener;
import listener.MessageListener;

/**
 * Serves the game activity: its message queue, the main layout with the ad containers and the
 * splash image, the return from the background, and the lifecycle calls to every adapter.
 */
public class ActivityService implements Application.ActivityLifecycleCallbacks {
    public boolean ad_auto_config_list;

    private Activity mActivity;
    private Handler mHandler;
    private ForegroundListener mForegroundListener;
    private int mSplashResId;
    private ImageView mSplashView;
    /**
     * Keeps RBI's Init to one call per ActivityService, even if onCreate runs again.
     */
    private boolean mRbiStarted;
    /**
     * Number of app activities started and not yet stopped; zero means the app is in the
     * background.
     */
    private int mStartedCount;
    private boolean mInBackground;

    public void onCreate(Activity activity, final MessageListener messageListener, ForegroundListener foregroundListener) {
        mActivity = activity;
        mForegroundListener = foregroundListener;
        ad_auto_config_list = AppInfoUtil.GetResBool(R.bool.ad_auto_config_list);
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messageListener.onMessage(msg);
            }
        };
        // Registered on the Application, so these callbacks fire for every activity of the app,
        // not only this one.
        activity.getApplication().registerActivityLifecycleCallbacks(this);
        if (!mRbiStarted) {
            mRbiStarted = true;
            GameEntry.RBI().Init();
        }
    }

    /**
     * Lays the main layout over the game view, then the splash image over both.
     */
    public void start() {
        mActivity.addContentView(mActivity.getLayoutInflater().inflate(R.layout.nf_main_activity, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The ad inspector button shows only in debug builds; setInspectorShowing can change this
        // later.
        setInspectorShowing(NFDebug.IsDebug());
        mSplashView = new ImageView(mActivity);
        mSplashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A resource id of 0 means no image has been chosen yet; setSplashImage can still set one
        // while the view exists.
        if (mSplashResId != 0) mSplashView.setImageResource(mSplashResId);
        // Added after the main layout, so the splash covers both it and the game view.
        mActivity.addContentView(mSplashView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSplashImage(int resId) {
        mSplashResId = resId;
        if (mSplashView != null) mSplashView.setImageResource(resId);
    }

    /**
     * Closes the splash; the game is ready.
     */
    public void resumeSession() {
        if (mSplashView != null && mSplashView.getParent() != null) {
            ((ViewGroup) mSplashView.getParent()).removeView(mSplashView);
        }
        // Once this is null, setSplashImage only stores the id and onAttachedToWindow does
        // nothing, so the splash cannot come back.
        mSplashView = null;
    }

    public void sendMessageDelayed(int what, long delayMillis) {
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void setInspectorShowing(boolean show) {
        View button = mActivity.findViewById(R.id.ad_inspector_btn);
        if (button != null) button.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the splash above views the engine attaches late.
     */
    public void onAttachedToWindow() {
        if (mSplashView != null) mSplashView.bringToFront();
    }

    public void onResume() {
        for (BaseAdapter adapter : GameEntry.Adapter().getAdapters()) adapter.onResume();
        GameEntry.RBI().onResume();
    }

    public void onPause() {
        for (BaseAdapter adapter : GameEntry.Adapter().getAdapters()) adapter.onPause();
        GameEntry.RBI().onPause();
    }

    public void onStop() {
        for (BaseAdapter adapter : GameEntry.Adapter().getAdapters()) adapter.onStop();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseAdapter adapter : GameEntry.Adapter().getAdapters()) adapter.onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        for (BaseAdapter adapter : GameEntry.Adapter().getAdapters()) adapter.onDestroy();
        // Drops messages still queued by sendMessageDelayed, so none reaches the listener after
        // destroy.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        if (mActivity != null) mActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    // The app is in the background while none of its activities is started.
    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the count as it was before this start. Start A (0 to 1), stop A
        // (back to 0, background set), then start A again (0 with background set): this calls
        // onForeground. Switching from A to B starts B before A stops (1, 2, 1), so the count
        // never reaches zero. The very first start finds mInBackground false and so does not
        // notify.
        if (mStartedCount++ == 0 && mInBackground) {
            mInBackground = false;
            if (mForegroundListener != null) mForegroundListener.onForeground(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when an activity stops whose start was
        // never counted.
        if (mStartedCount > 0 && --mStartedCount == 0) mInBackground = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
