/*
 * Holds the state that GenerateImageTask reads and writes during one run: the prompt from saved
 * state, the polling flag, timing constants, and LiveData for status, progress and hint. It also
 * owns a background coroutine scope whose uncaught failures become an Error event. toStatusText
 * maps raw server statuses to display labels, and onCleared stops polling and cancels the scope.
 */
package com.selsanix.artgenerator.ui.image_ai.generating

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.base.baselibrary.viewmodel.EventViewModel
import com.base.baselibrary.views.ext.checkMessage
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.utils.extension.getApplication
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import java.util.ArrayList

class GeneratingViewModel(savedStateHandle: SavedStateHandle) :  EventViewModel<GeneratingViewModel.GenerateEvent>() {

    sealed class GenerateEvent{
        data class SendMessage(val message: String): GenerateEvent()
        data class Success(val listData: String): GenerateEvent()
        object ClickCancel: GenerateEvent()
        object TimeOut: GenerateEvent()
        object Error: GenerateEvent()
    }


    /**
     * If the "text_process" key is absent, the prompt is empty rather than null.
     */
    val prompt: String = savedStateHandle.get<String>("text_process") ?: ""


    var generating = false
    var elapsedTime = 0L
    val pollInterval = 3000L        // poll every 3 seconds
    val slowWarningTime = 180000L   // 3 minutes
    val timeoutMillis = 900000L     // 15 minutes

    val statusText = MutableLiveData<String>("")
    val progress = MutableLiveData<Int>(0)
    val imageList = MutableLiveData<ArrayList<String>>(ArrayList())
    val hintText = MutableLiveData(getApplication().getString(R.string.generating_progress_content))

    /**
     * Catches exceptions escaping coroutines launched in scope, such as a failed network call
     * inside run, and reports them as an Error event.
     */
    val handler = CoroutineExceptionHandler { _, exception ->
        checkMessage("AppLog AI Error: $exception")
        send(GenerateEvent.Error)
    }

    /**
     * This scope runs off the main thread, so LiveData is updated with postValue rather than
     * setValue.
     */
    val scope = CoroutineScope(Dispatchers.Default + handler)

    companion object{
        // The checks run in order and contains is case-sensitive, so a status holding both "done"
        // and "in-queue" reads "Done...". Any unmatched status, including an empty one, maps to
        // "Error".
        fun GeneratingViewModel.toStatusText(status: String) = when{
            status.contains("done") -> "Done..."
            status.contains("in-queue") -> "In Queue..."
            status.contains("rejected") -> "Rejected"
            status.startsWith("in-process-", true)-> "Processing..."
            else -> "Error"
        }
    }

    override fun onCleared() {
        // Clearing the flag ends the polling loop's condition, and cancel then interrupts any
        // pending delay or request.
        generating = false
        scope.cancel()
        super.onCleared()
    }

}
