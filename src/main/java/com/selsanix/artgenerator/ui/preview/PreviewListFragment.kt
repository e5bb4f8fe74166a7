/*
 * Shows a swipeable pager of wallpaper previews and turns the view model's events into UI actions:
 * going back behind an ad, sharing a downloaded file, asking for storage permission, opening the
 * premium screen and starting the live video wallpaper chooser. The list is copied once from
 * WallPaperUtils.wallpapers into the view model and then diffed into the adapter by setupPager.
 * The page-change callback that setupPager registers writes the selected position and item back
 * into the view model, and updateCurrentPage then redraws the affected pages. The fragment also
 * shares static state with WallPaperUtils (activity, player, preview views), sets it in initData
 * and clears it in onPause and onDestroy. A fragment result listener keyed "previewList" is
 * registered in initData and removed in onStop.
 */
package com.selsanix.artgenerator.ui.preview

import android.app.ActivityManager
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.widget.ViewPager2
import com.base.baselibrary.utils.Screen.TypeScreen
import com.base.baselibrary.utils.shareFiles
import com.selsanix.artgenerator.BaseApplication
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.databinding.FragmentPreviewListBinding
import com.selsanix.artgenerator.service.GLWallpaperService
import com.selsanix.artgenerator.service.NetworkStateMonitor
import com.selsanix.artgenerator.ui.MainActivity
import com.selsanix.artgenerator.ui.preview.PreviewListViewModel.PreviewListEvent.*
import com.selsanix.artgenerator.ui.preview.PreviewListViewModel.TypeAction
import com.selsanix.artgenerator.utils.FileUtils
import com.selsanix.artgenerator.utils.MaxSingleton
import com.selsanix.artgenerator.utils.WallPaperUtils
import com.selsanix.artgenerator.utils.extension.getApplication
import com.selsanix.artgenerator.utils.extension.hide
import com.selsanix.artgenerator.utils.extension.observeData
import com.selsanix.artgenerator.utils.extension.show
import com.selsanix.artgenerator.utils.extension.showToast
import com.selsanix.artgenerator.utils.file.WallpaperDiffUtilCallBack
import com.selsanix.artgenerator.utils.ConstantKt.readPermissions
import com.selsanix.artgenerator.utils.widget.HorizontalMarginItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import pager.DepthPageTransformer
import java.io.File
import java.util.Date

@AndroidEntryPoint
class PreviewListFragment : Hilt_PreviewListFragment<FragmentPreviewListBinding>() {

    companion object {
        /**
         * When isWaiting is false, shows the no-internet banner and posts a hide after 3000 ms,
         * but only if the banner is not already visible, so only one hide is scheduled for each
         * showing. When isWaiting is true, it hides the banner. It is also called on every page
         * selection, so while isWaiting stays false each swipe shows the banner again for 3
         * seconds once it has hidden.
         */
        fun updateNoInternetVisibility(fragment: PreviewListFragment) {
            if (!fragment.viewModel.isWaiting.get()) {
                if (fragment.binding.tvNoInternet.visibility != View.VISIBLE) {
                    fragment.binding.tvNoInternet.show()
                    fragment.binding.tvNoInternet.postDelayed({
                        fragment.binding.tvNoInternet.hide()
                    }, 3000)
                }
            } else {
                if (fragment.binding.tvNoInternet.visibility == View.VISIBLE) {
                    fragment.binding.tvNoInternet.hide()
                }
            }
        }
    }

    /**
     * Writes the current epoch milliseconds into fileSize and posts itself again 1000 ms later.
     * This makes a loop that ends only when removeCallbacks is called on the same handler.
     */
    private val realTimeRunnable = object : Runnable {
        override fun run() {
            viewModel.fileSize.set(Date().time)
            handler.postDelayed(this, 1000) // 1 second
        }
    }

    /**
     * Bound to the looper of the thread that builds the fragment, so realTimeRunnable runs on that
     * thread.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)

    /**
     * Holds the callback registered last, so setupPager can unregister it before adding a new one.
     * Without this, each setupPager call would stack another callback and onPageSelected would run
     * several times per swipe.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun getLayoutId(): Int = R.layout.fragment_preview_list
    override fun getScreenType(): TypeScreen = TypeScreen.NORMAL_SCREEN
    override fun shouldApplyStatusBarColor(): Boolean = true
    override fun handleBackPress() = Unit

    private val viewModel by viewModels<PreviewListViewModel>()

    /**
     * Built on first use with the view model's current selection, then kept for the fragment's
     * lifetime, so rebuilding the view reuses the same adapter and its items. updateCurrentPage
     * later keeps selectedIndex and selected in step.
     */
    private val adapter: BaseWallpaperAdapter by lazy {
        BaseWallpaperAdapter(layoutInflater).apply {
            lifecycleOwner = rootActivity
            viewModel = this@PreviewListFragment.viewModel
            selected = this@PreviewListFragment.viewModel.isProcessing.get()
            selectedIndex  = this@PreviewListFragment.viewModel.positionSelected.get()
        }
    }

    override fun initViews() {
        binding.viewModel = viewModel
    }

    override fun initData() {
        // onResume compares this activity's lifecycle state before resuming the preview player,
        // and onDestroy sets it back to null.
        WallPaperUtils.activity = rootActivity
        // initData runs again when the view is rebuilt (back from the premium screen), while the
        // view model keeps its list, position and current item, so they are set only once.
        if (viewModel.wallpaperList.isEmpty()) {
            viewModel.wallpaperList.addAll(WallPaperUtils.wallpapers)
            viewModel.positionSelected.set(viewModel.initialPosition)
            viewModel.itemSource.set(viewModel.extraType)

            // Guards the start index. For example, with initialPosition 5 and 3 wallpapers, the
            // first item is shown and the position resets to 0. With an empty list, currentItem is
            // left unset and the position keeps initialPosition.
            if (viewModel.positionSelected.get() < viewModel.wallpaperList.size) {
                viewModel.currentItem = viewModel.wallpaperList[viewModel.positionSelected.get()]
            } else if (viewModel.wallpaperList.isNotEmpty()) {
                viewModel.currentItem = viewModel.wallpaperList[0]
                viewModel.positionSelected.set(0)
            }
        }
        // Passes true so the horizontal margin decoration is added when not scaled up.
        // updateCurrentPage then pushes the starting selection into the adapter.
        setupPager(true)
        updateCurrentPage()
        viewModel.receiveFlow(this) { event ->
            when (event) {
                ClickBack -> {
                    // Back first closes the set-wallpaper panel if it is open. Otherwise
                    // navigateBack runs only from the ad's onClosed callback.
                    if (viewModel.isSetWallpaperShown.get()) {
                        viewModel.onClickHideSetWallpaper()
                    } else {
                        MaxSingleton.showIfOK(requireActivity(), object :
                            MaxSingleton.CloseCallbackListener {
                            override fun onClosed() {
                                navigateBack()
                            }
                        })
                    }
                }
                ClickDeleteFavourite -> {
                    viewModel.onDeleteItemFromLocal()
                }
                ClickScaleUpDown -> {
                    // Rebuilds the pager so margins, transformer and decorations follow the new
                    // isScaleUp value.
                    setupPager(true)
                }
                is PreviewListViewModel.PreviewListEvent.ClickChangePosition -> {
                    binding.pager.setCurrentItem(event.item.index)
                }
                NotifyAdapter -> {
                    // An empty list shows the empty state and leaves the pager alone. Otherwise it
                    // passes false so no extra item decoration is added on top of the existing
                    // one.
                    if (viewModel.wallpaperList.isNullOrEmpty()) {
                        viewModel.showEmptyState.set(true)
                    } else {
                        setupPager(false)
                    }
                }
                ClickDownloadFailed -> {
                    showToast(getString(R.string.error_something))
                }
                is ClickDownloadSuccess -> {
                    val activity = rootActivity
                    val filePath = event.result

                    val isVideo = viewModel.currentItem?.hasVideo() == true
                    try {
                        // Content URIs are passed on as they are. Plain paths are wrapped by
                        // FileUtils.getFileUri so the receiving app gets a URI it can read.
                        if (filePath.startsWith("content://")) {
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.type = if (isVideo) "video/*" else "image/*"
                            shareIntent.putExtra(
                                Intent.EXTRA_STREAM,
                                Uri.parse(filePath),
                            )
                            activity.startActivity(
                                Intent.createChooser(
                                    shareIntent,
                                    if (isVideo) "Share video with" else "Share photo with"
                                )
                            )
                        } else {
                            if (filePath.endsWith(".mp4")) {
                                val shareIntent = Intent(Intent.ACTION_SEND)
                                shareIntent.type = "video/*"
                                shareIntent.putExtra(
                                    Intent.EXTRA_STREAM,
                                    FileUtils.getFileUri(
                                        activity,
                                        File(filePath),
                                    ),
                                )
                                activity.startActivity(
                                    Intent.createChooser(
                                        shareIntent,
                                        "Share video with"
                                    )
                                )
                            } else {
                                val shareIntent = Intent(Intent.ACTION_SEND)
                                shareIntent.type = "image/*"
                                shareIntent.putExtra(
                                    Intent.EXTRA_STREAM,
                                    FileUtils.getFileUri(
                                        activity,
                                        File(filePath),
                                    ),
                                )
                                activity.startActivity(
                                    Intent.createChooser(
                                        shareIntent,
                                        "Share photo with"
                                    )
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure while building or starting the chooser, such as no app to
                        // handle it, ends in a generic error toast.
                        showToast(getString(R.string.error_something))
                    }
                }

                OnNoInternet -> {
                    showToast(getString(R.string.whoops_no_internet_connection))
                }
                is OnGrantPermission -> {
                    // The event's own continuation runs only after storage permission is granted.
                    MainActivity.grantPermissionStorage(
                        rootActivity,
                        onAllow = {
                            event.onGrantPermission()
                        }
                    )
                }

                OnDeniedPermission -> {
                    // After a denial the permission is requested again, and on allow the
                    // set-wallpaper flow is repeated with the stored wallpaperType.
                    MainActivity.grantPermissionStorage(
                        rootActivity,
                        onAllow = {
                            viewModel.setOnClickSetWallPaper(viewModel.wallpaperType, false)
                        })
                }
                ShowDialogUnlock -> {
                    // The "previewList" argument matches the result key handled by the listener
                    // registered below, which replays viewModel.pendingAction on return.
                    navigateFromDestination(R.id.previewListFragment,
                        PreviewListFragmentDirections.actionPreviewListFragmentToPremiumFragment(
                            "previewList"
                        )
                    )
                }
                is ToastMessage -> showToast(event.message)

                is ApplySetVideoAsWallpaper -> {
                    val activity = rootActivity
                    val pathVideo = event.pathVideo

                    val callback: (Boolean) -> Unit = { started ->
                        viewModel.callbackSetVideoWallPaper(started)
                    }

                    // Creates the "options" preferences on first use when BaseApplication has not
                    // set them yet.
                    if (BaseApplication.sharedPreferences == null)
                        BaseApplication.sharedPreferences =
                            BaseApplication.appContext().getSharedPreferences("options", Context.MODE_PRIVATE)

                    // apply() saves the video path asynchronously under FILE_VIDEO.
                    BaseApplication.sharedPreferences?.edit()?.apply {
                        putString("FILE_VIDEO", pathVideo)
                        apply()
                    }

                    val manager = getApplication().getSystemService(
                        Context.ACTIVITY_SERVICE
                    ) as ActivityManager
                    var serviceRunning = false
                    // Scans the running services for GLWallpaperService by class name. On recent
                    // Android versions getRunningServices lists only the caller's own services.
                    for (service in manager.getRunningServices(
                        Int.MAX_VALUE
                    )) {
                        if (GLWallpaperService::class.java.name == service.service.className) {
                            serviceRunning = true
                            break
                        }
                    }
                    // If the service is not running, the system live wallpaper chooser opens with
                    // GLWallpaperService preselected, and the view model is told false. If it is
                    // already running, no chooser opens and the view model is told true.
                    if (!serviceRunning) {
                        val intent1 = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                        intent1.putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            ComponentName(
                                activity,
                                GLWallpaperService::class.java.name
                            )
                        )
                        intent1.putExtra("SET_LOCKSCREEN_WALLPAPER", true)
                        // The outcome read after the chooser is the one the service records
                        // meanwhile, not one left from an earlier set.
                        BaseApplication.wallpaperResult = null
                        // With an AppCompatActivity the chooser is started from the fragment so
                        // its result reaches onActivityResult, and a missing chooser activity is
                        // ignored. Other activities start it with no result coming back.
                        if (activity is AppCompatActivity)
                            try {
                                // Request code 87 is handled in onActivityResult, so the
                                // fragment starts the chooser and gets its result.
                                startActivityForResult(
                                    intent1,
                                    87
                                )
                            } catch (e: ActivityNotFoundException) {

                            }
                        else
                            activity.startActivity(intent1)
                        // Runs as soon as the chooser is launched, before its outcome is known.
                        // The outcome is handled later in onActivityResult.
                        callback(false)
                    } else {
                        callback(true)
                    }
                }

                is ShareFile -> {
                    // Hands the path and type from the event to the base library's share helper.
                    rootActivity.shareFiles(event.type, event.path)
                }
                // The set-wallpaper panel opens only after the ad flow calls onClosed.
                ShowAdsWhenClickSetWallpaper -> MaxSingleton.showIfOK(requireActivity(), object :
                    MaxSingleton.CloseCallbackListener {
                    override fun onClosed() {
                        viewModel.setClickShowSetWallpaper()
                    }
                })
                else -> {
                }
            }
        }
        // Removing first means a repeat of initData keeps a single one-second loop instead of
        // adding a second one.
        handler.removeCallbacks(realTimeRunnable)
        handler.post(realTimeRunnable)

        // A null network state counts as false before the banner is updated.
        observeData(NetworkStateMonitor.networkState)
        { state ->
            viewModel.isWaiting.set(state ?: false)
            updateNoInternetVisibility(this)
        }

        setFragmentResultListener("previewList") { key, bundle ->
            if (key == "previewList") {
                // Replays the action saved before leaving for the premium screen: SetWallpaper
                // reopens the panel and Share runs the set flow with type 4. The action then
                // resets to None so a later result does nothing.
                when (viewModel.pendingAction) {
                    TypeAction.SetWallpaper -> viewModel.onClickShowSetWallpaper(true)
                    TypeAction.Share -> viewModel.setOnClickSetWallPaper(4, true)
                    else -> {}
                }
                viewModel.pendingAction = TypeAction.None
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 87 is the live wallpaper chooser started above, and request 4 is checked against
        // readPermissions.
        when (requestCode) {
            87 -> {
                // The outcome is read from BaseApplication.wallpaperResult, not from resultCode.
                // When it is null no outcome was recorded, so only the loading state is cleared.
                when (BaseApplication.wallpaperResult) {
                    false -> {
                        viewModel.sendEventWallpaperFailed()
                    }
                    true -> {
                        viewModel.sendEventWallpaperSuccess()
                    }
                    null -> {
                        viewModel.isLoading.set(false)
                    }
                    else -> {
                    }
                }
            }
            4 -> {
                // Retries the set-wallpaper flow only once the read permissions are held.
                if (rootActivity.hasPermissions(readPermissions)) {
                    viewModel.setOnClickSetWallPaper(viewModel.wallpaperType, false)
                }
            }

            else -> {}
        }
    }

    /**
     * Stops the one-second loop and drops the static player, activity and preview view references
     * held by WallPaperUtils.
     */
    override fun onDestroy() {
        handler.removeCallbacks(realTimeRunnable)
        WallPaperUtils.player?.release()
        WallPaperUtils.activity = null
        WallPaperUtils.player?.release()
        WallPaperUtils.player = null
        WallPaperUtils.previewImage = null
        WallPaperUtils.previewView = null
        super.onDestroy()
    }

    /**
     * Clears the loading state and has WallPaperUtils release its playback while the screen is not
     * in front.
     */
    override fun onPause() {
        super.onPause()
        viewModel.isLoading.set(false)
        WallPaperUtils.release()
    }

    override fun onResume() {
        super.onResume()
        // When itemSource is 2, the selected page is redrawn on return, since it may have changed
        // while the fragment was away.
        if (viewModel.itemSource.get() == 2) {
            adapter.notifyItemChanged(viewModel.positionSelected.get())
        }

        // Playback resumes only when the shared player still holds this item's video and the
        // stored activity is started or resumed. Otherwise the player is released.
        viewModel.currentItem?.video?.let { videoUrl ->
            if (videoUrl == WallPaperUtils.videoUrl &&
                (WallPaperUtils.activity?.lifecycle?.currentState == Lifecycle.State.RESUMED
                        || WallPaperUtils.activity?.lifecycle?.currentState == Lifecycle.State.STARTED)
            ) {
                WallPaperUtils.player?.also {
                    it.play()
                }
            } else {
                WallPaperUtils.release()
            }
        }
    }

    override fun onStop() {
        // With no listener for "previewList", the Fragment Result API keeps any result under that
        // key until a listener is registered again.
        clearFragmentResultListener("previewList")
        super.onStop()
    }

    /**
     * isProcessing is true only for live items. The selected page and both of its neighbours are
     * redrawn so the page that lost the selection updates too: selecting 4 refreshes 3, 4 and 5.
     */
    private fun updateCurrentPage() {
        viewModel.isProcessing.set(viewModel.currentItem?.isLive == true)
        adapter.selectedIndex  = viewModel.positionSelected.get()
        adapter.selected = viewModel.isProcessing.get()
        adapter.notifyItemChanged(viewModel.positionSelected.get())
        adapter.notifyItemChanged(viewModel.positionSelected.get() - 1)
        adapter.notifyItemChanged(viewModel.positionSelected.get() + 1)
    }

    private fun setupPager(isScale: Boolean) {
        // Apply only the differences between the adapter's list and the current wallpapers
        val newData = viewModel.wallpaperList
        val oldList = adapter.items
        // Lists are compared with equals. If they are equal, no diff is run and the adapter keeps
        // its items.
        if (newData != oldList) {
            val diffResult = DiffUtil.calculateDiff(WallpaperDiffUtilCallBack(newData, oldList))
            diffResult.dispatchUpdatesTo(adapter)
            // The adapter's list is replaced in place after dispatch, so its contents match the
            // updates DiffUtil just sent.
            oldList.clear()
            oldList.addAll(newData)
        }

        binding.pager.adapter = adapter
        // Restores the selected page without an animation.
        binding.pager.setCurrentItem(viewModel.positionSelected.get(), false)
        // Keeps three pages on each side attached so the side previews and transformer have views
        // to draw.
        binding.pager.offscreenPageLimit = 3
        binding.pager.clipToPadding = false
        binding.pager.requestTransform()

        // When scaled up, both values resolve to margin_0, giving full-width pages. Otherwise the
        // offset is margin_49 plus margin_50, and it feeds DepthPageTransformer.
        val pageMarginPx: Float =
            resources.getDimension(if (viewModel.isScaleUp.get()) R.dimen.margin_0 else R.dimen.margin_50)
        val offsetPx: Float =
            resources.getDimension(if (viewModel.isScaleUp.get()) R.dimen.margin_0 else R.dimen.margin_49) + pageMarginPx
        val pageTransformer = DepthPageTransformer(offsetPx)
        binding.pager.apply {
            setPageTransformer(if (viewModel.isScaleUp.get()) null else pageTransformer)
        }
        val itemDecoration = HorizontalMarginItemDecoration(rootActivity)
        if (viewModel.isScaleUp.get()) {
            // Scaling up removes every decoration, and scaling down adds one only when isScale is
            // true.
            while (binding.pager.itemDecorationCount > 0) {
                binding.pager.removeItemDecorationAt(0)
            }
        } else {
            if (isScale) {
                binding.pager.addItemDecoration(itemDecoration)
            }
        }

        pageChangeCallback?.let { binding.pager.unregisterOnPageChangeCallback(it) }
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The position and item are written before updateCurrentPage, which reads both.
                viewModel.positionSelected.set(position)
                viewModel.currentItem = viewModel.wallpaperList[position]
                viewModel.checkCurrentItemIsFavourite()
                updateCurrentPage()

                updateNoInternetVisibility(this@PreviewListFragment)
            }
        }
        pageChangeCallback = callback
        binding.pager.registerOnPageChangeCallback(callback)
    }

}
