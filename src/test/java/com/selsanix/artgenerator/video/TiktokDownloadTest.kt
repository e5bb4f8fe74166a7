/*
 * Checks the download screen for shared links against TestApp.backend: a valid share intent saves
 * a video into Videos.downloads and back leads home, while a link to another site ends in a
 * failure toast and home with nothing saved. homeVisible is static state on HomeFragment's
 * companion, so it is cleared before each test rather than keeping a value from an earlier one.
 */
package com.selsanix.artgenerator.video

import android.content.Intent
import android.os.Bundle
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.TestApp
import com.selsanix.artgenerator.ui.download.TiktokDownloadFragment
import com.selsanix.artgenerator.ui.home.HomeFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TiktokDownloadTest {
    @Before
    fun start() {
        Videos.fresh()
        HomeFragment.homeVisible = false
    }

    @Test
    fun sharedLinkIsSavedWithoutWatermarkAndBackGoesHome() {
        val share = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://www.tiktok.com/@someone/video/7301")
        val activity = TestApp.launch(share).get()
        TestApp.idle(300)
        val screen = TestApp.current(activity) as TiktokDownloadFragment
        assertEquals("fragmentDownloadMedia", TestApp.destination(activity))
        val viewModel = screen.binding.viewModel!!
        // progress reaches 100 when the download completes, and the video URL must come from the
        // backend's videos/tiktok- path.
        assertTrue(TestApp.idleUntil { viewModel.progress.value == 100 })
        assertTrue(viewModel.videoUrl, viewModel.videoUrl.startsWith(TestApp.backend.url + "videos/tiktok-"))
        // Exactly one file is saved, named tiktok_<digits>.mp4 and holding the served bytes; the
        // screen shows 100%.
        val saved = Videos.downloads.listFiles()!!.single()
        assertTrue(saved.name, saved.name.matches(Regex("tiktok_\\d+\\.mp4")))
        assertArrayEquals(Videos.placeholder, saved.readBytes())
        assertTrue(TestApp.texts(screen.requireView()).contains("100%"))

        // Back from the finished download leads to home.
        activity.onBackPressedDispatcher.onBackPressed()
        TestApp.idle(500)
        assertTrue(TestApp.current(activity) is HomeFragment)
    }

    @Test
    fun refusedLinkShowsToastAndGoesHome() {
        // Opens the screen directly with a link to another site as tiktok_url, without a share
        // intent.
        val activity = Videos.open(R.id.fragmentDownloadMedia, Bundle().apply { putString("tiktok_url", "https://example.com/v/1") })
        assertTrue(TestApp.idleUntil { TestApp.current(activity) is HomeFragment })
        assertEquals("Download failed! Please try another one!", ShadowToast.getTextOfLatestToast())
        assertTrue(Videos.downloads.listFiles().isNullOrEmpty())
    }
}
