// Stand-in for AppsFlyer ad revenue's AppsFlyerAdRevenue (com.appsflyer:adrevenue, not served by Maven Central; the
// AppsFlyer SDK af-android-sdk itself is served and used). logAdRevenue sends nothing anywhere; it records each call in
// the process so that tests can read the revenue the app reported.
package com.appsflyer.adrevenue;

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppsFlyerAdRevenue {
    /** One reported ad revenue: its mediation network and the parameters the app passed with it. */
    public static final class Revenue {
        public final MediationNetwork mediationNetwork;
        public final Map<String, String> additionalParameters;

        Revenue(MediationNetwork mediationNetwork, Map<String, String> additionalParameters) {
            this.mediationNetwork = mediationNetwork;
            this.additionalParameters = additionalParameters;
        }
    }

    private static final List<Revenue> loggedRevenues = new ArrayList<>();

    private AppsFlyerAdRevenue() {
    }

    public static void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork, Currency eventRevenueCurrency,
                                    Double eventRevenue, Map<String, String> nonMandatory) {
        synchronized (loggedRevenues) {
            loggedRevenues.add(new Revenue(mediationNetwork, nonMandatory == null ? null : new HashMap<>(nonMandatory)));
        }
    }

    /** Test hook: the ad revenues reported so far in this process, oldest first. */
    public static List<Revenue> getLoggedRevenues() {
        synchronized (loggedRevenues) {
            return new ArrayList<>(loggedRevenues);
        }
    }
}
