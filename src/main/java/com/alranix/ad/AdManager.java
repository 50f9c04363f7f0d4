/*
 * Routes the game's ad requests to three networks, AdmobAd, FacebookAd and UnityAd, which are
 * built in the constructor and never reassigned. initAd must run before any play call, since it
 * stores the activity used for toasts and gives each network its ids. Each request goes to the
 * first network that reports a loaded ad: interstitials try AdMob then Facebook, and rewarded
 * videos try AdMob, Facebook and Unity in turn. When none is ready, the game is told at once
 * through PushJniService.onVideoAdReward. Lifecycle calls fan out to every network.
 */
package com.alranix.ad;

import android.widget.Toast;

import com.alranix.base.BaseAppActivity;
import com.alranix.common.Common;
import com.alranix.common.CommonConfig;
import com.alranix.service.PushJniService;

public class AdManager {
    public static AdManager instance = null;

    public static AdManager getInstance() {
        if(instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    private AdmobAd admobAd = null;
    private FacebookAd facebookAd = null;
    private UnityAd unityAd = null;
    private BaseAppActivity m_activity = null;
    public AdManager() {
        admobAd = new AdmobAd();
        facebookAd = new FacebookAd();
        unityAd = new UnityAd();
    }

    /**
     * Chooses what removeBannerAtADType hides: 1 hides the AdMob banner, 2 hides nothing.
     */
    private int admobBannerIdx = 1;
    public boolean isLoadedBanner = false;
    public boolean isInterstitial = false;

    public void initAd(BaseAppActivity activity, boolean isDebug) {
        m_activity = activity;
        if (admobAd != null) {
            String appId = "YOUR_ADMOB_APP_ID";
            String rewardedId1 = "YOUR_ADMOB_REWARDED_UNIT_ID_1";
            String rewardedId2 = "YOUR_ADMOB_REWARDED_UNIT_ID_2";
            admobAd.initAd(m_activity, appId);
            // AdmobAd creates only the ads whose ids are non-empty, so these empty banner and
            // interstitial ids leave AdMob serving rewarded video only.
            admobAd.setAdId(
                    "",
                    "",
                    "", rewardedId1, rewardedId2);
        }

        if (facebookAd != null) {
            String appId = "";
            String video1 = "YOUR_FACEBOOK_PLACEMENT_ID";
            facebookAd.initAd(m_activity, appId);
            facebookAd.setAdId(
                    "",
                    "",
                    "",
                    video1,
                    "");
        }

        if (unityAd != null) {
            unityAd.initAd(m_activity, CommonConfig.UnityAdGameId.get(Common.m_channelId));
        }
    }

    public void playBanner(String placeId, int adType) {
        // Resets the index so a later removal reaches the AdMob view.
        admobBannerIdx = 1;
        admobAd.playBanner(placeId, adType);
    }

    public void playBanner2(String placeId, int adType) {
        // Hides the current banner first and shows none itself; once the index is 2, removals do
        // nothing until playBanner sets it back to 1.
        removeBannerAtADType(adType);
        admobBannerIdx = 2;
    }

    public void removeBannerAtADType(int adType) {
        if (admobBannerIdx == 1) {
            admobAd.removeBannerAtADType(adType);
        } else if (admobBannerIdx == 2) {
        }
    }

    public void playInterstitialAd(String placeId) {
        // Raised before the attempt and lowered again only when no network can show an ad.
        isInterstitial = true;
        if(admobAd.canPlayInterstitialAd()) {
            admobAd.playInterstitialAd(placeId);
        }
        else if(facebookAd.canPlayInterstitialAd()) {
            facebookAd.playInterstitialAd(placeId);
        } else {
            isInterstitial = false;
            PushJniService.onVideoAdReward(2, 3, placeId);
        }

    }

    public void playVideo(String placeId) {
        if(admobAd.canPlayVideo()) {
            admobAd.playVideo(placeId);
        }
        else if(facebookAd.canPlayVideo() && Common.m_channelId.endsWith("GooglePlay")) {
            facebookAd.playVideo(placeId);
        }
        else if(unityAd.canPlayVideo()) {
            unityAd.playVideo(placeId);
        }
        else {
            // No network is ready, so the game is notified right away and a toast appears on the
            // activity from initAd.
            PushJniService.onVideoAdReward(2, 4, placeId);
            String msg = "Loading video……";
            Toast.makeText(m_activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void onResume() {
        admobAd.onResume();
        facebookAd.onResume();
        if (unityAd != null) {
            unityAd.onResume();
        }
    }
    public void onPause() {
        admobAd.onPause();
        facebookAd.onPause();
        if (unityAd != null) {
            unityAd.onPause();
        }
    }

    public void onDestroy() {
        admobAd.onDestroy();
        facebookAd.onDestroy();
        if (unityAd != null) {
            unityAd.onDestroy();
        }
    }

}
