package com.selsanix.artgenerator.ui

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.navigation.Navigation
import com.applovin.mediation.ads.MaxInterstitialAd
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.databinding.ActivityMainBinding
import com.selsanix.artgenerator.service.NetworkStateMonitor
import com.selsanix.artgenerator.utils.MaxSingleton
import com.selsanix.artgenerator.utils.ConstantKt.readPermissions
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity<ActivityMainBinding>() {
    private val viewModel: MainViewModel by viewModels()
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Runs when the base class reports a denied permission and sends the user to this app's
     * settings screen.
     */
    private val onRejectPermission = { openAppSettings(this) }
    /**
     * The update flow's result is recognised in onActivityResult by this code, so both places must
     * keep the same value.
     */
    private val updateRequestCode = 124

    /**
     * Registered in initViews and unregistered in onDestroy, so a recreated activity does not
     * leave its old receiver behind.
     */
    private var networkStateMonitor: NetworkStateMonitor? = null

    companion object {
        /**
         * A denial is ignored here, so onAllow is the only follow-up the caller gets.
         */
        fun grantPermissionStorage(activity: MainActivity, onAllow: () -> Unit) {
            val onDenied = {}
            activity.requestPermissionsWithCallbacks(readPermissions, onAllow, onDenied)
        }
    }


    override fun initViews() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Fetches within 3600 seconds of the last one reuse cached values. The XML defaults apply
        // until a fetch is activated, and nothing here waits for the listener.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetchAndActivate().addOnCompleteListener(this) { task ->
            // Capping is updated only on success: the activated value, else the XML default,
            // else 0.
            if (task.isSuccessful) {
                MaxSingleton.setCappingAds(remoteConfig.getLong("capping_ads").toInt())
            }
        }

        // initView does not continue until the premium check returns, so the ad or no-ad choice is
        // made before the view is used.
        runBlocking {
            val premium = MaxSingleton.checkPremium()
            if (!premium) {
                // Stored in the singleton before loading, so later callers can reach the same
                // interstitial.
                MaxSingleton.maxInterstitial =
                    MaxInterstitialAd("YOUR_AD_UNIT_ID", this@MainActivity)
                MaxSingleton.maxInterstitial!!.loadAd()

                MaxSingleton.loadInterstitial(this@MainActivity)
                MaxSingleton.showBanner(this@MainActivity, binding.maxBannerView)
            } else {
                // Premium users get no interstitial and no banner.
                binding.maxBannerView.setVisibility(View.GONE)

            }


        }

        networkStateMonitor = NetworkStateMonitor(this)
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(networkStateMonitor, filter)
        checkUpdate()
        // A share that started the activity is handled once the nav host has its view.
        binding.root.post { openSharedTiktok(intent) }
    }

    override fun onDestroy() {
        networkStateMonitor?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * A cancel does nothing, so a dismissed update is not offered again. Any other non-OK code
     * shows a toast and checks again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == updateRequestCode) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    Toast.makeText(applicationContext, "Update success!", Toast.LENGTH_LONG).show()
                }
                Activity.RESULT_CANCELED -> {

                }
                else -> {
                    Toast.makeText(applicationContext, "Update Failed!", Toast.LENGTH_LONG)
                        .show()
                    checkUpdate()
                }
            }
        }
    }

    /**
     * Starts an immediate update only when one is available and allowed, or resumes one already in
     * progress. Otherwise it does nothing.
     */
    private fun checkUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(this@MainActivity)
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager!!.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if ((appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(
                    AppUpdateType.IMMEDIATE))
            ) {
                try {
                    appUpdateManager!!.startUpdateFlowForResult(appUpdateInfo,
                        this@MainActivity,
                        AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE),
                        updateRequestCode)
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // If an in-app update is already running, resume the update.

                try {
                    appUpdateManager!!.startUpdateFlowForResult(appUpdateInfo,
                        this@MainActivity,
                        AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE),
                        updateRequestCode)
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        openSharedTiktok(intent)
    }

    private fun openSharedTiktok(intent: Intent?) {
        // Only shared plain text containing "tiktok" opens the download screen, under the key
        // "tiktok_url". A missing extra becomes empty and is skipped.
        if (intent?.action == Intent.ACTION_SEND && intent.type == "text/plain") {
            val tiktokUrl: String = intent.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
            if (tiktokUrl.isNotEmpty() && tiktokUrl.contains("tiktok")) {
                val urlToDownload = Bundle().apply {
                    putString("tiktok_url", tiktokUrl)
                }
                Navigation.findNavController(this, R.id.nav_host_fragment)
                    .navigate(R.id.fragmentDownloadMedia, urlToDownload)
            }


        }
    }


    override fun onPermissionDenied() {
        onRejectPermission()
    }

    fun refreshBanner() {
        // Premium is checked again on each call, blocking until it returns.
        runBlocking {
            val premium = MaxSingleton.checkPremium()
            if (premium) {
                binding.maxBannerView.setVisibility(View.GONE)
            } else {
                binding.maxBannerView.setVisibility(View.VISIBLE)

            }
        }
    }

    fun hideBanner() {
        binding.maxBannerView.setVisibility(View.GONE)
    }
}
