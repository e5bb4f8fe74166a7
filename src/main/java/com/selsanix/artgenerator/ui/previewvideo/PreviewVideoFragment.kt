/*
 * Plays the video named by the view model's file model, keeps a seek bar in step with playback and
 * turns view-model events into UI actions such as play/pause, back, toasts and the download
 * result. The player is created lazily and bound to the view lifecycle, and its readiness callback
 * in AppPlayerImpl starts playback. While a player exists, a handler reposts progressRunnable
 * every 10 ms to copy the playback position into viewModel.currentTime. Pausing and seek drags
 * cancel that loop. loadVideo posts to playerView, so it needs the view to exist.
 */
package com.selsanix.artgenerator.ui.previewvideo

import android.net.Uri
import android.os.Build
import android.os.Handler
import android.widget.SeekBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.base.baselibrary.views.ext.showToast
import com.base.baselibrary.views.ext.showToastResId
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.databinding.FragmentPreviewVideoBinding
import com.selsanix.artgenerator.ui.previewvideo.PreviewVideoViewModel.PreviewVideoEvent
import com.selsanix.artgenerator.utils.AppPlayer
import com.selsanix.artgenerator.utils.FileUtils
import com.selsanix.artgenerator.utils.MaxSingleton
import com.selsanix.artgenerator.utils.audio.AudioHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PreviewVideoFragment :
    Hilt_PreviewVideoFragment<FragmentPreviewVideoBinding>() {

    private val viewModel: PreviewVideoViewModel by viewModels()
    /**
     * The first access must happen while the view lifecycle exists. Removing before adding keeps
     * the player registered as an observer only once.
     */
    private val player by lazy {
        val player = AppPlayer()
        viewLifecycleOwner.lifecycle.removeObserver(player)
        viewLifecycleOwner.lifecycle.addObserver(player)
        player.listener = AppPlayerImpl()
        player.audioHelper = AudioHelper(
            audioFocusListener = { isFocus ->
                if (isFocus)
                    pausePlayback()
            }
        )
        player
    }
    private val handler = Handler()
    /**
     * The runnable reposts itself every 10 ms only while player.player is non-null, so the loop
     * ends once there is no underlying player. The position is written inside a playerView post
     * and skipped when the fragment has no context.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            player.player?.let { player ->
                binding.playerView.post {
                    if (context != null) {
                        viewModel.currentTime.set(player.currentPosition)
                    }
                }
                handler.postDelayed(this, 10L)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_preview_video

    override fun initViews() {
        binding.viewModel = viewModel
    }

    override fun initData() {
        // With no file model there is nothing to play, so the fragment shows an error and leaves
        // before touching the player.
        if (viewModel.fileModel == null) {
            showToastResId(R.string.error_invalid_input)
            navigateBack()
            return
        }
        loadVideo(viewModel.fileModel!!.uri, viewModel.fileModel!!.path)
        // An InitVideo event reloads the video from the same file model, passing nullable values
        // this time.
        viewModel.receiveFlow(this) { event ->
            when (event) {
                is PreviewVideoEvent.InitVideo -> {
                    loadVideo(viewModel.fileModel?.uri, viewModel.fileModel?.path)
                }

                PreviewVideoEvent.ClickPlayPause -> {
                    // If no underlying player exists yet, the tap does nothing.
                    player.player?.let {
                        if (it.isPlaying)
                            pausePlayback()
                        else
                            startPlayback()
                    }
                }

                PreviewVideoEvent.ClickBack -> {
                    handleBackPress()
                }

                is PreviewVideoEvent.ToastMessage -> {
                    showToast(event.message)
                }

                PreviewVideoEvent.ClickUseVideoSuccess -> {
                    showToast("Download Success")
                    // Navigation back waits until MaxSingleton reports that it has closed.
                    MaxSingleton.showIfOK(requireActivity(), object : MaxSingleton.CloseCallbackListener {
                        override fun onClosed() {
                            navigateBack()
                        }
                    })
                }

                PreviewVideoEvent.ClickUseVideoFailed -> {
                    showToast("Download failed!")
                }
            }
        }
        binding.progressBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            // Polling stops while the user drags, so the thumb is not overwritten by the playing
            // position.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                handler.removeCallbacks(progressRunnable)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    // The bar's max equals the duration, so progress is already a position. For
                    // example, a 30000 duration with the thumb at the midpoint seeks to 15000, and
                    // the player keeps its current play state.
                    player.seek(it.progress.toLong(), player.player?.isPlaying ?: false)
                }
                // Removing before posting ensures that only one polling loop runs.
                handler.removeCallbacks(progressRunnable)
                handler.post(progressRunnable)
            }
        })
    }

    override fun onDestroy() {
        player.release()
        player.playerView = null
        // The view model's own progress loop is stopped here as well.
        viewModel.handler.removeCallbacks(viewModel.progressRunnable)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused whenever the fragment leaves the foreground.
        pausePlayback()
    }

    override fun handleBackPress() {
        // While a download runs, back cancels the download instead of leaving the screen.
        if (viewModel.isDownloading.get()) {
            viewModel.onClickCloseDownload()
        } else {
            navigateBack()
        }
    }

    //region Preview Video
    fun loadVideo(uri: Uri?, filePath: String?) {
        try {
            viewModel.currentTime.set(0)
            // A missing duration becomes 0, which gives an empty seek bar. The value is truncated
            // to Int when it is used as the bar max.
            viewModel.duration.set(FileUtils.getMediaDuration(uri, filePath.orEmpty()) ?: 0)
            binding.progressBar.max = viewModel.duration.get().toInt()
            // SeekBar.min exists only from API 26. Older versions already start at 0.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                binding.progressBar.min = ZERO_VALUE
            }
            // Loading is deferred until the view is laid out. The previous media is released
            // first, so loading again replaces it.
            binding.playerView.post {
                if (context != null) {
                    player.release()
                    player.playerView = binding.playerView
                    player.load(filePath.orEmpty(), uri)
                }
            }
        } catch (e: IllegalArgumentException) {
            viewModel.isLoading.set(false)
        }
    }

    fun pausePlayback() {
        try {
            viewModel.isPlaying.set(false)
            player.pause()
            handler.removeCallbacks(progressRunnable)
        } catch (e: IllegalStateException) {
            // Invalid State => Do nothing.
        }
    }

    // Plays only while the fragment is at least started; otherwise keeps the player paused.
    private fun startPlayback() {
        if (lifecycle.currentState != Lifecycle.State.RESUMED &&
            lifecycle.currentState != Lifecycle.State.STARTED) {
            pausePlayback()
        } else {
            viewModel.isPlaying.set(true)
            player.play()
            // Any pending loop is cleared first so that repeated play taps do not stack loops.
            handler.removeCallbacks(progressRunnable)
            handler.post(progressRunnable)
        }
    }

    /**
     * Playback starts automatically once the player reports that it is ready, and both the ready
     * and error callbacks clear the loading flag.
     */
    inner class AppPlayerImpl : AppPlayer.IAppPlayerListener {
        override fun onReady() {
            startPlayback()
            viewModel.isLoading.set(false)
        }

        override fun onPlayerError() {
            viewModel.isLoading.set(false)
            showToast("This video is error")
        }

        override fun onLoadStart() {
        }

        override fun onVideoEnd() {
        }
    }
    //endregion

    companion object {
        private const val ZERO_VALUE = 0
    }
}
