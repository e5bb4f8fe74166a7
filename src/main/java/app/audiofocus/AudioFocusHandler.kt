package app.audiofocus

import android.media.AudioManager
import com.inmobi.media.ff

class AudioFocusHandler(
    val target: Any,
    val kind: Int
) : AudioManager.OnAudioFocusChangeListener {

    override fun onAudioFocusChange(focusChange: Int) {
        when (kind) {
            0 -> {
                // Kind 0 needs target to be a (Boolean) -> Unit; any other kind casts it to ff.
                @Suppress("UNCHECKED_CAST")
                val invoke = target as Function1<Boolean, Unit>
                // Transient loss reports true, regained focus reports false
                when (focusChange) {
                    -3, -2 -> invoke.invoke(true)
                    // 1 is AUDIOFOCUS_GAIN; permanent loss (-1) is ignored.
                    1 -> invoke.invoke(false)
                }
            }
            else -> ff.a(target as ff, focusChange)
        }
    }
}
