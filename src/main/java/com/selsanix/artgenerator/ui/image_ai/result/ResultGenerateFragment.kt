/*
 * Shows the images produced for a prompt and routes the user onward: back to the AI screen, to a
 * new generation run, to the premium screen, or to a full-size preview. On setup it first runs the
 * premium and first-generation check, then handles view-model events, fills the adapter from the
 * results list and asks the view model to load. A fragment result under the "ai_image" key starts
 * a new generation with the current prompt. That listener is removed in onStop.
 */
package com.selsanix.artgenerator.ui.image_ai.result

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.databinding.FragmentResultGenerateBinding
import com.selsanix.artgenerator.ui.image_ai.adapter.AdapterResultImage
import com.selsanix.artgenerator.ui.image_ai.adapter.ListenerImageAIResult
import com.selsanix.artgenerator.ui.image_ai.preview.PreviewImageAIFragment
import com.selsanix.artgenerator.utils.MaxSingleton
import com.selsanix.artgenerator.utils.extension.observeData
import com.selsanix.artgenerator.utils.extension.showToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint
class ResultGenerateFragment :
    Hilt_ResultGenerateFragment<FragmentResultGenerateBinding>(), ListenerImageAIResult {
    /**
     * Scoped to this fragment, so the results survive configuration changes but not leaving the
     * screen.
     */
    private val viewModelLazy by viewModels<ResultGenerateViewModel>()
    /**
     * Built on first use from rootActivity, with this fragment as the item listener, so taps on a
     * result arrive at onImageAIResultClicked.
     */
    private val adapterLazy by lazy {
        AdapterResultImage(rootActivity).apply {
            itemListener = this@ResultGenerateFragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_result_generate

    val viewModel: ResultGenerateViewModel
        get() = viewModelLazy

    override fun initViews() {
        // Hands both to the data-bound layout, so they must exist before the layout's bindings
        // run.
        binding.viewModel = viewModel
        binding.adapter = adapterLazy
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        // Runs before any result is loaded, so a user who is sent to the premium screen leaves
        // before the list fills.
        initFreeAI()
        viewModel.receiveFlow(this) { event ->
            when (event) {
                ResultGenerateViewModel.GenerateResultEvent.ClickBack -> {
                    // Popping waits for the close callback, so the user leaves only after the
                    // interstitial step ends. Passing false keeps the AI screen on the stack as
                    // the new top.
                    MaxSingleton.showIfOK(requireActivity(), object : MaxSingleton.CloseCallbackListener {
                        override fun onClosed() {
                            findNavController().popBackStack(R.id.imageAIFragment, false)
                        }
                    })
                }

                is ResultGenerateViewModel.GenerateResultEvent.ClickGenerate -> {
                    navigateFromDestination(
                        R.id.resultGenerateFragment,
                        ResultGenerateFragmentDirections.actionResultGenerateFragmentToAiImageGeneratingFragment(
                            event.textSearch
                        )
                    )
                }

                is ResultGenerateViewModel.GenerateResultEvent.ToastMessage -> {
                    showToast(event.message)
                }

                ResultGenerateViewModel.GenerateResultEvent.ShowPremium -> {
                    // The "ai_image" type passed here is the same string as the result key
                    // listened for below.
                    showToast("You must subscription to continue using this feature!")
                    navigateFromDestination(
                        R.id.resultGenerateFragment,
                        ResultGenerateFragmentDirections.actionResultGenerateFragmentToPremiumFragment(
                            "ai_image"
                        )
                    )
                }
            }
        }

        binding.etPrompt.setOnFocusChangeListener { _, _ -> }

        // The adapter's whole list is replaced and fully redrawn on each emission, which is why
        // the lint check is suppressed.
        observeData(viewModel.results) {
            adapterLazy.apply {
                items = it
                notifyDataSetChanged()
            }
        }

        // Called after the observer is attached, so the first emission reaches the adapter.
        viewModel.loadResult()

        setFragmentResultListener("ai_image") { requestKey, bundle ->
            if (requestKey == "ai_image") {
                // A null prompt becomes an empty string; for example, with no text set, generation
                // is started with "".
                val text = viewModel.textProcess.value ?: ""
                navigateFromDestination(
                    R.id.resultGenerateFragment,
                    ResultGenerateFragmentDirections.actionResultGenerateFragmentToAiImageGeneratingFragment(
                        text
                    )
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // A fragment result set under this key while the fragment is stopped is kept by the
        // fragment manager rather than handled here.
        clearFragmentResultListener("ai_image")
    }

    // Opens the premium screen once for non-premium users who have not generated yet
    private fun initFreeAI() {
        // Blocks the calling thread until both checks return, so navigation to the premium screen
        // happens before initData goes on.
        runBlocking {
            val isPremium = MaxSingleton.checkPremium()
            if (isPremium) {
                return@runBlocking
            }
            val firstGen = MaxSingleton.checkFirstGen()

            if (!firstGen) {
                // The flag is set before navigating, so later checks see it even if navigation
                // does not complete.
                MaxSingleton.setShowSubFirstGen()
                navigateFromDestination(
                    R.id.resultGenerateFragment,
                    ResultGenerateFragmentDirections.actionResultGenerateFragmentToPremiumFragment("home")
                )
            }
        }
    }

    override fun onImageAIResultClicked(imageUrl: String) {
        // Opened as a dialog on the child fragment manager, with the image URL passed under
        // "ARG_IMAGE_PATH".
        val previewFragment = PreviewImageAIFragment()
        val args = Bundle()
        args.putString("ARG_IMAGE_PATH", imageUrl)
        previewFragment.arguments = args
        previewFragment.show(childFragmentManager, "PreviewImageAIFragment")
    }

    override fun handleBackPress() {}

    companion object {
        const val INITIAL_VALUE = 0
    }
}
