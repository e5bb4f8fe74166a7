/*
 * The GLES20 variant of GLWallpaperRenderer, which GLWallpaperService picks when the device
 * reports a GL ES version below 3.0.
 */
package com.selsanix.artgenerator.service.render

import android.content.Context
import com.selsanix.artgenerator.R

/**
 * The renderer for an OpenGL ES 2.0 context.
 */
class GLES20WallpaperRenderer(context: Context) : GLWallpaperRenderer(context) {
    /**
     * Volatile because the GL thread and other threads both read it.
     */
    @Volatile
    override var frameCount = 0

    override val kind = 0

    override val vertexShaderRes = R.raw.video_vertex_shader

    override val fragmentShaderRes = R.raw.video_fragment_shader
}
