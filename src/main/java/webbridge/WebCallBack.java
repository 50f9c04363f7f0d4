package webbridge;

import android.webkit.WebView;

import java.io.Serializable;

/**
 * Passed to WebviewActivity as the "webCallBack" extra; it is given the page's WebView before the
 * first load (to add its JavaScript interface, clients and the like).
 */
public interface WebCallBack extends Serializable {
    void attachWebView(WebView webView);
}
