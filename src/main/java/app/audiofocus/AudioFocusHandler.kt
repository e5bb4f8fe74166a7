package app.audiofocus

import android.media.AudioManager
import com.inmobi.media.ff

class AudioFocusHandler(
    val target: Any,
    val kind: Int
) : AudioManager.OnAudioFocusChangeListener {

    override fun onAudioFocusChange(focusChange: Int) {
        // Kind 0, the app's player focus listener, is in com.selsanix.artgenerator.utils.audio.AudioHelper.
        when (kind) {
            else -> ff.a(target as ff, focusChange)
        }
    }
}
