package com.selsanix.artgenerator.utils.audio

import android.content.Context
import android.media.AudioManager
import com.selsanix.artgenerator.utils.extension.getApplication

/**
 * Takes and gives back the audio focus for a player; [audioFocusListener] hears true on a transient
 * loss and false when the focus comes back.
 */
class AudioHelper(
    val audioFocusListener: (Boolean) -> Unit
) {

    private val audioManager = getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        // Transient loss reports true, regained focus reports false
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> audioFocusListener.invoke(true)
            // Permanent loss (AUDIOFOCUS_LOSS) is ignored.
            AudioManager.AUDIOFOCUS_GAIN -> audioFocusListener.invoke(false)
        }
    }

    @Suppress("DEPRECATION")
    fun requestFocus() {
        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    @Suppress("DEPRECATION")
    fun abandonFocus() {
        audioManager.abandonAudioFocus(focusChangeListener)
    }
}
