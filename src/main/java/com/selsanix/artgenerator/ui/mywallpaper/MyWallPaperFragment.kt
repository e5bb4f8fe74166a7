/*
 * Shows the user's saved wallpaper files in a RecyclerView, next to a ViewPager2 carousel of intro
 * pages for a TikTok guide. Every user action arrives as a WallPaperEvent from
 * MyWallPaperViewModel. initViews binds the view model to the layout. initData then subscribes to
 * the event flow and sets up both adapters, and onResume reloads the file list each time the
 * screen returns. Navigation and TikTok launches run only inside the onClosed callback given to
 * MaxSingleton.showIfOK. The visible pager page and viewModel.introIndex are kept equal through a
 * page-change callback.
 */
package com.selsanix.artgenerator.ui.mywallpaper

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.base.baselibrary.utils.Screen
import com.base.baselibrary.utils.application
import com.base.baselibrary.views.ext.showToast
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.base.BaseAdapter
import com.selsanix.artgenerator.data.api.response.ItemWallpaper
import com.selsanix.artgenerator.databinding.FragmentMyWallpaperBinding
import com.selsanix.artgenerator.model.FileModel
import com.selsanix.artgenerator.ui.library.LibraryAdapter
import com.selsanix.artgenerator.utils.MaxSingleton
import com.selsanix.artgenerator.utils.WallPaperUtils
import com.selsanix.artgenerator.utils.common.CommonUtils
import com.selsanix.artgenerator.utils.extension.isQOrLater
import com.selsanix.artgenerator.utils.ConstantKt.readPermissions
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MyWallPaperFragment :
    Hilt_MyWallPaperFragment<FragmentMyWallpaperBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_my_wallpaper

    /**
     * Lazy, so layoutInflater is first read when initData uses the adapter, after the fragment has
     * a view; its items are the intro pages.
     */
    private val tiktokAdapter by lazy {
        BaseAdapter(layoutInflater, R.layout.item_page_guide_tiktok)
    }

    /**
     * The adapter gets the same fragment-scoped view model as the layout, so item clicks arrive as
     * events in the flow handled below.
     */
    private val libraryAdapter by lazy {
        LibraryAdapter(layoutInflater, R.layout.item_my_wallpaper).also {
            it.viewModel = viewModel
        }
    }

    /**
     * Falls back to 0 when application is null.
     */
    override fun getStatusBarColor(): Int = application?.let {
            ContextCompat.getColor(
                it, R.color.status_bar_color_white
            )
        } ?: 0

    override fun isLightStatusBar(): Boolean {
        return true
    }

    override fun shouldApplyStatusBarColor(): Boolean {
        return true
    }

    override fun getScreenType(): Screen.TypeScreen = Screen.TypeScreen.NORMAL_SCREEN
    val viewModel: MyWallPaperViewModel by viewModels()

    override fun initViews() {
        binding.viewModel = viewModel
    }


    override fun initData() {

        viewModel.receiveFlow(this) { event ->
            when (event) {
                MyWallPaperViewModel.WallPaperEvent.ClickCreateLibrary -> {
                    MaxSingleton.showIfOK(requireActivity(), object : MaxSingleton.CloseCallbackListener {
                        override fun onClosed() {
                            navigateTo(R.id.action_myWallpaperFragment_to_createLibraryFragment)
                        }

                    })
                }

                MyWallPaperViewModel.WallPaperEvent.ClickCreateTiktok -> {
                    // A TikTok launch starts here only while the guide is hidden.
                    if (!viewModel.showTiktokGuide.get()) {
                        MaxSingleton.showIfOK(requireActivity(), object : MaxSingleton.CloseCallbackListener {
                            override fun onClosed() {
                                CommonUtils.openTikTok(rootActivity)
                            }

                        })
                    }
                }

                MyWallPaperViewModel.WallPaperEvent.ClickOpenTiktok -> {
                    MaxSingleton.showIfOK(requireActivity(), object : MaxSingleton.CloseCallbackListener {
                        override fun onClosed() {
                            CommonUtils.openTikTok(rootActivity)
                        }

                    })
                }

                MyWallPaperViewModel.WallPaperEvent.ClickCancelGuideTiktok -> {
                    // Going back to page 0 also fires onPageSelected, which resets introIndex to
                    // 0.
                    binding.viewPager.currentItem = 0
                }

                MyWallPaperViewModel.WallPaperEvent.NotifyAdapterVideo -> {
                    // The adapter gets clone() results, not the FileModel objects held in
                    // viewModel.files.
                    val newList = ArrayList<FileModel>()
                    viewModel.files.forEach { fileModel ->
                        newList.add(fileModel.clone())
                    }
                    libraryAdapter.updateData(newList)
                }

                is MyWallPaperViewModel.WallPaperEvent.ClickItemMyWallpaper -> {
                    // Rebuilds the shared WallPaperUtils.wallpapers list from all adapter items in
                    // adapter order, with each entry's index equal to its position. On Android Q
                    // and later both video and preview hold the content URI string; before Q they
                    // hold the file path. The list is cleared first so the preview screen sees
                    // only this screen's files.
                    val wallpaper = WallPaperUtils
                    val list =
                       libraryAdapter.items.mapIndexed { index, item ->
                            ItemWallpaper(
                                isLive = true, video = if (isQOrLater()) item.uri.toString() else item.path, preview = if (isQOrLater()) item.uri.toString() else item.path, index = index
                            )
                        }
                    wallpaper.wallpapers.clear()
                    wallpaper.wallpapers.addAll(list)
                    // Example: tapping the third item gives position 2, which matches that item's
                    // index in the list built above; indexOf returns -1 if the item is not in the
                    // adapter.
                    val position =
                       libraryAdapter.items.indexOf(event.item)
                    val action =
                        MyWallPaperFragmentDirections.actionMyWallPaperFragmentToPreviewListFragment(
                            extraType = 2, extraPosition = position
                        )
                    MaxSingleton.showIfOK(requireActivity(), object : MaxSingleton.CloseCallbackListener {
                        override fun onClosed() {
                            navigateFromDestination(
                                R.id.homeDownloadListFragment,
                                action
                            )
                        }

                    })
                }

                MyWallPaperViewModel.WallPaperEvent.AccessPermission -> {
                    // After the settings screen returns, files are reloaded only if the result
                    // code is 4 and the read permissions are now granted.
                    rootActivity.openAppSettings { result ->
                        if (result.resultCode == 4 && rootActivity.hasPermissions(
                                readPermissions
                            )
                        ) {
                            viewModel.listFileFromPathMyWallPaper()
                        }
                    }
                }

                MyWallPaperViewModel.WallPaperEvent.OnChangeModeSelectList -> {}

                MyWallPaperViewModel.WallPaperEvent.ClickNextIntro -> {
                    // With 3 intro images, introIndex 1 moves the pager to page 2; at index 2, 2 +
                    // 1 < 3 is false, so the pager stays put.
                    if (viewModel.introIndex.get() + 1 < viewModel.introImages.size) {
                        binding.viewPager.currentItem = viewModel.introIndex.get() + 1
                    }
                }
                MyWallPaperViewModel.WallPaperEvent.ClickPreviousIntro -> {
                    // Stops at the first page: from index 0 the check 0 - 1 >= 0 fails.
                    if (viewModel.introIndex.get() - 1 >= 0) {
                        binding.viewPager.currentItem = viewModel.introIndex.get() - 1
                    }
                }

                is MyWallPaperViewModel.WallPaperEvent.ToastMessage -> {
                    showToast(event.message)
                }

                MyWallPaperViewModel.WallPaperEvent.ClickBack -> {
                    MaxSingleton.showIfOK(requireActivity(), object : MaxSingleton.CloseCallbackListener {
                        override fun onClosed() {
                            handleBackPress()
                        }

                    })
                }
            }
        }

        // Items are set before the adapter is attached, so the pager's first layout already has
        // every intro page.
        tiktokAdapter.items = viewModel.introImages
        tiktokAdapter.notifyDataSetChanged()
        // Keeps every intro page created off screen; ViewPager2 accepts only a positive limit or
        // its default constant, so introImages needs at least one entry.
        binding.viewPager.offscreenPageLimit = viewModel.introImages.size
        binding.viewPager.adapter = tiktokAdapter
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Swipes also update introIndex, so the next and previous events step from the
                // page actually on screen.
                viewModel.introIndex.set(position)
                viewModel.introImages.size
            }
        })

        binding.recyclerView.adapter = libraryAdapter

    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including after the settings round trip, so files
        // added or removed elsewhere show up.
        viewModel.listFileFromPathMyWallPaper()
    }

    /**
     * Back presses unwind in order: select mode is left first, then the TikTok guide is dismissed,
     * and only then does the fragment navigate back.
     */
    override fun handleBackPress() {
        if (viewModel.selectMode.get()) {
            viewModel.onChangeModeSelect(false)
        } else if (viewModel.showTiktokGuide.get()) {
            viewModel.onClickDismissGuideTiktok()
        } else {
            navigateBack()
        }
    }


}
