// Stand-in for AdMob's AdError (play-services-ads, not served by Maven Central): named by the failure callbacks (the
// app-open stand-in fails a load when a test asks it to); the app reads nothing from it.
package com.google.android.gms.ads;

public class AdError {
}
