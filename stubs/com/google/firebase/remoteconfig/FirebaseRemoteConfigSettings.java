/*
 * Stand-in for Firebase Remote Config's settings. The stand-in reads a local copy, so the fetch
 * interval and timeout are taken and not needed.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
