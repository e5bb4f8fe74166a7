/*
 * Lists the videos and folders in the folder named by FileUtils.getDownloadDirectory and holds the
 * selection, delete, intro and TikTok-guide state for the screen that shows them. A scan runs on
 * an IO scope, sorts entries newest first, and swaps them into files on the main thread. Each
 * change to files or to the selection flags ends in onNotifyAdapterVideo, which recounts the
 * selected entries and emits NotifyAdapterVideo. User actions are passed to the view as
 * WallPaperEvent values through send, and the Observable fields drive the bound layout.
 */
package com.selsanix.artgenerator.ui.mywallpaper

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import com.base.baselibrary.utils.BaseFileUtils
import com.base.baselibrary.viewmodel.EventViewModel
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.data.store.DataStoreHelper
import com.selsanix.artgenerator.model.FileModel
import com.selsanix.artgenerator.utils.FileUtils
import com.selsanix.artgenerator.utils.extension.getApplication
import com.selsanix.artgenerator.utils.extension.isVideoFile
import com.selsanix.artgenerator.utils.ConstantKt.readPermissions
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

@SuppressLint("StaticFieldLeak")
class MyWallPaperViewModel(private val context: Context, private val store: DataStoreHelper) :
    EventViewModel<MyWallPaperViewModel.WallPaperEvent>() {
    /**
     * Any uncaught exception in a coroutine on scope sends a ToastMessage with its default text.
     */
    private val handlerException = CoroutineExceptionHandler { _, _ ->
        send(WallPaperEvent.ToastMessage())
    }
    /**
     * File scans run here on IO, so their failures go to handlerException.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + handlerException)
    /**
     * Set before a scan starts and cleared on the main thread once its result is applied, so a
     * call made while a scan is running returns at once.
     */
    private var listing = false
    /**
     * The entries the adapter shows, newest first; they are replaced only inside the main-thread
     * block of a scan.
     */
    val files = ArrayList<FileModel>()

    val emptyState = ObservableBoolean(true)
    val permissionRequired = ObservableBoolean(false)
    val selectMode = ObservableBoolean(false)
    val showTiktokGuide = ObservableBoolean(false)

    val introIndex = ObservableInt(0)
    val introImages = arrayListOf(R.drawable.ic_intro_1, R.drawable.ic_intro_2, R.drawable.ic_intro_3)
    /**
     * Recomputed from the isSelected flags in onNotifyAdapterVideo.
     */
    val selectedCount = ObservableInt(0)

    fun listFileFromPathMyWallPaper() {
        // If any read permission is denied, permissionRequired is raised and the method returns
        // before touching listing, so no scan starts.
        for (permission in readPermissions) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                viewModelScope.launch {
                    permissionRequired.set(true)
                }
                return
            }
        }
        if (listing) return
        listing = true
        permissionRequired.set(false)
        scope.launch {
            val listFile = mutableListOf<FileModel>()
            val listThumbnail = mutableListOf<FileModel>()
            BaseFileUtils.createFolder(FileUtils.getDownloadDirectory(getApplication()))
            val childs = File(FileUtils.getDownloadDirectory(getApplication())).listFiles()
            val listThumbnailFiltered = listThumbnail.filter { it.numberItems > 0 }

            // Only visible entries with a non-empty name are kept, and only if they are folders or
            // pass isVideoFile; a null or empty listing leaves listFile empty.
            if (!childs.isNullOrEmpty()) {
                childs.forEach { item ->
                    val index = item.path.lastIndexOf("/")
                    // The text after the last "/" is the name, so "/storage/a.mp4" gives
                    // "a.mp4" as the name.
                    val curRealDir = item.path.substring(index + 1)
                    // Skip hidden files; keep folders and video files
                    if (!File(item.path).isHidden && (File(item.path).isDirectory || item.path.isVideoFile()) && curRealDir.isNotEmpty()) {
                        listFile.add(
                            FileModel(
                                name = curRealDir,
                                path = item.path,
                                parent = item.parent,
                                date = File(item.path).lastModified(),
                                duration = FileUtils.getMediaDuration(null, item.path)?.toLong() ?: 0L,
                                uri = Uri.parse(item.path)
                            )
                        )
                    }
                }
            }
            // Sorts ascending by lastModified, and the next line reverses it; dates 100, 300, 200
            // become 100, 200, 300 and then 300, 200, 100.
            val sortedListFile = listFile.sortedWith(compareBy { it.date }).toMutableList() as ArrayList<FileModel>
            val resultFiles = Pair(sortedListFile.reversed().toMutableList(), listThumbnailFiltered)
            withContext(Dispatchers.Main) {
                // Only the sizes are compared, so a result with the same count as files leaves the
                // list and the adapter untouched.
                val check = resultFiles.first.size == files.size
                if (!check) {
                    files.clear()
                    files.addAll(resultFiles.first)
                    onNotifyAdapterVideo()
                }
                listing = false
            }
            // Reflects files after the main-thread block, whether or not the list was replaced.
            emptyState.set(files.isEmpty())
        }
    }

    /**
     * Values the view receives through send; every one except ToastMessage and
     * ClickItemMyWallpaper is a singleton with no data.
     */
    sealed class WallPaperEvent {
        object ClickBack : WallPaperEvent()
        object ClickCreateLibrary : WallPaperEvent()
        object ClickCreateTiktok : WallPaperEvent()
        object ClickOpenTiktok : WallPaperEvent()
        object ClickCancelGuideTiktok : WallPaperEvent()
        object NotifyAdapterVideo : WallPaperEvent()
        object AccessPermission : WallPaperEvent()
        object OnChangeModeSelectList : WallPaperEvent()
        object ClickPreviousIntro : WallPaperEvent()
        object ClickNextIntro : WallPaperEvent()
        data class ToastMessage(val message: String = "Error!") :
            WallPaperEvent()

        class ClickItemMyWallpaper(val item: FileModel) : WallPaperEvent()
    }

    /**
     * In select mode, every entry whose path matches gets the opposite of the passed item's
     * isSelected; otherwise the tap is forwarded as an event.
     */
    fun onClickItemMyWallpaper(item: FileModel) {
        viewModelScope.launch {
            if (selectMode.get()) {
                files.forEach { if (it.path == item.path) it.isSelected = item.isSelected.not() }
                onNotifyAdapterVideo()
            } else send(WallPaperEvent.ClickItemMyWallpaper(item))
        }
    }

    /**
     * Clears every selection before switching, so entering or leaving select mode starts with zero
     * selected.
     */
    fun onChangeModeSelect(b: Boolean) {
        viewModelScope.launch {
            files.forEach { it.isSelected = false }
            selectMode.set(b)
            onNotifyAdapterVideo()
            send(WallPaperEvent.OnChangeModeSelectList)
        }
    }

    fun onClickCreateLibrary() {
        viewModelScope.launch {
            send(WallPaperEvent.ClickCreateLibrary)
        }
    }

    fun onClickCreateTiktok() {
        viewModelScope.launch {
            // Reads the stored flag once; the guide is shown only when the flag is false, and the
            // event is sent either way before setValueBoolean is called with the guide key.
            val showGuide = store.showTiktokGuideFlow.first()
            if (!showGuide) {
                showTiktokGuide.set(true)
            }
            send(WallPaperEvent.ClickCreateTiktok)
            store.setValueBoolean(key = DataStoreHelper.showTiktokGuideKey)
        }
    }

    fun onClickDeleteSelected() {
        viewModelScope.launch {
            // The read permissions the app asks for on this SDK.
            val checkList = readPermissions
            checkList.forEach {
                // A denied permission raises permissionRequired and clears every selection instead
                // of deleting anything.
                if (context.checkSelfPermission(it) == PackageManager.PERMISSION_DENIED) {
                    viewModelScope.launch {
                        permissionRequired.set(true)
                        viewModelScope.launch {
                            files.forEach {
                                it.isSelected = false
                            }
                            onNotifyAdapterVideo()
                        }
                    }
                    // Ends the outer coroutine, so neither the delete nor the re-list runs.
                    return@launch
                }
            }
            // Collects the paths of the selected entries, deletes them, leaves select mode and
            // then rescans; the rescan's count check picks up the smaller list.
            val selected = files.filter { it.isSelected }.map { it.path }
            FileUtils.deleteFiles(selected as java.util.ArrayList<String>)
            onChangeModeSelect(false)
            listFileFromPathMyWallPaper()
        }
    }

    fun onClickDismissGuideTiktok() {
        viewModelScope.launch {
            showTiktokGuide.set(false)
            send(WallPaperEvent.ClickCancelGuideTiktok)
        }
    }

    fun onClickNextIntro() {
        viewModelScope.launch {
            send(WallPaperEvent.ClickNextIntro)
        }
    }

    fun onClickOpenTiktok() {
        viewModelScope.launch {
            showTiktokGuide.set(false)
            send(WallPaperEvent.ClickOpenTiktok)
        }
    }

    fun onClickPreviousIntro() {
        viewModelScope.launch {
            send(WallPaperEvent.ClickPreviousIntro)
        }
    }

    /**
     * Returns the launched Job; the count is set before the event so the view reads the new value
     * when it redraws.
     */
    fun onNotifyAdapterVideo() = viewModelScope.launch {
        selectedCount.set(files.filter { it.isSelected }.size)
        send(WallPaperEvent.NotifyAdapterVideo)
    }
}
