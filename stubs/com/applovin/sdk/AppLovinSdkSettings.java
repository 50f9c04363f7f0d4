// Stand-in for the AppLovin MAX SDK: the SDK's settings.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean verboseLogging;
    private boolean creativeDebuggerEnabled;

    public void setVerboseLogging(boolean enabled) {
        verboseLogging = enabled;
    }

    public void setCreativeDebuggerEnabled(boolean enabled) {
        creativeDebuggerEnabled = enabled;
    }
}
