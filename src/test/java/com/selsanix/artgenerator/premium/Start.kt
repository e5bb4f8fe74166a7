package com.selsanix.artgenerator.premium

import android.view.View
import com.android.billingclient.api.BillingStandIn
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.selsanix.artgenerator.BaseApplication
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.TestApp
import com.selsanix.artgenerator.data.store.DataStoreHelper
import com.selsanix.artgenerator.data.store.dataStore
import com.selsanix.artgenerator.ui.MainActivity
import com.selsanix.artgenerator.ui.home.HomeFragment
import com.selsanix.artgenerator.ui.wallpaper.WallPaperFragment
import com.selsanix.artgenerator.ui.premium.PremiumFragment
import com.selsanix.artgenerator.utils.MaxSingleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue

/**
 * Starts the app for the premium and ads tests from a known state: TestApp's later start, premium or not, the Remote
 * Config server values given, the billing stand-in back to unpaid with week 1.99, month 5.99 and year a free trial then
 * 29.99, and the first banner loads failing or not.
 */
internal object Start {
    fun app(premium: Boolean, remoteConfig: Map<String, String> = emptyMap(), failingBannerLoads: Int = 0): MainActivity {
        TestApp.laterStart(premium)
        FirebaseRemoteConfig.setServerValues(remoteConfig)
        BillingStandIn.reset()
        BillingStandIn.setPrices("key_sub_week", 1_990_000)
        BillingStandIn.setPrices("key_sub_month", 5_990_000)
        BillingStandIn.setPrices("key_sub_year", 0, 29_990_000)
        MaxAdView.failNextLoads(failingBannerLoads)
        MaxSingleton.bannerRetryAttempt = 0
        return TestApp.launch().get()
    }

    fun unlocked(): Boolean =
        runBlocking { BaseApplication.getInstance().dataStore.data.first()[DataStoreHelper.unlockAllKey] ?: false }

    /** The premium screen the splash opens (after its 6 s wait and the open ad) for a user who is not premium. */
    fun premiumScreen(activity: MainActivity): PremiumFragment {
        assertTrue(TestApp.idleUntil(20_000) { TestApp.current(activity) is PremiumFragment })
        return TestApp.current(activity) as PremiumFragment
    }

    fun home(activity: MainActivity): HomeFragment {
        assertTrue(TestApp.idleUntil(20_000) { TestApp.current(activity) is HomeFragment })
        return TestApp.current(activity) as HomeFragment
    }

    /** How many interstitials were shown so far: MAX's, AdMob's. */
    fun interstitialsShown() = MaxInterstitialAd.getShownCount() to InterstitialAd.getShownCount()

    /** Home's Artworks tab: the interstitial step, then the wallpapers screen. */
    fun openArtworks(activity: MainActivity, home: HomeFragment): WallPaperFragment {
        home.requireView().findViewById<View>(R.id.tabArtworks).performClick()
        assertTrue(TestApp.idleUntil { TestApp.current(activity) is WallPaperFragment })
        return TestApp.current(activity) as WallPaperFragment
    }
}
