// Stand-in for AdMob's InitializationStatus (play-services-ads, not served by Maven Central): handed to
// OnInitializationCompleteListener; the app reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
