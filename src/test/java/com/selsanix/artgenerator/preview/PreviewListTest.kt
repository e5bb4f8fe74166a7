/*
 * Drives the preview list end to end under Robolectric: each test clears the unlock-all and
 * tap-guide flags and the static live-wallpaper outcome, launches MainActivity, reaches the
 * preview list from Home, a wallpaper list tab or the download list, then taps its controls. The
 * helpers chain in order: launch grants the read permissions, tapAt lays a list out so its rows
 * exist, opened waits for the fragment and brings up its bottom controls, and swipeTo moves the
 * pager to a chosen item. Outcomes are read from the shadowed WallpaperManager, started intents,
 * toasts, the Room favourites table and the test backend's used and favourite counters.
 */
package com.selsanix.artgenerator.preview

import android.app.Activity
import android.app.ActivityManager
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ConfigurationInfo
import android.graphics.Rect
import android.net.Uri
import android.os.Binder
import android.service.wallpaper.IWallpaperConnection
import android.service.wallpaper.IWallpaperService
import android.service.wallpaper.WallpaperService
import android.view.Display
import android.view.View
import android.view.WindowManager
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingStandIn
import com.selsanix.artgenerator.BaseApplication
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.TestApp
import com.selsanix.artgenerator.data.api.response.ItemWallpaper
import com.selsanix.artgenerator.data.store.DataStoreHelper
import com.selsanix.artgenerator.data.store.dataStore
import com.selsanix.artgenerator.service.GLWallpaperService
import com.selsanix.artgenerator.service.render.GLES30WallpaperRenderer
import com.selsanix.artgenerator.ui.MainActivity
import com.selsanix.artgenerator.ui.preview.PreviewListFragment
import com.selsanix.artgenerator.ui.preview.PreviewListViewModel
import com.selsanix.artgenerator.ui.wallpaper.WallPaperFragment
import com.selsanix.artgenerator.utils.ConstantKt
import com.selsanix.artgenerator.utils.FileUtils
import com.selsanix.artgenerator.utils.WallPaperUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWallpaperManager
import java.io.File
import java.lang.reflect.Proxy

/** The preview list, opened from Home, a wallpaper list or My wallpaper: set as wallpaper, live wallpaper, share, favourite, unlock, delete. */
@RunWith(RobolectricTestRunner::class)
class PreviewListTest {
    /**
     * A getter rather than a stored value, so every use reaches the application Robolectric set up
     * for the current test.
     */
    private val app: BaseApplication get() = RuntimeEnvironment.getApplication() as BaseApplication
    /**
     * Assigned only in launch; every test calls launch, directly or through openFromHome, before
     * using it.
     */
    private lateinit var activity: MainActivity

    /**
     * Both flags are written explicitly so each test starts locked and with the tap guide not yet
     * passed; opened reads the guide flag to decide whether the first tap goes to the guide.
     */
    @Before
    fun reset() {
        // runBlocking makes the edit finish before the activity is launched and reads the store.
        runBlocking {
            app.dataStore.edit {
                it[DataStoreHelper.unlockAllKey] = false
                it[DataStoreHelper.showTapGuideKey] = false
            }
        }
        // These static fields outlive a single set, so they are cleared here; the live wallpaper
        // test sets wallpaperResult to true on purpose before it starts.
        BaseApplication.wallpaperResult = null
        BaseApplication.isVideoWallpaperSet = null
    }

    /**
     * With grant false the read permissions stay ungranted, so a set has to request them first.
     */
    private fun launch(grant: Boolean = true) {
        activity = TestApp.launch().get()
        // The permission array is spread as varargs into the shadow application's grant.
        if (grant) shadowOf(app).grantPermissions(*ConstantKt.readPermissions)
    }

    /**
     * Waits until the adapter holds more than position items, then measures and lays out at
     * 1080x1920, because a RecyclerView has no child views until laid out. getChildAt(position)
     * matches the adapter position only while the list is unscrolled, so position must fall within
     * the first screen of rows.
     */
    private fun RecyclerView.tapAt(position: Int, id: Int) {
        assertTrue(until { (adapter?.itemCount ?: 0) > position })
        measure(1080, 1920); layout(0, 0, 1080, 1920)
        getChildAt(position).findViewById<View>(id).performClick()
    }

    /** Home, a tap on its second wallpaper: the preview list opens on it. */
    private fun openFromHome(grant: Boolean = true): PreviewListFragment {
        launch(grant)
        // Navigates to Home directly and idles 300 ms so its list can bind before the tap.
        TestApp.nav(activity).navigate(R.id.homeFragment); TestApp.idle(300)
        // Position 1 is the second row; its actionImage opens the preview list.
        TestApp.current(activity).requireView().findViewById<RecyclerView>(R.id.recyclerView).tapAt(1, R.id.actionImage)
        return opened().apply {
            // The pager opens on the tapped position, and the view model's current item is the
            // same entry of the shared WallPaperUtils.wallpapers list.
            assertEquals(1, binding.pager.currentItem)
            assertEquals(WallPaperUtils.wallpapers[1], vm.currentItem)
        }
    }

    /** The shown preview list with its controls: a tap on the tap guide the first time, else on the page if full size. */
    private fun opened(): PreviewListFragment {
        // The view has to exist before binding is read below.
        assertTrue(until { (TestApp.current(activity) as? PreviewListFragment)?.view != null })
        // True means the guide was already passed, so the guide layout (actionLayout) is expected
        // hidden; false means it should appear.
        val guideDone = runBlocking { app.dataStore.data.first()[DataStoreHelper.showTapGuideKey] == true }
        return (TestApp.current(activity) as PreviewListFragment).apply {
            // The wait flips with the flag: on a first opening guideDone is false, so this waits
            // until actionLayout is shown and the pager has an adapter; on a later one it waits
            // until actionLayout is hidden.
            assertTrue(until { shown(R.id.actionLayout) != guideDone && binding.pager.adapter != null })
            if (!guideDone) tap(R.id.actionLayout)
            else if (!shown(R.id.bottomContainer)) page().findViewById<View>(R.id.scaleArea).performClick()
            assertTrue(until { shown(R.id.bottomContainer) })
        }
    }

    /**
     * The binding's viewModel is read only after opened, when it is set.
     */
    private val PreviewListFragment.vm: PreviewListViewModel get() = binding.viewModel!!
    /**
     * ViewPager2's first child is its inner RecyclerView; the holder for currentItem is null if
     * that page is not laid out, which the !! turns into a failure.
     */
    private fun PreviewListFragment.page(): View =
        (binding.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(binding.pager.currentItem)!!.itemView
    /**
     * isShown needs the view and all its ancestors visible; a missing view or id counts as not
     * shown.
     */
    private fun PreviewListFragment.shown(id: Int) = view?.findViewById<View>(id)?.isShown == true
    private fun PreviewListFragment.tap(id: Int) {
        // performClick fires even on a hidden view, so visibility is asserted first and a failure
        // names the control's resource entry.
        assertTrue("${resources.getResourceEntryName(id)} shown", shown(id))
        // The 300 ms idle lets the click's posted navigation or UI changes run.
        requireView().findViewById<View>(id).performClick(); TestApp.idle(300)
    }

    /** Swipes to the first wallpaper that [which] picks. */
    private fun PreviewListFragment.swipeTo(which: (ItemWallpaper) -> Boolean): ItemWallpaper {
        // first throws when no item matches, which fails the test.
        val item = vm.wallpaperList.first(which)
        // Without smooth scrolling the page changes at once, so the current item can be checked
        // after a short idle.
        binding.pager.setCurrentItem(vm.wallpaperList.indexOf(item), false)
        TestApp.idle(300)
        assertEquals(item, vm.currentItem)
        return item
    }

    /**
     * Free and not live: a still image that needs no unlock; the set tests pick it.
     */
    private val stillImage = { it: ItemWallpaper -> it.isFree && !it.isLive }

    /** The result banner of a set: success or failure icon, closed after 3 s. */
    private fun PreviewListFragment.awaitResult(success: Boolean) {
        // Waits for the banner, checks the view model recorded the expected outcome while it is
        // up, then waits for it to close.
        assertTrue(until { shown(R.id.favoriteIcon) })
        assertEquals(success, vm.isSetWallpaperSuccess.get())
        assertTrue(until { !shown(R.id.favoriteIcon) })
    }

    /**
     * The shadow keeps the last toast across steps, so callers wait until it equals an expected
     * string rather than checking once.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Generous: downloads, Glide and the 3 s result banner run on real threads. */
    private fun until(done: () -> Boolean) = TestApp.idleUntil(30_000, done)

    /** On a device the wallpaper manager asks for about the screen height; Robolectric's answers 0. */
    @Implements(WallpaperManager::class)
    class ScreenSizedWallpaperManager : ShadowWallpaperManager() {
        // Answers 1920 where the shadow answers 0, so a set that scales to the desired height
        // produces a 1920 px bitmap.
        @Implementation
        protected fun getDesiredMinimumHeight(): Int = 1920
    }

    @Test
    @Config(shadows = [ScreenSizedWallpaperManager::class])
    fun imageSetsLockBothAndHomeAfterPermissionThenUsedIsPosted() {
        // The first set in the loop, Lock, therefore has to ask for permission.
        val preview = openFromHome(grant = false)
        val item = preview.swipeTo(stillImage)
        val wallpapers = shadowOf(WallpaperManager.getInstance(app))
        // Each triple is a button, the flag it writes and the expected bitmap height: Lock writes
        // FLAG_LOCK at the image's own 64, Both writes FLAG_SYSTEM scaled to the desired 1920,
        // Home writes FLAG_SYSTEM at 64.
        for ((button, flag, height) in listOf(Triple(R.id.titleText2, WallpaperManager.FLAG_LOCK, 64),
                Triple(R.id.durationText, WallpaperManager.FLAG_SYSTEM, 1920), Triple(R.id.subtitleText2, WallpaperManager.FLAG_SYSTEM, 64))) {
            // Read before each set so each pass expects exactly one more used post.
            val used = TestApp.backend.usedCount(item.wallpaperId)
            // closeIcon opens the set choices, shown as primaryCard for a still image.
            preview.tap(R.id.closeIcon)
            assertTrue(preview.shown(R.id.primaryCard))
            if (button == R.id.titleText2) {
                // Back closes the choices first
                preview.tap(R.id.previewImage)
                // previewImage acts as back: the choices close but the fragment stays the current
                // destination.
                assertFalse(preview.shown(R.id.topContainer))
                assertEquals("previewListFragment", TestApp.destination(activity))
                preview.tap(R.id.closeIcon)
            }
            // For Lock this asks for permission instead of setting right away.
            preview.tap(button)
            if (button == R.id.titleText2) {
                // no read permission yet: the app asks, and the set goes on once it is granted
                val asked = shadowOf(activity).lastRequestedPermission
                // The request lists exactly the read permissions, in order.
                assertEquals(ConstantKt.readPermissions.toList(), asked.requestedPermissions.toList())
                // Robolectric does not deliver the permission answer by itself, so it is granted
                // and then passed in by hand; a zero-filled grant array is PERMISSION_GRANTED for
                // each.
                shadowOf(app).grantPermissions(*ConstantKt.readPermissions)
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
            }
            preview.awaitResult(success = true)
            assertEquals(height, wallpapers.getBitmap(flag)!!.height)
            // The used post arrives after the success banner, hence the wait.
            assertTrue(until { TestApp.backend.usedCount(item.wallpaperId) == used + 1 })
        }
        // After the loop, Home last wrote the system bitmap at 64, while the lock bitmap keeps the
        // 1920 height from Both, since Home does not write the lock flag.
        assertEquals(64, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM)!!.width)
        assertEquals(1920, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK)!!.height)
    }

    /** With no desired height (Robolectric's wallpaper manager asks for none), Both sets the image at its own size. */
    @Test
    fun bothWithoutADesiredHeightSetsTheImageAsItIs() {
        val preview = openFromHome()
        preview.swipeTo(stillImage)
        preview.tap(R.id.closeIcon)
        preview.tap(R.id.durationText)
        preview.awaitResult(success = true)
        val wallpapers = shadowOf(WallpaperManager.getInstance(app))
        // With the shadow's desired height of 0, Both writes each flag without scaling, so both
        // bitmaps stay 64 high.
        assertEquals(64, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM)!!.height)
        assertEquals(64, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK)!!.height)
    }

    /** On Xiaomi the lock set answers wait_time: the MIUI notice, and no result banner. */
    @Test
    fun lockOnXiaomiShowsTheMiuiNotice() {
        val preview = openFromHome()
        val item = preview.swipeTo(stillImage)
        val used = TestApp.backend.usedCount(item.wallpaperId)
        // Set after opening, so only the lock set sees the Xiaomi manufacturer.
        ShadowBuild.setManufacturer("Xiaomi")
        preview.tap(R.id.closeIcon)
        preview.tap(R.id.titleText2)
        // The MIUI notice arrives as a toast instead of a result banner.
        assertTrue(until { toast() == app.getString(R.string.notify_wallpaper_miui) })
        // The lock bitmap is written even though the outcome is not a success.
        assertTrue(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_LOCK) != null)
        // No banner, and loading is already cleared.
        assertFalse(preview.shown(R.id.favoriteIcon) || preview.vm.isLoading.get())
        TestApp.idle(10_000) // longer than the 3 s after which a success posts "used"
        assertEquals(used, TestApp.backend.usedCount(item.wallpaperId))
    }

    @Test
    fun failedDownloadsShowTheirMessages() {
        launch()
        // Both items point under missing/ on the test backend, so each download fails.
        val missing = TestApp.backend.url + "missing/"
        WallPaperUtils.wallpapers.apply {
            // The shared list is replaced, so Home and the preview list see only these two items,
            // with index equal to list position.
            clear()
            add(ItemWallpaper(wallpaperId = "gone", image = missing + "gone.png", index = 0))
            add(ItemWallpaper(wallpaperId = "gone-clip", isLive = true, video = missing + "gone.mp4", preview = missing + "gone.png", index = 1))
        }
        TestApp.nav(activity).navigate(R.id.homeFragment); TestApp.idle(300)
        // Opens the preview list directly on position 0, the still image, instead of tapping a
        // row.
        TestApp.nav(activity).navigate(R.id.action_homeFragment_to_previewListFragment, bundleOf("extra_position" to 0))
        val preview = opened()
        preview.tap(R.id.closeIcon)
        // A Home set whose download fails ends in the generic error toast with loading cleared.
        preview.tap(R.id.subtitleText2)
        assertTrue(until { toast() == app.getString(R.string.something_went_wrong) })
        assertFalse(preview.vm.isLoading.get())

        preview.swipeTo { it.isLive }
        preview.tap(R.id.closeIcon)
        // A live item shows secondaryCard instead of primaryCard; badgeText is its set button.
        assertTrue(preview.shown(R.id.secondaryCard))
        preview.tap(R.id.badgeText)
        preview.awaitResult(success = false)
        // The failed video download opens no chooser and leaves the VIDEO directory empty;
        // list()!! also requires the directory to exist.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertEquals(emptyList<String>(), File(app.filesDir, "VIDEO").list()!!.toList())
    }

    @Test
    fun videoBecomesTheLiveWallpaper() {
        // Reports OpenGL ES 3.0 support, matching the GLES30WallpaperRenderer asserted further
        // down.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x30000 })
        BaseApplication.wallpaperResult = true // left from an earlier set
        val preview = openFromHome()
        val item = preview.swipeTo { it.isFree && it.isLive }
        preview.tap(R.id.closeIcon)
        preview.tap(R.id.badgeText)
        // The live set starts the system chooser for a result rather than setting directly.
        assertTrue(until { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.action)
        assertEquals(ComponentName(app, GLWallpaperService::class.java),
            chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName::class.java))
        // The video is saved under filesDir/VIDEO, named by the last path segment of its URL.
        val video = File(app.filesDir, "VIDEO/" + Uri.parse(item.video).lastPathSegment)
        // Equal lengths show the whole file was downloaded.
        assertEquals(File("stubs/standin/placeholder.mp4").length(), video.length())
        // The saved path is also stored as FILE_VIDEO in the options preferences.
        assertEquals(video.path, app.getSharedPreferences("options", 0).getString("FILE_VIDEO", null))

        // The chooser cancelled: no outcome recorded, so only the loading ends.
        val used = TestApp.backend.usedCount(item.wallpaperId)
        // A cancelled chooser ends loading without a banner or a used post.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null)
        TestApp.idle(1000)
        assertFalse(preview.shown(R.id.favoriteIcon) || preview.vm.isLoading.get())

        // Set again; now the system binds the wallpaper service (not as a preview) before the chooser returns.
        preview.tap(R.id.closeIcon)
        preview.tap(R.id.badgeText)
        assertTrue(until { shadowOf(activity).peekNextStartedActivityForResult() != null })
        // Filled in by the connection below when the service attaches its engine.
        var engine: Any? = null
        // A dynamic proxy plays the system's side of the connection: it records attachEngine's
        // engine, answers asBinder with a new Binder and returns null for every other call.
        val connection = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IWallpaperConnection::class.java)) { _, method, args ->
            if (method.name == "attachEngine") engine = args[0]
            if (method.name == "asBinder") Binder() else null
        } as IWallpaperConnection
        // Creates the service outside the system so it can be bound by hand.
        val service = Robolectric.buildService(GLWallpaperService::class.java).create().get()
        // Attaches as the system would for the home screen: not a preview, 1080x1920, FLAG_SYSTEM.
        IWallpaperService.Stub.asInterface(service.onBind(Intent(WallpaperService.SERVICE_INTERFACE))).attach(connection, Binder(),
            WindowManager.LayoutParams.TYPE_WALLPAPER, false, 1080, 1920, Rect(), Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null)
        TestApp.idle(300)
        // The attach alone sets both static outcomes, before the chooser reports back.
        assertEquals(true, BaseApplication.wallpaperResult)
        assertEquals(true, BaseApplication.isVideoWallpaperSet)
        // Private fields are read by reflection to reach the renderer the engine built.
        val glEngine = engine!!.javaClass.getDeclaredField("mEngine").apply { isAccessible = true }.get(engine)
        val renderer = glEngine.javaClass.getDeclaredField("renderer").apply { isAccessible = true }.get(glEngine)
        assertTrue(renderer is GLES30WallpaperRenderer)
        // The chooser now returns OK, so the success banner and the used post follow.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        preview.awaitResult(success = true)
        assertTrue(until { TestApp.backend.usedCount(item.wallpaperId) == used + 1 })

        // With the service running no chooser opens: set at once.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            // Listing the service as running makes the next set skip the chooser.
            this.service = ComponentName(app, GLWallpaperService::class.java)
        }))
        preview.tap(R.id.closeIcon)
        preview.tap(R.id.badgeText)
        preview.awaitResult(success = true)
        // No chooser was started for this set.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun shareSendsTheDownloadedFile() {
        val preview = openFromHome()
        val item = preview.swipeTo(stillImage)
        // rippleButton is share on a free item.
        preview.tap(R.id.rippleButton)
        assertTrue(until { shadowOf(app).peekNextStartedActivity() != null })
        // The started intent is a chooser wrapping the real share as EXTRA_INTENT.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        assertEquals("image/*", share.type)
        val uri = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.single()
        // The shared copy lives under filesDir/SHARE, named by the last path segment of the image
        // URL.
        val file = File(app.filesDir, "SHARE/" + Uri.parse(item.image).lastPathSegment)
        // the authority is the manifest's FileProvider, which serves the file
        assertEquals(FileProvider::class.java.name, app.packageManager.resolveContentProvider(uri.authority!!, 0)!!.name)
        // Reading through the content resolver returns exactly the saved file's bytes.
        assertEquals(file.readBytes().toList(), app.contentResolver.openInputStream(uri)!!.readBytes().toList())
    }

    @Test
    fun favouriteFromAWallpaperListShowsInTheFavouriteTab() {
        launch()
        TestApp.nav(activity).navigate(R.id.artworksFragment); TestApp.idle(300)
        val wallpapers = TestApp.current(activity) as WallPaperFragment
        fun tab(index: Int): RecyclerView {
            // Waits until the tab's fragment exists and has a view, then switches the pager and
            // returns its list.
            assertTrue(until { wallpapers.viewModel.fragments.size > index && wallpapers.viewModel.fragments[index].view != null })
            wallpapers.binding.pagerTabs.currentItem = index; TestApp.idle(300)
            return wallpapers.viewModel.fragments[index].requireView().findViewById(R.id.rvWallpaper)
        }
        // First tab, first row.
        tab(0).tapAt(0, R.id.imageButton)
        var preview = opened()
        val item = preview.vm.currentItem!!
        // The Room DAO is read directly to check the favourites table.
        val dao = preview.vm.repo.wallpaperDao
        fun favourites() = runBlocking { dao.getAllWallpapers().first() }
        val count = TestApp.backend.favouriteCount(item.wallpaperId)
        // constantState compares the drawable's kind across instances, so the icon swap is
        // detectable.
        val notFavourite = preview.binding.ripplePreview.drawable.constantState
        preview.tap(R.id.ripplePreview)
        assertTrue(until { preview.vm.isFavourite.get() })
        assertNotEquals(notFavourite, preview.binding.ripplePreview.drawable.constantState)
        // Favouriting also posts to the backend, raising its count by one.
        assertTrue(until { TestApp.backend.favouriteCount(item.wallpaperId) == count + 1 })
        preview.tap(R.id.previewImage)
        assertTrue(until { TestApp.destination(activity) == "artworksFragment" })
        // Tab 1 is the favourites tab.
        val favourite = tab(1)
        assertTrue(until { (favourite.adapter?.itemCount ?: 0) == 1 })
        assertEquals(listOf(item.wallpaperId), favourites().map { it.wallpaperId })

        favourite.tapAt(0, R.id.imageButton)
        preview = opened()
        assertTrue(until { preview.vm.isFavourite.get() })
        preview.tap(R.id.ripplePreview)
        assertTrue(until { !preview.vm.isFavourite.get() })
        assertEquals(emptyList<ItemWallpaper>(), favourites())
        // Unfavouriting empties the table but the backend count stays raised; no decrement is
        // posted.
        assertEquals(count + 1, TestApp.backend.favouriteCount(item.wallpaperId))
    }

    @Test
    fun lockedItemStaysLockedUnpaidAndRunsThePendingSetOncePaid() {
        var preview = openFromHome()
        // The first locked item in the list.
        val item = preview.swipeTo { !it.isFree }
        val size = preview.vm.wallpaperList.size
        // mediaImage is shown on the page while the item is locked.
        assertTrue(preview.page().findViewById<View>(R.id.mediaImage).isShown)
        preview.tap(R.id.rippleButton) // share asks to unlock too
        // The premium screen receives type previewList to know where it was opened from.
        assertTrue(until { TestApp.destination(activity) == "premiumFragment" })
        assertEquals("previewList", TestApp.current(activity).requireArguments().getString("type"))
        TestApp.current(activity).requireView().findViewById<View>(R.id.lockIcon).performClick() // buy: the store answers unpaid
        TestApp.idle(500)
        TestApp.current(activity).requireView().findViewById<View>(R.id.unlockIcon).performClick() // cancel
        preview = opened()
        assertEquals(item, preview.vm.currentItem)
        // After cancelling, the set choices stay closed.
        assertFalse(preview.shown(R.id.topContainer))
        assertTrue(preview.page().findViewById<View>(R.id.mediaImage).isShown)
        // The share asked for an unlock and did not go through.
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(runBlocking { app.dataStore.data.first()[DataStoreHelper.unlockAllKey]!! })

        // The set button on a locked item also leads to the premium screen.
        preview.tap(R.id.closeIcon)
        assertTrue(until { TestApp.destination(activity) == "premiumFragment" })
        BillingStandIn.payNextPurchase()
        TestApp.current(activity).requireView().findViewById<View>(R.id.lockIcon).performClick()
        preview = opened()
        // Once paid, the preview list returns with the set choices already open for the same item.
        assertTrue(until { preview.shown(R.id.topContainer) && preview.shown(R.id.primaryCard) })
        assertEquals(item, preview.vm.currentItem)
        // The list keeps its size after the unlock.
        assertEquals(size, preview.vm.wallpaperList.size)
        preview.tap(R.id.subtitleText2)
        preview.awaitResult(success = true)
    }

    @Test
    fun localVideoFromMyWallpaperPreviewsAndDeletes() {
        launch()
        // The clip is placed in the download directory, which the My wallpaper list reads.
        val clip = File(FileUtils.getDownloadDirectory(app)).apply { mkdirs() }.resolve("clip.mp4")
        File("stubs/standin/placeholder.mp4").copyTo(clip)
        TestApp.nav(activity).navigate(R.id.homeDownloadListFragment); TestApp.idle(300)
        TestApp.current(activity).requireView().findViewById<RecyclerView>(R.id.recyclerView).tapAt(0, R.id.buttonAction)
        val preview = opened()
        // Opened from the download list, the preview reports item source 2 and the local path as
        // the video.
        assertEquals(2, preview.vm.itemSource.get())
        assertEquals(clip.path, preview.vm.currentItem!!.video)
        // No favourite control for a local file.
        assertFalse(preview.shown(R.id.ripplePreview))
        preview.tap(R.id.rippleButton)
        assertTrue(until { shadowOf(activity).peekNextStartedActivity() != null })
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("video/*", share.type)
        // The shared stream has the clip's full length.
        assertEquals(clip.length(), app.contentResolver.openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!)!!.readBytes().size.toLong())
        // On this screen shareIcon deletes: the overlay appears, the file is removed and the list
        // empties.
        preview.tap(R.id.shareIcon)
        assertTrue(until { preview.shown(R.id.overlayLayout) })
        assertFalse(clip.exists())
        assertEquals(0, preview.vm.wallpaperList.size)
    }
}
