/*
 * Turns a TikTok page URL into a video URL through the repository, then streams that video into
 * the app's download folder on an IO coroutine scope. Percent progress is published through
 * LiveData on the main thread, and the outcome is sent as a success or failure event. The shared
 * filePath is chosen once and reused, so a later call writes to the same file. The HTTP client is
 * built on first use, and clearing the view model cancels the scope and any running download.
 */
package com.selsanix.artgenerator.ui.download

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.base.baselibrary.utils.BaseFileUtils
import com.base.baselibrary.utils.download.DownloadException
import com.base.baselibrary.viewmodel.EventViewModel
import com.selsanix.artgenerator.data.api.repo.MainRepository
import com.selsanix.artgenerator.data.store.DataStoreHelper
import com.selsanix.artgenerator.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

@SuppressLint("StaticFieldLeak")
class TiktokDownloadViewModel(
    val context: Context,
    store: DataStoreHelper,
    val api: MainRepository,
    savedStateHandle: SavedStateHandle
) : EventViewModel<TiktokDownloadViewModel.TiktokDownloadEvent>() {


    /**
     * Of these events, only OnDownloadSuccess and OnDownloadFailed are sent from this class.
     */
    sealed class TiktokDownloadEvent {

        object OnDownloadSuccess : TiktokDownloadEvent()
        object OnDownloadFailed : TiktokDownloadEvent()
        object ClickCloseDownload : TiktokDownloadEvent()
        object OnDeniedPermission : TiktokDownloadEvent()
        object OnAceptPermission : TiktokDownloadEvent()
    }

    init {
        Handler()
    }


    /**
     * Falls back to an empty string when the saved-state argument is absent, and that empty string
     * is what the fetch receives.
     */
    val tiktokUrl = savedStateHandle.get<String>("tiktok_url") ?: ""
    /**
     * Replaced on each run from the fetched result, or set to empty when the result has no nowm
     * value.
     */
    var videoUrl = ""
    /**
     * Holds a percentage from 0 to 100 and is only written on the main thread.
     */
    val progress = MutableLiveData(0)

    // Any uncaught error in the download scope is reported as a failed download
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        send(TiktokDownloadEvent.OnDownloadFailed)
    }

    /**
     * Failures not caught inside the launch, such as a throwing fetch, reach the handler and
     * become a failed-download event.
     */
    private val scope =
        CoroutineScope(Dispatchers.IO + exceptionHandler)


    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }

    /**
     * Empty means a new name such as tiktok_<millis>.mp4 is made on the next run.
     */
    var filePath: String = ""
    fun startDownload() {
        scope.launch {
            val tiktokResponse = api.apiHelper.fetchTiktokResult(tiktokUrl)
            // A missing data object ends the run before any file is created.
            if (tiktokResponse.data == null) {
                send(TiktokDownloadEvent.OnDownloadFailed)
                return@launch
            } else {
                videoUrl = tiktokResponse.data?.nowm ?: ""
            }

            if (filePath.isEmpty()) {
                val path = BaseFileUtils.createFolder(FileUtils.getDownloadDirectory(context))
                filePath = "${path.absolutePath}/tiktok_${Date().time}.mp4"
            }
            val file = File(filePath)

            var exception: Exception? = null
            val request: Request = Request.Builder().url(videoUrl).build()
            var response: Response? = null
            try {
                // The call blocks this IO thread, with the client's ten-minute timeouts.
                response = okHttpClient.value.newCall(request).execute()
                val responseBody = response.body
                // A non-2xx status or a missing body becomes a DownloadException, which is caught
                // below as a failure.
                if (!response.isSuccessful || responseBody == null) {
                    throw DownloadException(response.code)
                }

                val inputStream = responseBody.byteStream()
                FileOutputStream(file).use { outputStream ->
                    var filesize = 0
                    val buffer = ByteArray(bufferSize)
                    var putDataCount: Int = inputStream.read(buffer)
                    // A read returns -1 at end of stream, which ends the loop.
                    while (putDataCount >= 0) {
                        outputStream.write(buffer, 0, putDataCount)
                        filesize += putDataCount
                        putDataCount = inputStream.read(buffer)
                        // Percentage of the content length written so far
                        val contentLength = responseBody.contentLength()
                        // For example, 4,096,000 of 8,192,000 bytes gives 50. Using 100L keeps the
                        // product in Long so it cannot overflow Int. An unknown length (-1) leaves
                        // progress at 0.
                        val prog = if (contentLength > 0) (filesize * 100L / contentLength).toInt() else 0
                        withContext(Dispatchers.Main) {
                            progress.value = prog
                        }
                    }
                }
            } catch (e: Exception) {
                // Keeping the exception instead of rethrowing lets finally close the body first,
                // so exactly one result event follows.
                exception = e
            } finally {
                // Closing the body releases the connection on both success and failure.
                response?.body?.close()
            }
            if (exception == null) {
                send(TiktokDownloadEvent.OnDownloadSuccess)
            } else {
                send(TiktokDownloadEvent.OnDownloadFailed)
            }
        }
    }

    private val timeoutMinutes: Long = 10
    private val okHttpClient: Lazy<OkHttpClient> = lazy {
        val logger = HttpLoggingInterceptor()
        // At level NONE the interceptor logs nothing.
        logger.level = HttpLoggingInterceptor.Level.NONE
        val b = OkHttpClient.Builder()
            .connectTimeout(timeoutMinutes, TimeUnit.MINUTES)
            .readTimeout(timeoutMinutes, TimeUnit.MINUTES)
            .writeTimeout(timeoutMinutes, TimeUnit.MINUTES)
            .addInterceptor(logger)
        b.build()
    }

    /**
     * This is the number of bytes per read, so it also sets how often progress is updated.
     */
    private val bufferSize = 8192
}
