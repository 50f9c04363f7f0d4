// Stand-in for the video-ad SDK's GpUtil (plain, called members only): opens a url in the
// browser or the app that handles it, outside the ad screen.
package com.dravivan.sdk.ad.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dravivan.sdk.utils.log.DeveloperLog;

public class GpUtil {
    public static void startWithExternalBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DeveloperLog.LogE("no app opens " + url);
        }
    }
}
