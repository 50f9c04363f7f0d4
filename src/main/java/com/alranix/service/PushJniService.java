/*
 * Declares the native entry points through which Java pushes results (login, payment, ads,
 * sharing, sound, lifecycle) back into the game engine. It also handles a few events on the Java
 * side. After init, the instance listens on the "ActivityBase" notification channel. The
 * SimulateBackgroundAction request, and ad rewards through the static OnVideoAdRewardTest, are
 * routed by the resource flag R.bool.lib_cocos: either to native code on the GL thread or to
 * JavaToJsService.
 */
package com.alranix.service;

import android.content.Context;

import com.alranix.crushSaga.R;
import com.nf.ad.AdInfo;
import com.nf.event.NFEvent;
import com.nf.notification.NFNotification;
import com.nf.util.AppInfoUtil;

import org.cocos2dx.lib.Cocos2dxActivity;

import app.main.BaseActivity;

public class PushJniService {
    public static final int PUSH_DATA_URL = 1;
    /**
     * These methods have no Java bodies; calling one before its native library is loaded throws
     * UnsatisfiedLinkError.
     */
    public native static void sendPushData(String jsonstr);
    public native static void sendFbFriendsData(String friendsData);
    public native static void pushDataByType(int pushType,String jsonstr);
    public native static void sendFacebookUserData(String userInfo);
    public native static void sendFacebookId(String facebookId);
    public native static void loginSuccess(int loginType);
    public native static void loginFail(int loginType);
    public native static void getGoods(String jsonstr);
    public native static void paySuccess(String productId);
    public native static void payCancel();
    public native static void payFail();
    public native static void updateNavicat(String jsonstr, int dataType);
    public native static void pushScoreByGPSocre(int rankId, int score);
    /**
     * Used by JniService.openUrl to look up the rating link.
     */
    public native static String getPropertyByKey(String key);
    public native static void pushFirebaseRemoteConfig(String jsonstr);
    public native static void playVideoEnd();
    public native static int getUMengVersion();
    public native static void onVideoAdReward(int status, int type, String placeId);
    public native static void appActivityOnCreate();
    public native static String signData(Context context);
    public native static void playAds(int libId);
    public native static void onReward(int type);
    public native static void shareSuccess();
    public native static void shareFail();
    public native static void requestPermissionsResult(int callSource);
    public native static void enterForeground();
    public native static void resumeSound();
    public native static void setSound(boolean bMusic, boolean bEffect);
    public native static void initServiceEnd();
    public native static int getSwitchById(int key);
    public native static void checkOrderDetailStatus(int i, String orderId);
    public native static void sendSkuDetails(String skuDetails);
    public native static void downloadFinished(int type);
    public native static void onConfigurationChanged();
    public native static void OnAdStatusListen(int status, int type, String placeId);
    public native static void httpResponseMsg(String url);
    public native static void gameRequestCallback(int requestCode);
    public native static void SimulateBackgroundAction(int pause);
    public native static void sendWakeReward();
    public native static void setTest(int i);

    private BaseActivity _Cocos2dxActivityBase;
    /**
     * The subscription names its handler by the string "onActivityBaseListener", which must keep
     * matching the method below.
     */
    public void init(BaseActivity cocos2dxActivityBase) {
        _Cocos2dxActivityBase = cocos2dxActivityBase;
        NFNotification.Subscribe("ActivityBase", this, "onActivityBaseListener");
    }
    protected void onActivityBaseListener(NFEvent event) {
        if (event != null) {
            // Null events and any type other than "SimulateBackgroundAction" are ignored.
            switch (event.mType) {
                case "SimulateBackgroundAction":
                    setSimulateBackgroundAction(event.getString());
                    break;
            }
        }
    }
    protected void setSimulateBackgroundAction(final String pauseStatus) {
        if (AppInfoUtil.GetResBool(R.bool.lib_cocos)) {
            // Without init, the native path does nothing.
            if (_Cocos2dxActivityBase != null) {
                _Cocos2dxActivityBase.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The string is parsed on the GL thread, so a non-numeric status throws
                        // there rather than in the caller.
                        SimulateBackgroundAction(Integer.parseInt(pauseStatus));
                    }
                });
            }
        } else{
            JavaToJsService.getInstance().simulateBackgroundAction(pauseStatus);
        }
    }

    public static void OnVideoAdRewardTest(Cocos2dxActivity mActivity, final AdInfo adInfo) {
        if (AppInfoUtil.GetResBool(R.bool.lib_cocos)) {
            if(mActivity != null) {
                // The reward fields are copied before posting, so the native call sees their
                // values at the time of this call.
                final int type = adInfo.mType;
                final String placeId = adInfo.mPlaceId;
                final int mStatus = adInfo.mStatus;
                mActivity.runOnGLThread(new Runnable() {
                    @Override public void run() {
                        // Exceptions from the native call are printed and not rethrown on the GL
                        // thread.
                        try {
                            onVideoAdReward(mStatus, type, placeId);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }else {
            JavaToJsService.getInstance().OnVideoAdReward(adInfo);
        }
    }

}
