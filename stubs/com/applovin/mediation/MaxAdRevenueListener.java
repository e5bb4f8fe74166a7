// Stand-in for AppLovin MAX's MaxAdRevenueListener (applovin-sdk, not served by Maven Central).
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
