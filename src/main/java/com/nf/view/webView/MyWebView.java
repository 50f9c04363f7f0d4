/*
 * WebView that, after the base scroll handling, reports each new scroll position to an optional
 * callback.
 */
package com.nf.view.webView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnScrollChangedCallback scrollCallback;

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        // With no callback set, nothing is reported. Only the new x and y are passed, and the old
        // position is dropped.
        if (scrollCallback != null) {
            scrollCallback.onScrollChanged2(scrollX, scrollY);
        }

    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return scrollCallback;
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        scrollCallback = callback;
    }

    public interface OnScrollChangedCallback {
        void onScrollChanged2(int l,int t);
    }
}
