// Stand-in for AdMob's AdRequest (play-services-ads, not served by Maven Central): the request the app builds; the
// AdMob stand-ins send it nowhere.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
