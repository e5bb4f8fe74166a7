/*
 * Backs an image preview screen that saves, shares or sets as wallpaper the image whose location
 * is held in filePathLiveData. Saving and sharing run on an IO scope. Each one resolves a
 * destination path and downloads the file there only when nothing exists at that path yet. It then
 * emits ScreenEvent values or calls shareFiles, and finally posts loading as false. Exceptions
 * escaping that scope reach its handler, which ends loading and emits an error toast.
 */
package com.selsanix.artgenerator.ui.image_ai.preview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.base.baselibrary.utils.BaseFileUtils
import com.base.baselibrary.utils.download.DownloadUtils
import com.base.baselibrary.utils.getStringOrEmpty
import com.base.baselibrary.utils.shareFiles
import com.base.baselibrary.viewmodel.EventViewModel
import com.bumptech.glide.Glide
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.utils.WallPaperUtils
import com.selsanix.artgenerator.utils.extension.getApplication
import com.selsanix.artgenerator.utils.extension.isQOrLater
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
class PreviewImageAIViewModel(private val context: Context) : EventViewModel<PreviewImageAIViewModel.ScreenEvent>() {
    sealed class ScreenEvent {
        object OnClickBackground : ScreenEvent()
        object ClickSave : ScreenEvent()
        data class OnDownloadSuccess(val path: String) : ScreenEvent()
        object ClickShare : ScreenEvent()
        data class ToastMessage(val message: String): ScreenEvent()
    }

    enum class Type {
        Share,
        Save
    }

    // Errors thrown in this scope clear the loading state and show an error message
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
        loading.postValue(false)
        send(ScreenEvent.ToastMessage(getStringOrEmpty(R.string.error_download)))
    })
    /**
     * Source location of the image. Its last path segment becomes the file name of every
     * destination built by resolvePath.
     */
    val filePathLiveData = MutableLiveData<String>("")
    private val downloadState = MutableLiveData(0)
    val loading = MutableLiveData(false)
    val ready = MutableLiveData(false)
    private var sharePath = ""


    /**
     * For Share, the path is built once and cached in sharePath, so later changes to
     * filePathLiveData do not move it. For Save, it is rebuilt on every call: an app-specific
     * Firefly/IMAGE folder on Q or later, otherwise the public Pictures directory. For example, a
     * source ending in abc.png saved on Q gives .../Firefly/IMAGE/abc.png.
     */
    private fun resolvePath(type: Type): String {
        if (type == Type.Share) {
            if (sharePath.isEmpty()) {
                val destDir = BaseFileUtils.createFolder("${context.getExternalFilesDir(null)}/SHARE")
                sharePath = "${destDir.absolutePath}/${File(filePathLiveData.value ?: "").name}"
            }
            return sharePath
        } else {
            val destDir = if (isQOrLater()) {
               BaseFileUtils.createFolder("${context.getExternalFilesDir(null)!!.absolutePath}/Firefly/IMAGE").absolutePath
            } else {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
            }
            return "${destDir}/${File(filePathLiveData.value ?: "").name}"
        }
    }

    /**
     * Sets loading with value, so it must be called on the main thread. get() then blocks an IO
     * thread until Glide has decoded the bitmap.
     */
    fun setWallpaper(key: WallPaperUtils.Key) {
        loading.value = true
        scope.launch {
            val target = Glide.with(context)
                .asBitmap()
                .load(filePathLiveData.value ?: "")
                .submit()
            try {
                WallPaperUtils.applyWallpaper(
                    key = key,
                    bitmap = target.get(),
                    context = context
                )
            } finally {
                // Runs even if applying the wallpaper throws, so Glide releases the bitmap in
                // every case.
                Glide.with(context).clear(target)
            }
            // Reached only on success; a thrown error goes to the scope handler, which also posts
            // false.
            loading.postValue(false)
        }
    }

    fun onClickBackground() {
        viewModelScope.launch {
            eventChannel.send(ScreenEvent.OnClickBackground)
        }
    }

    fun doSave() {
        scope.launch {
            var downloadError: Exception? = null
            // A file already at the save path counts as saved and is not downloaded again.
            if (!File(resolvePath(Type.Save)).exists()) {
                // A null return is treated as success, and any returned Exception as failure. The
                // empty lambda ignores download progress.
                downloadError = DownloadUtils.downloadFile(filePathLiveData.value.orEmpty(), resolvePath(Type.Save)) { }
                if (downloadError == null) {
                    send(ScreenEvent.OnDownloadSuccess(resolvePath(Type.Save)))
                    send(ScreenEvent.ToastMessage("Saved"))
                } else {
                    send(ScreenEvent.ToastMessage(getStringOrEmpty(R.string.error_download)))
                }
            } else {
                send(ScreenEvent.ToastMessage("Saved"))
            }
            // Posted from an IO thread, so postValue is used instead of value.
            loading.postValue(false)
        }
    }

    fun doShare() {
        scope.launch {
            var downloadError: Exception? = null
            // An existing copy is shared as is; downloadError then stays null, so the share branch
            // runs.
            if (!File(resolvePath(Type.Share)).exists()) {
                downloadError = DownloadUtils.downloadFile(filePathLiveData.value.orEmpty(), resolvePath(Type.Share)) { }
            }
            if (downloadError == null) {
                getApplication().shareFiles("image/*", resolvePath(Type.Share))
            } else {
                send(ScreenEvent.ToastMessage(getStringOrEmpty(R.string.error_download)))
            }
            loading.postValue(false)
        }
    }
}
