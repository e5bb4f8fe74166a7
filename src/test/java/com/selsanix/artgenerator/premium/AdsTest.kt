package com.selsanix.artgenerator.premium

import android.view.View
import com.applovin.mediation.ads.MaxAdView
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.selsanix.artgenerator.BaseApplication
import com.selsanix.artgenerator.TestApp
import com.selsanix.artgenerator.databinding.FragmentWallpaperBinding
import com.selsanix.artgenerator.ui.wallpaper.WallPaperFragment
import com.selsanix.artgenerator.utils.MaxSingleton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private fun shown() = Start.interstitialsShown()

    /** Later tests (of any area) get the Remote Config defaults and banners that load. */
    @After
    fun forgetSettings() {
        FirebaseRemoteConfig.setServerValues(emptyMap())
        MaxAdView.failNextLoads(0)
    }

    /** The splash's open-ad step completes whether an ad loads (and shows) or not. */
    @Test
    fun openAdStepCompletesWhetherAnAdShowsOrNot() {
        val before = AppOpenAd.getShownCount()
        AppOpenAd.failNextLoad()
        val activity = Start.app(premium = false)
        Start.premiumScreen(activity)
        assertEquals(before, AppOpenAd.getShownCount())

        var completed = false
        BaseApplication.getBaseApplication().showOpenAds(activity) { completed = true }
        TestApp.idle(100)
        assertEquals(before + 1, AppOpenAd.getShownCount())
        assertTrue(completed)
    }

    /** After an interstitial, the next one waits capping_ads seconds, a value Remote Config gives (4 here, 20 by default). */
    @Test
    fun interstitialIsCappedForTheRemoteConfigWindow() {
        val activity = Start.app(premium = false, remoteConfig = mapOf("capping_ads" to "4"))
        Start.premiumScreen(activity)
        val (max, admob) = shown()

        Start.openArtworks(activity, Start.home(activity))
        assertEquals(max + 1 to admob, shown())
        // within the window: no ad, and the screen's step goes on at once
        ((TestApp.current(activity) as WallPaperFragment).binding as FragmentWallpaperBinding).ivBack.performClick()
        val home = Start.home(activity)
        assertEquals(max + 1 to admob, shown())
        // past the window (wall-clock seconds), the next step shows an ad again
        Thread.sleep(4_200)
        Start.openArtworks(activity, home)
        assertEquals(max + 2 to admob, shown())
    }

    /** A MAX interstitial that is not ready gives way to AdMob's; each caller goes on when its ad closes. */
    @Test
    fun admobStandsInWhenMaxIsNotReady() {
        val activity = Start.app(premium = false)
        val (max, admob) = shown()
        var closed = 0
        val callback = object : MaxSingleton.CloseCallbackListener {
            override fun onClosed() { closed++ }
        }

        // the first call takes the loaded MAX ad; the second finds it showing, not ready
        MaxSingleton.showIfOK(activity, callback)
        MaxSingleton.showIfOK(activity, callback)
        assertEquals(max + 1 to admob + 1, shown())
        assertEquals(0, closed)
        TestApp.idle(100)
        assertEquals(2, closed)
    }

    /** A banner load that fails is retried after 2 s; the shown banner's revenue goes to Firebase Analytics and AppsFlyer. */
    @Test
    fun bannerRetriesAFailedLoadAndLogsItsRevenue() {
        val revenues = AppsFlyerAdRevenue.getLoggedRevenues().size
        val events = FirebaseAnalytics.getLoggedEvents().size
        Start.app(premium = false, failingBannerLoads = 1)
        assertEquals(1, MaxSingleton.bannerRetryAttempt)
        assertEquals(revenues, AppsFlyerAdRevenue.getLoggedRevenues().size)

        TestApp.idle(2_100)
        assertEquals(0, MaxSingleton.bannerRetryAttempt)
        assertEquals(View.VISIBLE, MaxSingleton.bannerView!!.visibility)
        val revenue = AppsFlyerAdRevenue.getLoggedRevenues().drop(revenues).single()
        assertEquals(MediationNetwork.applovinmax, revenue.mediationNetwork)
        assertEquals("BANNER", revenue.additionalParameters["ad_format"])
        val event = FirebaseAnalytics.getLoggedEvents().drop(events).single { it.name == "ad_impression_abi" }
        assertEquals("BANNER", event.params.getString("ad_format"))
        assertEquals("USD", event.params.getString("currency"))
    }

    /** A premium user gets no ad loaded and no banner (after a purchase: PremiumPurchaseTest). */
    @Test
    fun premiumUserGetsNoAdsAndNoBanner() {
        val activity = Start.app(premium = true)
        assertNull(MaxSingleton.maxInterstitial)
        assertNull(MaxSingleton.admobInterstitial)
        assertEquals(View.GONE, activity.binding.maxBannerView.visibility)
        Start.home(activity)
        assertEquals(View.GONE, activity.binding.maxBannerView.visibility)
    }
}
