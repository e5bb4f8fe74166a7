package com.selsanix.artgenerator.service.render

import android.content.Context
import com.selsanix.artgenerator.R

/**
 * The renderer for an OpenGL ES 3.0 context, used where the device reports ES 3.0 support.
 */
class GLES30WallpaperRenderer(context: Context) : GLWallpaperRenderer(context) {
    @Volatile
    override var frameCount = 0

    override val kind = 1

    override val vertexShaderRes = R.raw.video_vertex_shader_30

    override val fragmentShaderRes = R.raw.video_fragment_shader_30
}
