// Stand-in for AppLovin MAX's MaxAdViewAdListener (applovin-sdk, not served by Maven Central): the banner listener.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
