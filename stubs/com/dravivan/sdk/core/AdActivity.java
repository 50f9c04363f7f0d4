// Stand-in for the video-ad SDK's ad screen (plain, called members only): it takes the placement,
// ad type and page url from the intent extras "placementId", "adType" and "url", finds the
// placement's VideoAdImp manager, shows the ad page in a WebView whose script talks to it through
// the JS bridge "AdBridge", and tells the manager what the ad did.
package com.dravivan.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dravivan.sdk.ad.utils.error.Error;
import com.dravivan.sdk.core.imp.video.VideoAdImp;
import com.dravivan.sdk.utils.HandlerUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdActivity extends Activity {
    protected Handler mHandler;
    protected String mPlacementId;
    protected int adType;
    protected VideoAdImp mAdsManager;
    protected JsBridge mJsBridge;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler(Looper.getMainLooper());
        Intent intent = getIntent();
        mPlacementId = intent.getStringExtra("placementId");
        adType = intent.getIntExtra("adType", 0);
        mAdsManager = VideoAdImp.get(mPlacementId);
        initViewAndLoad(intent.getStringExtra("url"));
    }

    protected void initViewAndLoad(String url) {
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mJsBridge = new JsBridge();
        mWebView.addJavascriptInterface(mJsBridge, "AdBridge");
        setContentView(mWebView);
    }

    protected void loadAdUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("no ad url");
        }
        mWebView.loadUrl(url);
    }

    /** Called by the page through the bridge; the answer goes back to the page. */
    public abstract String onReceiveMessage(String msgType, JSONObject jsonObject);

    protected void callbackAdShowOnUIThread() {
        HandlerUtil.runOnUiThread(() -> { if (mAdsManager != null) mAdsManager.onAdShowed(); });
    }

    protected void callbackAdShowFailedOnUIThread(Error error) {
        HandlerUtil.runOnUiThread(() -> { if (mAdsManager != null) mAdsManager.onAdShowFailed(error); });
    }

    protected void callbackAdCloseOnUIThread() {
        HandlerUtil.runOnUiThread(() -> { if (mAdsManager != null) mAdsManager.onAdClosed(); });
    }

    protected void callbackAdClickOnUIThread() {
        HandlerUtil.runOnUiThread(() -> { if (mAdsManager != null) mAdsManager.onAdClicked(); });
    }

    /** The page's side: it posts messages in, and is told of screen events (window.onAdEvent). */
    public class JsBridge {
        @JavascriptInterface
        public String postMessage(String msgType, String json) throws JSONException {
            return onReceiveMessage(msgType, TextUtils.isEmpty(json) ? null : new JSONObject(json));
        }

        public void reportEvent(String event) {
            mWebView.evaluateJavascript("window.onAdEvent && window.onAdEvent('" + event + "')", null);
        }
    }
}
