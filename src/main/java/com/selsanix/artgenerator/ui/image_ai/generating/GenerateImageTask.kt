/*
 * Submits the view model's prompt for image generation, then polls the result endpoint with the
 * returned id. Polling stops when images arrive, the status comes back empty, the time limit
 * passes, or the view model's generating flag is cleared from outside. All state lives on
 * GeneratingViewModel, and results reach the UI through its LiveData and events.
 */
package com.selsanix.artgenerator.ui.image_ai.generating

import com.base.baselibrary.views.ext.checkMessage
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.data.api.image_ai.ResultData
import com.selsanix.artgenerator.ui.image_ai.generating.GeneratingViewModel.Companion.toStatusText
import com.selsanix.artgenerator.utils.api_image_ai.AIRetrofitHelper
import com.selsanix.artgenerator.utils.extension.getApplication
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.regex.Pattern

class GenerateImageTask(
    private val viewModel: GeneratingViewModel
) {

    suspend fun run(scope: CoroutineScope) {
        val apiImageAIService = AIRetrofitHelper.getService()

        val responseAI =
            apiImageAIService.generateImage(viewModel.prompt)

        scope.checkMessage("AppLog AI Loop Result Id Fetch: $responseAI")
        viewModel.generating = true
        // A missing id means no job was queued, so only the first response's status and any reason
        // are shown, and nothing is polled.
        if (responseAI.id.isNullOrEmpty()) {
            scope.checkMessage("AppLog AI Loop Result: Empty Id")
            viewModel.statusText.postValue(viewModel.toStatusText(responseAI.status.orEmpty()))
            if (!responseAI.reason.isNullOrEmpty()) {
                viewModel.emitEvent(GeneratingViewModel.GenerateEvent.SendMessage(responseAI.reason.orEmpty()))
            }
            return
        }
        viewModel.elapsedTime = 0L
        var timedOut = false
        // onCleared can also clear this flag, which ends the loop after the current poll without
        // sending any event.
        while (viewModel.generating) {
            val result = AIRetrofitHelper.getService().fetchResult(responseAI.id.orEmpty())
            val prettyJson = viewModel.toStatusText(result.status.orEmpty())
            scope.checkMessage("AppLog AI Loop Result: $result")
            scope.checkMessage("AppLog AI Loop Message: $prettyJson, ${result.status}")
            viewModel.statusText.postValue(prettyJson)
            if (result.status.orEmpty().startsWith("in-process-", true)) {
                // The first run of digits is taken as the percentage, so "in-process-42" gives 42.
                // A status with no digits leaves progress unchanged.
                val matcher = Pattern.compile("\\d+").matcher(result.status)
                if (matcher.find()) {
                    val percent = matcher.group()
                    viewModel.progress.postValue(percent.toInt())
                }
            }
            // Images are checked before status, so a result carrying images succeeds even when its
            // status is empty.
            if (result.images?.isEmpty() == false) {
                val data = Gson().toJson(ResultData(result.images!!))
                viewModel.generating = false
                viewModel.emitEvent(GeneratingViewModel.GenerateEvent.Success(data))
                return
            }
            if (result.status.isNullOrEmpty()) {
                viewModel.generating = false
                viewModel.statusText.postValue(viewModel.toStatusText(responseAI.status.orEmpty()))
                viewModel.emitEvent(GeneratingViewModel.GenerateEvent.Error)
                return
            }
            // Only the delays count toward elapsed time, not the request time. With 3000 ms steps,
            // the 900000 ms limit is reached after 300 polls.
            delay(viewModel.pollInterval)
            viewModel.elapsedTime += viewModel.pollInterval
            if (viewModel.elapsedTime >= viewModel.timeoutMillis) {
                viewModel.generating = false
                timedOut = true
                break
            }

            // The test is strictly greater, so the hint first appears at 183000 ms, after the 61st
            // delay, and is posted again on every poll after that.
            if (viewModel.elapsedTime > viewModel.slowWarningTime) {
                viewModel.hintText.postValue(getApplication().getString(R.string.generating_progress_content_2))
            }

        }
        if (timedOut) {
            viewModel.emitEvent(GeneratingViewModel.GenerateEvent.TimeOut)
        }
    }
}
