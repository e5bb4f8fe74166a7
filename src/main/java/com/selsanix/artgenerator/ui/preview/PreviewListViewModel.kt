/*
 * Drives a pager that previews wallpapers: it tracks the selected item, toggles favourites in the
 * local wallpaper DAO, deletes items from the shown list, and sets or shares an image or video
 * wallpaper. Results go to the UI as PreviewListEvent values through send, and state goes through
 * the Observable fields. Setting and sharing run in errorScope, where any exception clears
 * isLoading and shows a toast. Favourite and success-reporting calls run in eventScope, which
 * ignores failures. currentItem, positionSelected, wallpaperList and itemSource are shared state
 * that most methods read, so they must be set before the click handlers are used.
 */
package com.selsanix.artgenerator.ui.preview

import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.base.baselibrary.utils.BaseFileUtils
import com.base.baselibrary.utils.download.DownloadUtils
import com.base.baselibrary.utils.getStringOrEmpty
import com.base.baselibrary.viewmodel.EventViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.selsanix.artgenerator.BaseApplication
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.data.api.repo.MainRepository
import com.selsanix.artgenerator.data.api.response.ItemWallpaper
import com.selsanix.artgenerator.data.repository.FilesRepository
import com.selsanix.artgenerator.data.store.DataStoreHelper
import com.selsanix.artgenerator.utils.FileUtils
import com.selsanix.artgenerator.utils.NetworkUtils
import com.selsanix.artgenerator.utils.WallPaperUtils
import com.selsanix.artgenerator.utils.ConstantKt.readPermissions
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The Context passed to the constructor is kept as a field for the ViewModel's whole life, and
 * this annotation silences the lint warning about that.
 */
@SuppressLint("StaticFieldLeak")
class PreviewListViewModel(
    val context: Context,
    val store: DataStoreHelper,
    val repo: FilesRepository,
    val api: MainRepository,
    savedStateHandle: SavedStateHandle
) : EventViewModel<PreviewListViewModel.PreviewListEvent>() {
    /**
     * Each subclass is a one-shot instruction to the screen, delivered through send from
     * EventViewModel.
     */
    sealed class PreviewListEvent {
        data class ToastMessage(val message: String) : PreviewListEvent()
        class ClickDownloadSuccess(val result: String) : PreviewListEvent()
        data class ShareFile(val path: String, val type: String) : PreviewListEvent()
        data class ApplySetVideoAsWallpaper(val pathVideo: String) : PreviewListEvent()
        object ClickDownloadFailed : PreviewListEvent()
        object OnNoInternet : PreviewListEvent()
        data class OnGrantPermission(val onGrantPermission: () -> Unit) : PreviewListEvent()
        object OnDeniedPermission : PreviewListEvent()
        object ShowDialogUnlock : PreviewListEvent()
        object NotifyAdapter : PreviewListEvent()
        class ClickChangePosition(val item: ItemWallpaper) : PreviewListEvent()
        object ClickScaleUpDown : PreviewListEvent()
        object ClickDeleteFavourite : PreviewListEvent()
        object ClickBack : PreviewListEvent()
        object ShowAdsWhenClickSetWallpaper : PreviewListEvent()
    }

    /**
     * Records which action the unlock dialog interrupted: SetWallpaper from
     * onClickShowSetWallpaper, Share from setOnClickSetWallPaper.
     */
    enum class TypeAction { Share, SetWallpaper, None }

    /**
     * Both values fall back to 0 when the saved state has no such key.
     */
    val extraType = savedStateHandle.get<Int>("extra_type") ?: 0
    val initialPosition = savedStateHandle.get<Int>("extra_position") ?: 0
    /**
     * onClickFavourite, onDeleteItemFromLocal and setOnClickSetWallPaper read it with !!, so those
     * paths require it to be set first.
     */
    var currentItem: ItemWallpaper? = null

    /**
     * Holds the type code last passed to setOnClickSetWallPaper.
     */
    var wallpaperType = 0
    val isScaleUp = ObservableBoolean(true)
    val fileSize = ObservableLong(0L)
    val isFavourite = ObservableBoolean(false)
    /**
     * The value 1 makes a favourite click emit ClickDeleteFavourite. The value 2 makes delete and
     * set-wallpaper treat the item's video as a local file, skipping the DAO and the network
     * check.
     */
    val itemSource = ObservableInt(0)
    val showEmptyState = ObservableBoolean(false)
    val isTapGuideHidden = ObservableBoolean(false)

    /**
     * After each removal the items are reindexed so that item.index equals list position, which
     * onClickScaleUpDown compares with positionSelected.
     */
    val wallpaperList = ArrayList<ItemWallpaper>()
    val positionSelected = ObservableInt(0)

    /**
     * Tells the result banner whether to show success or failure while isEventPending is true.
     */
    val isSetWallpaperSuccess = ObservableBoolean(false)
    val isSetWallpaperShown = ObservableBoolean(false)
    val isProcessing = ObservableBoolean(false)

    val isLoading = ObservableBoolean(false)
    /**
     * True for 3000 ms after a result is reported, and any further result in that time is dropped.
     */
    val isEventPending = ObservableBoolean(false)

    val isWaiting = ObservableBoolean(false)

    var pendingAction: TypeAction = TypeAction.None

    /**
     * Scope for setting or sharing a wallpaper; any failure stops the loading state
     * and shows an error message. A failed job leaves the scope working for later clicks.
     * */
    private val errorScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, exception ->
            isLoading.set(false)
            send(PreviewListEvent.ToastMessage(getStringOrEmpty(R.string.something_went_wrong)))
        },
    )
    /**
     * Its handler is empty, so a failing DAO or API call ends silently, and SupervisorJob keeps
     * the scope usable for later launches.
     */
    private val eventScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, exception ->
        },
    )
    init {
        store.unlockAllFlow.asLiveData()
        // first() reads the stored tap-guide flag once, so later store changes reach the UI only
        // through onClickHideTapGuide.
        viewModelScope.launch {
            isTapGuideHidden.set(store.showTapGuideFlow.first())
        }

    }

    /**
     * Returns the cached file if it already exists, otherwise downloads it synchronously and
     * returns null when DownloadUtils reports an error. For example, url ".../x/b.mp4" with path
     * "VIDEO" gives filesDir/VIDEO/b.mp4.
     */
    private fun downloadFile(url: String, path: String): String? {
        val fileName = getLocalFilePath(url, path)

        if (File(fileName).exists()) return fileName

        val errors = DownloadUtils.downloadFile(url, fileName, { progress ->})

        return if (errors != null) null else fileName
    }

    @SuppressLint("SdCardPath")
    private fun getLocalFilePath(url: String, path: String): String {
        val baseDir = BaseFileUtils.createFolder(context.filesDir.toString() + "/" + path)
        val fileName = File(url).name
        return "${baseDir.absolutePath}/$fileName"
    }

    /**
     * Tapping a page other than the selected one asks the UI to move to it. Tapping the selected
     * page flips isScaleUp.
     */
    fun onClickScaleUpDown(item: ItemWallpaper) {
        viewModelScope.launch {
            if (item.index != positionSelected.get()) {
                send(PreviewListEvent.ClickChangePosition(item))
            } else {
                send(PreviewListEvent.ClickScaleUpDown)
                isScaleUp.set(!isScaleUp.get())
            }
        }
    }

    fun checkCurrentItemIsFavourite() {
        viewModelScope.launch {
            // Takes one snapshot of the stored wallpapers and compares only their ids.
            val listWallpaperId = repo.wallpaperDao.getAllWallpapers()
                .first()
                .map { wallpaperEntity ->
                    wallpaperEntity.wallpaperId
                }
            isFavourite.set(listWallpaperId.contains(currentItem?.wallpaperId))
        }
    }

    fun onClickBack() {
        viewModelScope.launch {
            send(PreviewListEvent.ClickBack)
        }
    }

    fun onClickDeleteFavourite() {
        viewModelScope.launch {
            send(PreviewListEvent.ClickDeleteFavourite)
        }
    }

    /**
     * With itemSource 1 the click becomes a delete request. Otherwise the current isFavourite
     * value decides between delete and insert, and each DAO call is followed by a relaunched check
     * that refreshes the flag.
     */
    fun onClickFavourite() {
        eventScope.launch {
            if (currentItem == null) return@launch
            if (itemSource.get() == 1) {
                onClickDeleteFavourite()
                return@launch
            }
            if (isFavourite.get()) {
                val wallpaperId = currentItem?.wallpaperId!!
                repo.wallpaperDao.deleteWallpapersByIds(arrayListOf(wallpaperId))
                checkCurrentItemIsFavourite()
            } else {
                repo.wallpaperDao.insertWallpaper(currentItem!!)
                checkCurrentItemIsFavourite()
                // call api favourite
                api.apiHelper.setWallpaperFavourite(currentItem?.wallpaperId!!)
            }
        }
    }

    fun onClickHideCallbackWallpaper() {
        viewModelScope.launch {
            isEventPending.set(false)
        }
    }

    fun onClickHideSetWallpaper() {
        viewModelScope.launch {
            isSetWallpaperShown.set(false)
        }
    }

    /**
     * Saves the tap-guide flag first, then replays a tap on the current item, which either changes
     * position or toggles scale.
     */
    fun onClickHideTapGuide() {
        viewModelScope.launch {
            store.setValueBoolean(DataStoreHelper.showTapGuideKey)
            isTapGuideHidden.set(true)
            currentItem?.let { onClickScaleUpDown(it) }
        }
    }

    fun onClickShowSetWallpaper(showAds: Boolean) {
        viewModelScope.launch {
            // Free items, a stored unlock-all flag or showAds being true all count as unlocked.
            // Otherwise SetWallpaper is saved as the pending action and the unlock dialog is
            // requested.
            val isBought = currentItem?.isFree == true
                    || (store.unlockAllFlow.first())
                    || showAds
            if (!isBought) {
                pendingAction = TypeAction.SetWallpaper
                send(PreviewListEvent.ShowDialogUnlock)
            } else {
                send(PreviewListEvent.ShowAdsWhenClickSetWallpaper)
            }
        }
    }

    fun onClickViewWallpaper() {
        viewModelScope.launch {
        }
    }

    /**
     * The guard drops the call while a result is still shown. Otherwise it shows failure and
     * clears the banner after 3000 ms unless something already cleared it.
     */
    fun sendEventWallpaperFailed() {
        viewModelScope.launch {
            if (isEventPending.get()) return@launch

            isLoading.set(false)
            isEventPending.set(true)
            isSetWallpaperSuccess.set(false)

            delay(3000)
            if (isEventPending.get()) isEventPending.set(false)
        }
    }

    /**
     * Works like the failure path, then reports the wallpaper as used to the API after the delay.
     * A null currentItem throws there, and eventScope ignores it.
     */
    fun sendEventWallpaperSuccess() {
        eventScope.launch {
            if (isEventPending.get()) return@launch

            isLoading.set(false)
            isEventPending.set(true)
            isSetWallpaperSuccess.set(true)

            delay(3000)
            if (isEventPending.get()) isEventPending.set(false)

            val wallpaperId = currentItem?.wallpaperId!!
            api.apiHelper.setWallpaperUsed(wallpaperId)
        }
    }

    /**
     * Only a successful callback reports a result, and BaseApplication.isVideoWallpaperSet decides
     * which one. When success is false, only isLoading is cleared.
     */
    fun callbackSetVideoWallPaper(success: Boolean) {
        viewModelScope.launch {
            isLoading.set(false)
            if (success) {
                if (BaseApplication.isVideoWallpaperSet == true) {
                    sendEventWallpaperSuccess()
                } else {
                    sendEventWallpaperFailed()
                }
            }
        }
    }

    /**
     * An empty list only shows the empty state. For itemSource 2 the video file is deleted and the
     * entry at positionSelected is removed without touching the DAO.
     */
    fun onDeleteItemFromLocal() {
        viewModelScope.launch {
            if (wallpaperList.isEmpty()) {
                showEmptyState.set(true)
                return@launch
            }
            if (itemSource.get() == 2) {
                val video = currentItem!!.video
                FileUtils.deleteFiles(arrayListOf(video ?: ""))
                wallpaperList.remove(wallpaperList[positionSelected.get()])
                // Removing B from [A,B,C] leaves C with index 2, and this loop renumbers it to 1.
                wallpaperList.forEachIndexed { i, wallpaperItem  -> wallpaperItem.index = i }
                send(PreviewListEvent.NotifyAdapter)
                return@launch
            }
            val item = wallpaperList[positionSelected.get()]
            val lisAllWallpaperId = repo.wallpaperDao.getAllWallpapers().first()
                .map { entity -> entity.wallpaperId }
            // Removes the item only when it is both stored in the DAO and still in the list, so a
            // second call for the same item does nothing.
            if (lisAllWallpaperId.contains(item.wallpaperId) && wallpaperList.contains(item)) {
                repo.wallpaperDao.deleteWallpapersByIds(arrayListOf(item.wallpaperId))
                wallpaperList.remove(item)
                wallpaperList.forEachIndexed { i, wallpaperItem  -> wallpaperItem.index = i }
                send(PreviewListEvent.NotifyAdapter)
            }
        }
    }

    fun setClickShowSetWallpaper() {
        viewModelScope.launch {
            isSetWallpaperShown.set(true)
        }
    }

    /**
     * Type codes map to keys as 1 lock, 2 both, 3 video, 4 share, and any other value means home.
     * For itemSource 2, code 4 returns the local video path as a download result and other codes
     * apply it directly.
     */
    fun setOnClickSetWallPaper(type: Int, success: Boolean) = errorScope.launch {
        wallpaperType = type

        if (itemSource.get() == 2) {
            if (type == 4) {
                val result = currentItem?.video ?: ""
                send(PreviewListEvent.ClickDownloadSuccess(result))
            } else {
                isSetWallpaperShown.set(false)
                val video = currentItem!!.video ?: ""
                send(PreviewListEvent.ApplySetVideoAsWallpaper(video))
            }
        } else {
            val key = when (type) {
                1 -> WallPaperUtils.Key.SET_AS_LOCK
                2 -> WallPaperUtils.Key.SET_BOTH
                3 -> WallPaperUtils.Key.SET_VIDEO
                4 -> WallPaperUtils.Key.SHARE
                else -> WallPaperUtils.Key.SET_AS_HOME
            }
            // Only non-local items need the network, for both sharing and setting.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                send(PreviewListEvent.OnNoInternet)
                return@launch
            }
            if (key == WallPaperUtils.Key.SHARE) {
                val isBought = (currentItem?.isFree == true)
                        || (store.unlockAllFlow.first())
                        || success
                if (!isBought) {
                    pendingAction = TypeAction.Share
                    send(PreviewListEvent.ShowDialogUnlock)
                } else {
                    // Any permission state other than PERMISSION_DENIED counts as granted.
                    val isAllowRead = readPermissions.all {
                        context.checkSelfPermission(it) != PackageManager.PERMISSION_DENIED
                    }
                    if (isAllowRead) {
                        isLoading.set(true)
                        val isVideo = currentItem?.hasVideo() == true
                        val hasVideoOrImage = if (isVideo) currentItem?.video else currentItem?.image

                        // Blocks this Default-dispatcher coroutine until the file is cached in
                        // filesDir/SHARE, and isLoading stays true around it.
                        val sharePath = downloadFile(hasVideoOrImage ?: "", "SHARE")

                        isLoading.set(false)

                        if (sharePath.isNullOrEmpty()) {
                            send(PreviewListEvent.ToastMessage(getStringOrEmpty(R.string.something_went_wrong)))
                        } else {
                            // The MIME type follows the same hasVideo choice that picked the video
                            // or image URL.
                            val type = if (isVideo) "video/*" else "image/*"
                            send(PreviewListEvent.ShareFile(sharePath, type))
                        }
                    } else {
                        send(PreviewListEvent.OnDeniedPermission)
                    }
                }
            } else {
                isSetWallpaperShown.set(false)
                val isAllowRead = readPermissions.all {
                    context.checkSelfPermission(it) != PackageManager.PERMISSION_DENIED
                }
                if (isAllowRead) {
                    isLoading.set(true)
                    val item = currentItem ?: return@launch
                    if (item.hasVideo()) {
                        isLoading.set(true)
                        var video = item.video ?: ""
                        // A URL containing "tiktok" is used as the file path as it stands. Any
                        // other URL maps to the cached filesDir/VIDEO file, which downloadFile
                        // fills using the same path rule when it is missing.
                        var filePath = if (!video.contains("tiktok")) {
                            getLocalFilePath(item.video ?: "", "VIDEO")
                        } else {
                            video
                        }
                        val file = File(filePath)
                        if (file.exists()) {
                            filePath = file.path
                            send(PreviewListEvent.ApplySetVideoAsWallpaper(filePath))
                        } else {
                            video = item.video ?: ""
                            val downloadedPath = downloadFile(video, "VIDEO")
                            isLoading.set(false)
                            if (downloadedPath.isNullOrEmpty()) {
                                sendEventWallpaperFailed()
                            } else {
                                send(PreviewListEvent.ApplySetVideoAsWallpaper(downloadedPath))
                            }
                        }
                    } else {
                        val wallPaperManager = WallpaperManager.getInstance(BaseApplication.instance.applicationContext)
                        val heightWallPaper = wallPaperManager?.desiredMinimumHeight
                        val widthWallPaper = wallPaperManager?.desiredMinimumWidth

                        val glide = Glide.with(context).asBitmap()
                        val load = glide.load(item.image ?: "")

                        // get() blocks until Glide decodes the bitmap. On an exception the target
                        // is released and the error is rethrown to errorScope's handler, which
                        // shows the toast.
                        val futureTarget: FutureTarget<Bitmap> = load.submit()
                        val imageBitmap = try {
                            futureTarget.get()
                        } catch (e: Exception) {
                            Glide.with(context).clear(futureTarget)
                            throw e
                        }

                        if (imageBitmap == null) {
                            Glide.with(context).clear(futureTarget)
                            sendEventWallpaperFailed()
                            return@launch
                        }

                        // finally releases the Glide target after applyWallpaper whatever happens.
                        // The returned string resource id picks the outcome below.
                        val errorId = try {
                            WallPaperUtils.applyWallpaper(key, imageBitmap, context)
                        } finally {
                            Glide.with(context).clear(futureTarget)
                        }

                        // error_when_set_wallpaper shows the failure banner. wait_time shows a
                        // toast with no banner. Any other id counts as success.
                        when (errorId) {
                            R.string.error_when_set_wallpaper -> sendEventWallpaperFailed()
                            R.string.wait_time -> {
                                isLoading.set(false)
                                val msg = context.getString(R.string.notify_wallpaper_miui)
                                send(PreviewListEvent.ToastMessage(msg))
                            }
                            else -> sendEventWallpaperSuccess()
                        }
                    }
                } else {
                    send(PreviewListEvent.OnDeniedPermission)
                }
            }
        }
    }
}
