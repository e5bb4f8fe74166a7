/*
 * Checks the screen listing mp4 files from Videos.downloads. Files are written with chosen
 * modification times before the screen opens; the tests then drive select-and-delete, the one-time
 * TikTok guide, and a tap that fills WallPaperUtils.wallpapers and opens the preview list. tapItem
 * presses an item's action button and idles; in select mode this selects the item, otherwise it
 * opens the preview.
 */
package com.selsanix.artgenerator.video

import android.content.Intent
import android.view.View
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.TestApp
import com.selsanix.artgenerator.ui.MainActivity
import com.selsanix.artgenerator.ui.library.LibraryAdapter
import com.selsanix.artgenerator.ui.mywallpaper.MyWallPaperFragment
import com.selsanix.artgenerator.utils.WallPaperUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyWallPaperTest {
    @Before
    fun start() = Videos.fresh()

    /**
     * Creates the folder if needed and writes Videos.placeholder bytes; the modification time sets
     * list order, so the larger value is listed first.
     */
    private fun video(name: String, modified: Long) = File(Videos.downloads.apply { mkdirs() }, name).apply {
        writeBytes(Videos.placeholder); setLastModified(modified)
    }

    private fun screen(activity: MainActivity) = TestApp.current(activity) as MyWallPaperFragment

    private fun items(activity: MainActivity) = (screen(activity).binding.recyclerView.adapter as LibraryAdapter).items

    private fun tapItem(activity: MainActivity, position: Int) {
        // The holder must already be laid out; otherwise findViewHolderForAdapterPosition returns
        // null and the !! throws.
        screen(activity).binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<View>(R.id.buttonAction).performClick()
        TestApp.idle(500)
    }

    @Test
    fun listsDownloadedVideosNewestFirstAndDeletesTheSelected() {
        val old = video("old.mp4", 1_000_000)
        val new = video("new.mp4", 2_000_000)
        // A text file in the same folder must not be listed: only the two mp4 files appear, new
        // before old.
        File(Videos.downloads, "notes.txt").writeText("not a video")
        val activity = Videos.open(R.id.homeDownloadListFragment)
        assertEquals(listOf(new.path, old.path), items(activity).map { it.path })

        Videos.click(activity, R.id.selectText)
        assertTrue(screen(activity).viewModel.selectMode.get())
        tapItem(activity, 0)
        // Selecting one item puts the count into the delete button's text.
        assertTrue(TestApp.texts(screen(activity).requireView()).contains("Delete (1) item"))
        Videos.click(activity, R.id.deleteButton)
        // Deleting removes the file from disk, leaves one item and ends select mode.
        assertTrue(TestApp.idleUntil { items(activity).size == 1 })
        assertFalse(new.exists())
        assertEquals(old.path, items(activity).single().path)
        assertFalse(screen(activity).viewModel.selectMode.get())
    }

    @Test
    fun tiktokGuideShowsOnceAndOpensTikTok() {
        val activity = Videos.open(R.id.homeDownloadListFragment)
        val guide = screen(activity).requireView().findViewById<View>(R.id.guideCard)
        // The first tap on the TikTok entry shows the guide instead of starting an activity.
        Videos.click(activity, R.id.layoutSecond)
        assertEquals(View.VISIBLE, guide.visibility)
        assertNull(shadowOf(activity).nextStartedActivity)
        // Two Next taps bring introIndex to 2 before the guide's open button is pressed.
        Videos.click(activity, R.id.guideNext)
        Videos.click(activity, R.id.guideNext)
        assertEquals(2, screen(activity).viewModel.introIndex.get())
        Videos.click(activity, R.id.openTiktokCard)
        assertEquals(View.GONE, guide.visibility)
        // Opening TikTok hides the guide and starts a view of the TikTok home page.
        assertEquals("https://www.tiktok.com/", shadowOf(activity).nextStartedActivity.dataString)

        // the guide is not shown again: TikTok opens at once
        Videos.click(activity, R.id.layoutSecond)
        assertEquals(View.GONE, guide.visibility)
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun tapOpensPreviewListOverTheLocalVideos() {
        video("a.mp4", 1_000_000)
        val b = video("b.mp4", 2_000_000)
        val activity = Videos.open(R.id.homeDownloadListFragment)
        // Position 0 is b, the newer file.
        tapItem(activity, 0)
        assertEquals("previewListFragment", TestApp.destination(activity))
        val args = TestApp.nav(activity).currentBackStackEntry!!.arguments!!
        // A local video opens the preview list with extra_type 2 at the tapped position;
        // WallPaperUtils.wallpapers holds both files, newest first, each marked live.
        assertEquals(2, args.getInt("extra_type"))
        assertEquals(0, args.getInt("extra_position"))
        assertEquals(b.path, WallPaperUtils.wallpapers.first().video)
        assertEquals(2, WallPaperUtils.wallpapers.count { it.isLive })
    }
}
