package webbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Decides where a link opened in a web page goes: web pages stay in the WebView, any other scheme
 * (market:, intent:, mailto:, tel:, ...) is handed to the app that handles it.
 */
public class UrlRouter {
    public static boolean handleUrl(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")
                || scheme.equalsIgnoreCase("about") || scheme.equalsIgnoreCase("data")) {
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return true;
    }
}
