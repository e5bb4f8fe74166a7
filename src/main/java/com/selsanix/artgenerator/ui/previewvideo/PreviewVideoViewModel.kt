/*
 * Drives a video preview screen by exposing observable playback, loading and progress state for
 * data binding and by sending user clicks as events through eventChannel. onClickUseVideo checks
 * on an IO scope that the saved-state file exists. It then moves to viewModelScope to start a
 * timed progress bar driven by a Handler while FileUtils copies the file. The copy callback fills
 * the bar and sends success or failure, depending on whether the download was closed in the
 * meantime.
 */
package com.selsanix.artgenerator.ui.previewvideo

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.base.baselibrary.utils.getStringOrEmpty
import com.base.baselibrary.viewmodel.EventViewModel
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.data.store.DataStoreHelper
import com.selsanix.artgenerator.model.FileModel
import com.selsanix.artgenerator.utils.FileUtils
import com.selsanix.artgenerator.utils.extension.getApplication
import com.selsanix.artgenerator.utils.extension.isQOrLater
import com.selsanix.artgenerator.utils.extension.showToast
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

@SuppressLint("StaticFieldLeak")
class PreviewVideoViewModel(
    private val context: Context,
    store: DataStoreHelper,
    savedStateHandle: SavedStateHandle
) : EventViewModel<PreviewVideoViewModel.PreviewVideoEvent>() {

    val currentTime = ObservableLong(0)
    val duration = ObservableLong(0)

    val isPlaying = ObservableBoolean(false)

    val isLoading = ObservableBoolean(false)

    /**
     * Also acts as a cancel flag: onClickCloseDownload clears it, and the copy callback reads it
     * to choose success or failure.
     */
    val isDownloading = ObservableBoolean(false)

    /**
     * Percent from 0 to 100, stepped by progressRunnable and forced to 100 when the copy
     * completes.
     */
    val progress = ObservableInt(0)

    /**
     * When this is null, onClickUseVideo does nothing.
     */
    val fileModel: FileModel? =
        savedStateHandle.get<FileModel>("key_extra_data")

    private var fileSize = 0L

    sealed class PreviewVideoEvent {
        object ClickBack : PreviewVideoEvent()
        object ClickUseVideoSuccess : PreviewVideoEvent()
        object ClickUseVideoFailed : PreviewVideoEvent()
        object ClickPlayPause : PreviewVideoEvent()
        class InitVideo : PreviewVideoEvent()
        data class ToastMessage(val message: String) : PreviewVideoEvent()
    }

    fun onClickBack() {
        viewModelScope.launch {
            eventChannel.send(PreviewVideoEvent.ClickBack)
        }
    }

    /**
     * This only clears the flag and does not stop the copy or the runnable, so the copy's
     * completion is what deletes the result.
     */
    fun onClickCloseDownload() {
        viewModelScope.launch {
            isDownloading.set(false)
        }
    }

    fun onClickPlayPause() {
        viewModelScope.launch {
            eventChannel.send(PreviewVideoEvent.ClickPlayPause)
        }
    }

    fun onClickUseVideo() {
        coroutineScope.launch {
            fileModel?.let { fileModelLet ->
                val mediaPlayable = if (isQOrLater()) {
                    fileModelLet.uri.toString()
                } else {
                    fileModelLet.path
                }


                // Content URIs are checked through DocumentFile, and anything else is treated as a
                // file path.
                val exists = if (mediaPlayable.startsWith("content://")) {
                    DocumentFile.fromSingleUri(getApplication(), Uri.parse(mediaPlayable))?.exists() ?: false
                } else {
                    val file = mediaPlayable.let { File(it) }
                    file.exists()
                }

                if (exists) {

                    // UI state is set on viewModelScope because this block runs on the IO scope.
                    viewModelScope.launch {
                        progress.set(0)
                        isDownloading.set(true)
                        fileSize = File(fileModel?.path).length()
                        // Sets the milliseconds per 1% step, for example 70,000,000 bytes gives 10
                        // ms, or about 1 s for the full bar; files under 7,000,000 bytes give 0
                        // ms.
                        progressDelay = (fileSize / 7000000f).toLong()
                        handler.postDelayed(progressRunnable, progressDelay)
                    }
                    FileUtils.copyFileToListMyWallpaper(context, fileModelLet) {
                        viewModelScope.launch {
                            progress.set(100)
                            // The pause lets the full bar show before the event is sent.
                            delay(200)
                            if (isDownloading.get()) {
                                eventChannel.send(PreviewVideoEvent.ClickUseVideoSuccess)
                            } else {
                                // If the user closed the download, the callback's result is
                                // deleted and failure is reported.
                                FileUtils.deleteFiles(arrayListOf(it))
                                eventChannel.send(PreviewVideoEvent.ClickUseVideoFailed)
                                onClickCloseDownload()
                            }
                        }

                    }
                } else {
                    showToast("Error Video ")
                }
            }
        }

    }

    /**
     * This 50 ms default is used until onClickUseVideo recomputes it from the file size.
     */
    private var progressDelay = 50L

    val handler = Handler()
    /**
     * Adds one percent per tick and reposts itself until progress reaches 100, then drops any
     * pending posts.
     */
    val progressRunnable = object : Runnable {
        override fun run() {
            if (progress.get() < 100) {
                progress.set(progress.get() + 1)
                handler.postDelayed(this, progressDelay)
            } else {
                handler.removeCallbacks(this)
            }
        }
    }

    /**
     * Any uncaught failure in coroutineScope becomes a ToastMessage event carrying the error
     * string.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        send(
            PreviewVideoEvent.ToastMessage(
                getStringOrEmpty(
                    R.string.error_message
                )
            )
        )
    }

    private val coroutineScope = CoroutineScope(Dispatchers.IO + exceptionHandler)
}
