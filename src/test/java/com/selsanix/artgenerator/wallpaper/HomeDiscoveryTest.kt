/*
 * Checks the home screen reached from the app's start against WallpaperBackend: the hot list,
 * premium unlocking, where each button leads, and recovery from a backend error. toHome writes the
 * premium flag and launches to home; hot waits for the adapter to fill and returns its items,
 * which are compared with the backend's wallpapers list read through WallpaperSteps. The error
 * test starts a server answering every request with status 500, then starts a working backend on
 * the same port before pressing retry.
 */
package com.selsanix.artgenerator.wallpaper

import android.view.View
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.TestApp
import com.selsanix.artgenerator.TestApp.toHome
import com.selsanix.artgenerator.ui.home.HomeFragment
import com.selsanix.artgenerator.ui.home.adapter.AdapterDiscovery
import com.selsanix.artgenerator.utils.WallPaperUtils
import com.selsanix.artgenerator.wallpaper.WallpaperSteps.arrive
import com.selsanix.artgenerator.wallpaper.WallpaperSteps.row
import com.selsanix.artgenerator.wallpaper.WallpaperSteps.tap
import com.selsanix.artgenerator.wallpaper.WallpaperSteps.wallpapers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import standin.WallpaperBackend
import java.net.URL

/** Home (HomeFragment, HomeDiscoveryViewModel, fragment_home) from the app's start against the wallpaper stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeDiscoveryTest {
    /**
     * Waits until the list holds at least one item; items!! throws if the adapter has no list
     * after that.
     */
    private fun hot(home: HomeFragment) = home.binding.recyclerView.let { list ->
        assertTrue(TestApp.idleUntil { (list.adapter?.itemCount ?: 0) > 0 })
        (list.adapter as AdapterDiscovery).items!!
    }

    @Test
    fun showsUpTo50ShuffledWallpapersAsHotAndATapOpensThePreviewAfterTheInterstitial() {
        val activity = toHome(premium = false)
        val home = TestApp.current(activity) as HomeFragment
        val shown = hot(home)
        val all = wallpapers("wallpapers")
        // The backend must hold more than 50, so the cap of 50 actually removes some.
        assertTrue(all.size > 50)
        // 50 distinct ids, all from the backend, yet not its first 50 in order, which shows the
        // list was shuffled.
        assertEquals(50, shown.map { it.wallpaperId }.toSet().size)
        assertTrue(all.map { it.wallpaperId }.containsAll(shown.map { it.wallpaperId }))
        assertNotEquals(all.take(50).map { it.wallpaperId }, shown.map { it.wallpaperId })
        assertTrue(shown.all { it.typeTab == "Hot" } && "Hot" in TestApp.texts(home.requireView()))
        // not premium: locked ones stay locked, and their cell shows the lock badge
        val free = all.associate { it.wallpaperId to it.isFree }
        assertEquals(shown.map { free[it.wallpaperId] }, shown.map { it.isFree })
        val locked = shown.indexOfFirst { !it.isFree }
        assertEquals(View.VISIBLE, row(home.binding.recyclerView, locked).findViewById<View>(R.id.badgeImage).visibility)

        // The fourth cell's action opens the preview list at position 3 once the interstitial is
        // past, with WallPaperUtils.wallpapers holding the hot list in shown order.
        row(home.binding.recyclerView, 3).findViewById<View>(R.id.actionImage).performClick()
        assertTrue(TestApp.idleUntil { TestApp.destination(activity) == "previewListFragment" })
        assertEquals(3, TestApp.nav(activity).currentBackStackEntry!!.arguments!!.getInt("extra_position"))
        assertEquals(shown.map { it.wallpaperId }, WallPaperUtils.wallpapers.map { it.wallpaperId })
    }

    @Test
    fun aPremiumUserSeesLockedWallpapersUnlocked() {
        val activity = toHome(premium = true)
        val home = TestApp.current(activity) as HomeFragment
        val shown = hot(home)
        // For premium, the backend's locked wallpapers still appear but are marked free, without a
        // badge, and the premium icon is hidden.
        val locked = wallpapers("wallpapers").filter { !it.isFree }.map { it.wallpaperId }
        val position = shown.indexOfFirst { it.wallpaperId in locked }
        assertTrue(position >= 0)
        assertTrue(shown.all { it.isFree })
        assertEquals(View.GONE, row(home.binding.recyclerView, position).findViewById<View>(R.id.badgeImage).visibility)
        assertEquals(View.GONE, home.requireView().findViewById<View>(R.id.premiumIcon).visibility)
    }

    @Test
    fun itsButtonsLeadWhereTheirEventsName() {
        val activity = toHome(premium = false)
        val nav = TestApp.nav(activity)
        // Each pair is a button and the destination it must reach; every premium route also passes
        // type "home".
        val expected = listOf(
            R.id.premiumIcon to "premiumFragment", R.id.hotPremiumIcon to "premiumFragment",
            R.id.tabPremium to "premiumFragment", R.id.playerView to "premiumFragment",
            R.id.createAiCard to "imageAIFragment", R.id.tabAiCreator to "imageAIFragment",
            R.id.tabArtworks to "artworksFragment", R.id.tabCommunity to "homeDownloadListFragment")
        // Each destination is popped and home awaited again, so every button is tapped from the
        // same screen.
        for ((button, destination) in expected) {
            // The button's resource entry name labels the assertion, so a failure names the
            // button.
            assertEquals(activity.resources.getResourceEntryName(button), destination, tap(activity, button))
            if (destination == "premiumFragment") assertEquals("home", nav.currentBackStackEntry!!.arguments!!.getString("type"))
            nav.popBackStack()
            arrive(activity, "homeFragment")
        }
    }

    @Test
    fun aBackendErrorShowsTheErrorViewAndItsRetryLoadsOnceTheBackendAnswers() {
        // Answers every method and path with status 500 and an error body.
        val failing = object : StandInServer() {
            override fun handle(method: String, path: String, query: Map<String, String>, body: ByteArray) =
                json(500, mapOf("errorCode" to 500, "message" to "down"))
        }.start()
        val activity = toHome(premium = false, backendUrl = failing.url)
        val home = TestApp.current(activity) as HomeFragment
        val error = home.requireView().findViewById<View>(R.id.errorLayout)
        // The error view shows, the list stays empty and loading is hidden.
        assertTrue(TestApp.idleUntil { error.isShown })
        assertEquals(0, home.binding.recyclerView.adapter!!.itemCount)
        assertEquals(View.GONE, home.requireView().findViewById<View>(R.id.loadingLayout).visibility)

        // Stopped first to free the port; the working backend then listens on that same port, so
        // the URL the app was started with still reaches it.
        failing.stop()
        val backend = WallpaperBackend(URL(failing.url).port).start()
        home.requireView().findViewById<View>(R.id.retryIcon).performClick()
        // Retry alone loads the full 50, hides the error and leaves loading hidden.
        assertEquals(50, hot(home).size)
        assertFalse(error.isShown)
        assertEquals(View.GONE, home.requireView().findViewById<View>(R.id.loadingLayout).visibility)
        backend.stop()
    }
}
