/*
 * Sets up Firebase Remote Config with a fetch timeout and XML defaults, optionally seeds ad
 * settings from those defaults, then fetches and activates values with up to three retries and
 * listens for realtime updates. After a fetch completes or an update is activated, RemoteConfig
 * walks every value, sending _ad_json, _event_json and MoreGameList keys to AdManager, UserMgr and
 * the adapter manager, and handing the rest as FBCData to the static callback. The getters fall
 * back to fixed values when no Firebase instance exists. Setup uses mActivity for listeners and
 * resource parsing.
 */
package com.nf.firebase;

import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.nf.analytics.FBBase;
import com.nf.cinterface.CallBackFireBase;
import com.nf.entry.GameEntry;
import com.nf.model.FBCData;
import com.nf.model.NFList;
import com.nf.notification.NFNotification;
import com.nf.util.AppInfoUtil;
import com.nf.util.NFDebug;
import com.nf.util.NFString;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FBRemoteConfig extends FBBase {

    /**
     * Static, so one callback serves every instance; while it is null, RemoteConfig returns at
     * once, skipping routing and the appUpdate notification.
     */
    protected static CallBackFireBase mCallBack ;
    private FirebaseRemoteConfig mFirebaseRemoteConfig = null;
    /**
     * Counts failed fetches; it is only ever incremented, so one instance retries at most three
     * times in total.
     */
    private int mReconnectTimes  = 0 ;
    /**
     * Seconds handed to setFetchTimeoutInSeconds.
     */
    protected int  mReconnectTimeout = 60 ;

    protected void initFirebaseRemoteConfig(int resId){
        try {
            boolean isTestToken = AppInfoUtil.GetResBool(R.bool.lib_firebase_config_token);
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings.Builder builder =new FirebaseRemoteConfigSettings.Builder();
            // Debug builds drop the minimum fetch interval to 10 seconds so repeated launches
            // fetch fresh values; other builds keep the library default.
            if(NFDebug.IsDebug()){
                builder.setMinimumFetchIntervalInSeconds(10);
            }
            FirebaseRemoteConfigSettings configSettings = builder.setFetchTimeoutInSeconds(mReconnectTimeout).build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            // The same XML resource is parsed again by RemoteConfigByAutoAd to pull out ad
            // entries.
            mFirebaseRemoteConfig.setDefaultsAsync(resId);

            // Runs before the fetch, so when ad_auto_config_list is on, ad settings in the
            // defaults reach AdManager whether or not the fetch succeeds or a callback is set.
            RemoteConfigByAutoAd(resId);

            FetchWelcome();

            // The token request starts after the fetch has been issued and only logs its result.
            if(isTestToken){
                GetTestToken();
            }

        } catch (Throwable e) {
            NFDebug.LogE("mFirebaseRemoteConfig=="+mFirebaseRemoteConfig);
            NFNotification.PushData("Firebase_Data_Log", "LogException", e);
            e.printStackTrace();
        }
    }

    protected void FetchWelcome(){
        OnCompleteListener<Boolean> onComplete = new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // The Boolean only says whether activated values changed; it is logged, and
                // RemoteConfig(false) runs either way.
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();
                    NFDebug.LogD("nf_firebase_lib","FBRemoteConfig Config params updated: ", NFDebug.LogStr(updated));
                    RemoteConfig(false);
                } else {
                    // The same listener is registered again for each retry: failures 1 to 3
                    // trigger another fetch, and the fourth gives up and delivers whatever values
                    // are active, the defaults if nothing was fetched.
                    mReconnectTimes ++ ;
                    if( mReconnectTimes <= 3 ) {
                        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(mActivity, this);
                        NFDebug.LogD("nf_firebase_lib","FBRemoteConfig Config params updated: Fetch failed reconnect times ", NFDebug.LogStr(mReconnectTimes));
                    }else{
                        NFDebug.LogD("nf_firebase_lib","FBRemoteConfig Config params updated: Fetch failed");
                        RemoteConfig(false);
                    }
                }
            }
        };

        // Null when setup failed before getInstance; then no fetch or update listener is
        // registered and the callback never fires.
        if(mFirebaseRemoteConfig != null){
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(mActivity, onComplete);
            mFirebaseRemoteConfig.addOnConfigUpdateListener(
                    new ConfigUpdateListener()
                    {
                        @Override
                        public void onUpdate(ConfigUpdate configUpdate) {
                            NFDebug.LogD("nf_firebase_lib","Updated keys: ", NFDebug.LogStr(configUpdate.getUpdatedKeys()));

                            // The update only reports changed keys; activate makes them readable,
                            // and RemoteConfig(true) runs once that task completes, whether or not
                            // it succeeded.
                            mFirebaseRemoteConfig.activate()
                                    .addOnCompleteListener(new OnCompleteListener() {
                                        @Override
                                        public void onComplete(Task task) {
                                            RemoteConfig(true);
                                        }
                                    });
                        }

                        @Override
                        public void onError(FirebaseRemoteConfigException error)
                        {
                            NFDebug.LogD("nf_firebase_lib","Updated onError: ", error.toString());
                        }
                    });
        }
    }

    // 讀取預設值 xml 的 key/value, 將 _ad_json 的廣告設定加入 AdManager
    private void RemoteConfigByAutoAd(int resId){
        if(GameEntry.Activity().ad_auto_config_list == false)
            return ;

        XmlResourceParser parser =	mActivity.getResources().getXml(resId);
        try {
            // Keys and values are flattened into one string, each key followed by =split= and each
            // value by &split&, then split back; for example key banner_ad_json with value X
            // yields "banner_ad_json=split=X&split&".
            StringBuilder builder = new StringBuilder();
            while(	parser.getEventType() != XmlPullParser.END_DOCUMENT){
                if(parser.getEventType() == XmlPullParser.START_TAG ){
                    String tagName = parser.getName();
                    if (tagName.equals("key")){
                        builder.append(parser.nextText());
                        builder.append("=split=");
                    }
                    if (tagName.equals("value")){
                        builder.append(parser.nextText());
                        builder.append("&split&");
                    }
                }
                parser.next();
            }

            String[] entries = builder.toString().split("&split&");
            for (String entry :  entries){

                String[] keyValue = entry.split("=split=");
                // An entry with an empty value splits to just the key, since split drops trailing
                // empty strings, so the length check skips it.
                if(keyValue.length >= 2){
                    String key = keyValue[0];
                    // Matches _ad_json anywhere in the key, whereas RemoteConfig requires it as a
                    // suffix.
                    if(key.contains("_ad_json")==false ||TextUtils.isEmpty(keyValue[1])== true){
                        continue;
                    }
                    GameEntry.AdManager().AddAdObject(keyValue[1]);
                }
            }

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in every case; parse errors are only printed, so ad objects added before the
            // error stay added.
            parser.close();
        }
    }


    private void RemoteConfig(boolean isForce){
        if (mCallBack == null)
            return ;
        NFList<FBCData> list = null ;

        // When this resource flag is false, list stays null and the callback receives null.
        boolean isAutoConfigList = AppInfoUtil.GetResBool(R.bool.lib_firebase_auto_config_list);
        if( isAutoConfigList ) {
            list = new NFList<FBCData>();

            //----------------------------------------------------------------------------
            Map<String, FirebaseRemoteConfigValue> mapConfig = mFirebaseRemoteConfig.getAll();
            for (String key : mapConfig.keySet()) {
                String data = "";
                // Data "" and source 0 remain for a key whose value object is null.
                int source = 0;
                FirebaseRemoteConfigValue config = mapConfig.get(key);
                if(config != null) {
                    data = config.asString();
                    source = config.getSource();
                    NFDebug.LogD("nf_firebase_lib", "RemoteConfig key:", key, ", value:", data, ", source:", NFDebug.LogSource(source));
                }
                else{
                    NFDebug.LogD("nf_firebase_lib", "RemoteConfig key:", key);
                }

                // Routed keys never enter the list; on realtime passes (isForce) they are skipped
                // outright, so AdManager, UserMgr and the adapter manager are not fed again.
                if (key.endsWith("_ad_json")) {
                    if (!isForce)
                        GameEntry.AdManager().AddAdObject(data);
                    continue;
                }
                if (key.endsWith("_event_json")) {
                    if (!isForce)
                        GameEntry.UserMgr().CheckRemoteConfig(data);
                    continue;
                }
                if (key.equals("MoreGameList")) {
                    if (!isForce)
                        GameEntry.Adapter().hasHippoMutualPush();
                    continue;
                }

                FBCData fbcData = new FBCData();
                fbcData.mKey = key;

                // A key without a value object is still added, carrying only mKey.
                if(config != null) {
                    fbcData.mSource = source;
                    // The data type comes from the key name alone, not from the value.
                    fbcData.mDataType = NFString.CheckDataType(key);
                    fbcData.mValue = data;
                }

                list.addData(fbcData);

            }
            //----------------------------------------------------------------------------
        }

        mCallBack.onCallBack(list);

        // Pushed only on fetch-driven passes, never after realtime updates.
        if (!isForce) {
            NFNotification.PushData("GooglePlayCore_customMethod",
                    "appUpdate", null);
        }  
    }

    public long getLongValue(String key){
        return getLongValue(key, 0);
    }

    /**
     * Once Firebase exists, def is ignored and Firebase's own value is returned; without it,
     * InterstitialCd gives 300, BackToMainAd 1, any other key def, e.g. getLongValue("X", 5) gives
     * 5.
     */
    public long getLongValue(String key, long def){
        long value = def ;
        if(mFirebaseRemoteConfig != null){
            value = mFirebaseRemoteConfig.getLong(key);
        }else {
            if(key.equals("InterstitialCd")){
                value = 300 ;
            }
            if(key.equals("BackToMainAd")){
                value = 1 ;
            }
        }
        return value ;
    }

    public double getDouble(String key){
        // Without a Firebase instance the result is 0.
        if(mFirebaseRemoteConfig != null){
            return mFirebaseRemoteConfig.getDouble(key);
        }
        return 0;
    }
    public String getStrValue(String key){
        // Without a Firebase instance the result is an empty string.
        if(mFirebaseRemoteConfig != null){
            return mFirebaseRemoteConfig.getString(key);
        }
        return "";
    }


    // 測試用
    public void GetTestToken() {
        // Passing true forces a fresh installation token, which is then written to the debug log.
        FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(
                task -> {
                    if (task.isSuccessful() && task.getResult() != null) {
                        NFDebug.LogD("nf_firebase_lib","FBRemoteConfig Installation auth token: ", task.getResult().getToken());
                    } else {
                        NFDebug.LogD("nf_firebase_lib","FBRemoteConfig Unable to get Installation auth token");
                    }
                }
        );
    }
}
