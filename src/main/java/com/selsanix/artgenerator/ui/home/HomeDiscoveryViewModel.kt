/*
 * Backs the home discovery screen: loadDiscoveryList fetches wallpapers on an IO coroutine,
 * prepares each item and publishes the list through LiveData, with loading and error flags
 * tracking the request. A failure anywhere in that coroutine reaches the scope's exception
 * handler, which clears loading and raises error. HomeEvent lists the clicks the screen can
 * report.
 */
package com.selsanix.artgenerator.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.base.baselibrary.viewmodel.EventViewModel
import com.selsanix.artgenerator.data.api.repo.MainRepository
import com.selsanix.artgenerator.data.api.response.ItemWallpaper
import com.selsanix.artgenerator.data.store.DataStoreHelper
import com.selsanix.artgenerator.utils.extension.getApplication
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class HomeDiscoveryViewModel (val store: DataStoreHelper, val repo: MainRepository): EventViewModel<HomeDiscoveryViewModel.HomeEvent>() {
	val isPremium = store.unlockAllFlow.asLiveData()

	val wallpapers = MutableLiveData<ArrayList<ItemWallpaper>>(arrayListOf())
	val loading = MutableLiveData(false)
	val error = MutableLiveData(false)
	val hasMore = MutableLiveData(false)

	val category = "Hot"
	/**
	 * SupervisorJob keeps the scope usable after a failed load, so a later call can try again.
	 */
	val scope = CoroutineScope(
		SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
			loading.postValue(false)
			error.postValue(true)
		}
	)

	// Loads only when nothing has been loaded yet
	fun loadDiscoveryList() {
		if (wallpapers.value.isNullOrEmpty()) {
			// Direct assignment needs the main thread, so callers must call this from it; inside
			// the coroutine, updates switch to postValue.
			loading.value = true
			error.value = false
			scope.launch(Dispatchers.IO) {
				val list = ArrayList<ItemWallpaper>()
				// Null data yields an empty list, while 80 items are shuffled and cut to 50, and
				// 30 items are kept whole.
				list.addAll(repo.apiHelper.getWallpapers().data?.apply {
					shuffle()
				}?.run { subList(0, minOf(size, 50)) } ?: emptyList())
				list.onEach {
					it.typeTab = category
					it.index = list.indexOf(it)
					it.setWidth(getApplication().resources.displayMetrics.widthPixels)
					// Premium users get every wallpaper unlocked
					if (!it.isFree){
						// Read from the store itself: isPremium has no value until the screen observes it.
						it.isFree = store.unlockAllFlow.first()
					}
				}
				wallpapers.postValue(list)
				loading.postValue(false)
			}
		}
	}

	sealed class HomeEvent {
		object ClickTopIconPremium : HomeEvent()
		object ClickCreateAIArt : HomeEvent()
		object ClickTabCommunityShowcase : HomeEvent()
		object ClickTabAIArtCreator : HomeEvent()
		object ClickTabArtworks : HomeEvent()
		object ClickTabPremium : HomeEvent()
		object ClickVideo : HomeEvent()
	}

}
