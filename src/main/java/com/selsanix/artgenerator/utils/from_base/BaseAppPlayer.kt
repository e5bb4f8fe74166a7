/*
 * Wraps one ExoPlayer instance that is created lazily by initPlayer or play once playerView is
 * set. After that, lifecycle callbacks drive play, pause and release. The player field is the only
 * playback state, and release clears it so a later play builds a fresh player bound to the view
 * again. Each change is reported to playerListener when one is set.
 */
package com.selsanix.artgenerator.utils.from_base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/**
 * A looping, muted background player shown in [playerView]. Once added to [lifecycleOwner]'s
 * lifecycle it plays on resume, pauses on pause and is released on destroy.
 */
class BaseAppPlayer : DefaultLifecycleObserver {

    var playerView: PlayerView? = null
    var lifecycleOwner: LifecycleOwner? = null
    var fileProviderAuthority: String? = null
    var playerListener: IAppPlayerListener? = null
    private var player: SimpleExoPlayer? = null

    fun initPlayer() {
        createPlayer()
        lifecycleOwner?.lifecycle?.let {
            // Removing and re-adding registers the observer once, and the lifecycle catches a new
            // observer up to the owner's current state, so an owner that is already resumed calls
            // onResume and therefore play.
            it.removeObserver(this)
            it.addObserver(this)
        }
    }

    private fun createPlayer() {
        if (player == null) {
            // Without a view no player is built, so play, pause and release all do nothing until
            // playerView is set.
            val view = playerView ?: return
            player = SimpleExoPlayer.Builder(view.context).build().apply {
                volume = 0F
                // With REPEAT_MODE_ALL the media starts over instead of ending.
                repeatMode = Player.REPEAT_MODE_ALL
                addListener(object : Player.EventListener {
                    override fun onPlayerError(error: ExoPlaybackException) {
                        playerListener?.onPlayerError()
                    }

                    override fun onPlaybackStateChanged(state: Int) {
                        if (state == Player.STATE_ENDED) {
                            playerListener?.onVideoEnd()
                        }
                    }
                })
            }
            view.player = player
        }
    }

    fun play() {
        createPlayer()
        player?.let {
            // playWhenReady only requests playback, which begins once the player is ready, but
            // onPlayerStarted is reported right away.
            it.playWhenReady = true
            playerListener?.onPlayerStarted()
        }
    }

    fun pause() {
        player?.let {
            it.playWhenReady = false
            playerListener?.onPlayerPaused()
        }
    }

    fun release() {
        // With no player this does nothing, so onPlayerStopped fires at most once for each player
        // that was created.
        player?.let {
            it.stop()
            it.release()
            // Detaching the view before dropping the reference keeps the PlayerView from holding
            // on to a released player.
            playerView?.player = null
            player = null
            playerListener?.onPlayerStopped()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        play()
    }

    override fun onPause(owner: LifecycleOwner) {
        pause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        release()
    }

    interface IAppPlayerListener {
        fun onPlayerStarted()
        fun onPlayerPaused()
        fun onPlayerStopped()
        fun onPlayerError()
        fun onVideoEnd()
    }
}
