package com.selsanix.artgenerator.premium

import android.view.View
import androidx.datastore.preferences.core.edit
import com.android.billingclient.api.BillingStandIn
import com.google.firebase.analytics.FirebaseAnalytics
import com.selsanix.artgenerator.BaseApplication
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.TestApp
import com.selsanix.artgenerator.data.store.DataStoreHelper
import com.selsanix.artgenerator.data.store.dataStore
import com.selsanix.artgenerator.databinding.FragmentImageAiBinding
import com.selsanix.artgenerator.databinding.FragmentWallpaperBinding
import com.selsanix.artgenerator.ui.home.HomeFragment
import com.selsanix.artgenerator.ui.image_ai.ImageAIFragment
import com.selsanix.artgenerator.ui.premium.PremiumFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PremiumPurchaseTest {
    private fun subEvents() = FirebaseAnalytics.getLoggedEvents().map { it.name }.filter { it.startsWith("sub_") }

    /** A purchase paid for but not made stays with this test. */
    @After
    fun unpaid() = BillingStandIn.reset()

    private fun click(view: View) {
        view.performClick()
        TestApp.idle(100)
    }

    /** The premium screen shows the store's prices and its video; every button starts a purchase that, unpaid, unlocks nothing. */
    @Test
    fun unpaidPurchaseLeavesEverythingLocked() {
        val activity = Start.app(premium = false)
        val screen = Start.premiumScreen(activity)
        TestApp.idle(100)
        val texts = TestApp.texts(screen.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("$1.99\nper week", "$5.99\nper month", "$29.99 Yearly")))
        assertTrue(screen.binding.playerView.player!!.playWhenReady)
        assertEquals(View.GONE, activity.binding.maxBannerView.visibility)
        val subEventsBefore = subEvents()

        click(screen.binding.secondIconView)
        click(screen.binding.thirdIconView)
        click(screen.binding.fourthIconView)
        click(screen.binding.firstIconView)
        // the close icon opens the unlock panel, whose continue button buys the year
        click(screen.requireView().findViewById(R.id.lockIcon))

        assertEquals(listOf("key_sub_week", "key_sub_month", "key_sub_year", "key_sub_year"), BillingStandIn.getLaunchedProductIds())
        assertEquals("premiumFragment", TestApp.destination(activity))
        assertFalse(Start.unlocked())
        assertEquals(subEventsBefore, subEvents())
        // three seconds after it opened the screen moves on to the main screen, still locked, where the banner shows
        Start.home(activity)
        assertFalse(Start.unlocked())
        assertEquals(View.VISIBLE, activity.binding.maxBannerView.visibility)
    }

    /** Opened by the splash, a paid purchase unlocks all and goes on to the main screen. */
    @Test
    fun paidPurchaseFromTheSplashUnlocksAndGoesHome() {
        val activity = Start.app(premium = false)
        val screen = Start.premiumScreen(activity)

        BillingStandIn.payNextPurchase()
        click(screen.binding.secondIconView)

        assertEquals("Purchase successfully!", ShadowToast.getTextOfLatestToast())
        assertTrue(TestApp.idleUntil { Start.unlocked() })
        assertEquals("sub_key_sub_week", subEvents().last())
        val home = Start.home(activity)
        // the screen's own 3 s step finds it gone and does nothing
        TestApp.idle(3500)
        assertTrue(TestApp.current(activity) is HomeFragment)
        // from now on the loaded interstitials stay unshown and the banner hidden
        val shown = Start.interstitialsShown()
        val artworks = Start.openArtworks(activity, home)
        (artworks.binding as FragmentWallpaperBinding).ivBack.performClick()
        Start.home(activity)
        assertEquals(shown, Start.interstitialsShown())
        assertEquals(View.GONE, activity.binding.maxBannerView.visibility)
    }

    /** Opened by the AI screen with no free image left, a paid purchase goes back there and the AI screen generates. */
    @Test
    fun paidPurchaseReturnsToTheCallerWhichActsOnTheResult() {
        val activity = Start.app(premium = false)
        runBlocking { BaseApplication.getInstance().dataStore.edit { it[DataStoreHelper.freeAiCountKey] = 0 } }
        Start.premiumScreen(activity)
        val home = Start.home(activity)
        click(home.requireView().findViewById(R.id.tabAiCreator))
        assertTrue(TestApp.idleUntil { TestApp.current(activity) is ImageAIFragment })
        val ai = (TestApp.current(activity) as ImageAIFragment).binding as FragmentImageAiBinding
        ai.searchInput.setText("a red fox")
        click(ai.searchCard)
        assertTrue(TestApp.idleUntil { TestApp.current(activity) is PremiumFragment })
        assertFalse(Start.unlocked())

        BillingStandIn.payNextPurchase()
        click((TestApp.current(activity) as PremiumFragment).binding.thirdIconView)

        assertTrue(TestApp.idleUntil { TestApp.destination(activity) == "aiImageGeneratingFragment" })
        assertTrue(TestApp.idleUntil { Start.unlocked() })
        assertEquals("sub_key_sub_month", subEvents().last())
    }
}
