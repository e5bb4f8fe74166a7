/*
 * Runs the splash screen: an intro ViewPager2 whose pages come from SplashViewModel, plus handlers
 * for the view model's events. Next moves the pager forward and Skip jumps straight to the main
 * screen. NavigateToHome first shows an open ad and navigates only once the ad reports completion.
 * After that, nextScreen goes to the main screen for premium users and to the premium screen
 * otherwise. A fragment result under the key "splash" also leads to the main screen.
 */
package com.selsanix.artgenerator.ui.splash

import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.base.baselibrary.fragment.BaseNavigationFragment
import com.base.baselibrary.utils.Screen
import com.base.baselibrary.utils.application
import com.selsanix.artgenerator.BaseApplication
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.base.BaseAdapter
import com.selsanix.artgenerator.databinding.FragmentSplashBinding
import com.selsanix.artgenerator.ui.MainActivity
import com.selsanix.artgenerator.utils.MaxSingleton
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint
class SplashFragment : Hilt_SplashFragment<FragmentSplashBinding>() {
    private val viewModel: SplashViewModel by viewModels()

    /**
     * Lazy, so it is built on first use in initData, and it is given the same view model the
     * layout binding uses so the intro pages and the fragment share its state.
     */
    private val adapterIntro: BaseAdapter by lazy {
        BaseAdapter(layoutInflater, R.layout.item_page_intro).also {
            it.viewModel = viewModel
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_splash

    override fun getScreenType(): Screen.TypeScreen = Screen.TypeScreen.NORMAL_SCREEN

    override fun isLightStatusBar(): Boolean = true

    override fun shouldApplyStatusBarColor(): Boolean = true

    /**
     * Falls back to 0 when application is null.
     */
    override fun getStatusBarColor(): Int = application?.let { ContextCompat.getColor(it, R.color.black) } ?: 0

    override fun initViews() {
        binding.viewModel = viewModel
        (requireActivity() as MainActivity).hideBanner()
    }

    override fun initData() {
        binding.pagerSlides.apply {
            viewModel.receiveFlow(this@SplashFragment) {
                when (it) {
                    SplashViewModel.SplashEvent.OnClickNextIntro -> {
                        // Advances only while a next page exists; with 3 intros and introIndex 2,
                        // 2 + 1 < 3 fails and the pager stays on the last page.
                        if (viewModel.introIndex.get() + 1 < viewModel.intros.size) {
                            binding.pagerSlides.setCurrentItem(viewModel.introIndex.get() + 1)
                        }
                    }

                    SplashViewModel.SplashEvent.OnClickSkipIntro -> {
                        navigateTo(R.id.mainFragment)
                    }

                    is SplashViewModel.SplashEvent.NavigateToHome -> {
                        // Navigation waits for onAdComplete, so the screen stays on the splash
                        // until the ad flow reports that it has finished.
                        BaseApplication.getBaseApplication().showOpenAds(
                            requireActivity(), object : BaseApplication.OnShowAdCompleteListener {
                                override fun onAdComplete() {
                                    nextScreen()
                                }
                            })
                    }

                    else -> Unit
                }
            }
            // The event receiver is registered just before this call.
            viewModel.initialDelaySplash()
            adapterIntro.items = viewModel.intros
            adapterIntro.notifyDataSetChanged()
            adapter = adapterIntro
            // Keeps up to three pages on each side of the current one built and attached.
            offscreenPageLimit = 3
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Keeps introIndex in step with swipes as well as button clicks, so
                    // OnClickNextIntro always counts from the visible page.
                    viewModel.introIndex.set(position)
                }
            })
        }
        setFragmentResultListener("splash") { key, _ ->
            if (key == "splash") {
                navigateTo(R.id.mainFragment)
            }
        }
    }

    private fun nextScreen() {
        // runBlocking holds the calling thread until checkPremium returns, and only then is a
        // destination chosen.
        runBlocking {
            if (MaxSingleton.checkPremium()) {
                navigateTo(R.id.mainFragment)
            } else {
                // Non-premium users go to the premium screen with type "splash", navigating from
                // the splash destination.
                navigateFromDestination(
                    R.id.splashFragment,
                    SplashFragmentDirections.actionSplashFragmentToPremiumFragment("splash")
                )
            }
        }
    }
}
