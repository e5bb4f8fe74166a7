/*
 * Runs the AI image screen: it binds a view model and a recent-images adapter, reacts to
 * view-model events, and routes to preview, premium or generating screens. ClickCreateItem checks
 * availability first, then the unlock flag; users without it have their free use recorded and see
 * an interstitial before navigating. Recent images load in the view model's error scope and reach
 * the adapter through observeData. A fragment result under "ai_image" sends the current search
 * text to the generating screen, and that listener is cleared in onStop.
 */
package com.selsanix.artgenerator.ui.image_ai

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.base.baselibrary.utils.getStringOrEmpty
import com.base.baselibrary.views.ext.gone
import com.base.baselibrary.views.ext.showToast
import com.selsanix.artgenerator.BaseApplication
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.data.api.image_ai.ImageAIData
import com.selsanix.artgenerator.databinding.FragmentImageAiBinding
import com.selsanix.artgenerator.ui.image_ai.adapter.AdapterRecent
import com.selsanix.artgenerator.ui.image_ai.adapter.ListenerImageAI
import com.selsanix.artgenerator.ui.image_ai.preview.PreviewImageAIFragment
import com.selsanix.artgenerator.utils.MaxSingleton
import com.selsanix.artgenerator.utils.extension.observeData
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ImageAIFragment : Hilt_ImageAIFragment<FragmentImageAiBinding>(), ListenerImageAI {

    companion object {
        /**
         * The fragment is passed in explicitly because a companion object has no instance of its
         * own; every path that opens the generating screen goes through here with the search text
         * as the argument.
         */
        private fun navigateToGenerating(fragment: ImageAIFragment, text: String) {
            fragment.navigateFromDestination(
                R.id.imageAIFragment,
                ImageAIFragmentDirections.actionImageAIFragmentToAiImageGeneratingFragment(
                    text
                )
            )
        }
    }

    val viewModel: ImageAIViewModel by viewModels()

    /**
     * Built on first access, so requireActivity() is only called once the fragment is attached;
     * the fragment itself receives item clicks.
     */
    private val adapterLazy by lazy {
        AdapterRecent(requireActivity()).apply {
            itemListener = this@ImageAIFragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_image_ai
    }

    /**
     * Opens a preview dialog as a child fragment, passing the clicked item's url under the key
     * "ARG_IMAGE_PATH".
     */
    override fun onImageAIClicked(imageAIData: ImageAIData) {
        val previewFragment = PreviewImageAIFragment()
        val arguments = Bundle()
        arguments.putString("ARG_IMAGE_PATH", imageAIData.url)
        previewFragment.arguments = arguments
        previewFragment.show(childFragmentManager, "PreviewImageAIFragment")
    }

    override fun initViews() {
        requireActivity().application as BaseApplication
        binding.viewModel = viewModel
        binding.recentAdapter = adapterLazy
    }

    override fun initData() {
        viewModel.receiveFlow(this) { event ->
            when (event) {
                is ImageAIViewModel.ImageAIEvent.ToastMessage -> {
                    showToast(event.message)
                }

                is ImageAIViewModel.ImageAIEvent.ClickCreateItem -> {

                    // Runs the suspend checks in the view lifecycle scope without blocking the
                    // calling thread; the navigation decision is made once they finish.
                    viewLifecycleOwner.lifecycleScope.launch {
                        // When creation is not available, the premium screen opens with
                        // "ai_image", the same key the result listener below waits on.
                        if (!viewModel.isAvailableForCreateAIImage()) {
                            navigateFromDestination(
                                R.id.imageAIFragment,
                                ImageAIFragmentDirections.actionImageAIFragmentToPremiumFragment(
                                    "ai_image"
                                )
                            )
                        } else {
                            // first() takes the current unlock value once, suspending until the
                            // flow emits.
                            val isPremium = viewModel.dataStoreHelper.unlockAllFlow.first()
                            if (isPremium) {
                                navigateToGenerating(this@ImageAIFragment, event.textSearch)
                            } else {
                                // Runs before the ad, and navigation waits for the close callback,
                                // so the generating screen opens only after the interstitial
                                // closes.
                                setUsedFreeCreateAIImage(viewModel)
                                // Free users see an interstitial before generating
                                MaxSingleton.showInterstitial(
                                    requireActivity(),
                                    object : MaxSingleton.CloseCallbackListener {
                                        override fun onClosed() {
                                            navigateToGenerating(this@ImageAIFragment, event.textSearch)
                                        }
                                    }
                                )
                            }
                        }
                    }
                }

                // Back also goes through an interstitial; navigateBack runs in its close callback.
                ImageAIViewModel.ImageAIEvent.ClickBack -> {
                    MaxSingleton.showInterstitial(
                        requireActivity(),
                        object : MaxSingleton.CloseCallbackListener {
                            override fun onClosed() {
                                navigateBack()
                            }
                        }
                    )
                }

                ImageAIViewModel.ImageAIEvent.ClickClaimCredit -> {

                }
            }
        }

        // With focus the empty hint is hidden; without focus, whether the search text is non-empty
        // is passed to gone.
        binding.searchInput.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                binding.emptyText.gone()
            } else {
                binding.emptyText.gone(viewModel.searchText.value?.isNotEmpty() ?: false)
            }
        }

        val textEmpty = getStringOrEmpty(R.string.img_to_img_empty_text)
        val spannableString = SpannableString(textEmpty)
        // The underline starts just after the first "." and stops before the last character: for
        // "No images. Try one." the dot is at 9, giving the range 10 to 18. With no dot, indexOf
        // returns -1 and the range starts at 0.
        spannableString.setSpan(
            UnderlineSpan(),
            textEmpty.indexOf(".") + 1,
            textEmpty.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.emptyText.text = spannableString

        viewModel.errorScope.launch { loadRecentImages(viewModel) }

        // Every emission replaces the adapter's items and rebinds the whole list.
        observeData(viewModel.recentImages) { images ->
            adapterLazy.apply {
                items = images
                notifyDataSetChanged()
            }
        }

        // The later registration for the same key replaces this one, so only the handler below
        // receives results.
        setFragmentResultListener("ai_image") { _, _ -> }
        setFragmentResultListener("ai_image") { requestKey, _ ->
            if (requestKey == "ai_image") {
                navigateToGenerating(this, viewModel.searchText.value ?: "")
            }
        }

    }

    fun initObservers() {}

    /**
     * The listener is removed before the stop completes, so results set after this are not
     * delivered to it until it is registered again.
     */
    override fun onStop() {
        clearFragmentResultListener("ai_image")
        super.onStop()
    }
}
