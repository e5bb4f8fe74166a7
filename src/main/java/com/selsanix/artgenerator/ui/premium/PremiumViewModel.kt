/*
 * Turns premium-screen button clicks into one-shot events. Each click method launches a coroutine
 * in viewModelScope that sends one PremiumEvent into the inherited eventChannel for whatever
 * collects that channel to handle.
 */
package com.selsanix.artgenerator.ui.premium

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.base.baselibrary.viewmodel.EventViewModel
import com.selsanix.artgenerator.data.store.DataStoreHelper
import kotlinx.coroutines.launch

class PremiumViewModel(stateHandle: SavedStateHandle, store: DataStoreHelper): EventViewModel<PremiumViewModel.PremiumEvent>() {

    /**
     * Read from saved state under the key "type"; it falls back to an empty string when the key is
     * absent, so it is never null.
     */
    val type = stateHandle.get<String>("type")?:""

    /**
     * Starts as false and is not changed within this class.
     */
    val loading = MutableLiveData(false)

    fun clickCancel() {
        // The send call suspends, so it runs inside a launched coroutine tied to the ViewModel's
        // scope.
        viewModelScope.launch {
            eventChannel.send(PremiumEvent.OnClickCancel)
        }
    }

    fun clickContinueUnlock() {
        viewModelScope.launch {
            eventChannel.send(PremiumEvent.OnClickContinueUnlock)
        }
    }

    fun clickCancelUnlock() {
        viewModelScope.launch {
            eventChannel.send(PremiumEvent.OnClickCancelUnlock)
        }
    }

    fun clickWeek() {
        viewModelScope.launch {
            eventChannel.send(PremiumEvent.OnClickWeek)
        }
    }

    fun clickMonth() {
        viewModelScope.launch {
            eventChannel.send(PremiumEvent.OnClickMonth)
        }
    }

    fun clickYear() {
        viewModelScope.launch {
            eventChannel.send(PremiumEvent.OnClickYear)
        }
    }

/**
 * Every event is a data-free object, so a collector can match them with an exhaustive when.
 */
sealed class PremiumEvent {
    object OnClickCancel: PremiumEvent()
    object OnClickYear: PremiumEvent()
    object OnClickWeek: PremiumEvent()
    object OnClickMonth: PremiumEvent()
    object OnClickContinueUnlock: PremiumEvent()
    object OnClickCancelUnlock: PremiumEvent()
}
}
