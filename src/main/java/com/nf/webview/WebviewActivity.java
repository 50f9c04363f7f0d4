/*
 * Hosts a WebView for the page named by the "url" extra, routing links through UrlRouter and
 * passing downloads to another app. A serialized WebCallBack from the intent is attached to the
 * view before loading. closeMode chooses between a back button and a close button. Leaving by
 * either path clears the web-active flag on UiDispatcher.
 */
package com.nf.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.alranix.crushSaga.R;

import webbridge.UrlRouter;
import webbridge.WebCallBack;

import ui.UiDispatcher;

/**
 * 具体的打开网页操作：
 * 1、打开网页Ui。
 */
public class WebviewActivity extends Activity {

    private WebView webView;
    private Button backButton;
    private Button closeButton;
    private WebCallBack webCallBack;
    private View closeView;

    /**
     * Only the URL is used; the download goes to whichever app handles ACTION_VIEW for it, in a
     * new task.
     */
    private void openDownloadUrl(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void onBackButtonClicked(View view) {
        onBackPressed();
    }

    /**
     * Calls the base back handling directly, skipping WebView history, so the close button leaves
     * in one tap.
     */
    private void onCloseButtonClicked(View view) {
        super.onBackPressed();
        UiDispatcher.getInstance().setWebActive(false);
    }

    /**
     * Steps back through page history while any remains. The last step, or a missing WebView,
     * finishes the activity and clears the web-active flag.
     */
    @Override
    public void onBackPressed() {
        if (webView == null) {
            super.onBackPressed();
            UiDispatcher.getInstance().setWebActive(false);
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            UiDispatcher.getInstance().setWebActive(false);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        webView = findViewById(R.id.webview);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull WebResourceRequest request) {
                String url = request.getUrl().toString();
                boolean handled;
                try {
                    handled = UrlRouter.handleUrl(WebviewActivity.this, url);
                } catch (Throwable e) {
                    return true;
                }
                if (handled) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        });
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            openDownloadUrl(url, userAgent, contentDisposition, mimeType, contentLength);
        });

        Intent intent = getIntent();
        // Android 13 adds the typed overload; older versions need the untyped call and a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            webCallBack = intent.getSerializableExtra("webCallBack", WebCallBack.class);
        } else {
            webCallBack = (WebCallBack)intent.getSerializableExtra("webCallBack");
        }
        // Attached before loadUrl, so the callback is in place for the first page.
        if (webCallBack != null) {
            webCallBack.attachWebView(webView);
        }

        closeView = findViewById(R.id.close_view);
        // Rounded backdrop for closeView. 0x99000000 is ARGB black at alpha 0x99, which is 153 of
        // 255, about 60% opaque.
        GradientDrawable shapeDrawable = new GradientDrawable();
        //设置圆角大小
        shapeDrawable.setCornerRadius(getResources().getDimension(R.dimen.close_view_corner_radius));
        //设置颜色
        shapeDrawable.setColor(0x99000000);
        //再把颜色赋值给View组件
        closeView.setBackground(shapeDrawable);

        closeButton = findViewById(R.id.close_view_btn);
        backButton = findViewById(R.id.back_btn);
        // closeMode 1 shows the back button, which walks history through onBackPressed. Any other
        // value, including 0 when the extra is missing, shows the close button.
        int closeMode = intent.getIntExtra("closeMode", 0);
        if (closeMode == 1) {
            // 返回
            backButton.setOnClickListener(view -> {
                onBackButtonClicked(view);
            });
            backButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        } else {
            // 关闭
            closeButton.setOnClickListener(view -> {
                onCloseButtonClicked(view);
            });
            backButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        }

        // Settings are applied before loadUrl, so the first page already runs with JavaScript and
        // DOM storage.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        String url = intent.getStringExtra("url");
        webView.loadUrl(url);
    }
}
