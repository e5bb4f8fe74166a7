package com.selsanix.artgenerator.video

import android.content.Context
import android.media.AudioManager
import android.view.View
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.TestApp
import com.selsanix.artgenerator.model.FileModel
import com.selsanix.artgenerator.ui.library.LibraryAdapter
import com.selsanix.artgenerator.ui.library.LibraryFragment
import com.selsanix.artgenerator.ui.mywallpaper.MyWallPaperFragment
import com.selsanix.artgenerator.ui.previewvideo.PreviewVideoFragment
import com.selsanix.artgenerator.utils.ConstantKt
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PreviewVideoTest {
    @Test
    fun libraryVideoPlaysAndUseVideoAddsItToMyWallpaper() {
        // a fresh install: My wallpaper opens before the media permissions are granted, and the
        // library asks for them
        TestApp.laterStart(premium = false)
        FakeMediaStore.install()
        val clip = FakeMediaStore.add("clip.mp4", 1)
        val activity = Videos.open(R.id.homeDownloadListFragment)
        Videos.click(activity, R.id.layoutFirst)
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(ConstantKt.readPermissions, request.requestedPermissions)
        shadowOf(Videos.app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        val library = TestApp.current(activity) as LibraryFragment
        val libraryItems = (library.binding.recyclerView.adapter as LibraryAdapter).items
        assertTrue(TestApp.idleUntil { libraryItems.size == 1 })
        library.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iconView).performClick()
        TestApp.idle(500)

        assertEquals("previewVideoFragment", TestApp.destination(activity))
        val chosen = TestApp.nav(activity).currentBackStackEntry!!.arguments!!.getParcelable<FileModel>("key_extra_data")!!
        assertEquals(clip, chosen.uri)
        val preview = TestApp.current(activity) as PreviewVideoFragment
        val player = { preview.binding.playerView.player as SimpleExoPlayer? }
        assertTrue(TestApp.idleUntil { player()?.playbackState == Player.STATE_READY && player()!!.isPlaying })
        assertEquals(clip, player()!!.currentMediaItem!!.playbackProperties!!.uri)
        val viewModel = preview.binding.viewModel!!
        assertTrue(viewModel.isPlaying.get())

        Videos.click(activity, R.id.playButton)
        assertFalse(player()!!.playWhenReady)
        assertFalse(viewModel.isPlaying.get())
        Videos.click(activity, R.id.playButton)
        assertTrue(player()!!.playWhenReady)
        // a transient loss of the audio focus pauses the video
        val audio = Videos.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        shadowOf(audio).lastAudioFocusRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        TestApp.idle(100)
        assertFalse(player()!!.playWhenReady)

        Videos.click(activity, R.id.useVideoText)
        assertTrue(TestApp.idleUntil { TestApp.current(activity) is LibraryFragment })
        assertEquals("Download Success", ShadowToast.getTextOfLatestToast())
        Videos.click(activity, R.id.imageRipple)
        val myWallpaper = TestApp.current(activity) as MyWallPaperFragment
        val listed = (myWallpaper.binding.recyclerView.adapter as LibraryAdapter).items
        assertTrue(TestApp.idleUntil { listed.size == 1 })
        assertEquals(Videos.downloads, File(listed.single().path).parentFile)
        assertTrue(listed.single().path, File(listed.single().path).name.matches(Regex("library_\\d+\\.mp4")))
        assertArrayEquals(Videos.placeholder, File(listed.single().path).readBytes())
    }
}
