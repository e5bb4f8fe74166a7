// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (firebase-config, not served by Maven Central):
// the settings the app builds and hands to FirebaseRemoteConfig.setConfigSettingsAsync. The stand-in's fetch reads the
// test's server values at once, so the minimum fetch interval changes nothing and is not kept.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
