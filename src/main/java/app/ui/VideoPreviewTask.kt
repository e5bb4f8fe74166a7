/*
 * Starts or stops the video preview for one list position, using state shared through
 * WallPaperUtils. When position equals item.index and isCurrent is true, it stores the thumbnail,
 * loading view and URL globally and reuses the single shared player to load videoPath. Otherwise
 * it lays out its loading view and pauses the shared player, but only if that player holds this
 * videoPath.
 */
package app.ui

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.selsanix.artgenerator.data.api.response.ItemWallpaper
import com.selsanix.artgenerator.utils.AppPlayer
import com.selsanix.artgenerator.utils.WallPaperUtils
import com.selsanix.artgenerator.utils.WallPaperUtils.AppPlayerImpl
import com.selsanix.artgenerator.utils.WallPaperUtils.errorToast
import com.selsanix.artgenerator.utils.WallPaperUtils.lastToastUrl
import com.selsanix.artgenerator.utils.WallPaperUtils.player
import com.selsanix.artgenerator.utils.WallPaperUtils.previewImage
import com.selsanix.artgenerator.utils.WallPaperUtils.previewView
import com.selsanix.artgenerator.utils.WallPaperUtils.videoUrl
import com.selsanix.artgenerator.utils.extension.logMessage
import com.selsanix.artgenerator.utils.extension.postImageUpdate
import com.selsanix.artgenerator.utils.extension.postOnLayout
import com.selsanix.artgenerator.utils.extension.postOnLayoutDelayed
import com.google.android.exoplayer2.ui.PlayerView

class VideoPreviewTask(
    val position: Int,
    val item: ItemWallpaper,
    val isCurrent: Boolean,
    loadingView: LottieAnimationView,
    thumbnail: carbon.widget.ImageView,
    val videoPath: String,
    val playerView: PlayerView,
) : Runnable {

    val loadingView: View = loadingView
    val thumbnail: ImageView = thumbnail

    override fun run() {
        // When the position matches but is not current, this clears lastToastUrl, and the else
        // branch below also runs.
        if (position == item.index && !isCurrent) {
            lastToastUrl = null
        }

        if (position == item.index && isCurrent) {
            loadingView.postOnLayoutDelayed()
            lastToastUrl = item.video
            try {
                errorToast?.cancel()
                previewImage = thumbnail
                previewView = loadingView
                videoUrl = videoPath

                // The player is created once and then reused across all items. Releasing it before
                // load drops whatever an earlier item had loaded.
                if (player == null) {
                    player = AppPlayer()
                }
                player?.listener = AppPlayerImpl()
                player?.release()

                previewImage?.postImageUpdate()
                previewView?.postOnLayoutDelayed()
                player?.apply {
                    this.playerView = this@VideoPreviewTask.playerView
                    load(
                        path = videoPath,
                        uri = Uri.parse(videoPath)
                    )
                }

            } catch (exc: IllegalArgumentException) {
                // Only IllegalArgumentException is caught here; any other exception propagates out
                // of run().
                WallPaperUtils.logMessage("processSingleVideo $exc")
            }

        } else {
            loadingView.postOnLayout()
            // The string comparison ensures an off-screen item only pauses the player when that
            // player was last given this item's path.
            if (videoUrl == videoPath) {
                try {
                    previewView?.postOnLayout()
                    player?.pause()

                } catch (exc: IllegalStateException) {
                    WallPaperUtils.logMessage(exc.toString())
                }
            }
        }
    }
}
