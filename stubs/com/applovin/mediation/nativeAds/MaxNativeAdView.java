// Stand-in for the AppLovin MAX SDK: the view a native ad is rendered into (left empty here).
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    MaxNativeAdView(Context context) {
        super(context);
    }
}
