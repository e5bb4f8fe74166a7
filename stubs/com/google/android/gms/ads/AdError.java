// Stand-in for AdMob's AdError (play-services-ads, not served by Maven Central): named by the failure callbacks; the
// AdMob stand-ins never fail, so the app reads nothing from it.
package com.google.android.gms.ads;

public class AdError {
}
