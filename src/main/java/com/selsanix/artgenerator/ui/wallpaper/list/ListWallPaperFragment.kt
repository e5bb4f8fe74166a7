/*
 * Shows one category of wallpapers in a two-column staggered grid, with the category's id, name
 * and type read from the arguments that newInstance writes. initViews copies those arguments into
 * the view model. initData subscribes to view-model events, network state, the unlock flag and
 * saved wallpapers, then builds the grid. A single lazily built BaseAdapter is given the view
 * model's wallpapers list and is dropped in onDestroyView. Tapping an item goes through
 * MaxSingleton.showIfOK, then copies the list into WallPaperUtils and opens the preview at that
 * item's index.
 */
package com.selsanix.artgenerator.ui.wallpaper.list

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.base.BaseAdapter
import com.selsanix.artgenerator.data.api.response.CategoryType
import com.selsanix.artgenerator.databinding.FragmentListWallpaperBinding
import com.selsanix.artgenerator.service.NetworkStateMonitor
import com.selsanix.artgenerator.ui.wallpaper.WallPaperFragment
import com.selsanix.artgenerator.ui.wallpaper.WallPaperFragmentDirections
import com.selsanix.artgenerator.utils.MaxSingleton
import com.selsanix.artgenerator.utils.NetworkUtils
import com.selsanix.artgenerator.utils.WallPaperUtils
import com.selsanix.artgenerator.utils.extension.observeData
import com.selsanix.artgenerator.utils.extension.showToast
import dagger.hilt.android.AndroidEntryPoint
import wallpaper.WallpaperChangeObserver

@AndroidEntryPoint
class ListWallPaperFragment : Hilt_ListWallPaperFragment<FragmentListWallpaperBinding>() {
    val viewModel: ListWallPaperViewModel by viewModels()
    override fun getLayoutId(): Int = R.layout.fragment_list_wallpaper

    private var adapter: BaseAdapter? = null
    var categoryType = CategoryType.DEFAULT

    override fun initViews() {
        binding.viewModel = this.viewModel
        // valueOf throws IllegalArgumentException for a string that names no constant; newInstance
        // stores categoryType.name, so that value maps back. If the key is missing, the current
        // value is kept.
        categoryType = arguments?.getString("KEY_EXTRA_TYPE")?.let { CategoryType.valueOf(it) } ?: categoryType
        // If the id is absent, the method returns here, so category and the view model's
        // categoryType are not set from the arguments.
        viewModel.query = arguments?.getString("KEY_EXTRA_ID")?:return
        viewModel.category = arguments?.getString("KEY_EXTRA_NAME")?:return
        viewModel.categoryType.value = categoryType
    }

    override fun initData() {
        this.viewModel.receiveFlow(this) { event ->
            when (event) {
                is ListWallPaperViewModel.ListWallPaperEvent.ClickItemToPreview -> {
                    // The preview only opens from onClosed, once MaxSingleton has called back.
                    MaxSingleton.showIfOK(requireActivity(), object : MaxSingleton.CloseCallbackListener {
                        override fun onClosed() {
                            var position = DEFAULT_POSITION
                            // indexOf returns -1 when the tapped item is not in the list.
                            position =
                                this@ListWallPaperFragment.viewModel.wallpapers.indexOf(event.item)
                            // Clearing and then refilling gives the preview screen the current
                            // list in the same order, so the position computed above points at the
                            // tapped item.
                            WallPaperUtils.wallpapers.apply {
                                clear()
                                addAll(viewModel.wallpapers)
                            }

                            (parentFragment as? WallPaperFragment)?.apply {
                                // Navigation goes through the parent; if the parent is not a
                                // WallPaperFragment, the safe cast yields null and nothing
                                // happens.
                                navigateFromDestination(
                                    R.id.artworksFragment,
                                    WallPaperFragmentDirections.actionToPreviewListFragment(position)
                                )
                            }
                        }

                    })
                }

                is ListWallPaperViewModel.ListWallPaperEvent.ShowSaveItemFromViewAds -> {
                    // Not handled on this screen
                }

                // Retrying runs the same load rules as loadWallpapers, so a non-favorite list that
                // already has items is not fetched again.
                ListWallPaperViewModel.ListWallPaperEvent.ClickRetryNetwork -> {
                    loadWallpapers()
                }

                ListWallPaperViewModel.ListWallPaperEvent.NoInternet -> {
                    val message = requireContext().getString(R.string.error_no_network)
                    showToast(message)
                }

                ListWallPaperViewModel.ListWallPaperEvent.NotifyAdapterList -> {
                    val position = DEFAULT_POSITION
                    this@ListWallPaperFragment.updateLayout()
                }
            }
        }

        // Connection changes are passed to a WallpaperChangeObserver built with this fragment, for
        // as long as the fragment's lifecycle is active.
        NetworkStateMonitor.connectionState.observe(this,
            WallpaperChangeObserver(this)
        )

        val isPurchased =  this@ListWallPaperFragment.viewModel.dataStore.unlockAllFlow.asLiveData()

        // When the unlock flag is true and at least one wallpaper is not free, every wallpaper is
        // marked free and the adapter is refreshed. Once all are free, the filter is empty and
        // later emissions return early.
        isPurchased.observe(this){
            val listWallpapers = viewModel.wallpapers.filter { !it.isFree }
            if (listWallpapers.isNullOrEmpty()) return@observe
            if (it){
                this@ListWallPaperFragment.viewModel.checkToViewAdsToSaveLocal()
                viewModel.wallpapers.forEach { wallpaper ->
                    wallpaper.isFree = true
                }
                this@ListWallPaperFragment.viewModel.onNotifyAdapterList()
            }
        }

        // Only the favorites list depends on saved wallpapers, so only that type reloads when they
        // change.
        observeData(viewModel.savedWallpapers){
            if (categoryType == CategoryType.FAVORITE) {
                loadWallpapers()
            }
        }

        updateLayout()
    }

    /**
     * Detaching the adapter before super lets it be collected with the old view;
     * getOrCreateAdapter builds a new one for the next view.
     */
    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        adapter = null
        super.onDestroyView()
    }

    /**
     * Creates the adapter on first use and then returns the same instance, wired to this
     * fragment's view model.
     */
    fun getOrCreateAdapter(): BaseAdapter {
        if (adapter == null) {
            adapter = BaseAdapter(
                inflater = this.layoutInflater,
                layoutId = R.layout.item_list_wallpaper_all,
            ).apply {
                viewModel = this@ListWallPaperFragment.viewModel
            }
        }
        return adapter!!
    }

    /**
     * Favorites are fetched on every call. Other types are fetched only when the adapter has no
     * items and the network is available.
     */
    fun loadWallpapers() {

        try {
            when (categoryType) {
                CategoryType.FAVORITE -> {
                    viewModel.getListWallpaperById(CategoryType.FAVORITE)
                }

                else -> {
                    val items = this@ListWallPaperFragment.getOrCreateAdapter().items
                    if (items.isNullOrEmpty()) {
                        val context = this@ListWallPaperFragment.requireContext()
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            viewModel.getListWallpaperById(CategoryType.DEFAULT)
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            // requireContext() throws when the fragment is no longer attached
        }
    }

    private fun updateLayout() {

        // The adapter's flag is true only when the category name is exactly "Hot".
        getOrCreateAdapter().flag = viewModel.category == "Hot"

        // Every category, whether listed below or not, ends up with two columns.
        var columns = 2
        when (viewModel.category) {
            "All" -> {
                columns = 2
            }

            "Hot", "New" -> {
                columns = 2
            }
        }

        val layoutManager = StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager

        // The adapter receives the view model's wallpapers list itself, and notifyDataSetChanged
        // redraws every row.
        getOrCreateAdapter().apply {
            items = this@ListWallPaperFragment.viewModel.wallpapers
            notifyDataSetChanged()
        }

        // The adapter is attached after the layout manager, so the grid has both before it binds
        // any rows.
        binding.recyclerView.adapter = getOrCreateAdapter()
    }

    companion object {
        const val DEFAULT_POSITION = 0
        /**
         * Builds the fragment with its id, name and type in the arguments Bundle, under the keys
         * that initViews reads.
         */
        fun newInstance(
            idCategory: String, nameCategory: String, categoryType: CategoryType
        ): ListWallPaperFragment {
            return ListWallPaperFragment().apply {
                arguments = Bundle().apply {
                    putString("KEY_EXTRA_ID", idCategory)
                    putString("KEY_EXTRA_NAME", nameCategory)
                    putString("KEY_EXTRA_TYPE", categoryType.name)
                }
                // categoryType is also kept in the arguments Bundle, so an instance the
                // system recreates restores it in initViews.
                this.categoryType = categoryType
            }
        }
    }
}
