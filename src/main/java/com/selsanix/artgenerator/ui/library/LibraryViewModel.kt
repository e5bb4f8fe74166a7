/*
 * Keeps a list of media file entries for a library screen and sends screen events (taps, back,
 * camera, permission denial, list refresh) through eventChannel. listFileFromPath checks read
 * permissions, loads entries on a background dispatcher, replaces the list on Main when the count
 * differs, and then registers a MediaStore observer that reruns the load on each content change.
 * downloadVideo copies a video from a Uri into app storage and inserts it into the same list.
 * isLoading and isEmpty are observable flags for bindings, and onCleared cancels the private scope
 * and unregisters the observer.
 */
package com.selsanix.artgenerator.ui.library

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.viewModelScope
import com.base.baselibrary.utils.media_provider.registerObserver
import com.base.baselibrary.viewmodel.EventViewModel
import com.selsanix.artgenerator.data.store.DataStoreHelper
import com.selsanix.artgenerator.model.FileModel
import com.selsanix.artgenerator.utils.FileUtils
import com.selsanix.artgenerator.utils.ConstantKt.readPermissions
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("StaticFieldLeak")
class LibraryViewModel(val context: Context, store: DataStoreHelper) :
    EventViewModel<LibraryViewModel.LibraryEvent>() {
    val isLoading = ObservableBoolean(false)
    val isEmpty = ObservableBoolean(false)
    val files = ArrayList<FileModel>()
    /**
     * SupervisorJob keeps one failed launch from cancelling its siblings, and the handler resets
     * isLoading so an uncaught exception in a load does not leave the loading flag on.
     */
    val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> isLoading.set(false) })
    /**
     * Held so that listFileFromPath registers only one observer and onCleared can unregister it.
     */
    var contentObserver: ContentObserver? = null
    private var favoriteFile: String? = null

    fun setCurrentFavoriteFile(file: String?) {
        favoriteFile = file
    }

    fun makeToastError(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Copies a captured video into [filesDir] and puts it first in the list. isLoading stays set
     * while the copy runs.
     */
    fun downloadVideo(
        path: String?,
        uri: Uri,
        filesDir: String,
        contentResolver: ContentResolver,
        cacheDir: File,
        width: Int,
        height: Int
    ) {
        isLoading.set(true)
        scope.launch {
            // The millisecond timestamp gives each copy its own name, in the form
            // camera_<millis>.mp4.
            val file = File(filesDir, "camera_${Date().time}.mp4")
            // A failed copy adds nothing; the loading flag is cleared either way.
            val copied = try {
                // openInputStream can return null, which makes the comparison false, so a missing
                // stream counts as a failed copy just like an exception.
                contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(file).use { input.copyTo(it) }
                } != null
            } catch (e: Exception) {
                false
            }
            // The list change and the adapter event happen on Main, where the view reads files.
            withContext(Dispatchers.Main) {
                if (copied) {
                    files.add(0, FileModel(name = file.name, path = file.path, parent = filesDir, uri = Uri.fromFile(file), width = width, height = height))
                    isEmpty.set(false)
                    onNotifyAdapterVideo()
                }
                isLoading.set(false)
            }
        }
    }

    fun listFileFromPath() {
        var isDeniedPermission = false
        // Stops at the first denied permission, so only one OnDeniedPermission event is sent and
        // no load runs.
        for (permission in readPermissions) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                viewModelScope.launch {
                    eventChannel.send(LibraryEvent.OnDeniedPermission)
                }
                isDeniedPermission = true
                break
            }
        }
        if (!isDeniedPermission) {
            scope.launch(Dispatchers.Default) {
                // The loading flag is raised only while the list is still empty, so reloads
                // started by the observer refresh without it.
                if (files.isEmpty()) {
                    isLoading.set(true)
                }
                val list = FileUtils.listChildFiles(File(""))
                withContext(Dispatchers.Main) {
                    // Only refresh the list when the file count changed
                    val isEquals = list.first.size == files.size
                    if (!isEquals) {
                        files.clear()
                        files.addAll(list.first)
                    }
                    if (!isEquals) {
                        onNotifyAdapterVideo()
                    }
                    isLoading.set(false)
                }
                // Runs after withContext returns, so it sees the list after any replacement.
                isEmpty.set(files.isEmpty())
                if (contentObserver == null) {
                    // The callback reruns this whole method on each change under the external
                    // files Uri, including the permission check.
                    contentObserver = context.contentResolver.registerObserver(MediaStore.Files.getContentUri("external")) {
                        listFileFromPath()
                    }
                }
            }
        }
    }


    override fun onCleared() {
        // Cancelling first stops any running load before the observer that would start another is
        // removed.
        scope.cancel()
        contentObserver?.let { context.contentResolver.unregisterContentObserver(it) }
        contentObserver = null
        super.onCleared()
    }

    fun onClickItemLibrary(item: FileModel) {
        viewModelScope.launch {
            eventChannel.send(LibraryEvent.OnClickItemLibrary(item))
        }
    }

    fun onClickBack() {
        viewModelScope.launch {
            eventChannel.send(LibraryEvent.ClickBack)
        }
    }

    fun onClickOpenCamera() {
        viewModelScope.launch {
            eventChannel.send(LibraryEvent.ClickOpenCamera)
        }
    }

    fun onNotifyAdapterVideo() = viewModelScope.launch {
        // Sent after the list changes in both downloadVideo and listFileFromPath so the view
        // redraws from files.
        eventChannel.send(LibraryEvent.NotifyAdapterVideo)
    }

    /**
     * Events the screen collects from eventChannel; only OnClickItemLibrary carries data, the
     * tapped entry.
     */
    sealed class LibraryEvent {
        object OnDeniedPermission : LibraryEvent()
        object ClickBack : LibraryEvent()
        object NotifyAdapterVideo : LibraryEvent()
        object ClickOpenCamera : LibraryEvent()
        class OnClickItemLibrary(val item: FileModel) : LibraryEvent()
    }
}
