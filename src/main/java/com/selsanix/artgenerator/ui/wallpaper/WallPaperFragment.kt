/*
 * Hosts a wallpaper screen with a horizontal category list and a ViewPager whose pages are the
 * view model's fragments, keeping the two in step. View model events refresh the category adapter,
 * jump to a chosen page, show toasts, navigate back after MaxSingleton's callback, or rebuild the
 * pager. A network observer sets the view model's isEmpty flag and requests data once the
 * connection returns while no categories are shown. Selecting a page marks only its category as
 * selected, scrolls the list to it and reloads that page's wallpapers.
 */
package com.selsanix.artgenerator.ui.wallpaper

import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.viewpager.widget.ViewPager
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.base.BaseAdapter
import com.selsanix.artgenerator.base.FragmentStateAdapter
import com.selsanix.artgenerator.databinding.FragmentWallpaperBinding
import com.selsanix.artgenerator.service.NetworkStateMonitor
import com.selsanix.artgenerator.ui.wallpaper.WallPaperViewModel.WallPaperEvent
import com.selsanix.artgenerator.ui.wallpaper.list.ListWallPaperFragment
import com.selsanix.artgenerator.utils.MaxSingleton
import com.selsanix.artgenerator.utils.MaxSingleton.CloseCallbackListener
import com.selsanix.artgenerator.utils.extension.observeData
import com.selsanix.artgenerator.utils.extension.showToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WallPaperFragment :
    Hilt_WallPaperFragment<FragmentWallpaperBinding>() {
    private var pagerAdapter: FragmentStateAdapter? = null

    val viewModel: WallPaperViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.fragment_wallpaper

    private val mAdapterCategory: BaseAdapter by lazy {
        // Created on first use, in initData, and holds the same list the view model exposes as
        // categories.
        BaseAdapter(
            inflater = layoutInflater,
            layoutId = R.layout.item_category_wallpaper
        ).apply { viewModel = this@WallPaperFragment.viewModel }
    }

    override fun initViews() {
        binding.viewModel = viewModel
    }

    override fun initData() {
        viewModel.receiveFlow(this) { event ->
            when (event) {
                WallPaperEvent.NotifyAdapterCategory -> {
                    mAdapterCategory.items = viewModel.categories
                    mAdapterCategory.notifyDataSetChanged()
                }

                WallPaperEvent.ClickVip -> {
                }

                is WallPaperEvent.ClickItemCategory -> {
                    // If the page is already current, ViewPager fires no onPageSelected, so the
                    // explicit refresh below still reloads the shown page.
                    binding.pagerTabs.currentItem = viewModel.currentPage
                    refreshCurrentFragment()
                }

                is WallPaperEvent.ToastMessage -> showToast(event.message)

                WallPaperEvent.OnClickBack -> {
                    // Back navigation waits for MaxSingleton's onClosed callback rather than
                    // happening at once.
                    MaxSingleton.showIfOK(requireActivity(), object : CloseCallbackListener {
                        override fun onClosed() {
                            navigateBack()
                        }
                    })
                }

                WallPaperEvent.ClickRetryNetwork -> {

                }

                WallPaperEvent.NotifyViewpagerFragment -> {
                    setupViewPager()
                }
            }
        }

        observeData(NetworkStateMonitor.networkState) { isNetworkAvailable ->
            if (isNetworkAvailable == false) {
                if (mAdapterCategory.items.isNullOrEmpty()) {
                    viewModel.isEmpty.set(false)
                    return@observeData
                }
                viewModel.isEmpty.set(true)
            } else {
                viewModel.isEmpty.set(true)
            }

            // Load the categories once the network is back and nothing is shown yet
            if (isNetworkAvailable == true &&
                mAdapterCategory.items.isNullOrEmpty()
            ) {
                viewModel.onRequestData()
            }
        }

        // A null loading value counts as not loading, so ivAdd stays visible.
        observeData(viewModel.isLoading.asLiveData()) { isLoading ->
            binding.ivAdd.isGone = isLoading == true
        }
        binding.rvWallpapers.adapter = mAdapterCategory
        setupViewPager()
    }

    /**
     * The adapters are detached before super runs, and pagerAdapter is cleared so the next
     * setupViewPager builds a fresh one for the new view.
     */
    override fun onDestroyView() {
        pagerAdapter = null
        binding.rvWallpapers.adapter = null
        binding.pagerTabs.adapter = null
        super.onDestroyView()
    }

    override fun handleBackPress() {
    }

    private fun refreshCurrentFragment() {
        // Indexing by currentItem assumes currentItem stays within the fragments list once it is
        // non-empty.
        if (viewModel.fragments.isEmpty()) return

        val currentFragment = viewModel.fragments[binding.pagerTabs.currentItem]
        if (currentFragment is ListWallPaperFragment) {
            currentFragment.loadWallpapers()
        }
    }

    private fun setupViewPager() {
        // One adapter is kept per view and reused; later calls only swap in the current fragments
        // list.
        if (pagerAdapter == null) {
            pagerAdapter =
                FragmentStateAdapter(childFragmentManager, viewModel.fragments)
        }

        pagerAdapter!!.fragments = viewModel.fragments

        // One page is retained on each side of the current one.
        binding.pagerTabs.offscreenPageLimit = 1
        binding.pagerTabs.adapter = pagerAdapter
        binding.pagerTabs.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                binding.rvWallpapers.smoothScrollToPosition(position)
                viewModel.currentPage = position
                viewModel.categories.forEach {
                    it.selected = false
                }

                // Assumes categories has an entry for every page index; with three pages,
                // selecting position 2 flags categories[2] after clearing all others.
                viewModel.categories[position].apply { this.selected = true }
                viewModel.onNotifyAdapterCategory()

                refreshCurrentFragment()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Loads wallpapers for whichever page is current right after the pager is attached.
        refreshCurrentFragment()
    }

}
