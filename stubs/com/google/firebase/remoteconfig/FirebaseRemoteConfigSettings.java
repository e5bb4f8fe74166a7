// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (firebase-config, not served by Maven Central):
// the settings the app builds and hands to FirebaseRemoteConfig.setConfigSettingsAsync.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private long minimumFetchIntervalInSeconds = 12 * 60 * 60;

        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            this.minimumFetchIntervalInSeconds = duration;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
