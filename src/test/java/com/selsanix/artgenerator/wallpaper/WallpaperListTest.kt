/*
 * Robolectric tests that start the app at home, open the artworks screen and check its category
 * tabs and wallpaper lists against a local HTTP backend. Expected names and ids are read from that
 * same backend through the WallpaperSteps helpers, so no test fixes the backend's data, and the
 * Favourite tab is expected at index 1. Each test follows one path: toHome launches the activity
 * with a premium flag, toArtworks waits until the categories and the first tab's list are in, and
 * openTab and row pick pages and rows before the asserts. Outages are made by switching the
 * shadowed connectivity off and on, or by stopping the backend and starting it again on the same
 * port.
 */
package com.selsanix.artgenerator.wallpaper

import android.view.View
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.TestApp
import com.selsanix.artgenerator.TestApp.toHome
import com.selsanix.artgenerator.data.api.response.CategoryType
import com.selsanix.artgenerator.ui.MainActivity
import com.selsanix.artgenerator.ui.wallpaper.WallPaperFragment
import com.selsanix.artgenerator.ui.wallpaper.list.ListWallPaperFragment
import com.selsanix.artgenerator.utils.MaxSingleton
import com.selsanix.artgenerator.utils.WallPaperUtils
import com.selsanix.artgenerator.wallpaper.WallpaperSteps.arrive
import com.selsanix.artgenerator.wallpaper.WallpaperSteps.categoryNames
import com.selsanix.artgenerator.wallpaper.WallpaperSteps.network
import com.selsanix.artgenerator.wallpaper.WallpaperSteps.openTab
import com.selsanix.artgenerator.wallpaper.WallpaperSteps.page
import com.selsanix.artgenerator.wallpaper.WallpaperSteps.row
import com.selsanix.artgenerator.wallpaper.WallpaperSteps.tap
import com.selsanix.artgenerator.wallpaper.WallpaperSteps.toArtworks
import com.selsanix.artgenerator.wallpaper.WallpaperSteps.wallpapers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.WallpaperBackend
import java.net.URL

/** Artworks (WallPaperFragment) and its lists (ListWallPaperFragment) from the app's start against the wallpaper stand-in. */
@RunWith(RobolectricTestRunner::class)
class WallpaperListTest {
    /**
     * Index of the Favourite tab: the screen puts it after the first backend category, so the
     * expected names get it inserted at this index as well.
     */
    private val favourite = 1

    /**
     * The ids the list's view model holds, in order; the tests compare this model data with the
     * backend's answer, not the drawn rows.
     */
    private fun ids(page: ListWallPaperFragment) = page.viewModel.wallpapers.map { it.wallpaperId }

    /**
     * Visibility of the lock badge on one row; row scrolls the position into view first, so its
     * view holder exists to be read.
     */
    private fun lock(page: ListWallPaperFragment, position: Int) =
        row(page.binding.recyclerView, position).findViewById<View>(R.id.imageLock).visibility

    @Test
    fun tabsAreTheBackendsCategoriesWithFavouriteSecondAndEachListsItsWallpapers() {
        val screen = toArtworks(toHome(premium = true))
        // If the backend gives the categories A, B, C, the expected tab names are A, Favourite, B,
        // C.
        val names = categoryNames().toMutableList().apply { add(favourite, "Favourite") }
        assertEquals(names, screen.viewModel.categories.map { it.name })
        assertEquals(names.size, screen.viewModel.fragments.size)
        // Only the page at index 1 is of type FAVORITE; every other page is DEFAULT.
        assertEquals(names.indices.map { if (it == favourite) CategoryType.FAVORITE else CategoryType.DEFAULT },
            screen.viewModel.fragments.map { (it as ListWallPaperFragment).categoryType })
        assertTrue(TestApp.texts(screen.binding.rvWallpapers).containsAll(names.take(3)))
        // "All" asks with an empty query for every wallpaper; a category tab for its own
        assertEquals(wallpapers("wallpapers").map { it.wallpaperId }, ids(page(screen, 0)))
        val nature = wallpapers("wallpapers/category/nature")
        // Nature is looked up by name here, so this check holds whatever order the backend gives
        // its categories.
        assertEquals(nature.map { it.wallpaperId }, ids(openTab(screen, names.indexOf("Nature"))))
    }

    @Test
    fun aTapOpensThePreviewAtThatPositionAfterTheInterstitial() {
        val activity = toHome(premium = false)
        val page = openTab(toArtworks(activity), 2)
        // The tap goes to the row at position 2 of this tab, and arrive waits until navigation
        // reaches the preview.
        row(page.binding.recyclerView, 2).findViewById<View>(R.id.imageButton).performClick()
        arrive(activity, "previewListFragment")
        // The preview is given the tapped row's position, 2 here, and WallPaperUtils.wallpapers
        // must hold this tab's whole list in the same order.
        assertEquals(2, TestApp.nav(activity).currentBackStackEntry!!.arguments!!.getInt("extra_position"))
        assertEquals(ids(page), WallPaperUtils.wallpapers.map { it.wallpaperId })
    }

    @Test
    fun unlockAllMarksTheListsItemsFree() {
        // Tab 2 is taken to be Nature, the backend's second category, since the next line compares
        // it with the nature list.
        val page = openTab(toArtworks(toHome(premium = false)), 2)
        assertEquals(wallpapers("wallpapers/category/nature").map { it.isFree }, page.viewModel.wallpapers.map { it.isFree })
        // The first locked item in the backend's data; the test needs at least one, or
        // indexOfFirst gives -1 and row fails.
        val locked = page.viewModel.wallpapers.indexOfFirst { !it.isFree }
        assertEquals(View.VISIBLE, lock(page, locked))
        // setPremium suspends, so runBlocking waits for it; the list must then mark every item
        // free without a new request from the test.
        runBlocking { MaxSingleton.setPremium() }
        assertTrue(TestApp.idleUntil { page.viewModel.wallpapers.all { it.isFree } })
        // The view model turns free before the rows are rebound, so this wait lets the lock badge
        // catch up before it is read.
        TestApp.idle(200)
        assertEquals(View.GONE, lock(page, locked))
    }

    @Test
    fun favouritesComeFromRoomAndSurviveARestartOfTheScreen() {
        val first = toHome(premium = true)
        var screen = toArtworks(first)
        // With size 0, openTab waits only until the pager shows this tab, because the favourite
        // list starts empty.
        val empty = openTab(screen, favourite, size = 0)
        TestApp.idle(500)
        assertTrue(empty.viewModel.wallpapers.isEmpty())
        assertEquals(View.VISIBLE, empty.requireView().findViewById<View>(R.id.stateLayout).visibility)
        // favourite the third wallpaper of Nature through its preview
        val nature = openTab(screen, 2)
        val chosen = nature.viewModel.wallpapers[2].wallpaperId
        // The backend's count before the click; a favourite through the preview must raise it by
        // exactly one.
        val count = TestApp.backend.favouriteCount(chosen)
        row(nature.binding.recyclerView, 2).findViewById<View>(R.id.imageButton).performClick()
        arrive(first, "previewListFragment")
        TestApp.current(first).requireView().findViewById<View>(R.id.ripplePreview).performClick()
        assertTrue(TestApp.idleUntil { TestApp.backend.favouriteCount(chosen) == count + 1 })
        // After popping back the old screen reference may be stale, so the shown fragment is
        // looked up again below.
        TestApp.nav(first).popBackStack()
        arrive(first, "artworksFragment")
        screen = TestApp.current(first) as WallPaperFragment
        assertEquals(listOf(chosen), ids(openTab(screen, favourite)))
        // the screen starts again in a new activity: the favourite is read back from Room
        first.finish()
        TestApp.idle(200)
        val again = toArtworks(toHome(premium = true))
        assertEquals(listOf(chosen), ids(openTab(again, favourite)))
    }

    /** The system builds the screen again (a rotation, say): the restored Favourite tab is still the favourites' list. */
    @Test
    fun aRebuiltScreenKeepsTheFavouriteTabsType() {
        TestApp.laterStart(premium = true)
        // The activity is launched through a controller so the test can call recreate on it; the
        // wait for home allows 30 seconds.
        val controller = TestApp.launch()
        assertTrue(TestApp.idleUntil(30_000) { TestApp.destination(controller.get()) == "homeFragment" })
        openTab(toArtworks(controller.get()), favourite, size = 0)
        controller.recreate()
        TestApp.idle(500)
        val screen = TestApp.current(controller.get()) as WallPaperFragment
        // The test reads the restored child fragments, not the view model's list, and single fails
        // unless exactly one of them is named Favourite.
        val restored = screen.childFragmentManager.fragments.filterIsInstance<ListWallPaperFragment>()
            .single { it.arguments?.getString("KEY_EXTRA_NAME") == "Favourite" }
        assertEquals(CategoryType.FAVORITE, restored.categoryType)
    }

    @Test
    fun withoutNetworkTheScreenShowsItsNoNetworkStateAndLoadsWhenTheNetworkIsBack() {
        // The network is off before the screen opens, so tap is used instead of toArtworks, which
        // would wait for lists that never come.
        network(false)
        val activity = toHome(premium = true)
        tap(activity, R.id.tabArtworks)
        val screen = TestApp.current(activity) as WallPaperFragment
        TestApp.idle(500)
        assertTrue(screen.viewModel.categories.isEmpty())
        assertTrue(screen.binding.tvEmpty.isShown)
        // network(true) sends the connectivity broadcast, and that broadcast is what makes the
        // screen load; idleUntil then waits for the categories and the first list.
        network(true)
        assertTrue(TestApp.idleUntil { screen.viewModel.fragments.isNotEmpty() && page(screen, 0).viewModel.wallpapers.isNotEmpty() })
        assertFalse(screen.binding.tvEmpty.isShown)
        // a list opened while offline stays empty, and loads once the network is back
        network(false)
        val nature = openTab(screen, 2, size = 0)
        TestApp.idle(500)
        assertTrue(nature.viewModel.wallpapers.isEmpty())
        network(true)
        assertTrue(TestApp.idleUntil { nature.viewModel.wallpapers.isNotEmpty() })
        assertEquals(wallpapers("wallpapers/category/nature").map { it.wallpaperId }, ids(nature))
    }

    @Test
    fun backendErrorsEndInTheScreensErrorStates() {
        // A backend is started only to get a free port and then stopped, so the app is given an
        // address with nothing listening.
        var backend = WallpaperBackend().start() as WallpaperBackend
        val url = backend.url
        backend.stop()
        // down from the start: the categories' error toast; they load when the network comes back
        val first = toHome(premium = true, backendUrl = url)
        tap(first, R.id.tabArtworks)
        assertTrue(TestApp.idleUntil { ShadowToast.getTextOfLatestToast() == "Error!" })
        val failed = TestApp.current(first) as WallPaperFragment
        assertTrue(failed.viewModel.categories.isEmpty())
        // Restarted on the same port, so the URL the app already holds reaches it.
        backend = WallpaperBackend(URL(url).port).start() as WallpaperBackend
        // Switching off and on sends the broadcast that makes the failed screen ask for its
        // categories again.
        network(false)
        network(true)
        assertTrue(TestApp.idleUntil { failed.viewModel.fragments.isNotEmpty() && page(failed, 0).viewModel.wallpapers.isNotEmpty() })
        first.finish()
        // lost after the categories came: the list's empty state, whose retry loads once the backend is back
        val screen = toArtworks(toHome(premium = true, backendUrl = url))
        // Stopped after the categories and first list are in, so only the Nature tab's own request
        // fails.
        backend.stop()
        val nature = openTab(screen, 2, size = 0)
        val state = nature.binding.constraintLayout
        assertTrue(TestApp.idleUntil { state.isShown && nature.binding.titleText.isShown })
        backend = WallpaperBackend(URL(url).port).start() as WallpaperBackend
        // titleText is the empty state's retry; clicking it once the backend is back must load the
        // list and hide the state.
        nature.binding.titleText.performClick()
        assertTrue(TestApp.idleUntil { nature.viewModel.wallpapers.isNotEmpty() && !state.isShown })
        backend.stop()
    }
}
