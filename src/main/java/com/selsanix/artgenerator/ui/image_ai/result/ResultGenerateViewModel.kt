/*
 * Backs a screen that shows generated results and lets the user start a new generation from edited
 * text. The JSON result string and the text come from saved state. `loadResult` parses that JSON
 * into `results`. `onClickGenerate` checks the unlock flag before the text and reports the outcome
 * as a `GenerateResultEvent` through `send`.
 */
package com.selsanix.artgenerator.ui.image_ai.result

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.base.baselibrary.viewmodel.EventViewModel
import com.selsanix.artgenerator.data.api.image_ai.ResultData
import com.selsanix.artgenerator.data.store.DataStoreHelper
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ResultGenerateViewModel(
    savedStateHandle: SavedStateHandle,
    private val store: DataStoreHelper
) : EventViewModel<ResultGenerateViewModel.GenerateResultEvent>() {

    /**
     * If the argument is missing this is empty, and `loadResult` then relies on its `?: listOf()`
     * fallback to publish an empty list.
     */
    val aiResult = savedStateHandle.get<String>("ai_result") ?:""

    /**
     * Backed by saved state, so text typed here survives process recreation and is what
     * `onClickGenerate` reads.
     */
    val textProcess : MutableLiveData<String> = savedStateHandle.getLiveData("text_process")

    val loading = MutableLiveData(false)

    val results = MutableLiveData<ArrayList<String>>(arrayListOf())


    fun onClickGenerate() {
        viewModelScope.launch {
            // `first()` takes only the current stored value and stops collecting, so later changes
            // do not trigger more events.
            val unlockAll = store.unlockAllFlow.first()
            when (unlockAll) {
                true -> {
                    // For example, input of "   " trims to "" and produces the default
                    // `ToastMessage` instead of `ClickGenerate`.
                    val text = (textProcess.value ?: "").trim()
                    if (text.isEmpty()) {
                        send(GenerateResultEvent.ToastMessage())
                    } else {
                        send(GenerateResultEvent.ClickGenerate(text))
                    }
                }
                else -> {
                    send(GenerateResultEvent.ShowPremium)
                }
            }
        }
    }

    fun loadResult() {
        viewModelScope.launch {
            // Each call builds a fresh list and replaces the previous value, and `postValue` is
            // used because it can be called from any thread.
            results.postValue(
                arrayListOf<String>().apply {
                    addAll(Gson().fromJson(aiResult, ResultData::class.java)?.data ?: listOf())
                }
            )
        }
    }


    sealed class GenerateResultEvent {

        data class  ClickGenerate(val textSearch: String) : GenerateResultEvent()

        data class ToastMessage(val message: String = "Please Input Text") : GenerateResultEvent()

        object ClickBack :  GenerateResultEvent()

        object ShowPremium : GenerateResultEvent()
    }
}
