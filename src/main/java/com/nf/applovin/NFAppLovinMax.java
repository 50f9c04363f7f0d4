/*
 * Wraps the AppLovin MAX SDK as one shared AdBase registered under nf_ad_lib. getInstance builds
 * it once, and Init(activity) loads the Max config section and the error-code table, creates one
 * ad object per format and unit-id key, starts MAX, and initializes an optional Amazon adapter
 * obtained by reflection. Show, close, check and load requests, both direct and config-driven,
 * look up an ad object through GetAdObj and forward to it, logging when none exists. AddListener
 * converts a status report into an AdInfo: paid events go to revenue analytics, and all other
 * events go to the registered AdListener.
 */
package com.nf.applovin;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.nf.ad.AdAdapter;
import com.nf.ad.AdBase;
import com.nf.ad.AdInfo;
import com.nf.ad.AdInterface;
import com.nf.ad.AdListener;
import com.nf.ad.AdParam;
import com.nf.analytics.AnalyticsBase;
import com.nf.applovin.ad.AdBanner;
import com.nf.applovin.ad.AdInterstitial;
import com.nf.applovin.ad.AdNativeBanner;
import com.nf.applovin.ad.AdReward;
import com.nf.applovin.ad.AdSplash;
import com.nf.applovin_max_2_lib.R;
import com.nf.entry.GameEntry;
import com.nf.util.AppInfoUtil;
import com.nf.util.FilesUtil;
import com.nf.util.NFDebug;
import com.nf.util.NFFactory;
import com.nf.util.NFString;

import java.util.Map;

public class NFAppLovinMax extends AdBase {
    private boolean mIsShowGDPR = false;
    protected String mAdErrCodeFileName;
    /**
     * Null unless NFFactory returns an AdAdapter in initSdk; GetAdAdapter hands it out unchanged.
     */
    protected AdAdapter amazonAdAdapter;

    //调用集成参数
    public static void SetListener(AdListener listener) {
        NFAppLovinMax.getInstance().setListener(listener);
    }

    public static void InitActivity(Activity activity) {
        NFAppLovinMax.getInstance().Init(activity);
    }

    public static void InitActivity(Activity activity, boolean isInit) {
        // With isInit false, only the instance is created, through getInstance's no-argument Init
        // and registration, without the activity-based SDK start.
        if (isInit)
            NFAppLovinMax.getInstance().Init(activity);
        else
            NFAppLovinMax.getInstance();
    }

    //初始化方法
    private NFAppLovinMax() {
        LogVersionName("nf_max_lib", "com.nf.applovin_max_2_lib.BuildConfig");
    }

    public AdAdapter GetAdAdapter() {
        return amazonAdAdapter;
    }

    private static NFAppLovinMax instance;

    public static NFAppLovinMax getInstance() {
        // Lazy and not synchronized. The first caller builds the instance, runs the no-argument
        // Init and registers it as nf_ad_lib, and later calls return that same object.
        if (instance == null) {
            instance = new NFAppLovinMax();
            instance.Init();
            GameEntry.Adapter().putAdapter("nf_ad_lib", instance);
        }
        return instance;
    }

    public static void AddListener(int status, int type, String placeid, String ecpm, boolean isShowSuccess, MaxAd ad) {

        // Nothing is reported, not even revenue, when no listener is set.
        if (NFAppLovinMax.getInstance().getListener() != null) {
            AdInfo info = AdInfo.Create();
            info.mType = type;
            info.mStatus = status;
            info.mPlaceId = placeid;
            info.mAdPlatform = "AppLovin";
            // Status 17 carries revenue. It goes to FBBase and the nf_singular_lib adapter and
            // does not reach the listener.
            if (status == 17) {
                if (GameEntry.FBBase() != null) {
                    info.mNetWorkId = ad.getNetworkName();
                    info.mRevenue = ad.getRevenue();
                    info.mFormat = ad.getFormat().getLabel();
                    GameEntry.FBBase().AnalyticsAdTaiChi(info);
                }

                AnalyticsBase mAnalyticsBase = (AnalyticsBase) GameEntry.Adapter().getAdapter("nf_singular_lib");
                if (mAnalyticsBase != null) {
                    if (ad != null) {
                        // The Singular revenue event is one JSON object naming the platform, USD
                        // currency, revenue, format label, unit id and network.
                        JSONObject eventObject = new JSONObject();
                        eventObject.put("OnEvent", "AdRevenue");
                        eventObject.put("adPlatform", "AppLovin");
                        eventObject.put("currency", "USD");
                        eventObject.put("revenue", ad.getRevenue());
                        eventObject.put("adType", ad.getFormat().getLabel());
                        eventObject.put("adUnitId", ad.getAdUnitId());
                        eventObject.put("networkName", ad.getNetworkName());
                        mAnalyticsBase.OnEvent(eventObject);
                    }
                }

            } else {
                // An empty ecpm leaves info.ecpm unchanged.
                if (!NFString.IsNullOrEmpty(ecpm))
                    info.ecpm = ecpm;
                // A successful show also triggers the reward callback before the general status
                // callback.
                if (isShowSuccess)
                    NFAppLovinMax.getInstance().getListener().OnVideoAdReward(info);
                NFAppLovinMax.getInstance().getListener().AdStatusListen(info);
                NFDebug.LogD("nf_max_lib", "AddListener=" + JSON.toJSONString(info));
            }
            // Both branches hand info back through AdInfo.Recycle, so it is released after the
            // callbacks return.
            AdInfo.Recycle(info);
        }
    }


    ///////////////////////////////////////////////////初始化SDK和一些广告操作/////////////////////////////////////////////////////
    //初始化核心SDK
    @Override
    public void Init(Activity activity) {
        super.Init(activity);
        mIsShowGDPR = AppInfoUtil.GetResBool(R.bool.lib_max2_show_gdpr);

        // Without a loaded config, mParaObject is not set here, and initSdk skips the Amazon init
        // if it is null.
        if (null != GameEntry.ConfigService().GetConfig())
            mParaObject = GameEntry.ConfigService().GetConfig().getJSONObject("Max");
        else {
            NFDebug.LogE("nf_max_lib", "mParaObject is null");
        }

        mAdErrCodeFileName = "ErrorCode.properties";
        NFDebug.LogD("nf_max_lib", "Init");
        // The error-code table is loaded before the SDK starts, so load failures can be translated
        // by GetErrCode.
        FilesUtil.initProperties(mActivity, mAdErrCodeFileName);
        initSdk(activity);
        if (NFDebug.IsDebug()) {
            AppInfoUtil.GetAdvertisingId();
        }
    }

    private void initSdk(Activity activity) {
        // All ad objects are created before the SDK initialization request is sent.
        initNewObj();
        mIsDebug = AppInfoUtil.GetResBool( R.bool.lib_max2_debug);
        if (NFDebug.IsDebug()) {
            AppLovinSdk.getInstance(activity).getSettings().setVerboseLogging(true);
        }
        // The creative debugger follows the debug flag, and verbose logging is switched on only in
        // debug.
        AppLovinSdk.getInstance(mActivity).getSettings().setCreativeDebuggerEnabled(NFDebug.IsDebug());
        AppLovinSdk.getInstance(mActivity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(mActivity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // InitSubSdK runs from the SDK's initialization callback, not inline with initSdk.
                InitSubSdK();
            }
        });
        //init amazon adapter
        amazonAdAdapter = (AdAdapter) NFFactory.GetInstanceMethod("com.nf.applovin.ApplovinAmazon", "getInstance", activity);
        if (amazonAdAdapter != null && mParaObject != null) {
            amazonAdAdapter.Init(mActivity, mParaObject.getString("lib_amazon_id"));
        }

        SetInmobiUnifID();
    }

    //重载ADSDK初始化广告
    private void initNewObj() {
        NFDebug.LogD("nf_max_lib", "initNewObj");

        CreatorAd("lib_splash_unit_Id", AdSplash.class, 7);//开屏广告
        CreatorAd("lib_b_unit_Id", AdBanner.class, 2);//Banner广告
        CreatorAd("lib_b_top_unit_Id", AdBanner.class, 1);//TOP Banner广告
        CreatorAd("lib_nb_unit_Id", AdNativeBanner.class, 8);//Native Banner广告
        CreatorAd("lib_nb_top_unit_Id", AdNativeBanner.class, 9);//Native Banner广告TOP
        CreatorAd("lib_int_unit_Id", AdInterstitial.class, 3);//插屏广告
        CreatorAd("lib_rv_unit_Id", AdReward.class, 4);//视屏广告
        InitNewObjEnd();
    }

    @Override
    protected void InitSubSdK() {
        super.InitSubSdK();
    }

    //初始化GM界面
    @Override
    public void ShowAdInspector() {
        // The mediation debugger is posted to the UI thread, so this method can be called from any
        // thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLovinSdk.getInstance(mActivity).showMediationDebugger();
            }
        });
    }

    /***************************************************广告类方法**************************************************/
    @Override
    public void showAd(int type, String placeId) {
        NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(type), " showAd Ad ", placeId);

        // Direct calls look up the ad object with a fixed index of 1, while the config calls below
        // take the index from the placement id through GetPlaceIdx.
        AdInterface ad_obj = GetAdObj(type, 1, placeId);
        if (ad_obj != null) ad_obj.showAd(placeId);
        else NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(type), " showAd Ad obj is null");
    }

    @Override
    public void closeAd(int type) {
        NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(type), " closeAd Ad ");
        AdInterface ad_obj = GetAdObj(type, 1);
        if (ad_obj != null) ad_obj.closeAd();
        else NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(type), " closeAd Ad obj is null");
    }

    //广告是否准备就绪
    @Override
    public boolean checkAD(int type, String placeid) {
        NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(type), " checkAD Ad");
        AdInterface ad_obj = GetAdObj(type, 1);
        if (ad_obj != null) return ad_obj.isReady();
        else
            NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(type), " closeAd Ad obj is null");
        return false;
    }

    @Override
    public void onLoadAD(int type, String placeid) {
        NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(type), " onLoadAD Ad ", placeid);
        AdInterface ad_obj = GetAdObj(type, 1);
        if (ad_obj != null) ad_obj.loadAd();
        else NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(type), " closeAd Ad obj is null");
    }

    @Override
    public void onDestroy() {
        // Every ad object is destroyed, then the map and AdInfo are cleared, so later lookups find
        // no ad object.
        for (Map.Entry<String, AdInterface> entry : mAdMap.entrySet()) {
            AdInterface ad = entry.getValue();
            if (ad != null)
                ad.onDestroy();
        }
        mAdMap.clear();
        AdInfo.Clear();
    }

    /***************************************************后台控制广告放置方法**************************************************/
    @Override
    public void OnLoadConfigAd(AdParam adParam) {
    }

    @Override
    public void ShowConfigAd(AdParam adParam) {
        NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(adParam.mType), " ShowConfigAd placeId=", adParam.mCpPlaceId);
        AdInterface ad_obj = GetAdObj(adParam.mType, GetPlaceIdx(adParam.mCpPlaceId));
        if (ad_obj != null) ad_obj.showAd(adParam.mCpPlaceId);
        else NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(adParam.mType), " ShowConfigAd obj is null");
    }

    @Override
    public void CloseConfigAd(AdParam adParam) {
        AdInterface ad_obj = GetAdObj(adParam.mType, GetPlaceIdx(adParam.mCpPlaceId));
        if (ad_obj != null) ad_obj.closeAd();
        else NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(adParam.mType), " CloseConfigAd obj is null");
    }

    @Override
    public boolean CheckConfigAd(AdParam adParam) {
        AdInterface ad_obj = GetAdObj(adParam.mType, GetPlaceIdx(adParam.mCpPlaceId));
        if (ad_obj != null) return ad_obj.isReady();
        else {
            NFDebug.LogD("nf_max_lib", NFDebug.LogAdType(adParam.mType), " CheckConfigAd obj is null");
        }
        return false;
    }
    ///////////////////////////////////////////////////////准备方法/////////////////////////////////////////////////////////////

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    //其他方法
    public String GetErrCode(int code) {
        // Example: code 204 looks up "code_204", and if that key has no text, "204" is returned.
        String key = "code_" + code;
        String text = FilesUtil.GetProperties(mAdErrCodeFileName, key);
        if (NFString.IsNullOrEmpty(text)) {
            text = "" + code;
        } else {
            NFDebug.LogD("nf_max_lib", "codeKey=" + key);
        }
        return text;
    }

    /**
     * Logs a failed load of the ad object of type with the text ErrorCode.properties gives its code.
     */
    public void onLoadFailed(MaxError error, int type) {
        NFDebug.LogE("nf_max_lib", NFDebug.LogAdType(type) + " onLoadFailed type=" + type + " code=" + error.getCode() + ": " + GetErrCode(error.getCode()));
    }

    private void SetInmobiUnifID() {
    }
}
