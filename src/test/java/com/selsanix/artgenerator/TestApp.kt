package com.selsanix.artgenerator

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.selsanix.artgenerator.data.api.ApiService
import com.selsanix.artgenerator.data.store.DataStoreHelper
import com.selsanix.artgenerator.data.store.dataStore
import com.selsanix.artgenerator.ui.MainActivity
import com.selsanix.artgenerator.utils.MaxSingleton
import com.selsanix.artgenerator.utils.api_image_ai.AIRetrofitHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.AiImageServer
import standin.WallpaperBackend
import java.time.Duration

/** Starts the stand-in servers once, points the app's settings at them and drives the app from its manifest start. */
object TestApp {
    val backend: WallpaperBackend by lazy { WallpaperBackend().start() as WallpaperBackend }
    val ai: AiImageServer by lazy { AiImageServer().start() as AiImageServer }

    fun servers(backendUrl: String = backend.url) {
        System.setProperty(ApiService.BASE_URL_PROPERTY, backendUrl)
        System.setProperty(AIRetrofitHelper.BASE_URL_PROPERTY, ai.url)
    }

    /** [backendUrl] points the app at another wallpaper backend than [backend]. */
    fun launch(intent: android.content.Intent? = null, backendUrl: String = backend.url): ActivityController<MainActivity> {
        servers(backendUrl)
        // FileProvider keeps the paths of the first app data dir it saw; each test has a new one
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)
        return controller.setup().also { idle(100) }
    }

    /**
     * The state of a later start (the intro seen) of a premium or non-premium user: the DataStore cleared but for those
     * two keys and what [keys] writes, and no interstitial left from an earlier test.
     */
    fun laterStart(premium: Boolean, keys: (MutablePreferences) -> Unit = {}) {
        runBlocking {
            BaseApplication.getInstance().dataStore.edit {
                it.clear()
                it[DataStoreHelper.showIntroKey] = true
                it[DataStoreHelper.unlockAllKey] = premium
                keys(it)
            }
        }
        MaxSingleton.lastAdShownTime = 0
        MaxSingleton.admobInterstitial = null
        MaxSingleton.isAdmobLoading = false
        MaxSingleton.maxInterstitial = null
    }

    /** A [laterStart] launched, up to the main screen the splash goes on to (through the premium screen if not premium). */
    fun toHome(premium: Boolean, backendUrl: String = backend.url): MainActivity {
        laterStart(premium)
        val activity = launch(backendUrl = backendUrl).get()
        assertTrue(idleUntil(30_000) { destination(activity) == "homeFragment" })
        return activity
    }

    /** Runs the main looper for [ms] of clock time, letting background threads (network, DataStore) answer meanwhile. */
    fun idle(ms: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = ms
        do {
            val step = minOf(left, 50)
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(step))
            left -= step
        } while (left > 0)
        looper.idle()
    }

    /** Idles until [done] holds, at most [ms] of clock time. */
    fun idleUntil(ms: Long = 10_000, done: () -> Boolean): Boolean {
        var waited = 0L
        while (!done() && waited < ms) { idle(100); waited += 100 }
        return done()
    }

    fun nav(activity: MainActivity): NavController = host(activity).navController

    fun host(activity: MainActivity): NavHostFragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    fun current(activity: MainActivity): Fragment = host(activity).childFragmentManager.primaryNavigationFragment
        ?: host(activity).childFragmentManager.fragments.last()

    fun destination(activity: MainActivity): String =
        activity.resources.getResourceEntryName(nav(activity).currentDestination!!.id)

    /** The texts a person sees: shown text views under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
