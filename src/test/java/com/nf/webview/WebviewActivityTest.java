/*
 * Tests WebviewActivity as started with url, closeMode and webCallBack extras: the callback
 * receives the WebView before the URL loads, closeMode 0 shows a close button and closeMode 1 a
 * back button, and other URL schemes and downloads open through intents. A last test checks
 * MyWebView's scroll callback.
 */
package com.nf.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.alranix.crushSaga.R;
import com.nf.view.webView.MyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

import webbridge.WebCallBack;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    /**
     * The recorder writes to static fields, so the lambda captures no test instance.
     */
    private static WebView attached;
    private static String urlAtAttach;

    private final Application app = RuntimeEnvironment.getApplication();

    private WebviewActivity start(int closeMode) {
        WebCallBack recorder = webView -> {
            attached = webView;
            // Records the URL already loaded at the moment the callback runs; null shows that the
            // callback came first.
            urlAtAttach = shadowOf(webView).getLastLoadedUrl();
        };
        Intent intent = new Intent(app, WebviewActivity.class).putExtra("url", "https://example.com/a")
                .putExtra("closeMode", closeMode).putExtra("webCallBack", recorder);
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    private static WebResourceRequest request(String url) {
        // Every method of the proxy returns the parsed Uri, so it answers only getUrl correctly.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> Uri.parse(url));
    }

    @Test
    public void loadsUrlAfterAttachingCallbackAndClosesFromCloseButton() {
        WebviewActivity activity = start(0);
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("https://example.com/a", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertSame(webView, attached);
        assertNull(urlAtAttach);
        GradientDrawable background = (GradientDrawable) activity.findViewById(R.id.close_view).getBackground();
        // The close view's background uses the dimension's corner radius and the color 0x99000000.
        assertEquals(activity.getResources().getDimension(R.dimen.close_view_corner_radius), background.getCornerRadius(), 0f);
        assertEquals(0x99000000, background.getColor().getDefaultColor());
        // In mode 0 the back button is hidden, and a click on the close button finishes the
        // activity.
        assertEquals(View.GONE, activity.findViewById(R.id.back_btn).getVisibility());
        activity.findViewById(R.id.close_view_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backModeWalksHistoryThenCloses() {
        WebviewActivity activity = start(1);
        // In mode 1 the close button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.close_view_btn).getVisibility());
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webview));
        // While history exists, back calls goBack once and the activity stays open; once history
        // is empty, back finishes it.
        webView.setCanGoBack(true);
        activity.findViewById(R.id.back_btn).performClick();
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        webView.setCanGoBack(false);
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherSchemesAndDownloadsGoToOtherApps() {
        WebviewActivity activity = start(0);
        WebView webView = activity.findViewById(R.id.webview);
        // Returning false lets the WebView load https itself; a market: URL returns true and
        // starts an activity with that URL as its data.
        assertFalse(webView.getWebViewClient().shouldOverrideUrlLoading(webView, request("https://example.com/b")));
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, request("market://details?id=x")));
        assertEquals("market://details?id=x", shadowOf(app).getNextStartedActivity().getDataString());
        // A download starts ACTION_VIEW on the file's URL.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://example.com/f.apk", "ua", "", "application/zip", 10);
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://example.com/f.apk", download.getAction() + " " + download.getDataString());
    }

    @Test
    public void myWebViewReportsScrolls() {
        MyWebView webView = new MyWebView(app, null);
        StringBuilder scrolled = new StringBuilder();
        webView.setOnScrollChangedCallback((l, t) -> scrolled.append(l).append(',').append(t));
        // The callback receives the new left and top offsets: scrollTo(3, 40) records "3,40".
        webView.scrollTo(3, 40);
        assertEquals("3,40", scrolled.toString());
    }
}
