/*
 * Reports each paid AppLovin MAX impression twice, once as a Firebase Analytics event and once as
 * an AppsFlyer ad-revenue record. An instance is registered as the MAX revenue listener, and
 * onAdRevenuePaid receives the ad that earned revenue. The activity serves only as the context for
 * getting the Firebase instance. Both branches of the kind switch send the same fields, so kind
 * does not change what is logged.
 */
package app.adtracking

import android.app.Activity
import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Currency
import java.util.Locale

class AdRevenueLogger(val activity: Activity, val kind: Int) : MaxAdRevenueListener {

    override fun onAdRevenuePaid(ad: MaxAd) {
        // Kind 0 and every other value run identical steps, so any change to what is reported has
        // to be made in both branches.
        when (kind) {
            0 -> {
                val revenue = ad.revenue
                val instance = FirebaseAnalytics.getInstance(activity)
                val bundle = Bundle()
                bundle.putString("ad_platform", "appLovin")
                bundle.putString("ad_source", ad.networkName)
                bundle.putString("ad_format", ad.format.label)
                bundle.putString("ad_unit_name", ad.adUnitId)
                // Firebase gets revenue as a double, while currency is a fixed label, so every
                // event is tagged USD.
                bundle.putDouble("value", revenue)
                bundle.putString("currency", "USD")
                instance.logEvent("ad_impression_abi", bundle)
                val map = HashMap<String, String>()
                map["ad_platform"] = "appLovin"
                map["ad_source"] = ad.networkName
                map["ad_unit_name"] = ad.adUnitId
                map["currency"] = "USD"
                // The AppsFlyer map holds only strings, so revenue goes through Double.toString:
                // 0.0015 becomes "0.0015", but 0.0001 becomes "1.0E-4".
                map["value"] = revenue.toString()
                map["ad_format"] = ad.format.label
                // Currency.getInstance(Locale.US) yields USD, which matches the label in the
                // bundle and the map; the raw double is passed alongside its string copy in the
                // map.
                AppsFlyerAdRevenue.logAdRevenue(
                    ad.networkName,
                    MediationNetwork.applovinmax,
                    Currency.getInstance(Locale.US),
                    revenue,
                    map
                )
            }
            else -> {
                val revenue = ad.revenue
                val instance = FirebaseAnalytics.getInstance(activity)
                val bundle = Bundle()
                bundle.putString("ad_platform", "appLovin")
                bundle.putString("ad_source", ad.networkName)
                bundle.putString("ad_format", ad.format.label)
                bundle.putString("ad_unit_name", ad.adUnitId)
                bundle.putDouble("value", revenue)
                bundle.putString("currency", "USD")
                instance.logEvent("ad_impression_abi", bundle)
                val map = HashMap<String, String>()
                map["ad_platform"] = "appLovin"
                map["ad_source"] = ad.networkName
                map["ad_unit_name"] = ad.adUnitId
                map["currency"] = "USD"
                map["value"] = revenue.toString()
                map["ad_format"] = ad.format.label
                AppsFlyerAdRevenue.logAdRevenue(
                    ad.networkName,
                    MediationNetwork.applovinmax,
                    Currency.getInstance(Locale.US),
                    revenue,
                    map
                )
            }
        }
    }
}
