package com.selsanix.artgenerator.service.render

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.view.Surface
import com.selsanix.artgenerator.utils.GLESUtils
import render.FrameAvailableListener
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws a looping, muted video over the whole wallpaper surface. The player writes into a
 * SurfaceTexture on an external texture; FrameAvailableListener counts the frames it announces
 * and onDrawFrame takes the newest one when the count moved. Runs on the GLSurfaceView's thread.
 */
abstract class GLWallpaperRenderer(protected val context: Context) : GLSurfaceView.Renderer {
    /** Frames announced by the SurfaceTexture. */
    abstract var frameCount: Int

    /** The FrameAvailableListener kind that counts frames on this renderer. */
    protected abstract val kind: Int

    /** Raw resources of the vertex and fragment shaders for this renderer's GLES version. */
    protected abstract val vertexShaderRes: Int
    protected abstract val fragmentShaderRes: Int

    private var drawnFrames = 0
    private var program = 0
    private var textureId = 0
    private var surfaceTexture: SurfaceTexture? = null
    private var player: MediaPlayer? = null
    private var videoPath: String? = null
    private val textureMatrix = FloatArray(16)
    private val mvpMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    // x, y of the full-screen quad, then the texture coordinates of each corner.
    private val quad: FloatBuffer = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder())
        .asFloatBuffer().apply {
            put(floatArrayOf(-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f))
        }

    /** Plays the video at path; call on the GL thread. */
    fun setVideoPath(path: String) {
        videoPath = path
        surfaceTexture?.let { startPlayer(it, path) }
    }

    fun pause() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    fun resume() {
        player?.start()
    }

    fun release() {
        player?.release()
        player = null
        surfaceTexture?.release()
        surfaceTexture = null
    }

    private fun startPlayer(texture: SurfaceTexture, path: String) {
        player?.release()
        player = null
        val surface = Surface(texture)
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setSurface(surface)
            mediaPlayer.setDataSource(path)
            mediaPlayer.isLooping = true
            mediaPlayer.setVolume(0f, 0f)
            mediaPlayer.prepare()
            mediaPlayer.start()
            player = mediaPlayer
        } catch (e: IOException) {
            e.printStackTrace()
            mediaPlayer.release()
        }
        surface.release()
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        val vertexShader = GLESUtils.compileShader(context, GLES20.GL_VERTEX_SHADER, vertexShaderRes)
        val fragmentShader = GLESUtils.compileShader(context, GLES20.GL_FRAGMENT_SHADER, fragmentShaderRes)
        program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, fragmentShader)
        GLES20.glLinkProgram(program)

        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        textureId = textures[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)

        // A new GL context means a new texture, so the old player and SurfaceTexture go.
        release()
        frameCount = 0
        drawnFrames = 0
        val texture = SurfaceTexture(textureId)
        texture.setOnFrameAvailableListener(FrameAvailableListener(this, kind))
        surfaceTexture = texture
        videoPath?.let { startPlayer(texture, it) }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        val texture = surfaceTexture ?: return
        val frames = frameCount
        if (frames != drawnFrames) {
            texture.updateTexImage()
            texture.getTransformMatrix(textureMatrix)
            drawnFrames = frames
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(program)
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val texCoord = GLES20.glGetAttribLocation(program, "aTextureCoord")
        quad.position(0)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(position)
        quad.position(2)
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(texCoord)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, mvpMatrix, 0)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uSTMatrix"), 1, false, textureMatrix, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }
}
