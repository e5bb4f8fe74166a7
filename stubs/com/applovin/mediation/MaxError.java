// Stand-in for AppLovin MAX's MaxError (applovin-sdk, not served by Maven Central): named by the listeners' failure
// callbacks; the MAX stand-ins never fail, so the app reads nothing from it.
package com.applovin.mediation;

public interface MaxError {
}
