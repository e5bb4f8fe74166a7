package com.selsanix.artgenerator.video

import android.app.Activity
import android.content.Intent
import android.media.MediaFormat
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.TestApp
import com.selsanix.artgenerator.ui.MainActivity
import com.selsanix.artgenerator.ui.library.LibraryAdapter
import com.selsanix.artgenerator.ui.library.LibraryFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    @Before
    fun start() {
        Videos.fresh()
        FakeMediaStore.install()
    }

    private fun screen(activity: MainActivity) = TestApp.current(activity) as LibraryFragment

    private fun items(activity: MainActivity) = (screen(activity).binding.recyclerView.adapter as LibraryAdapter).items

    @Test
    fun listsTheDeviceVideosAndRefreshesOnChange() {
        val first = FakeMediaStore.add("first.mp4", 1)
        val second = FakeMediaStore.add("second.mp4", 2)
        val activity = Videos.open(R.id.fragmentLibrary)
        assertTrue(TestApp.idleUntil { items(activity).size == 2 })
        assertEquals(listOf(second, first), items(activity).map { it.uri })
        assertEquals(listOf("second.mp4", "first.mp4"), items(activity).map { it.name })

        val third = FakeMediaStore.add("third.mp4", 3)
        assertTrue(TestApp.idleUntil { items(activity).size == 3 })
        assertEquals(third, items(activity).first().uri)
    }

    @Test
    fun cameraCaptureIsAddedFirst() {
        FakeMediaStore.add("first.mp4", 1)
        val activity = Videos.open(R.id.fragmentLibrary)
        assertTrue(TestApp.idleUntil { items(activity).size == 1 })
        Videos.click(activity, R.id.openCameraText)
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.action)

        val captured = File(Videos.app.cacheDir, "captured.mp4").apply { writeBytes(Videos.placeholder) }
        val uri = Uri.fromFile(captured)
        // the capture lists its audio track first
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(activity, uri, null),
            MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), ByteArray(1))
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(activity, uri, null),
            MediaFormat.createVideoFormat("video/avc", 320, 240), ByteArray(1))
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().setData(uri))
        assertTrue(TestApp.idleUntil { items(activity).size == 2 })
        val added = items(activity).first()
        assertTrue(added.name, added.name.matches(Regex("camera_\\d+\\.mp4")))
        assertEquals(320 to 240, added.width to added.height)
        assertArrayEquals(Videos.placeholder, File(added.path).readBytes())
    }

    @Test
    fun emptyLibraryShowsItsEmptyView() {
        val activity = Videos.open(R.id.fragmentLibrary)
        val view = screen(activity).requireView()
        assertTrue(TestApp.idleUntil { screen(activity).binding.viewModel!!.isEmpty.get() })
        TestApp.idle(300)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.emptyLayout).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.recyclerView).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.progressBar).visibility)
    }
}
