/*
 * Each engine picks an ES 3 or ES 2 renderer from the GL ES version the device reports, and drives
 * it through a GLSurfaceView that draws onto the engine's own surface. The view and renderer are
 * paused and resumed together with the engine's visibility. The video path reaches the renderer on
 * the GL thread through queueEvent, never from the engine's thread.
 */
package com.selsanix.artgenerator.service

import android.app.ActivityManager
import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.selsanix.artgenerator.BaseApplication
import com.selsanix.artgenerator.service.render.GLES20WallpaperRenderer
import com.selsanix.artgenerator.service.render.GLES30WallpaperRenderer
import com.selsanix.artgenerator.service.render.GLWallpaperRenderer
import java.io.File

/**
 * The video live wallpaper. It plays the file stored under FILE_VIDEO in the preferences
 * "options", reading it again each time the wallpaper becomes visible. An engine that runs as the
 * wallpaper (not as the chooser's preview) records the outcome in BaseApplication.wallpaperResult
 * and BaseApplication.isVideoWallpaperSet.
 */
class GLWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = GLWallpaperEngine()

    inner class GLWallpaperEngine : Engine() {
        private lateinit var glSurfaceView: WallpaperGLSurfaceView
        private lateinit var renderer: GLWallpaperRenderer
        private var videoPath: String? = null

        /** A GLSurfaceView that draws on this engine's surface. */
        inner class WallpaperGLSurfaceView : GLSurfaceView(this@GLWallpaperService) {
            /**
             * The view is never attached to a window, so returning the engine's holder makes
             * GLSurfaceView create its EGL surface on the wallpaper surface.
             */
            override fun getHolder(): SurfaceHolder = this@GLWallpaperEngine.surfaceHolder

            /**
             * GLSurfaceView stops its GL thread in onDetachedFromWindow; calling it directly is
             * the only teardown this detached view gets.
             */
            fun release() = onDetachedFromWindow()
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // reqGlEsVersion keeps the major version in its upper 16 bits and the minor in its
            // lower 16. For example, 0x30002 (3.2) is at least 0x30000 and selects ES 3, while
            // 0x20000 (2.0) selects ES 2.
            val es3 = activityManager.deviceConfigurationInfo.reqGlEsVersion >= 0x30000
            renderer = if (es3) GLES30WallpaperRenderer(this@GLWallpaperService)
            else GLES20WallpaperRenderer(this@GLWallpaperService)
            glSurfaceView = WallpaperGLSurfaceView()
            // Must come before setRenderer, which starts the GL thread; GLSurfaceView throws if
            // the client version is set after that. It must also match the renderer chosen above.
            glSurfaceView.setEGLContextClientVersion(if (es3) 3 else 2)
            glSurfaceView.setRenderer(renderer)
            loadVideo()
        }

        private fun loadVideo() {
            val path = getSharedPreferences("options", Context.MODE_PRIVATE).getString("FILE_VIDEO", null)
            // Only an unchanged non-null path returns early. A null path is processed on every
            // call, so a cleared preference keeps setting both flags to false each time the
            // wallpaper becomes visible.
            if (path != null && path == videoPath) return
            videoPath = path
            val playable = path != null && File(path).exists()
            // A preview engine leaves both global flags alone, so previewing a video does not
            // report it as the set wallpaper.
            if (!isPreview) {
                BaseApplication.wallpaperResult = playable
                BaseApplication.isVideoWallpaperSet = playable
            }
            if (path != null && playable) {
                // The renderer's GL state lives on the GL thread, so the path is queued there
                // instead of being set from the engine's thread.
                glSurfaceView.queueEvent { renderer.setVideoPath(path) }
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            // The path is re-read before resuming, so a video saved while the wallpaper was hidden
            // plays as soon as it becomes visible again.
            if (visible) {
                loadVideo()
                glSurfaceView.onResume()
                renderer.resume()
            } else {
                // The renderer pauses before the view stops its GL thread, the reverse of the
                // resume order above.
                renderer.pause()
                glSurfaceView.onPause()
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            // The GL thread stops before the renderer is released.
            glSurfaceView.release()
            renderer.release()
        }
    }
}
