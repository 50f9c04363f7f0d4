/*
 * Shows a TradPlus splash ad inside a container view laid over the activity's content. initAd runs
 * once: it posts inflation of the hidden container to the UI thread, creates the TPSplash with an
 * Admob orientation parameter, registers a listener and starts the first load. mIsLoaded is
 * cleared when each load starts and set in onAdLoaded, and showAd proceeds only when it is true
 * and the SDK reports ready. A failed load and a closed ad both call loadAd again, so loading
 * restarts after each of those events. The background-entry flag is raised for a show and lowered
 * on close or when the ad turns out not to be ready.
 */
package com.nf.tradplus;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nf.ad.AdInterface;
import com.nf.analytics.NFAnalytics;
import com.nf.service.ActivityService;
import com.nf.util.AppInfoUtil;
import com.nf.util.NFDebug;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.splash.SplashAdListener;
import com.tradplus.ads.open.splash.TPSplash;

import java.util.HashMap;
import java.util.Map;

/**
 * NF 开屏广告.
 */
public class AdSplash extends AdInterface {
    private boolean mIsLevelHome = false;
    //开屏广告对象.
    TPSplash tpSplash;
    /**
     * 开屏广告容器
     */
    ViewGroup adContainer;

    public AdSplash(Activity activity, String pUnitId) {
        super(activity, pUnitId);
        // Default place id until showAd overwrites it.
        mPlaceId = "Splash";
    }

    public void setLevelHomeStatus(boolean homeStatus) {
        mIsLevelHome = homeStatus;
    }

    @Override
    public void initAd() {

        if (mIsInit) {
            return;
        }
        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        // Inflation is posted to the UI thread before loadAd posts its own runnable, so it runs
        // first in queue order and adContainer is set before tpSplash.loadAd receives it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    FrameLayout.LayoutParams mContainerLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    mContainerLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
                    View loadview = LayoutInflater.from(mActivity).inflate(R.layout.tp_splash, null);
                    if (loadview != null) {
                        mActivity.addContentView(loadview, mContainerLayoutParam);
                        adContainer = mActivity.findViewById(R.id.splash_container);
                        // Kept hidden until showAd makes it visible.
                        adContainer.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            // Created on the calling thread, separately from the container inflation posted above.
            tpSplash = new TPSplash(mActivity, mUnitId);
            // Admob开屏方向: 1 竖屏, 2 横屏
            Map<String,Object> map = new HashMap<>();
            if (AppInfoUtil.IsPortrait()){
                map.put("Admob_Direction", 1);
            }else {
                map.put("Admob_Direction", 2);
            }
            tpSplash.setCustomParams(map);
            tpSplash.setAdListener(new SplashAdListener() {
                @Override
                public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                    mIsLoaded=true;
                    NFDebug.LogD("nf_tp_lib", "AdSplash onAdLoaded: ");
                    NFAnalytics.Analytics_s("nf_tp_lib", "ad_sdk_load_success", mPlaceId);
                    NFTradPlus.HPAnalytics("splash_loaded", tpAdInfo);
                }

                @Override
                public void onAdClicked(TPAdInfo tpAdInfo) {
                    NFDebug.LogD("nf_tp_lib", "AdSplash onAdClicked: ");
                    NFAnalytics.Analytics_s("nf_tp_lib", "ad_sdk_clicked", mPlaceId);
                    NFTradPlus.HPAnalytics("splash_tap", tpAdInfo);
                }

                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {
                    NFDebug.LogD("nf_tp_lib", "AdSplash onAdImpression: ");
                    NFAnalytics.Analytics_s("nf_tp_lib", "ad_sdk_impression", mPlaceId);
                    NFTradPlus.HPAnalytics("splash_show", tpAdInfo);
                    NFTradPlus.AddListener(8, mType, mPlaceId, tpAdInfo, false);
                }

                @Override
                public void onAdLoadFailed(TPAdError tpAdError) {
                    NFDebug.LogD("nf_tp_lib", "AdSplash onAdFailed: " + tpAdError.getErrorCode() + " / " + tpAdError.getErrorMsg());
                    NFAnalytics.Analytics_s("nf_tp_lib", "ad_sdk_load_fail", mPlaceId, tpAdError.getErrorCode());
                    // Retries at once, with no delay or attempt limit.
                    loadAd();
                }

                @Override
                public void onAdClosed(TPAdInfo tpAdInfo) {
                    NFDebug.LogD("nf_tp_lib", "AdSplash onAdClosed: ");
                    NFAnalytics.Analytics_s("nf_tp_lib", "ad_sdk_close", mPlaceId);
                    //开屏广告结束,锁屏可以继续
                    ActivityService.getInstance().SetEnterBackground(false);
                    // Reloads immediately so that a later showAd has an ad, then hides the
                    // container and reports event code 15.
                    loadAd();
                    adContainer.setVisibility(View.GONE);
                    NFTradPlus.AddListener(15, mType, mPlaceId, tpAdInfo, false);
                }
            });
            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void loadAd() {
        // Cleared before the load is posted, so showAd refuses to show until onAdLoaded sets it
        // again.
        mIsLoaded = false;
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (tpSplash != null) {
                            NFAnalytics.Analytics_s("nf_tp_lib", "ad_load", mPlaceId);
                            // The SDK receives the container that the ad will be shown in.
                            tpSplash.loadAd(adContainer);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void showAd(final String placeId) {
        this.mPlaceId = placeId;
        if (mActivity != null) {
            NFAnalytics.Analytics_s("nf_tp_lib", "ad_request", mPlaceId);
            // When not loaded, it returns without reporting failure and without touching the
            // background flag.
            if (!mIsLoaded){
                NFDebug.LogD("nf_tp_lib", "AdSplash onAdFailed: 还没加载成功");
                return;
            }
            //开屏广告展示时,不能锁屏
            ActivityService.getInstance().SetEnterBackground(true);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Readiness is checked again on the UI thread because it can change after
                        // mIsLoaded was read.
                        if (tpSplash != null && tpSplash.isReady()) {
                            NFAnalytics.Analytics_s("nf_tp_lib", "ad_show", mPlaceId);
                            adContainer.setVisibility(View.VISIBLE);
                            tpSplash.showAd();
                        } else {
                            // Releases the lock raised above when the ad cannot be shown.
                            ActivityService.getInstance().SetEnterBackground(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

    }

    @Override
    public boolean isReady() {
        // The no-argument form uses the SDK check (checkType 1).
        return isReady(1, "");
    }

    @Override
    public boolean isReady(int checkType, String placeId) {
        if (tpSplash != null){
            // checkType 1 asks the SDK; any other value returns the local mIsLoaded flag.
            if (checkType == 1){
                return tpSplash.isReady();
            }else {
                return mIsLoaded;
            }
        }
        return false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // Hides and drops the container, then destroys the SDK object. mIsInit stays true, so
        // initAd will not rebuild them.
        if (adContainer!= null){
            adContainer.setVisibility(View.GONE);
            adContainer = null;
        }
        if (tpSplash != null) {
            tpSplash.onDestroy();
            tpSplash = null;
        }
    }
}
