/*
 * Hosts a video ad in an AdActivity and drives it from messages the ad page sends through its
 * JavaScript bridge. initViewAndLoad loads the URL, records the start time and arms a timeout on
 * mHandler. A "js_load_success" message cancels the timeout and reports the show. The timeout or
 * "js_load_failed" reports a show failure and finishes the activity. onReceiveMessage routes the
 * other message types to the close, click, video start/complete, reward and mute reports, most
 * paired with a listener callback posted to the UI thread, and the back key works only after the
 * page sends "close_visible" with visible 1.
 */
package com.dravivan.sdk.core.imp.video;

import com.dravivan.sdk.ad.utils.AdsUtil;
import com.dravivan.sdk.ad.utils.GpUtil;
import com.dravivan.sdk.ad.utils.error.ErrorBuilder;
import com.dravivan.sdk.core.AdActivity;
import com.dravivan.sdk.utils.HandlerUtil;
import com.dravivan.sdk.utils.crash.CrashUtil;
import com.dravivan.sdk.utils.log.DeveloperLog;

import org.json.JSONObject;

public class VideoAdActivity extends AdActivity {

    /**
     * Back is ignored until the page sends close_visible with visible equal to 1, and a later
     * value other than 1 turns it off again.
     */
    private boolean isBackEnable = false;
    /**
     * Zero means initViewAndLoad has not set it yet, and videoStart then reports a duration of 0.
     */
    private long adStartTime = 0;
    /**
     * Milliseconds the page has to send js_load_success before TimeoutRunnable fails the show.
     */
    private long displayTimeoutTime = 5000;
    private TimeoutRunnable mTimeoutRunnable;

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while mJsBridge is null, so the page only hears of resume and pause once a
        // bridge exists.
        if (mJsBridge != null) {
            mJsBridge.reportEvent("resumeAd");
        }
    }

    @Override
    protected void onPause() {
        if (mJsBridge != null) {
            mJsBridge.reportEvent("pauseAd");
        }
        super.onPause();
    }

    @Override
    protected void initViewAndLoad(String url ) {
        try {
            super.initViewAndLoad(url);
            // Taken before loading so videoStart can measure how long the video took to begin.
            adStartTime = System.currentTimeMillis();
            loadAdUrl(url);
            mTimeoutRunnable = new TimeoutRunnable();
            // Armed only after loading starts, so if loading throws, the catch reports error 307
            // and no timeout is posted.
            mHandler.postDelayed(mTimeoutRunnable, displayTimeoutTime);
        }catch (Exception e) {
            DeveloperLog.LogE(e.getMessage());
            callbackAdShowFailedOnUIThread(ErrorBuilder.build(307, e.getMessage()));
            CrashUtil.getSingleton().saveException(e);
        }

    }

    /**
     * Runs displayTimeoutTime after loading unless js_load_success or onDestroy removed it, then
     * reports error 309 and closes the activity.
     */
    private class TimeoutRunnable implements Runnable {
        @Override
        public void run() {
            callbackAdShowFailedOnUIThread(ErrorBuilder.build(309));
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // While the close control is hidden, back does nothing at all, because super.onBackPressed
        // is not reached.
        if (isBackEnable) {
            callbackAdCloseOnUIThread();
            AdsUtil.callAdCloseReport(mPlacementId, adType, "back_btn");
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, whichever path finished the activity.
        callbackAdCloseOnUIThread();
        if (mHandler != null) {
            // Removing the timeout stops it from firing once the activity is gone.
            mHandler.removeCallbacks(mTimeoutRunnable);
            mTimeoutRunnable = null;
        }
        super.onDestroy();
    }

    @Override
    public String onReceiveMessage(String msgType, JSONObject jsonObject) {

        if("close".equals(msgType)) {
            String position = "click";
            // Without a payload the position stays "click", but with one a missing position
            // becomes an empty string through optString.
            if (jsonObject != null) {
                position = jsonObject.optString("position");
            }
            close(position);
        } else if("close_visible".equals(msgType)) {
            // Only the exact value 1 enables back, and a missing key reads as 0.
            int visible = jsonObject.optInt("visible", 0);
            isBackEnable = visible == 1;
        } else if("click".equals(msgType)) {
            String position = jsonObject.optString("position");
            String url = jsonObject.optString("url");
            click(position, url);
        } else if("js_load_success".equals(msgType)) {
            // Cancelling the timeout first keeps a late 309 failure from following a successful
            // show.
            mHandler.removeCallbacks(mTimeoutRunnable);
            callbackAdShowOnUIThread();
        } else if("js_load_failed".equals(msgType)) {
            callbackAdShowFailedOnUIThread(ErrorBuilder.build(306));
            finish();
        } else if("video_imp".equals(msgType)) {
            videoStart();
        } else if("video_completed".equals(msgType)) {
            videoCompleted();
        } else if("ad_rewarded".equals(msgType)) {
            callbackAdRewardedOnUIThread();
        } else if("trumpet".equals(msgType)) {
            // A payload without isMute is reported as -1.
            int isMute = jsonObject.optInt("isMute", -1);
            AdsUtil.callAdClickTrumpetReport(mPlacementId, adType, isMute);
        }
        // Every message type, known or not, answers the page with an empty string.
        return "";
    }

    private void close(String position) {
        callbackAdCloseOnUIThread();
        AdsUtil.callAdCloseReport(mPlacementId, adType, position);
        finish();
    }

    private void click(String position, String url) {
        AdsUtil.callAdClickReport(mPlacementId, adType, position);
        // The click is reported before the browser opens, and the listener is told last.
        GpUtil.startWithExternalBrowser(this, url);
        callbackAdClickOnUIThread();
    }

    private void videoStart() {
        long duration = 0;
        if (adStartTime > 0) {
            // For example, a load at 10,000 ms and video_imp at 13,500 ms give 3,500 ms, reported
            // as 3 after the integer division by 1000.
            duration = System.currentTimeMillis() - adStartTime;
        }
        DeveloperLog.LogD("videoStart, duration = " + duration);
        AdsUtil.callAdVideoImplReport(mPlacementId, adType, duration / 1000);
        callbackAdVideoStartOnUIThread();
    }

    private void videoCompleted() {
        AdsUtil.callAdVideoCompletedReport(mPlacementId, adType);
        callbackAdVideoCompletedOnUIThread();
    }

    private void callbackAdVideoStartOnUIThread(){
        if (mAdsManager == null) {
            return;
        }
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The manager is checked again inside run because it may be cleared before the UI
                // thread runs this, and managers that are not VideoAdImp get no callback.
                if (mAdsManager != null && mAdsManager instanceof VideoAdImp) {
                    ((VideoAdImp) mAdsManager).onAdVideoStarted();
                }
            }
        });
    }

    private void callbackAdVideoCompletedOnUIThread(){
        if (mAdsManager == null) {
            return;
        }
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdsManager != null && mAdsManager instanceof VideoAdImp) {
                    ((VideoAdImp) mAdsManager).onAdVideoEnded();
                }
            }
        });
    }

    private void callbackAdRewardedOnUIThread(){
        if (mAdsManager == null) {
            return;
        }
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdsManager != null && mAdsManager instanceof VideoAdImp) {
                    ((VideoAdImp) mAdsManager).onAdRewarded();
                }
            }
        });
    }
}
