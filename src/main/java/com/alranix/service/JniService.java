/*
 * Static bridge that the native game layer calls into: it turns game requests (login, share,
 * analytics events, ads, links, app and device info) into calls on NFNotification channels,
 * GameEntry managers, FirebaseManager and the utility classes. All static state hangs off the
 * singleton from getInstance and the activity stored by init. init must run first, because most
 * methods use that activity and init hands the singleton to setDelegate. Ad display goes through
 * the two showAD overloads, which work out a screen position from the ad type before passing it to
 * the ad manager.
 */
package com.alranix.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.main.GameActivity;

import com.alranix.crushSaga.R;
import com.nf.ad.AdBase;
import com.nf.entry.GameEntry;
import com.nf.firebase.FirebaseManager;
import com.nf.jni.JniBase;
import com.nf.notification.NFNotification;
import com.nf.util.AppInfoUtil;
import com.nf.util.DeviceUtil;
import com.nf.util.EventKeyUtil;
import com.nf.util.NFBundle;
import com.nf.util.NFDebug;
import com.nf.util.NFLanguage;
import com.nf.util.NFSetting;

import ua.MarketLauncher;

public class JniService extends JniBase  {
    @SuppressLint("StaticFieldLeak")
    private static JniService instance;
    public static int pushGiftId = 0;
    /**
     * Set only by init; methods that use it without a null check depend on init having run.
     */
    private static GameActivity appActivity;
    /**
     * Cached vertical position for type 103 ads, where 0 means not yet computed.
     */
    static int _IconsPy = 0;
    public JniService(){
        super();
    }

    public static JniService getInstance() {
        if (instance == null) {
            instance = new JniService();
        }
        return instance;
    }

    public void init(GameActivity mActivity) {
        // The base-class field is used by showAD to find the main view, while appActivity serves
        // the other static methods.
        JniBase.mActivity = mActivity;

        // Uses the static instance, so getInstance must have been called before init or a null
        // delegate is passed.
        setDelegate(instance, mActivity);  // set delegate
        IsShowAdCustomize = true;
        appActivity = mActivity;
    }

    public static void applicationDidFinishLaunching() {
        if (appActivity != null) {
            appActivity.postResume();
        }
    }

    /*
    初始化Android项目相关数据
    * */
    private static void initAndroidData(){
        if(appActivity != null) {
            appActivity.initAndroidData();
        }
    }

    public static void initData() {
    }

    private static void playVodeo(int type) {
    }
    private static void playlogoVideo() {
    }
    public static void login(int loginType){
        // Only type 1 posts "Login" on the "Facebook_Login" channel; every other type goes to the
        // activity's onIntEvent.
        if (loginType == 1) {
            NFNotification.PushData("Facebook_Login","Login");
        }else{
            appActivity.onIntEvent(loginType);
        }
    }
    public static void logout(int loginType){
        NFNotification.PushData("Facebook_Login","Logout");
    }
    @Deprecated
    public static boolean getADStatus(int libId) {
        // Only lib ids 1 and 2 are checked; any other id, or a missing "nf_ad_lib" adapter, yields
        // false.
        if (libId == 1 || libId == 2){
            AdBase adBase = GameEntry.Adapter().getAdBase("nf_ad_lib");
            return adBase != null ? adBase.checkAD(libId) : false;
        }
        return false;
    }
    public static boolean checkAD(int type, String placeId) {
        AdBase adBase = GameEntry.Adapter().getAdBase("nf_ad_lib");
        return  adBase != null ? adBase.checkAD(type, placeId) : false;
    }
    public static int getSettingValue(String keyName) {
        return NFSetting.GetInt(keyName);
    }
    public static void buglyCatchException(String message) {
        NFNotification.PushData("postCatchedException", "customize", message);
    }
    public static void exitGame(int libId) {
        if (appActivity != null) {
            appActivity.finish();
        }
    }
    public static void share(int shareType, String shareTitle, String shareContent, String url) {
        // Type 1 shares the saved image "MyCurScene.png" and sends no url; every other type shares
        // text with the url.
        if(shareType == 1) {
            NFNotification.PushData("Facebook_Share","ShareImage",shareTitle,shareContent,"MyCurScene.png",false);
        }else{
            NFNotification.PushData("Facebook_Share","ShareText",shareTitle,shareContent,url);
        }
    }
    public static void shareToFriends(String shareTitle, String subTitle, String shareContent, String photoUrl)
    {
        NFNotification.PushData("Facebook_Login", "ShareToFriend", shareTitle, subTitle, shareContent);
        NFNotification.PushData("Facebook_Share", "ShareToFriend", shareTitle, subTitle, shareContent);
    }

    /**
     * keys and values are parallel comma-separated lists matched by index: keys "level,score" with
     * values "3,120" give level=3 and score=120. A shorter values list throws inside the loop, and
     * the catch block then logs the error, so no event is sent.
     */
    public static void onEventCount(String id, String keys, String values) {
        try{
            NFBundle bundle = NFBundle.create();
            String[] ks = keys.split(",");
            String[] vs = values.split(",");
            for(int i = 0; i < ks.length; ++i)
            {
                // An empty key, such as the middle entry of "a,,b", is skipped, yet its value
                // still uses up that index, so later pairs stay aligned.
                if(!ks[i].isEmpty()) {
                    // Reserved keys get a "K_" prefix and spaces become underscores, so "my key"
                    // becomes "my_key".
                    String k = EventKeyUtil.isReservedKey(ks[i]) ? "K_" + ks[i] : ks[i];
                    bundle.putValue(k.replace(" " , "_"), vs[i]);
                }
            }
            // A reserved id gets an "L" prefix and keeps any hyphens; any other id has hyphens
            // turned into underscores, e.g. "lv-up" becomes "lv_up".
            String event = EventKeyUtil.isReservedKey(id) ? "L" + id : id.contains("-") ? id.replace("-", "_") : id;
            if(GameEntry.FBBase() != null) {
                GameEntry.FBBase().OnEvent(event, bundle);
            }
            bundle.recycle();
        }catch (Exception e)
        {
            Log.e("> onEventCount error " , e.getMessage());
            e.printStackTrace();
        }
    }
    public static void onEventCross(int id, int switchOn) {}
    public static void onEventCalculation(String s, String s1, String s2,int i) {}
    public static String getLanguage(){
        return NFLanguage.getLanguage();
    }
    public static String getVersionName(){
        return AppInfoUtil.getVersionName();
    }
    public static int getVersionCode(){
        return AppInfoUtil.getVersionCode();
    }
    public static void show9appAdSdk(int libId) {}
    public static void moreGame() {}
    public static int getMobileType() {
        return 1;
    }
    public static void hideKeybord() {
        appActivity.hideSystemUi();
    }
    public static void launchMarket(){
        MarketLauncher.getInstance().launch(appActivity);
    }
    public static int getLanguageIdx(){
        return 1;
    }
    public static void onLoadAD(int libId, String s) {
        GameEntry.Adapter().getAdBase("nf_ad_lib");
    }
    @Override
    public void toPay(int libId, int typeId){}
    public static void httpUrl(String param) {}
    public static void onTelephone(String param) {}
    public static void onPageEnd(String param) {}
    /**
     * Mirrors StatisticService.PageEvent: logs the screen view, and the page name "GameOverLayer"
     * also notifies the ad manager.
     */
    public static void onPageStart(String param) {
        FirebaseManager.getInstance().logScreenView(param);
        if(param.equals("GameOverLayer")){
            GameEntry.AdManager().onGameOverLayerStart();
        }
    }
    public static void submitScoreToGP(int rankID, int score) {
    }
    public static void downloadFile(String urlstr, String outfilename) {}
    public static void openOtherUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        appActivity.startActivity(intent);
    }
    public static void openGPLeaderboards(){}
    public static void openUrl(){
        // The rating link comes from native code through getPropertyByKey, so its value is set on
        // the game side.
        Uri uri = Uri.parse(PushJniService.getPropertyByKey("GiveAMarkUrl"));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        appActivity.startActivity(intent);
    }
    public static void startRecorder() {
    }

    public static void stopRecorder() {
    }
    public static void bbs(){}
    public static String getFirstInstallTime() {
        return Long.toString(AppInfoUtil.getFirstInstallTime());
    }
    public static String getLastUpdateTime(){
        return AppInfoUtil.getLastUpdateTime() + "";
    }
    public static String getChannelName(){
        // Any channel id containing "GP_MI" is reported as "GooglePlay"; other ids are returned
        // unchanged.
        if(AppInfoUtil.getChannelId().contains("GP_MI")){
            return "GooglePlay";
        }else {
            return AppInfoUtil.getChannelId();
        }
    }
    public static String getAndroidId(){
        return DeviceUtil.m_androidId;
    }
    public static String getMyDeviceId(){
        // An empty Android id falls back to DeviceUtil.m_deviceId.
        if (DeviceUtil.m_androidId.isEmpty()){
            return DeviceUtil.m_deviceId;
        }
        return DeviceUtil.m_androidId;
    }
    public static String getUUID(){
        return DeviceUtil.m_uuid;
    }
    public static void upDateUM() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    public static void pushSuccess(){
        // The native callback is posted to the activity's GL thread rather than being called on
        // the caller's thread.
        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                PushJniService.shareSuccess();
            }
        });
    }
    @Override
    public void showAD(int type, String placeId){
        // While the "PRIVATE_SHOW" setting is true, no ad is shown.
        if(NFSetting.GetBool("PRIVATE_SHOW")){
            NFDebug.LogI(">> ShowAd return private is showing ");
            return;
        }
        if (type == 5){
            // Type 5 is placed 360 px above the bottom edge at x=10; on a 1920 px screen y is
            // 1560.
            int y = DeviceUtil.getScreenHeight(appActivity) - 300 - 60;
            GameEntry.AdManager().showAd(type,placeId, 10,y);
        }else {
            GameEntry.AdManager().showAd(type,placeId);
        }
    }


    /**
     * The caller's x and y are used only for types in 100–103 and 301–399 that aren't overridden
     * below; any type outside these ranges and not 5 shows nothing.
     */
    @Override
    public void showAD(int type, String placeId, int x, int y) {
        NFDebug.LogD("nf_mi_h5_game_lib", "showAd 游戏层过来的3333");
        if(NFSetting.GetBool("PRIVATE_SHOW")){
            NFDebug.LogI(">> ShowAd return private is showing ");
            NFDebug.LogD("nf_mi_h5_game_lib", "showAd 游戏层过来的444");
            return;
        }
        NFDebug.LogD(">>>>>>>>>>>>>>>>>>>>===_py " + y);
        if (type == 5){
            // Type 5 ignores the given position and sits 480 dp above the bottom edge.
            int py = DeviceUtil.getScreenHeight(appActivity) - DeviceUtil.dip2px(appActivity,480);
            GameEntry.AdManager().showAd(type,placeId, 10,py);
        }else if(type >= 100 && type <= 103){
            int screenHeight = DeviceUtil.getScreenHeight(appActivity);
            if(type == 102){
                // Type 102 is placed at x=10, 39 px above the vertical middle; on a 1920 px screen
                // y is 921.
                y = screenHeight/2 - 39;
                x = 10;
            }else if(type == 103){
                x = 0;
                // The offset is computed once from the main view's on-screen top and then cached
                if(_IconsPy == 0) {
                    int top[] = new int[2];
                    JniBase.mActivity.findViewById(R.id.nf_main_activity).getLocationOnScreen(top);
                    // Example: screen 1920, given y 200, view top 0 and a 37 dp conversion of 111
                    // px give 1920-200-0-111 = 1609. Once cached, later y values are ignored; a
                    // result of exactly 0 is recomputed on the next call.
                    _IconsPy = screenHeight - y - top[1] - DeviceUtil.dip2px(appActivity, 37f);
                    NFDebug.LogD(">>>>>>>>>>>>>>>>>>>>" + screenHeight + "===_py " + y + " top:"+ top[1] + "_IconsPy:"+_IconsPy);
                }
                y = _IconsPy;
            }
            GameEntry.AdManager().showAd(type,placeId, x,y);
        }else if(type >= 301 && type <= 399){
            // Unlike the other branches, this one refreshes the metrics before reading the height.
            DeviceUtil.refreshScreenMetrics(appActivity);
            int screenHeight = DeviceUtil.getScreenHeight(appActivity);
            if(type == 301){
                // Type 301 sits 90 dp above the vertical middle at x=10; the other types in this
                // range keep the caller's position.
                y = screenHeight/2 - DeviceUtil.dip2px(appActivity,90);
                x = 10;
            }
            NFDebug.LogD("nf_mi_h5_game_lib", "showAd 游戏层过来的555555" + type);
            GameEntry.AdManager().showAd(type,placeId, x,y);
        }

    }

    @Override
    public void closeAD(int type) {
        GameEntry.AdManager().closeAd(type);
    }
    public static int getFirebaseRemoteConfig(String keyName) {
        // The remote config value is narrowed to int by the cast.
        return (int) FirebaseManager.getInstance().getRemoteConfigValue(keyName);
    }
}
