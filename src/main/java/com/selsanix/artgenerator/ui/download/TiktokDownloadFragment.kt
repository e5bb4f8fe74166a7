/*
 * Shows a TikTok download screen whose view model starts the download once data setup runs, and
 * the screen reacts to the events that view model sends. A failed download shows a toast and
 * leaves, and a close click leaves too. Both paths go through handleBackPress.
 */
package com.selsanix.artgenerator.ui.download

import androidx.fragment.app.viewModels
import com.base.baselibrary.views.ext.showToast
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.databinding.FragmentTiktokDownloadBinding
import com.selsanix.artgenerator.ui.download.TiktokDownloadViewModel.TiktokDownloadEvent
import com.selsanix.artgenerator.ui.home.HomeFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TiktokDownloadFragment : Hilt_TiktokDownloadFragment<FragmentTiktokDownloadBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_tiktok_download

    private val viewModel: TiktokDownloadViewModel by viewModels()

    override fun initViews() {
        // Gives the data-bound layout access to the view model.
        binding.viewModel = viewModel
    }

    override fun initData() {
        viewModel.receiveFlow(this) { event ->
            run {
                if (event == TiktokDownloadEvent.OnDownloadFailed){
                    showToast("Download failed! Please try another one!")
                    // Failure leaves the screen through the same exit logic as a close click.
                    handleBackPress()
                }else if (event == TiktokDownloadEvent.ClickCloseDownload){
                    handleBackPress()
                }else if (event == TiktokDownloadEvent.OnDeniedPermission) {
                    // permission events need no handling here
                }else if (event == TiktokDownloadEvent.OnAceptPermission) {
                }
            }
        }
        // Called after the event listener is registered above.
        viewModel.startDownload()
    }

    override fun handleBackPress() {
        // If HomeFragment.homeVisible is true, pop back; otherwise go explicitly to the main
        // fragment.
        if(HomeFragment.homeVisible){
            navigateBack()
        }else{
            navigateTo(R.id.action_tiktokDownloadFragment_to_mainFragment)
        }
    }

}
