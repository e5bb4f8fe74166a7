// Stand-in for AppLovin MAX's MaxAd (applovin-sdk, not served by Maven Central): the ad that MAX listeners receive.
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();

    double getRevenue();
}
