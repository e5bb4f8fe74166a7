/*
 * Screen shown while an image is generated: it starts the generation once and reacts to the view
 * model's events. initData first registers the event handler through receiveFlow, then launches
 * GenerateImageTask on the IO dispatcher unless a status text is already set. Cancel leaves the
 * screen; timeout and error show a message and then send a cancel. On success, the result is
 * turned into JSON and handed with the prompt to the result screen.
 */
package com.selsanix.artgenerator.ui.image_ai.generating

import androidx.fragment.app.viewModels
import com.base.baselibrary.views.ext.showToast
import com.base.baselibrary.views.ext.showToastResId
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.databinding.FragmentAiImageGeneratingBinding
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AiImageGeneratingFragment : Hilt_AiImageGeneratingFragment<FragmentAiImageGeneratingBinding>() {

    private val viewModel by viewModels<GeneratingViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_ai_image_generating
    }

    override fun initViews() {
        binding.viewModel = viewModel
    }

    override fun initData() {
        // Each event received is passed to eventHandler below, which runs as an extension on the
        // view model.
        viewModel.receiveFlow(this) { viewModel.eventHandler(this, it) }
        // The view model outlives view and fragment recreation; its request is started only once,
        // when no status has been set yet.
        if (!viewModel.statusText.value.isNullOrEmpty()) return
        with(viewModel) {
            statusText.value = "Waiting..."
            // The task runs on the IO dispatcher, off the main thread; `this` here is the
            // launched coroutine's scope.
            scope.launch(Dispatchers.IO) {
                GenerateImageTask(this@with).run(this)
            }
        }
    }

    /**
     * The body is empty, so a back press does nothing here; the screen is left through the cancel
     * event instead.
     */
    override fun handleBackPress() {
    }


    private fun GeneratingViewModel.eventHandler(
        fragment: AiImageGeneratingFragment, event: GeneratingViewModel.GenerateEvent
    ) {
        when (event) {
            GeneratingViewModel.GenerateEvent.ClickCancel -> {
                fragment.navigateBack()
            }

            // Timeout and error show their message, then send ClickCancel, so every exit goes
            // through the same navigateBack path.
            GeneratingViewModel.GenerateEvent.TimeOut -> {
                showToastResId(R.string.please_click_generate)
                send(GeneratingViewModel.GenerateEvent.ClickCancel)
            }

            GeneratingViewModel.GenerateEvent.Error -> {
                showToastResId(R.string.network_anomaly)
                send(GeneratingViewModel.GenerateEvent.ClickCancel)
            }

            is GeneratingViewModel.GenerateEvent.SendMessage -> {
                showToast(event.message)
            }

            is GeneratingViewModel.GenerateEvent.Success -> {
                val aiResult = event.listData
                // The directions carry only strings, so the result is sent as a JSON string and
                // has to be parsed back from JSON on the result screen.
                val aiResultJson = Gson().toJson(aiResult)
                fragment.navigateFromDestination(
                    R.id.aiImageGeneratingFragment,
                    ActionAiImageGeneratingFragmentToResultGenerateFragment(
                        aiResult, fragment.viewModel.prompt
                    )
                )
            }
        }
    }
}
