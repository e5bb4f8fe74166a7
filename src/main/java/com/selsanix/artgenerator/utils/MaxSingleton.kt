/*
 * Manages interstitial and banner ads, along with the premium, first-generation and ad-capping
 * flags kept in the app's preferences DataStore. The setters write those flags asynchronously on a
 * shared IO scope, while the check functions suspend and read the first snapshot. showIfOK is the
 * entry point for interstitials: it skips ads for premium users, enforces a minimum gap since
 * lastAdShownTime using the stored capping seconds, then shows the MAX interstitial or, while none
 * is set, the AdMob one through showInterstitial. The caller's CloseCallbackListener is called
 * when an ad is skipped, fails to show or is dismissed, so the caller can carry on. showBanner
 * attaches a MAX banner whose failed loads are retried with exponential backoff.
 */
package com.selsanix.artgenerator.utils

import app.adtracking.AdRevenueLogger
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.FragmentActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.data.store.DataStoreHelper
import com.selsanix.artgenerator.data.store.dataStore
import com.selsanix.artgenerator.utils.extension.getApplication
import com.selsanix.artgenerator.utils.extension.logMessage
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object MaxSingleton {

    /**
     * MAX interstitial used by showIfOK; while it is null, showIfOK hands off to the AdMob
     * interstitial instead.
     */
    var maxInterstitial: MaxInterstitialAd? = null

    /**
     * Replaced on every showBanner call; the delayed retry reloads whichever view is current when
     * it fires.
     */
    @SuppressLint("StaticFieldLeak")
    var bannerView: MaxAdView? = null
    /**
     * Failed banner loads since the last success; it sets the backoff delay and resets to 0 when a
     * load succeeds.
     */
    var bannerRetryAttempt = 0

    /**
     * Loaded AdMob interstitial, or null when none is ready; it is cleared after each show or
     * failed show, so one ad is shown at most once.
     */
    var admobInterstitial: InterstitialAd? = null
    /**
     * True from an interstitial's display until it is dismissed or fails to show, for both the
     * AdMob and MAX paths.
     */
    var isShowingAd = false
    /**
     * Epoch millis of the last dismissed interstitial; starting at 0 means the first capping check
     * compares against the full current time and passes.
     */
    var lastAdShownTime: Long = 0
    /**
     * Stops showInterstitial from starting a second AdMob load; only the load callbacks clear it,
     * and loadInterstitial itself never sets it.
     */
    var isAdmobLoading = false
    var interstitialRetryAttempt = 0

    /**
     * Exceptions thrown in launched coroutines are logged by the handler instead of being
     * rethrown.
     */
    val scope = CoroutineScope(
        Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            logMessage("Error $throwable")
        }
    )

    interface CloseCallbackListener {
        fun onClosed()
    }

    /**
     * A missing key counts as not premium; only the first DataStore emission is read, so this
     * returns instead of observing changes.
     */
    suspend fun checkPremium(): Boolean {
        return getApplication().dataStore.data.map { preferences ->
            preferences[DataStoreHelper.unlockAllKey] ?: false
        }.first()
    }

    /**
     * Returns before the write commits, so a checkPremium call made right afterwards may still
     * read false.
     */
    fun setPremium() {
        scope.launch(Dispatchers.IO) {
            val dataStore = getApplication().dataStore
            dataStore.edit { settings ->
                settings[DataStoreHelper.unlockAllKey] = true
            }
        }
    }

    suspend fun checkFirstGen(): Boolean {
        return CheckFirstGenFlow(getApplication().dataStore.data).first()
    }

    fun setShowSubFirstGen() {
        scope.launch(Dispatchers.IO) {
            val dataStore = getApplication().dataStore
            dataStore.edit { settings ->
                settings[DataStoreHelper.checkFirstGenKey] = true
            }
        }
    }

    /**
     * The value is treated as seconds: showIfOK multiplies it by 1000 before comparing it with
     * elapsed millis.
     */
    fun setCappingAds(cappingAds: Int) {
        scope.launch(Dispatchers.IO) {
            val dataStore = getApplication().dataStore
            dataStore.edit { settings ->
                settings[DataStoreHelper.cappingAdsKey] = cappingAds
            }
        }
    }

    fun showInterstitial(activity: Activity, closeCallbackListener: CloseCallbackListener) {
        // The content callback is attached before show so that display and dismissal events are
        // captured for this showing.
        admobInterstitial?.apply {
            fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    isShowingAd = true
                    logAppsFlyerEvent(activity, "af_inters_api_displayed")
                }

                // The ad is cleared before reloading because loadInterstitial only discards, and
                // does not load, while an ad is still held.
                override fun onAdDismissedFullScreenContent() {
                    closeCallbackListener.onClosed()
                    isShowingAd = false
                    admobInterstitial = null
                    loadInterstitial(activity)
                    lastAdShownTime = System.currentTimeMillis()
                }

                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                    super.onAdFailedToShowFullScreenContent(p0)
                    closeCallbackListener.onClosed()
                    isShowingAd = false
                    admobInterstitial = null
                    loadInterstitial(activity)
                }
            }

            show(activity)
        } ?: run {
            closeCallbackListener.onClosed()
            if (!isAdmobLoading && admobInterstitial == null) {
                isAdmobLoading = true
                loadInterstitial(activity)
            }
        }
    }

    /**
     * If an ad is already held, this call just drops it and returns without requesting a new one;
     * otherwise it starts an AdMob load whose callbacks fill admobInterstitial and clear
     * isAdmobLoading.
     */
    fun loadInterstitial(activity: Activity) {
        val adRequest = AdRequest.Builder().build()
        admobInterstitial?.apply {
            admobInterstitial = null
        } ?: run {
            InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000", adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    admobInterstitial = null
                    isAdmobLoading = false
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    admobInterstitial = ad
                    isAdmobLoading = false
                }
            })
        }
    }

    fun showBanner(activity: Activity, contentView: ViewGroup) {
        bannerView = MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID", activity)
        bannerView?.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                bannerRetryAttempt = 0
                bannerView?.visibility = View.VISIBLE
            }

            override fun onAdLoadFailed(s: String, maxError: MaxError) {
                // Worked delays: attempt 1 waits 2 s, attempt 3 waits 8 s, and attempt 7 or later
                // is capped by min(6, …) at 64 s.
                bannerRetryAttempt++
                // Retry with exponential backoff, capped at 64 seconds
                val delayMillis = TimeUnit.SECONDS.toMillis(
                    2.0.pow(min(6, bannerRetryAttempt).toDouble()).toLong()
                )

                // The retry reloads the current banner view after the delay. Looper.myLooper() must be
                // non-null on the callback thread.
                android.os.Handler(Looper.myLooper()!!).postDelayed({ bannerView?.loadAd() }, delayMillis)
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
            }

            override fun onAdClicked(maxAd: MaxAd) {}
            override fun onAdHidden(maxAd: MaxAd) {}
            override fun onAdExpanded(p0: MaxAd) {}
            override fun onAdCollapsed(p0: MaxAd) {}
            override fun onAdDisplayFailed(p0: MaxAd, p1: MaxError) {}
        })

        bannerView?.setRevenueListener(AdRevenueLogger(activity, 1))
        // Full width, with a fixed height taken from the banner_height dimension resource.
        bannerView?.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.resources.getDimensionPixelSize(R.dimen.banner_height))
        bannerView?.setExtraParameter("adaptive_banner", "false")
        contentView.addView(bannerView)
        bannerView?.loadAd()
        // Auto-refresh keeps rotating the banner after the first load without further calls from
        // here.
        bannerView?.startAutoRefresh()
    }

    /**
     * runBlocking holds the calling thread until both DataStore reads finish, so the premium and
     * capping decisions are made before this returns.
     */
    fun showIfOK(activity: FragmentActivity, closeCallbackListener: CloseCallbackListener) {
        runBlocking {
            if (checkPremium()) {
                closeCallbackListener.onClosed()
                return@runBlocking
            }
            val currentTime = System.currentTimeMillis()
            // Example: with the default capping of 20, the threshold is 20000 ms; if the last ad
            // closed 15 s ago, 15000 > 20000 is false and the caller is released with no ad.
            if (currentTime - lastAdShownTime > (CappingAdsFlow(getApplication().dataStore.data).first() * 1000)) {
                logAppsFlyerEvent(activity, "af_inters_api_eligible")
                // When maxInterstitial is null, the elvis returns from runBlocking with the result
                // of showInterstitial, leaving maxInterstitial null.
                maxInterstitial = maxInterstitial ?: return@runBlocking showInterstitial(activity, closeCallbackListener)
                if (maxInterstitial != null) {
                    maxInterstitial!!.apply {
                        // The listener is reset on every call so its callbacks use this call's
                        // activity and close listener.
                        setListener(object : MaxAdListener {
                            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                                isShowingAd = false
                                maxInterstitial?.loadAd()
                                closeCallbackListener.onClosed()
                            }

                            override fun onAdDisplayed(ad: MaxAd) {
                                isShowingAd = true
                                logAppsFlyerEvent(activity, "af_inters_api_displayed")
                            }

                            // Reloads straight after hiding so the next showIfOK can find the ad
                            // ready, then restarts the capping interval.
                            override fun onAdHidden(ad: MaxAd) {
                                isShowingAd = false
                                maxInterstitial?.loadAd()
                                closeCallbackListener.onClosed()
                                lastAdShownTime = System.currentTimeMillis()
                            }

                            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                                isShowingAd = false
                                interstitialRetryAttempt++
                                // Retry with exponential backoff, capped at 64 seconds
                                val delayMillis = TimeUnit.SECONDS.toMillis(
                                    2.0.pow(min(6, interstitialRetryAttempt).toDouble()).toLong()
                                )
                                // Uses the same backoff as the banner: 2^min(6, attempt) seconds,
                                // from 2 s up to 64 s.
                                android.os.Handler(Looper.myLooper()!!).postDelayed({ maxInterstitial?.loadAd() }, delayMillis)
                            }

                            override fun onAdLoaded(ad: MaxAd) {
                                logAppsFlyerEvent(activity, "af_inters_api_called")
                                interstitialRetryAttempt = 0
                            }

                            override fun onAdClicked(ad: MaxAd) {}
                        })
                        setRevenueListener(AdRevenueLogger(activity, 0))
                        // When the MAX ad is not ready, the AdMob path handles this request while
                        // the MAX listener stays attached for later loads.
                        if (isReady) {
                            showAd()
                        } else {
                            showInterstitial(activity, closeCallbackListener)
                        }
                    }
                }
            } else {
                closeCallbackListener.onClosed()
            }
        }
    }

    /**
     * Logs the named event with no event values; both the success and error results are ignored.
     */
    fun logAppsFlyerEvent(activity: Activity, event: String) {
        AppsFlyerLib.getInstance().logEvent(
            activity,
            event,
            null,
            object : AppsFlyerRequestListener {
                override fun onSuccess() {}

                override fun onError(responseCode: Int, response: String) {}
            }
        )
    }

    /**
     * Maps each preferences snapshot to the first-generation flag, with false when the key is
     * absent, in the same way as a map operator.
     */
    private class CheckFirstGenFlow(val upstream: Flow<Preferences>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(CheckFirstGenCollector(collector))
        }
    }

    private class CheckFirstGenCollector(val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            downstream.emit(value[DataStoreHelper.checkFirstGenKey] ?: false)
        }
    }

    private class CappingAdsFlow(val upstream: Flow<Preferences>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(CappingAdsCollector(collector))
        }
    }

    /**
     * If no capping has been stored, the default gap between interstitials is 20 seconds.
     */
    private class CappingAdsCollector(val downstream: FlowCollector<Int>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            downstream.emit(value[DataStoreHelper.cappingAdsKey] ?: 20)
        }
    }
}
