// Part of the AppLovin MAX stand-in (applovin-sdk, not served by Maven Central): the ad the stand-in ads report. It
// comes from no ad network and earns nothing, so its revenue is 0.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

final class StandInMaxAd implements MaxAd {
    private final MaxAdFormat format;
    private final String adUnitId;

    StandInMaxAd(MaxAdFormat format, String adUnitId) {
        this.format = format;
        this.adUnitId = adUnitId;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return "stand-in";
    }

    @Override
    public double getRevenue() {
        return 0.0;
    }
}
