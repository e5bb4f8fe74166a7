/*
 * Holds home-screen state as data-binding observables and turns clicks into one-shot HomeEvent
 * values. Each click handler launches in viewModelScope and sends on a rendezvous Channel. events
 * exposes that channel through receiveAsFlow, so each event reaches a single collector and send
 * waits until one is collecting. bottomState is the shared selection that onClickStateBottom
 * updates before it signals.
 */
package com.selsanix.artgenerator.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.selsanix.artgenerator.base.BaseViewModel
import com.selsanix.artgenerator.data.repository.FilesRepository
import com.selsanix.artgenerator.data.store.DataStoreHelper
import com.selsanix.artgenerator.ui.image_ai.ImageAIFragment
import com.selsanix.artgenerator.ui.mywallpaper.MyWallPaperFragment
import com.selsanix.artgenerator.ui.wallpaper.WallPaperFragment
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
class HomeViewModel(
    val context: Context,
    fileRepo: FilesRepository,
    store: DataStoreHelper,
) : BaseViewModel() {

    /**
     * Three fragments, each given an empty arguments Bundle, are built once when the view model is
     * created.
     */
    val listFragments = arrayListOf<Fragment>(
        WallPaperFragment().apply { arguments = Bundle() },
        ImageAIFragment().apply { arguments = Bundle() },
        MyWallPaperFragment().apply { arguments = Bundle() },
    )
    val isLoading = ObservableBoolean(false)
    val bottomState = ObservableInt(0)
    val showPanel = ObservableBoolean(false)
    val showHint = ObservableBoolean(false)
    val showBanner = ObservableBoolean(true)
    private val _eventChannel: Channel<HomeEvent> = Channel()
    val events: Flow<HomeEvent> = _eventChannel.receiveAsFlow()
    fun onClickOpenTiktok() {
        viewModelScope.launch {
            _eventChannel.send(HomeEvent.ClickOpenTiktok)
        }
    }

    fun onClickStateBottom(to: Int) {
        viewModelScope.launch {
            // Reselecting the current value does nothing. With bottomState at 0,
            // onClickStateBottom(0) returns without sending, while onClickStateBottom(2) stores 2
            // and then sends OnChangeStateBottom, so collectors read the new value.
            if (bottomState.get() == to) return@launch
            bottomState.set(to)
            _eventChannel.send(HomeEvent.OnChangeStateBottom)
        }
    }
    sealed class HomeEvent {
        object OnChangeStateBottom : HomeEvent()
        object ClickOpenTiktok : HomeEvent()
    }
}
