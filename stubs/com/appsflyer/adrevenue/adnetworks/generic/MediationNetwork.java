// Stand-in for AppsFlyer ad revenue's MediationNetwork (com.appsflyer:adrevenue, not served by Maven Central): the
// mediation network a revenue event names.
package com.appsflyer.adrevenue.adnetworks.generic;

public enum MediationNetwork {
    applovinmax
}
