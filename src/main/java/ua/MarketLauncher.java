package ua;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's page in the store app, or on the store's web site when no store app is there.
 */
public class MarketLauncher {
    private static MarketLauncher instance;

    public static synchronized MarketLauncher getInstance() {
        if (instance == null) {
            instance = new MarketLauncher();
        }
        return instance;
    }

    public void launch(Activity activity) {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
