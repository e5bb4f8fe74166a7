/*
 * Streams the body of an HTTP GET to a file with OkHttp, reports percent progress and returns any
 * failure instead of throwing it.
 */
package com.base.baselibrary.utils.download

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

object DownloadUtils {

    /**
     * Built on the first download and shared by every later call; the 30-minute timeouts leave
     * room for large files.
     */
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.NONE
            readTimeout(30, TimeUnit.MINUTES)
            writeTimeout(30, TimeUnit.MINUTES)
            connectTimeout(30, TimeUnit.MINUTES)
            addInterceptor(logging)
        }.build()
    }

    /**
     * Blocks the calling thread. Returns null on success, a DownloadException carrying the status
     * code for a non-2xx response or a missing body, or the caught exception.
     */
    fun downloadFile(
        url: String,
        outputPath: String,
        onProgress: (Int) -> Unit
    ): Exception? {
        val file = File(outputPath)

        val request = Request.Builder().url(url).build()
        try {
            okHttpClient.newCall(request).execute().use { response ->
            val responseBody = response.body
            val code = response.code
            if (code in 200..299 && responseBody != null) {
                val inputStream = responseBody.byteStream()
                FileOutputStream(file).use { fileOutputStream ->
                    val data = ByteArray(8192)
                    var read: Int
                    var total = 0
                    while (inputStream.read(data).also { read = it } >= 0) {
                        fileOutputStream.write(data, 0, read)
                        total += read
                        // contentLength is -1 when the server sends no length, so no progress is
                        // reported in that case.
                        val length = responseBody.contentLength()
                        if (length > 0) {
                            // The multiplication is done as Long before dividing; for example,
                            // total 4096 of length 16384 gives 409600 / 16384 = 25.
                            val progress = (total * 100L / length).toInt()
                            onProgress(progress)
                        }
                    }
                }
                return null
            } else {
                return DownloadException(code)
            }
            }
        } catch (e: Exception) {
            return e
        }
    }

}
