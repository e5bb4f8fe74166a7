/*
 * Shows the home discovery screen: it binds a view model and a list adapter to the layout, turns
 * view-model events into navigation, and pushes each emitted wallpaper list into the adapter.
 * Navigation to the AI art creator, artworks, community showcase and wallpaper preview waits for
 * the onClosed callback of MaxSingleton.showIfOK, while premium navigation happens at once.
 * initViews does the binding; initData then sets the visibility flag, subscribes to events and
 * wallpapers, prepares the video player, and only after that asks the view model to load the list.
 * The companion flag homeVisible is true from initData until onDestroy.
 */
package com.selsanix.artgenerator.ui.home

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.base.baselibrary.fragment.BaseNavigationFragment
import com.base.baselibrary.utils.Screen
import com.base.baselibrary.utils.application
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.data.api.response.ItemWallpaper
import com.selsanix.artgenerator.databinding.FragmentHomeBinding
import com.selsanix.artgenerator.ui.MainActivity
import com.selsanix.artgenerator.ui.home.adapter.AdapterDiscovery
import com.selsanix.artgenerator.ui.home.adapter.ListenerWallpaperDiscovery
import com.selsanix.artgenerator.utils.MaxSingleton
import com.selsanix.artgenerator.utils.WallPaperUtils
import com.selsanix.artgenerator.utils.extension.observeData
import com.selsanix.artgenerator.utils.from_base.BaseAppPlayer
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment<FragmentHomeBinding>(), ListenerWallpaperDiscovery,
    BaseAppPlayer.IAppPlayerListener {

    private val viewModel: HomeDiscoveryViewModel by viewModels()
    /**
     * Built on first use in initViews; the fragment registers itself as itemListener so taps on a
     * wallpaper arrive at onWallpaperClicked.
     */
    private val discoveryAdapter by lazy {
        AdapterDiscovery(rootActivity).apply {
            itemListener = this@HomeFragment
        }
    }

    //Video
    private val appPlayer by lazy {
        // Built lazily; the fragment is its listener, but every player callback below is empty.
        BaseAppPlayer().apply {
            fileProviderAuthority = "com.selsanix.artgenerator.provider"
            playerListener = this@HomeFragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun getStatusBarColor(): Int {
        // Falls back to colour 0 when application is null.
        return application?.let { ContextCompat.getColor(it, R.color.background_app) } ?: 0
    }

    override fun getScreenType(): Screen.TypeScreen {
        return Screen.TypeScreen.NORMAL_SCREEN
    }

    override fun initViews() {
        // The layout reads both values through data binding, so they must be set before the
        // binding evaluates them.
        binding.viewModel = this.viewModel
        binding.adapter = this.discoveryAdapter

        (requireActivity() as MainActivity).refreshBanner()
    }

    override fun initData() {

        // Set before any subscription; only onDestroy clears it again.
        homeVisible = true

        // Three premium-related events share one branch and two creator events share another.
        viewModel.receiveFlow(this) { event ->
            when (event) {
                is HomeDiscoveryViewModel.HomeEvent.ClickTopIconPremium,
                is HomeDiscoveryViewModel.HomeEvent.ClickTabPremium,
                is HomeDiscoveryViewModel.HomeEvent.ClickVideo -> navigateToPremium()
                is HomeDiscoveryViewModel.HomeEvent.ClickTabAIArtCreator,
                is HomeDiscoveryViewModel.HomeEvent.ClickCreateAIArt -> {
                    // Navigation runs only inside onClosed, so it happens only if MaxSingleton
                    // invokes that callback.
                    MaxSingleton.showIfOK(requireActivity(),object : MaxSingleton.CloseCallbackListener {
                        override fun onClosed() {
                            navigateTo(R.id.action_homeFragment_to_aiGeneratorActivity)
                        }
                    })
                }

                is HomeDiscoveryViewModel.HomeEvent.ClickTabArtworks -> {
                    MaxSingleton.showIfOK(requireActivity(),object : MaxSingleton.CloseCallbackListener {
                        override fun onClosed() {
                            navigateTo(R.id.artworksFragment)
                        }
                    })

                    }

                is HomeDiscoveryViewModel.HomeEvent.ClickTabCommunityShowcase -> {
                    MaxSingleton.showIfOK(requireActivity(),object : MaxSingleton.CloseCallbackListener {
                        override fun onClosed() {
                            navigateTo(R.id.homeDownloadListFragment)
                        }
                    })
                }
            }
        }

        // Each emission replaces the whole item list and redraws every row, with no per-item
        // diffing.
        observeData(viewModel.wallpapers) {
            this@HomeFragment.discoveryAdapter.apply {
                items = it
                notifyDataSetChanged()
            }
        }

        //Video
        appPlayer.apply {
            playerView = binding.playerView
            // The view's lifecycle owner, not the fragment itself, so the player follows the view
            // being created and destroyed.
            lifecycleOwner = viewLifecycleOwner
        }
        // Called after the player view and owner are assigned; the list load comes after this.
        appPlayer.initPlayer()

        //load data
        viewModel.loadDiscoveryList()
    }

    fun onPremiumRequested() {
        // Only sets the flag; nothing in this class reads it back.
        viewModel.hasMore.value = true
    }


    override fun onWallpaperClicked(wallpaper: ItemWallpaper, position: Int) {

        MaxSingleton.showIfOK(requireActivity(),object : MaxSingleton.CloseCallbackListener {
            override fun onClosed() {
                // Copies the current list into the shared WallPaperUtils list, which is cleared
                // first so earlier entries do not remain; a null list leaves it empty.
                WallPaperUtils.wallpapers.apply {
                    clear()
                    addAll(viewModel.wallpapers.value ?: arrayListOf())
                }
                // Passes the tapped position as extraPosition and leaves extraType at its default
                // of 0.
                navigateFromDestination(
                    R.id.homeFragment,
                    HomeFragmentDirections.actionHomeFragmentToPreviewListFragment(extraPosition = position)
                )
            }
        })
    }

    private fun navigateToPremium() {
        // Sends "home" as the premium screen's type argument.
        navigateFromDestination(R.id.homeFragment, HomeFragmentDirections.actionHomeFragmentToPremiumFragment("home"))
    }

    //destroy
    override fun onDestroy() {
        // Cleared before the superclass teardown runs.
        homeVisible = false
        super.onDestroy()
    }

    override fun onPlayerStarted() {
    }

    override fun onPlayerPaused() {
    }

    override fun onPlayerStopped() {
    }

    override fun onPlayerError() {
    }

    override fun onVideoEnd() {
    }

    override fun handleBackPress() {
        // Back closes the whole activity instead of popping this destination.
        rootActivity.finish()
    }

    companion object {
        /**
         * Shared by all instances and readable from elsewhere without a fragment reference.
         */
        var homeVisible = false
    }
}
