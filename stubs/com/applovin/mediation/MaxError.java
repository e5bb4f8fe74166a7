// Stand-in for AppLovin MAX's MaxError (applovin-sdk, not served by Maven Central): named by the listeners' failure
// callbacks (the banner stand-in fails loads when a test asks it to); the app reads nothing from it.
package com.applovin.mediation;

public interface MaxError {
}
