// Stand-in for AdMob's LoadAdError (play-services-ads, not served by Maven Central): see AdError.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
