/*
 * Wraps one TradPlus rewarded-video unit behind the AdInterface contract. initAd builds the
 * TPReward once and attaches two listeners: a lifecycle listener that logs analytics and reports
 * results through NFTradPlus, and a per-layer load listener that keeps a cache count per ad
 * source. A reward flag is set in onAdReward, then read and reset in onAdClosed to choose which
 * result to report. showAd applies the configured scene, checks readiness and shows on the UI
 * thread, or reports failure. The background-entry flag is raised before a show and lowered on
 * close or on video error.
 */
package com.nf.tradplus;

import android.app.Activity;

import com.nf.ad.AdInterface;
import com.nf.analytics.NFAnalytics;
import com.nf.analytics.UniversalRBI;
import com.nf.service.ActivityService;
import com.nf.util.CustomToast;
import com.nf.util.NFDebug;
import com.nf.util.NFLanguage;
import com.nf.util.NFString;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;

public class AdRewardInt extends AdInterface {

    // 激励广告对象
    private TPReward mTpReward = null;
    //NF 激励广告奖励标记 true 已获得奖励
    private boolean mIsRewardedVideoComplete = false;

    public AdRewardInt(Activity activity, String pUnitId) {
        super(activity, pUnitId);
        // Type code 12 is the first argument of every OnVideoAdReward and AddListener call made
        // from this class.
        mType = 12;
    }

    @Override
    public void initAd() {
        // Init runs at most once; mIsInit is set back to false when there is no activity so that a
        // later call can retry.
        if (mIsInit) {
            return;
        }
        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        try {
            // 广告位初始化
            mTpReward = new TPReward(mActivity, mUnitId, true);
            // 广告状态监听
            mTpReward.setAdListener(new RewardAdListener() {
                @Override
                public void onAdLoaded(TPAdInfo tpAdInfo) {
                    // 广告加载成功回调 PlaceId：广告位ID {PlaceId}

                    NFDebug.LogD("nf_tp_lib", "AdRewardInt onAdLoaded: 广告加载成功");
                    NFAnalytics.Analytics_rv_int("nf_tp_lib", "ad_sdk_load_success", "success");
                }

                @Override
                public void onAdClicked(TPAdInfo tpAdInfo) {
                    // 广告点击时的回调 PlaceId：广告位ID，TPAdInfo，当前广告信息 ： {PlaceId}

                    NFDebug.LogD("nf_tp_lib", "AdRewardInt onAdClicked: " + "广告" + tpAdInfo.adSourceName + "被点击");
                    NFAnalytics.Analytics_rv_int("nf_tp_lib", "ad_sdk_clicked", mPlaceId);
                    NFTradPlus.HPAnalytics("video_tap", tpAdInfo);
                }

                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {
                    // 广告展示回调 PlaceId：广告位ID，TPAdInfo，当前广告信息 : {PlaceId}

                    UniversalRBI.getInstance().rvShow();
                    TradPlusService.getInstance().mIsShowInterstitial = false;
                    NFDebug.LogD("nf_tp_lib", "AdRewardInt onAdImpression: 广告" + tpAdInfo.adSourceName + "展示");

                    NFAnalytics.Analytics_rv_int("nf_tp_lib", "ad_sdk_impression", mPlaceId);
                    // Each impression is reported to NFTradPlus with event code 8 and the SDK ad
                    // info.
                    NFTradPlus.AddListener(8, mType, mPlaceId, tpAdInfo, false);
                }

                @Override
                public void onAdFailed(TPAdError tpAdError) {
                    // 广告加载失败 PlaceId：广告位ID，TPAdError，当前错误值 ： {PlaceId}

                    NFDebug.LogD("nf_tp_lib", "AdRewardInt onAdFailed: ");

                    NFAnalytics.Analytics_rv_int("nf_tp_lib", "ad_sdk_load_fail", "fail", tpAdError.getErrorCode());
                }

                @Override
                public void onAdClosed(TPAdInfo tpAdInfo) {

                    // 广告关闭的回调：可以在此回调中加载下一条广告 PlaceId：广告位ID，TPAdInfo，当前广告信息
                    // : {PlaceId}
                    removeCacheCount(tpAdInfo.adSourceId);
                    // The source's cache count was decremented just above, so the logged count
                    // already excludes the closed ad.
                    NFDebug.LogD("nf_tp_lib", "AdRewardInt onAdClosed: 广告" + tpAdInfo.adSourceName + "被关闭；mLoadedCount=" + getCacheCount());

                    // The result code depends on whether onAdReward fired during this show: 1 if
                    // it did, 4 if it did not. The same code goes to AddListener, and nothing is
                    // reported at all when no listener is registered.
                    if (NFTradPlus.GetAdListener() != null) {
                        if (!mIsRewardedVideoComplete) {
                            NFTradPlus.GetAdListener().OnVideoAdReward(mType, 4, mPlaceId, mUnitId, "", "");
                            NFTradPlus.AddListener(4, mType, mPlaceId, tpAdInfo, true);
                        } else {
                            NFTradPlus.GetAdListener().OnVideoAdReward(mType, 1, mPlaceId, mUnitId, "", "");
                            NFTradPlus.AddListener(1, mType, mPlaceId, tpAdInfo, true);
                        }
                    }

                    NFAnalytics.Analytics_rv_int("nf_tp_lib", "ad_sdk_close", mPlaceId);
                    // Reset only after the check above, so the next show starts unrewarded;
                    // resetting earlier would report every close as 4.
                    mIsRewardedVideoComplete = false;
                    NFTradPlus.HPAnalytics("video_show", tpAdInfo);

                    //广告关闭后,延迟2s通知服务.
                    TradPlusService.getInstance().sendEmptyMessageDelayed(9320, 2 * 1000);
                    UniversalRBI.getInstance().adClose();
                    //激励广告结束,锁屏可以继续
                    ActivityService.getInstance().SetEnterBackground(false);

                }

                @Override
                public void onAdReward(TPAdInfo tpAdInfo) {
                    // 激励广告的奖励回调：建议在此回调中执行发奖逻辑 PlaceId：广告位ID，TPAdInfo，当前广告信息 ：
                    // {PlaceId}
                    NFDebug.LogD("nf_tp_lib", "AdRewardInt onAdReward: 奖励项目：" + tpAdInfo.rewardName + " ， 奖励数量：" + tpAdInfo.rewardNumber);
                    // Only marks the reward; the payout result is sent from onAdClosed.
                    mIsRewardedVideoComplete = true;

                    NFAnalytics.Analytics_rv_int("nf_tp_lib", "ad_sdk_reward", mPlaceId);
                }

                @Override
                public void onAdVideoEnd(TPAdInfo tpAdInfo) {
                    // 激励广告的播放完成回调 PlaceId：广告位ID，TPAdInfo，当前广告信息 : {PlaceId}

                    NFDebug.LogD("nf_tp_lib", "AdRewardInt onAdVideoEnd: 广告" + tpAdInfo.adSourceName);
                    NFAnalytics.Analytics_rv_int("nf_tp_lib", "ad_sdk_video_end", mPlaceId);
                }

                @Override
                public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
                    // 激励广告的播放错误回调 PlaceId：广告位ID，TPAdError，当前错误值 : {PlaceId}
                    try {
                        // The failing source is dropped from the cache count, code 2 is reported,
                        // and the background lock is released; any Error thrown along the way is
                        // swallowed.
                        removeCacheCount(tpAdInfo.adSourceId);
                        NFTradPlus.AddListener(2, mType, mPlaceId, null, false);
                        showAdFailed();
                        //激励广告结束,锁屏可以继续
                        ActivityService.getInstance().SetEnterBackground(false);
                        NFDebug.LogE("NFTradPlus AdRewardInt onAdVideoError: " + tpAdError.getErrorCode() + ",ErrorMsg" + tpAdError.getErrorMsg() + ";mLoadedCount=" + getCacheCount());
                    } catch (Error throwable) {

                    }

                }

                @Override
                public void onAdVideoStart(TPAdInfo tpAdInfo) {
                }
            });
            mTpReward.setAllAdLoadListener(new LoadAdEveryLayerListener() {
                @Override
                public void onAdStartLoad(String s) {

                }

                @Override
                public void oneLayerLoadStart(TPAdInfo tpAdInfo) {

                }

                @Override
                public void oneLayerLoaded(TPAdInfo tpAdInfo) {
                    // Each loaded layer increments the count for its adSourceId; isReady with a
                    // checkType other than 1 relies on this count.
                    addCacheCount(tpAdInfo.adSourceId);

                    NFDebug.LogD("nf_tp_lib", "AdRewardInt oneLayerLoaded:  广告" + tpAdInfo.adSourceName + " 加载成功 mLoadedCount=" + getCacheCount());

                }

                @Override
                public void oneLayerLoadFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {

                    NFDebug.LogI("nf_tp_lib", "AdRewardInt oneLayerLoadFailed:  广告" + tpAdInfo.adSourceName + " 加载失败，code :: " + tpAdError.getErrorCode() + " , Msg :: " + tpAdError.getErrorMsg());
                }

                @Override
                public void onAdAllLoaded(boolean anyLoaded) {

                    NFDebug.LogD("nf_tp_lib", "AdRewardInt onAdAllLoaded: 该广告位下所有广告加载结束，是否有广告加载成功 ：" + anyLoaded);
                }

                @Override
                public void onBiddingStart(TPAdInfo tpAdInfo) {

                }

                @Override
                public void onBiddingEnd(TPAdInfo tpAdInfo, TPAdError tpAdError) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadAd() {
        if (mTpReward != null) {
            mTpReward.loadAd();
        }
    }

    @Override
    public void showAd(final String placeId) {
        try {
            // A null or empty placeId is reported as the literal string "null", so showAd("") logs
            // ad_request with "null".
            mPlaceId = placeId;
            if ( NFString.IsNullOrEmpty(mPlaceId)) {
                mPlaceId = "null";
            }
            NFAnalytics.Analytics_rv_int("nf_tp_lib", "ad_request", mPlaceId);

            //通过配置的scene_id读取广告值
            final String sceneId = TradPlusService.getInstance().GetSceneId(placeId);
            // The scenario is entered only for a non-empty scene id, but the show call below still
            // passes sceneId as-is.
            if (mTpReward != null && !NFString.IsNullOrEmpty(sceneId)) {
                mTpReward.entryAdScenario(sceneId);
            }
            // Uses the SDK's own readiness check (checkType 1), not the cache count.
            if (isReady(1,mPlaceId)) {
                // Raised before showing; onAdClosed and onAdVideoError lower it again.
                ActivityService.getInstance().SetEnterBackground(true);
                NFAnalytics.Analytics_rv_int("nf_tp_lib", "ad_show", mPlaceId);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs later on the UI thread and reads mTpReward at that time.
                        mTpReward.showAd(mActivity, sceneId);
                    }
                });
            } else {
                //广告显示错误.
                showAdFailed();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during setup or the readiness check is reported as a failed show.
            showAdFailed();
        }
    }

    @Override
    public boolean isReady(int checkType, String placeId) {
        // checkType 1 asks the SDK. Any other value logs an ad_check event and returns true when
        // at least one layer is counted as cached.
        if (checkType == 1) {
            if (mTpReward != null && mTpReward.isReady()) {
                return true;
            }
        } else {
            NFAnalytics.Analytics_rv_int("nf_tp_lib", "ad_check", mPlaceId);
            if (getCacheCount() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // After this, loadAd does nothing and showAd reports failure. initAd will not rebuild the
        // ad because mIsInit stays true.
        if (mTpReward != null) {
            mTpReward.onDestroy();
            mTpReward = null;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Reports code 2 to the listener when one exists and always to AddListener; the toast appears
     * only in debug builds.
     */
    private void showAdFailed() {
        if (NFTradPlus.GetAdListener() != null)
            NFTradPlus.GetAdListener().OnVideoAdReward(mType, 2, mPlaceId, mUnitId, "", "");

        NFTradPlus.AddListener(2, mType, mPlaceId, null, true);
        if (NFDebug.IsDebug())
            CustomToast.makeText_UiThread(mActivity, NFLanguage.GetLanguage(R.string.lib_tp_ad_failed));
    }
}
