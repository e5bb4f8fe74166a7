package com.selsanix.artgenerator.splash

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.selsanix.artgenerator.BaseApplication
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.TestApp
import com.selsanix.artgenerator.data.store.DataStoreHelper
import com.selsanix.artgenerator.data.store.dataStore
import com.selsanix.artgenerator.databinding.ItemPageIntroBinding
import com.selsanix.artgenerator.service.NetworkStateMonitor
import com.selsanix.artgenerator.ui.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** The start: splash, intro, the open-ad step, the shared TikTok link and the network monitor MainActivity registers. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app: BaseApplication get() = RuntimeEnvironment.getApplication() as BaseApplication

    private fun store(introShown: Boolean?, premium: Boolean) = runBlocking {
        app.dataStore.edit {
            if (introShown == null) it.remove(DataStoreHelper.showIntroKey) else it[DataStoreHelper.showIntroKey] = introShown
            it[DataStoreHelper.unlockAllKey] = premium
        }
    }

    private fun tiktok(text: String) = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun firstStartShowsIntroNextStopsAtLastSkipGoesToMain() {
        store(introShown = null, premium = false)
        val activity = TestApp.launch().get()
        assertFalse(activity.findViewById<View>(R.id.introLayout).isShown)
        assertTrue(TestApp.idleUntil { activity.findViewById<View>(R.id.introLayout).isShown })
        val pager = activity.findViewById<ViewPager2>(R.id.pagerSlides)
        assertEquals(4, pager.adapter!!.itemCount)
        val intros = listOf(
            R.drawable.img_demo_intro to R.string.des_intro_first, R.drawable.img_demo_intro_3 to R.string.des_intro_second,
            R.drawable.img_demo_intro_4 to R.string.des_intro_third, R.drawable.img_demo_intro_2 to R.string.des_intro_fourth)
        val item = androidx.databinding.DataBindingUtil.getBinding<ItemPageIntroBinding>(
            (pager.getChildAt(0) as RecyclerView).getChildAt(0))!!
        assertEquals(R.drawable.img_demo_intro, item.mIntro.res)
        assertTrue(TestApp.idleUntil { item.imageView.drawable != null })
        intros.forEachIndexed { i, (drawable, text) ->
            assertEquals(i, pager.currentItem)
            assertEquals(app.getString(text), activity.text(R.id.introTextView))
            val bound = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(i)!!.itemView
            assertEquals(drawable, androidx.databinding.DataBindingUtil.getBinding<ItemPageIntroBinding>(bound)!!.mIntro.res)
            activity.findViewById<View>(R.id.ivLogo1).performClick()
            TestApp.idle(1200) // past the 400 ms debounce, which reads the wall clock

        }
        assertEquals(3, pager.currentItem)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvSkip).visibility)
        assertTrue(runBlocking { app.dataStore.data.first()[DataStoreHelper.showIntroKey] == true })
        activity.findViewById<View>(R.id.tvSkip).performClick()
        assertTrue(TestApp.idleUntil { TestApp.destination(activity) == "homeFragment" })
        assertEquals(null, TestApp.nav(activity).previousBackStackEntry?.destination?.id)
    }

    @Test
    fun laterStartAfterOpenAdSendsNonPremiumToPremiumSplash() {
        store(introShown = true, premium = false)
        val shown = AppOpenAd.getShownCount()
        val activity = TestApp.launch().get()
        TestApp.idle(5000)
        assertEquals("splashFragment", TestApp.destination(activity))
        assertTrue(TestApp.idleUntil { TestApp.destination(activity) == "premiumFragment" })
        assertEquals(shown + 1, AppOpenAd.getShownCount())
        assertEquals("splash", TestApp.nav(activity).currentBackStackEntry!!.arguments!!.getString("type"))
    }

    @Test
    fun laterStartOfAPremiumUserShowsNoOpenAdAndGoesToMain() {
        store(introShown = true, premium = true)
        val shown = AppOpenAd.getShownCount()
        val activity = TestApp.launch().get()
        assertTrue(TestApp.idleUntil { TestApp.destination(activity) != "splashFragment" })
        assertEquals("homeFragment", TestApp.destination(activity))
        assertEquals(shown, AppOpenAd.getShownCount())
    }

    @Test
    fun sharedTiktokLinkOpensDownloadAtStartAndOnNewIntent() {
        store(introShown = null, premium = false)
        val url = "https://www.tiktok.com/@someone/video/1"
        val started = TestApp.launch(tiktok(url)).get()
        assertEquals("fragmentDownloadMedia", TestApp.destination(started))
        assertEquals(url, TestApp.nav(started).currentBackStackEntry!!.arguments!!.getString("tiktok_url"))

        val controller = TestApp.launch()
        controller.newIntent(tiktok("https://example.com/not-that-app"))
        TestApp.idle(100)
        assertEquals("splashFragment", TestApp.destination(controller.get()))
        controller.newIntent(tiktok(url))
        TestApp.idle(100)
        assertEquals("fragmentDownloadMedia", TestApp.destination(controller.get()))
        assertEquals(url, TestApp.nav(controller.get()).currentBackStackEntry!!.arguments!!.getString("tiktok_url"))
    }

    @Test
    fun startUpAppliesConfigDefaultsAndRegistersNetworkMonitor() {
        store(introShown = null, premium = false)
        runBlocking { app.dataStore.edit { it[DataStoreHelper.cappingAdsKey] = 5 } }
        FirebaseRemoteConfig.setServerValues(emptyMap())
        val controller = TestApp.launch()
        assertTrue(TestApp.idleUntil { runBlocking { app.dataStore.data.first()[DataStoreHelper.cappingAdsKey] } == 20 })
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        for (connected in listOf(false, true)) {
            val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
            connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name), ConnectivityManager.TYPE_WIFI, 0, true, state))
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            TestApp.idle(100)
            assertEquals(connected, NetworkStateMonitor.networkState.value)
            assertEquals(connected, NetworkStateMonitor.connectionState.value)
        }
        assertNotNull(shadowOf(app).registeredReceivers.single { it.broadcastReceiver is NetworkStateMonitor })
        // a rotation leaves one monitor, the new activity's
        controller.recreate()
        TestApp.idle(100)
        assertNotNull(shadowOf(app).registeredReceivers.single { it.broadcastReceiver is NetworkStateMonitor })
    }
}
