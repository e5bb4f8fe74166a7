/*
 * Reads GLSL source from a raw resource and compiles it into an OpenGL ES 2.0 shader, returning
 * the shader name. Both methods follow the same steps and return or throw in the same cases. The
 * GLES20 calls need a current GL context on the calling thread.
 */
package com.selsanix.artgenerator.utils

import android.content.Context
import android.opengl.GLES20
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

object GLESUtils {

    @Suppress("SameParameterValue")
    fun compileShader(context: Context, type: Int, shaderRes: Int): Int {
        val inputStream: InputStream = context.resources.openRawResource(shaderRes)
        val streamReader = InputStreamReader(inputStream)
        val bufferedReader = BufferedReader(streamReader)
        var textLine: String?
        val stringBuilder = StringBuilder()
        try {
            // readLine strips line ends, so a newline is added back to keep lines apart for
            // directives and for line numbers in the compile log.
            while (bufferedReader.readLine().also { textLine = it } != null) {
                stringBuilder.append(textLine)
                stringBuilder.append('\n')
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // A read failure returns 0, which is never a valid shader name.
            return 0
        } finally {
            // Closing the reader also closes the resource stream, whether the read succeeds or
            // fails.
            bufferedReader.close()
        }

        val shaderCode = stringBuilder.toString()
        // type is a shader kind such as GLES20.GL_VERTEX_SHADER; 0 means the shader object could
        // not be created.
        val shaderId = GLES20.glCreateShader(type)
        if (shaderId == 0) {
            throw RuntimeException("Failed to create shader")
        }

        GLES20.glShaderSource(shaderId, shaderCode)
        GLES20.glCompileShader(shaderId)

        val result = IntArray(1)
        GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, result, 0)
        // A status of 0 means compilation failed; the log is read before the delete, because
        // deleting frees the shader and its log.
        if (result[0] == 0) {
            val msg = GLES20.glGetShaderInfoLog(shaderId)
            GLES20.glDeleteShader(shaderId)
            throw RuntimeException(msg)
        }

        // The caller owns the returned shader and must attach or delete it.
        return shaderId
    }

    @Suppress("SameParameterValue")
    fun compileShaderResource(context: Context, type: Int, shaderRes: Int): Int {
        // Follows the same read, create and compile steps as compileShader.
        val inputStream: InputStream = context.resources.openRawResource(shaderRes)
        val streamReader = InputStreamReader(inputStream)
        val bufferedReader = BufferedReader(streamReader)
        var textLine: String?
        val stringBuilder = StringBuilder()
        try {
            while (bufferedReader.readLine().also { textLine = it } != null) {
                stringBuilder.append(textLine)
                stringBuilder.append('\n')
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // As in compileShader, a read failure returns 0.
            return 0
        } finally {
            bufferedReader.close()
        }

        val shaderCode = stringBuilder.toString()
        val shaderId = GLES20.glCreateShader(type)
        if (shaderId == 0) {
            throw RuntimeException("Failed to create shader")
        }

        GLES20.glShaderSource(shaderId, shaderCode)
        GLES20.glCompileShader(shaderId)

        val result = IntArray(1)
        GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, result, 0)
        // A failed compile deletes the shader and throws with its info log.
        if (result[0] == 0) {
            val msg = GLES20.glGetShaderInfoLog(shaderId)
            GLES20.glDeleteShader(shaderId)
            throw RuntimeException(msg)
        }

        return shaderId
    }
}
