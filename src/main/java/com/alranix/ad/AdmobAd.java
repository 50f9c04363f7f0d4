/*
 * Drives Google Mobile Ads banners, one interstitial and rewarded video, and reports ad events to
 * the Cocos2dx game through PushJniService.onVideoAdReward; each report is posted with
 * runOnGLThread so game code runs on its GL thread. initAd stores the activity and initializes
 * MobileAds; setAdId then creates only the ad types whose ids are non-empty and starts loading
 * them. Banners are added hidden and afterwards only toggled between visible and gone. The
 * interstitial reloads after each close or failed load, while rewarded video reloads after each
 * close and, on a failed load, alternates between a primary and a secondary unit id. Static fields
 * hold the placement ids from the last play call, which the callbacks report.
 */
package com.alranix.ad;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.alranix.service.PushJniService;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobAd implements AdInterface, RewardedVideoAdListener {
    private Cocos2dxActivity appActivity;

    private AdView adViewTop = null;
    private AdView adViewBottom = null;
    /**
     * Placement from the last playBanner call, reported when either banner is opened.
     */
    private static String bannerPlaceId = "";
    private static int bannerType = 1;

    private InterstitialAd mInterstitialAd;
    private static String interstitialPlaceId = "";

    private RewardedVideoAd mAd;
    private static String videoPlaceId = "";
    /**
     * Keeps a second load from starting while one is pending; cleared when a load succeeds or
     * fails.
     */
    private boolean mIsRewardedVideoLoading = false;
    /**
     * Set when a reward is granted and read on close to decide whether the close is reported;
     * written and read only inside GL-thread runnables.
     */
    private boolean mIsRewardedVideoComplete = false;
    private String m_rewardedId = "";
    private String m_rewardedId2 = "";

    /**
     * Unit id of the latest rewarded load, compared by reference in restLoadingRewardedVideo.
     */
    private static String loadingRewardedId = "";

    /**
     * True from playInterstitialAd until the interstitial opens.
     */
    public boolean isInterstitial = false;

    @Override
    public void initAd(Cocos2dxActivity activity, String app_id) {
        appActivity = activity;
        // An empty app id skips SDK initialization; any Throwable from it is printed rather than
        // rethrown.
        if(!app_id.isEmpty()){
            try {
                MobileAds.initialize(appActivity, app_id);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public void setAdId(
        String bannerTopId,
        String bannerBottomId,
        String interstitialId,
        String rewardedId,
        String rewardedId2) {

        if (!bannerTopId.isEmpty()) {
            initBannerTop(bannerTopId);
        }

        if (!bannerBottomId.isEmpty()) {
            initBannerBottom(bannerBottomId);
        }

        if(!interstitialId.isEmpty()){
            initInterstitialAd(interstitialId);
        }

        // mAd is created only here, so playVideo and canPlayVideo need a non-empty rewardedId.
        if (!rewardedId.isEmpty()) {
            m_rewardedId = rewardedId;
            initRewardedVideoAd(rewardedId);
        }
        // Runs even when no interstitial was created, in which case requestNewInterstitial returns
        // without loading.
        requestNewInterstitial();

        // Stored without loading; it is tried only after a primary load fails.
        m_rewardedId2 = rewardedId2;

    }

    private void initBannerTop(String ad_unit_id) {

        adViewTop = new AdView(appActivity);
        adViewTop.setAdSize(AdSize.BANNER);
        adViewTop.setAdUnitId(ad_unit_id);

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading starts at once, but the view stays gone until playBanner makes it visible.
        adViewTop.loadAd(adRequest);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        appActivity.addContentView(adViewTop, layoutParams);
        adViewTop.setVisibility(View.GONE);

        adViewTop.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int error) {
            }

            @Override
            public void onAdOpened() {
                if(bannerPlaceId != null){
                    // Opening the top banner reports 1, 1 with the last placement on the GL
                    // thread; the bottom banner reports 1, 2.
                    appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            PushJniService.onVideoAdReward(1, 1, bannerPlaceId);
                        }
                    });
                }
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    private void initBannerBottom(String ad_unit_id) {

        adViewBottom = new AdView(appActivity);
        adViewBottom.setAdSize(AdSize.BANNER);
        adViewBottom.setAdUnitId(ad_unit_id);

        AdRequest adRequest = new AdRequest.Builder().build();
        adViewBottom.loadAd(adRequest);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        appActivity.addContentView(adViewBottom, layoutParams);
        adViewBottom.setVisibility(View.GONE);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("Banner", "onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(int error) {
                Log.e("Banner", "onAdFailedToLoad: " + error);
            }

            @Override
            public void onAdOpened() {
                if(bannerPlaceId != null) {
                    appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            PushJniService.onVideoAdReward(1, 2, bannerPlaceId);
                        }
                    });
                }
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        };
        adViewBottom.setAdListener(adListener);
    }

    @Override
    public void playBanner(String placeId, int adType) {
        bannerPlaceId = placeId;
        bannerType = adType;
        // Type 1 shows the top view and type 2 the bottom one, if that view was created; any other
        // type, or a missing view, only records the placement.
        if (adType == 1 && adViewTop != null) {
            adViewTop.setVisibility(View.VISIBLE);
        } else if (adType == 2 && adViewBottom != null) {
            adViewBottom.setVisibility(View.VISIBLE);
        }
    }

    public void  removeBannerAtADType(int adType) {
        if (adType == 1 && adViewTop != null) {
            adViewTop.setVisibility(View.GONE);
        } else if (adType == 2 && adViewBottom != null) {
            adViewBottom.setVisibility(View.GONE);
        }
    }

    private void initInterstitialAd(String ad_unit_id) {
        // Only configured here; the first load comes from requestNewInterstitial in setAdId.
        mInterstitialAd = new InterstitialAd(appActivity);
        mInterstitialAd.setAdUnitId(ad_unit_id);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(int error) {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        PushJniService.onVideoAdReward(2, 3, interstitialPlaceId);
                    }
                });
                // A failed load is reported, and another load starts immediately.
                requestNewInterstitial();
            }

            @Override
            public void onAdOpened() {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on the GL thread when the ad opens, just before the open is
                        // reported.
                        isInterstitial = false;
                        PushJniService.onVideoAdReward(1, 3, interstitialPlaceId);
                    }
                });
            }

            @Override
            public void onAdLeftApplication() {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onAdClosed() {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        PushJniService.onVideoAdReward(4, 3, interstitialPlaceId);
                    }
                });
                // Preloads the next interstitial so canPlayInterstitialAd turns true again once it
                // has loaded.
                requestNewInterstitial();
            }
        };
        mInterstitialAd.setAdListener(adListener);
    }

    private void requestNewInterstitial() {
        if (mInterstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    public void playInterstitialAd(String placeId) {
        isInterstitial = true;
        // The placement is saved before show so every listener callback reports it; show is called
        // without a loaded check, which AdManager makes first through canPlayInterstitialAd.
        interstitialPlaceId = placeId;
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
        }
    }

    public boolean canPlayInterstitialAd() {
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    private void initRewardedVideoAd(String ad_unit_id) {
        mAd = MobileAds.getRewardedVideoAdInstance(appActivity);
        // This class is the listener, so the rewarded callbacks below drive reloading and
        // reporting.
        mAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd(ad_unit_id);
    }

    private void loadRewardedVideoAd(String adUnitId) {
        if(!mIsRewardedVideoLoading) {
            mIsRewardedVideoLoading = true;
            Bundle extras = new Bundle();
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            mAd.loadAd(adUnitId, adRequest);
            // Stores the same String object that was just loaded, which the == checks in
            // restLoadingRewardedVideo rely on.
            loadingRewardedId = adUnitId;
        }
    }

    public void playVideo(String placeId) {
        videoPlaceId = placeId;
        mAd.show();
    }

    public boolean canPlayVideo() {
        return mAd.isLoaded();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        mIsRewardedVideoLoading = false;
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Runs on the GL thread; a close is reported as 4, 4 only if no reward runnable has set
        // the flag by then, and the flag is reset for the next video.
        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(!mIsRewardedVideoComplete){
                    PushJniService.onVideoAdReward(4, 4, videoPlaceId);
                }
                mIsRewardedVideoComplete = false;
            }
        });
        // The reload always uses the primary id, even if the video shown came from the secondary
        // one.
        loadRewardedVideoAd(m_rewardedId);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                mIsRewardedVideoComplete = true;

                PushJniService.onVideoAdReward(1, 4, videoPlaceId);
            }
        });
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int error) {
        restLoadingRewardedVideo();
    }

    // Switches the rewarded load between the primary and the secondary unit id.
    private void restLoadingRewardedVideo(){
        // Cleared first; otherwise loadRewardedVideoAd would see a pending load and do nothing.
        mIsRewardedVideoLoading = false;
        // Reference comparison, which matches because loadingRewardedId holds the same String
        // objects as the fields. If the primary fails, the secondary loads if set, else the
        // primary retries; if the secondary fails, the primary loads if set. With m_rewardedId a
        // and m_rewardedId2 empty, each failure reloads a.
        if(loadingRewardedId == m_rewardedId){
            if(!m_rewardedId2.isEmpty()){
                loadRewardedVideoAd(m_rewardedId2);
            } else {
                loadRewardedVideoAd(m_rewardedId);
            }
        } else if(loadingRewardedId == m_rewardedId2){
            if(!m_rewardedId.isEmpty()) {
                loadRewardedVideoAd(m_rewardedId);
            }
        }
    }
    @Override
    public void onResume() {
        // Resumes and pauses only the banner views that setAdId created.
        if(adViewTop != null) {
            adViewTop.resume();
        }

        if(adViewBottom != null) {
            adViewBottom.resume();
        }
    }

    @Override
    public void onPause() {
        if(adViewTop != null) {
            adViewTop.pause();
        }

        if(adViewBottom != null) {
            adViewBottom.pause();
        }
    }

    @Override
    public void onDestroy() {
        if(adViewTop != null) {
            adViewTop.destroy();
        }

        if(adViewBottom != null) {
            adViewBottom.destroy();
        }

        // mAd exists only if a rewarded id was given to setAdId.
        if(mAd != null) {
            mAd.destroy(appActivity);
        }
    }
}
