/*
 * Counts the frames the SurfaceTexture reports by incrementing the renderer's frameCount. kind
 * selects the cast: 0 means GLES20WallpaperRenderer, and any other value means
 * GLES30WallpaperRenderer. A renderer of the other type throws ClassCastException.
 */
package render

import android.graphics.SurfaceTexture
import com.selsanix.artgenerator.service.render.GLES20WallpaperRenderer
import com.selsanix.artgenerator.service.render.GLES30WallpaperRenderer
import com.selsanix.artgenerator.service.render.GLWallpaperRenderer

class FrameAvailableListener(
    val renderer: GLWallpaperRenderer,
    val kind: Int
) : SurfaceTexture.OnFrameAvailableListener {
    override fun onFrameAvailable(texture: SurfaceTexture?) {
        when (kind) {
            0 -> (renderer as GLES20WallpaperRenderer).frameCount++
            else -> (renderer as GLES30WallpaperRenderer).frameCount++
        }
    }
}
