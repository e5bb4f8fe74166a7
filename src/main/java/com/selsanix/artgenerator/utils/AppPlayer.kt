/*
 * Plays one media item from a file path or content Uri through ExoPlayer, muted and looping, shown
 * in an optional PlayerView, and tracks a coarse State that it reports to an IAppPlayerListener.
 * Each load() builds a fresh player and sets loadPending, which stays true until the first
 * STATE_READY. While it is true, play, pause, stop and seek change playback but not state, so the
 * ready handler is what moves NOT_READY to PLAYING. Audio focus is requested when playback starts
 * and abandoned on pause or stop, and any failure from AudioHelper is swallowed.
 */
package com.selsanix.artgenerator.utils

import android.net.Uri
import androidx.lifecycle.LifecycleObserver
import com.selsanix.artgenerator.utils.audio.AudioHelper
import com.selsanix.artgenerator.utils.extension.getApplication
import com.selsanix.artgenerator.utils.extension.isQOrLater
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

class AppPlayer : LifecycleObserver {

    var playerView: PlayerView? = null
    var player: SimpleExoPlayer? = null
    var listener: IAppPlayerListener? = null
    val repeatMode = Player.REPEAT_MODE_ALL
    /**
     * True from load() until the first STATE_READY for that load; it also stops later READY
     * events, such as rebuffering after a seek, from firing onReady again.
     */
    var loadPending = false
    /**
     * Kept from the first ready event while it is still 0, so a later load keeps the old length
     * until release() resets it.
     */
    var duration = 0L
    var audioHelper: AudioHelper? = null
    var state = State.NOT_READY

    @Suppress("DEPRECATION")
    fun load(path: String, uri: Uri?) {
        state = State.NOT_READY
        loadPending = true
        listener?.onLoadStart()
        try {
            // On Android Q and later a given uri wins over the path; earlier versions always parse
            // the path.
            val video = if(isQOrLater()) {
                uri ?: Uri.parse(path)
            } else {
                Uri.parse(path)
            }
            // The previous player is released before it is replaced, so its resources are freed
            // and its listener stops firing.
            player?.release()
            player = SimpleExoPlayer.Builder(
                getApplication(),
                DefaultRenderersFactory(getApplication())
            ).build()

            val videoMediaDS = ProgressiveMediaSource.Factory(
                DefaultDataSourceFactory(
                    getApplication(),
                    Util.getUserAgent(getApplication(), "AppPlayer")
                )
            ).createMediaSource(MediaItem.fromUri(video))

            player?.volume = 0F
            player?.addListener(object : Player.EventListener {
                // After an error the player is null, so every later player?. call does nothing
                // until load() runs again.
                override fun onPlayerError(error: ExoPlaybackException) {
                    player?.release()
                    player = null
                    listener?.onPlayerError()
                }


                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when(playbackState) {
                        Player.STATE_READY -> {
                            // Acts only on the first READY after a load; the state check means it
                            // fires only if nothing has moved state off NOT_READY first.
                            if(player != null && loadPending) {
                                player?.volume = 0F
                                loadPending = false
                                if (state == State.NOT_READY) {
                                    audioHelper?.let {
                                        try {
                                            it.requestFocus()
                                        } catch (e: Exception) {
                                        }
                                    }
                                    state = State.PLAYING
                                    val dur = if (player == null) 0L else player!!.duration
                                    if (this@AppPlayer.duration == 0L) {
                                        this@AppPlayer.duration = dur
                                    }
                                    listener?.onReady()

                                }
                            }
                        }

                        Player.STATE_ENDED -> {
                            // stop() rewinds to 0 and pauses, and may set STOP; the next line
                            // overrides that with PAUSE.
                            stop()
                            state = State.PAUSE
                            listener?.onVideoEnd()
                        }
                    }
                }
            })
            player?.repeatMode = repeatMode
            playerView?.player = player
            // The view is attached before prepare, so the first decoded frame can be shown;
            // playWhenReady then starts playback once buffered.
            player?.prepare(videoMediaDS)
            player?.playWhenReady = true
        } catch (e: IllegalArgumentException) {
            // an invalid source leaves the player not ready
        }
    }

    fun play() {
        audioHelper?.let {
            try {
                it.requestFocus()
            } catch (e: Exception) {
            }
        }
        // While a load is pending, state stays NOT_READY so that the ready handler still runs.
        if(!loadPending) {
            state = State.PLAYING
        }
        player?.playWhenReady = true
    }

    fun pause() {
        if(player != null) {
            if(!loadPending) {
                state = State.PAUSE
            }
            // Unlike stop(), pause keeps the current position.
            val pausePosition = player!!.currentPosition
            player?.playWhenReady = false
            audioHelper?.let {
                try {
                    it.abandonFocus()
                } catch (e: Exception) {
                }
            }
        }
    }

    fun stop() {
        if(player != null) {
            // Rewinds without playing; if state was PLAYING, seek sets PAUSE, which the next step
            // replaces with STOP unless a load is pending.
            seek(0, false)
            if(!loadPending) {
                state = State.STOP
            }
            player?.playWhenReady = false
            audioHelper?.let {
                try {
                    it.abandonFocus()
                } catch (e: Exception) {
                }
            }
        }
    }

    fun release() {
        // Clearing duration lets the next load take the new media's length.
        duration = 0
        stop()
        // Covers a pending load, where stop() leaves state untouched: PLAYING or PAUSE still
        // become STOP, but NOT_READY is kept.
        if(state == State.PLAYING || state == State.PAUSE) {
            state = State.STOP
        }
        if (player != null) {
            player!!.stop()
            player!!.release()
            player = null
        }
    }

    /**
     * With shouldPlay true, state becomes PLAYING (unless a load is pending); with false, only
     * PLAYING drops to PAUSE, so STOP and NOT_READY are kept.
     */
    fun seek(position: Long, shouldPlay: Boolean) {
        player?.seekTo(position)
        player?.playWhenReady = shouldPlay
        if(shouldPlay) {
            if(!loadPending) {
                state = State.PLAYING
            }
            audioHelper?.let {
                try {
                    it.requestFocus()
                } catch (e: Exception) {
                }
            }
        } else if(state == State.PLAYING) {
            state = State.PAUSE
        }
    }

    interface IAppPlayerListener {
        fun onLoadStart()
        fun onReady()
        fun onVideoEnd()
        fun onPlayerError()
    }

    enum class State {
        READY, PLAYING, STOP, PAUSE, NOT_READY
    }
}
