/*
 * Drives the splash screen: initialDelaySplash reads the stored intro flag once and, after a
 * delay, either shows the intro pages or asks the screen to go home. Each outcome and each button
 * tap reaches the view as a SplashEvent sent on the inherited eventChannel, so the view must
 * collect that channel to react. The showIntro and introIndex observables and the intros list are
 * exposed for data binding.
 */
package com.selsanix.artgenerator.ui.splash

import android.annotation.SuppressLint
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.base.baselibrary.viewmodel.EventViewModel
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.data.store.DataStoreHelper
import com.selsanix.artgenerator.model.Intro
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
class SplashViewModel(
    val context: Context,
    val dataStore: DataStoreHelper,
) : EventViewModel<SplashViewModel.SplashEvent>() {

    val showIntro = ObservableBoolean()
    val introIndex = ObservableInt()
    private val _txtSplash = MutableLiveData("")

    /**
     * Built once at construction from context strings, so the four pages keep the texts resolved
     * when the view model was created.
     */
    val intros: ArrayList<Intro> = arrayListOf(
        Intro(R.drawable.img_demo_intro, context.getString(R.string.des_intro_first)),
        Intro(R.drawable.img_demo_intro_3, context.getString(R.string.des_intro_second)),
        Intro(R.drawable.img_demo_intro_4, context.getString(R.string.des_intro_third)),
        Intro(R.drawable.img_demo_intro_2, context.getString(R.string.des_intro_fourth)),
    )

    fun onClickNextIntro() {
        viewModelScope.launch {
            eventChannel.send(SplashEvent.OnClickNextIntro)
        }
    }

    fun onClickSkipIntro() {
        viewModelScope.launch {
            eventChannel.send(SplashEvent.OnClickSkipIntro)
        }
    }

    fun initialDelaySplash() {
        viewModelScope.launch {
            // first() takes only the current stored value, so later changes to the flag do not
            // rerun this branch.
            val introShown = dataStore.showIntroFlow.first()
            if (!introShown) {
                delay(1000)
                showIntro.set(true)
                eventChannel.send(SplashEvent.OnShowIntro)
                dataStore.setValueBoolean(DataStoreHelper.showIntroKey)
            } else {
                delay(6000)
                eventChannel.send(SplashEvent.NavigateToHome)
            }
        }
    }

    sealed class SplashEvent {
        object OnShowIntro : SplashEvent()
        object OnClickSkipIntro : SplashEvent()
        object OnClickNextIntro : SplashEvent()
        object NavigateToHome : SplashEvent()
    }
}
