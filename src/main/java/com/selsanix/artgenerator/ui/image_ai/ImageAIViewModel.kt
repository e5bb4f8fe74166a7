/*
 * Holds state for the image AI screen: DataStoreHelper flows exposed as LiveData, mutable UI flags
 * and two background coroutine scopes. A failure in errorScope reaches the UI as an "Error!" toast
 * event through ImageAIErrorHandler, while backgroundScope drops failures. Package-level helpers
 * such as loadRecentImages and setUsedFreeCreateAIImage read and write this object's LiveData and
 * dataStoreHelper.
 */
package com.selsanix.artgenerator.ui.image_ai

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.base.baselibrary.viewmodel.EventViewModel
import com.selsanix.artgenerator.data.api.image_ai.ImageAIData
import com.selsanix.artgenerator.data.repository.FilesRepository
import com.selsanix.artgenerator.data.store.DataStoreHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
class ImageAIViewModel(
    private val context: Context,
    fileRepos: FilesRepository, internal val dataStoreHelper: DataStoreHelper
) : EventViewModel<ImageAIViewModel.ImageAIEvent>() {
    val isUnLockAll = dataStoreHelper.unlockAllFlow.asLiveData()
    val isAvailable = dataStoreHelper.showImageAiGuideFlow.asLiveData()
    val freeAIItem = dataStoreHelper.freeAiCountFlow.asLiveData()

    val isBusy = MutableLiveData(false)
    val searchText = MutableLiveData("")
    internal val errorScope = CoroutineScope(Dispatchers.Default + ImageAIErrorHandler(this))
    val isLoading = MutableLiveData(false)
    val recentImages = MutableLiveData<ArrayList<ImageAIData>>(ArrayList())
    val backgroundScope = CoroutineScope(Dispatchers.Default + ImageAINoOpErrorHandler())

    // Allowed when free credits remain or everything is unlocked
    suspend fun isAvailableForCreateAIImage(): Boolean {
        // Reads only the first value of each flow, so the result reflects what is stored at call
        // time; a count of 0 with unlock false gives false.
        return (dataStoreHelper.freeAiCountFlow.first() > 0) || (dataStoreHelper.unlockAllFlow.first())
    }

    fun hideGuide() {
        viewModelScope.launch {
            dataStoreHelper.setValueBoolean(DataStoreHelper.showImageAiGuideKey)
        }
    }

    override fun onCleared() {
        // Cancelling errorScope stops its coroutines, so its handler posts no events after the
        // view model is cleared.
        errorScope.cancel()
        super.onCleared()
    }

    sealed class ImageAIEvent {
        data class ClickCreateItem(val textSearch: String) : ImageAIEvent()
        object ClickBack : ImageAIEvent()
        data class ToastMessage(val message: String) : ImageAIEvent()
        object ClickClaimCredit : ImageAIEvent()

    }
}
