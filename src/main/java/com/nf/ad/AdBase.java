package com.nf.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.nf.adapter.BaseAdapter;
import com.nf.entry.GameEntry;
import com.nf.model.NFParamAd;
import com.nf.util.NFDebug;
import com.nf.util.NFString;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of an ad library adapter: it makes one ad object per unit id of its config (mParaObject),
 * keyed by type and place index, and answers the game's show, close and check calls through them.
 */
public abstract class AdBase extends BaseAdapter {
    protected final Map<String, AdInterface> mAdMap = new LinkedHashMap<>();
    protected boolean mIsDebug;
    private AdListener mListener;
    private Handler mHandler;

    public AdListener getListener() {
        return mListener;
    }

    public void setListener(AdListener listener) {
        mListener = listener;
    }

    @Override
    public void Init(Activity activity) {
        mActivity = activity;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Makes the ad object of type for the unit id under key in the config, when there is one.
     */
    protected void CreatorAd(String key, Class<? extends AdInterface> adClass, int type) {
        String unitId = mParaObject == null ? null : mParaObject.getString(key);
        if (NFString.IsNullOrEmpty(unitId)) {
            NFDebug.LogD("nf_ad_lib", "CreatorAd no unit id for ", key);
            return;
        }
        NFParamAd param = new NFParamAd();
        param.mUnitId = unitId;
        param.mKey = MapKey(type, param.mPlaceIdx);
        try {
            mAdMap.put(param.mKey, adClass.getConstructor(Activity.class, NFParamAd.class, int.class)
                    .newInstance(mActivity, param, type));
        } catch (ReflectiveOperationException e) {
            NFDebug.LogE("nf_ad_lib", "CreatorAd " + key + " " + e);
        }
    }

    protected void InitNewObjEnd() {
        NFDebug.LogD("nf_ad_lib", "ad objects: ", String.valueOf(mAdMap.keySet()));
    }

    /**
     * The SDK is ready: the ad objects that init at once start loading.
     */
    protected void InitSubSdK() {
        isInit = true;
        for (AdInterface ad : mAdMap.values()) {
            if (ad.AutoInit == 1) ad.initAd();
        }
    }

    private static String MapKey(int type, int placeIdx) {
        return type + "_" + placeIdx;
    }

    public AdInterface GetAdObj(int type, int placeIdx) {
        return mAdMap.get(MapKey(type, placeIdx));
    }

    /**
     * placeId names the placement in the log when no object serves the type.
     */
    public AdInterface GetAdObj(int type, int placeIdx, String placeId) {
        AdInterface ad = GetAdObj(type, placeIdx);
        if (ad == null) NFDebug.LogD("nf_ad_lib", "no ad object ", MapKey(type, placeIdx), " for ", placeId);
        return ad;
    }

    /**
     * The place index of a placement added by AdManager.AddAdObject; 1 for any other.
     */
    public int GetPlaceIdx(String cpPlaceId) {
        AdParam param = GameEntry.AdManager().GetAdParam(cpPlaceId);
        return param == null ? 1 : param.mPlaceIdx;
    }

    /**
     * Runs action ("Init") on the ad object under key after delayMillis, on the main thread.
     */
    public void SendMessageDelayed(final String key, final String action, int type, long delayMillis) {
        mHandler.postDelayed(() -> {
            AdInterface ad = mAdMap.get(key);
            if (ad != null && "Init".equals(action)) ad.initAd();
        }, delayMillis);
    }

    public boolean checkAD(int type) {
        return checkAD(type, "");
    }

    public abstract boolean checkAD(int type, String placeId);

    public abstract void showAd(int type, String placeId);

    /**
     * Ads that have no position of their own show as without one.
     */
    public void showAd(int type, String placeId, int x, int y) {
        showAd(type, placeId);
    }

    public abstract void closeAd(int type);

    public abstract void onLoadAD(int type, String placeId);

    public abstract void ShowAdInspector();

    public abstract void OnLoadConfigAd(AdParam adParam);

    public abstract void ShowConfigAd(AdParam adParam);

    public abstract void CloseConfigAd(AdParam adParam);

    public abstract boolean CheckConfigAd(AdParam adParam);
}
