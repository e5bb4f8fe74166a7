/*
 * Loads a wallpaper list for one screen and reports user actions as events through the inherited
 * eventChannel. getListWallpaperById fills the shared wallpapers list from one of three sources:
 * the local saved-wallpaper DAO (favorites with a non-empty query), the server by id (other types
 * with a query), or the server's general list (no query). Each item is then stamped with the sort
 * tab, its position and the screen width. Items are marked free when everything is unlocked;
 * otherwise, for category "All", a background job marks ad-unlocked items free and pulls one
 * random locked item out for an ad offer, which checkToViewAdsToSaveLocal later restores. The list
 * is changed in place, so the UI refreshes only when a NotifyAdapterList event is sent.
 */
package com.selsanix.artgenerator.ui.wallpaper.list

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.base.baselibrary.viewmodel.EventViewModel
import com.selsanix.artgenerator.data.api.repo.MainRepository
import com.selsanix.artgenerator.data.api.response.CategoryType
import com.selsanix.artgenerator.data.api.response.ItemWallpaper
import com.selsanix.artgenerator.data.repository.FilesRepository
import com.selsanix.artgenerator.data.store.DataStoreHelper
import com.selsanix.artgenerator.utils.NetworkUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
class ListWallPaperViewModel(
    val appContext: Context,
    val dataStore: DataStoreHelper,
    private val fileRepository: FilesRepository,
    private val serverRepository: MainRepository
) : EventViewModel<ListWallPaperViewModel.ListWallPaperEvent>() {
    /**
     * An empty query loads the general list; otherwise it is passed to the by-id request, or it
     * enables the favorites branch.
     */
    var query = ""
    /**
     * Only the exact value "All" starts the ad-unlock step after loading.
     */
    var category = ""

    val emptyState = ObservableBoolean(false)
    val isLoading = ObservableBoolean(false)
    /**
     * Not observable itself; observers learn of changes only through NotifyAdapterList events.
     */
    val wallpapers = ArrayList<ItemWallpaper>()
    val hasError = ObservableBoolean(false)

    /**
     * Starts at 1 and becomes the favorite count, 1 after a by-id load, or 0 on failure; the
     * general-list path leaves it unchanged.
     */
    val itemCount = MutableLiveData(1)
    val categoryType = MutableLiveData(CategoryType.DEFAULT)

    /**
     * asLiveData collects the DAO flow only while this LiveData has active observers.
     */
    val savedWallpapers: LiveData<List<ItemWallpaper>> =
        fileRepository.wallpaperDao.getAllWallpapers().asLiveData()

    // Background scope whose failures are silently ignored
    private val coroutineScope = CoroutineScope(Dispatchers.Default + CoroutineExceptionHandler { _, _ -> })

    /**
     * The event is sent from a coroutine because channel send can suspend.
     */
    fun onClickItemWallpaper(item: ItemWallpaper) {
        viewModelScope.launch {
            val isNetWorkAvailable = NetworkUtils.isNetworkAvailable(appContext)

            if (isNetWorkAvailable) {
                eventChannel.send(ListWallPaperEvent.ClickItemToPreview(item))
            } else {
                eventChannel.send(ListWallPaperEvent.NoInternet)
            }
        }
    }

    fun onClickRetryNetwork() {
        viewModelScope.launch {
            eventChannel.send(ListWallPaperEvent.ClickRetryNetwork)
        }
    }

    val defaultSort = "Hot"

    /**
     * Blocks a second favorites load while one is still reading the DAO.
     */
    var isFavoriteLoading = false

    /**
     * The locked item taken out of the list for ShowSaveItemFromViewAds, until it is put back.
     */
    private var itemSaveFromViewAds: ItemWallpaper? = null

    /**
     * Once everything is unlocked, the item held back for the ad offer returns to its place.
     */
    fun checkToViewAdsToSaveLocal() {
        val item = itemSaveFromViewAds ?: return
        itemSaveFromViewAds = null
        if (!wallpapers.contains(item)) {
            // The index is clamped to the current size, e.g. a saved index of 7 with 5 entries
            // inserts at 5 (the end); the contains check prevents a duplicate.
            wallpapers.add(minOf(item.index, wallpapers.size), item)
        }
    }

    fun onNotifyAdapterList() {
        viewModelScope.launch {
            eventChannel.send(ListWallPaperEvent.NotifyAdapterList)
        }
    }

    fun getListWallpaperById(type: CategoryType) {
        // A failed request ends loading and shows the empty state with its retry.
        viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
            isLoading.set(false)
            hasError.set(false)
            itemCount.postValue(0)
        }) {
            // Non-favorite types load only once: a non-empty list returns early, so a reload needs
            // wallpapers emptied first, while favorites always reload.
            if (wallpapers.isNotEmpty() && type != CategoryType.FAVORITE) {
                return@launch
            }
            if (type == CategoryType.FAVORITE && isFavoriteLoading) {
                return@launch
            }
            isLoading.set(true)
            val listData: ArrayList<ItemWallpaper> = arrayListOf()
            if (query.isNotEmpty()) {
                when (type) {
                    CategoryType.FAVORITE -> {
                        isFavoriteLoading = true
                        val wallpapersFirstOfTime = fileRepository.wallpaperDao.getAllWallpapers().first()
                        listData.addAll(wallpapersFirstOfTime)
                        itemCount.postValue(listData.size)
                        isFavoriteLoading = false
                    }
                    else -> {
                        val firstOfTime = serverRepository.apiHelper.getWallpapersById(query)
                        listData.addAll(firstOfTime.data.orEmpty())
                        itemCount.postValue(1)
                    }
                }
            } else {
                val firstOfTime = serverRepository.apiHelper.getWallpapers()
                listData.addAll(firstOfTime.data.orEmpty())
            }

            // Resources.getSystem() gives the device's display metrics, not the app's own
            // configuration.
            val screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels

            listData.forEach {
                it.typeTab = defaultSort
                it.index = listData.indexOf(it)
                it.setWidth(screenWidth)
            }

            isLoading.set(false)

            // Clearing and refilling keeps the same list instance that the adapter holds.
            wallpapers.clear()
            wallpapers.addAll(listData)
            emptyState.set(wallpapers.isEmpty())

            // first() reads the current unlock flag once instead of collecting it.
            val isUnlockAllWallpaper = dataStore.unlockAllFlow.first()

            if (isUnlockAllWallpaper) {
                wallpapers.forEach {
                    it.isFree = true
                }
            } else if (category == "All") {
                val isAds = dataStore.unlockAllFlow.first()
                if (isAds.not()) {
                    // This job runs on the main thread in a scope not tied to viewModelScope,
                    // and its exceptions are swallowed.
                    coroutineScope.launch(Dispatchers.Main) {
                        val wallpapersFreeOfAds = fileRepository.wallpaperFreeAdsDao.getAll().first()
                        // For each stored ad-unlocked id found in the list, the first wallpaper
                        // with that id is marked free.
                        val wallpaperIds = wallpapers.map { it.wallpaperId }
                        for (id in wallpapersFreeOfAds) {
                            if (wallpaperIds.contains(id.id)) {
                                val wallpaper = wallpapers.firstOrNull { it.wallpaperId == id.id }
                                if (wallpaper != null) {
                                    wallpaper.isFree = true
                                }
                            }
                        }
                        // This first refresh shows the newly free items before one locked item is
                        // removed.
                        eventChannel.send(ListWallPaperEvent.NotifyAdapterList)
                        val lockedItems = wallpapers.filter { it.isFree.not() }
                        if (lockedItems.isEmpty()) return@launch
                        // A uniform pick among locked items, e.g. with 3 locked, an index from 0
                        // to 2.
                        val randomItem = lockedItems[lockedItems.indices.random()]
                        val wallpaperRandomFree = wallpapers.firstOrNull { it.wallpaperId ==randomItem.wallpaperId  }
                        wallpapers.remove(wallpaperRandomFree)
                        eventChannel.send(ListWallPaperEvent.NotifyAdapterList)
                        // Kept so that checkToViewAdsToSaveLocal can reinsert it at its saved
                        // index.
                        itemSaveFromViewAds = wallpaperRandomFree
                        eventChannel.send(ListWallPaperEvent.ShowSaveItemFromViewAds(randomItem))
                    }
                }
            }

            // Sent from its own coroutine, so the loading job does not wait on the channel.
            viewModelScope.launch {
                eventChannel.send(ListWallPaperEvent.NotifyAdapterList)
            }
        }
    }

    /**
     * Events the screen consumes; ShowSaveItemFromViewAds carries the locked item offered for
     * unlocking.
     */
    sealed class ListWallPaperEvent() {
        class ClickItemToPreview(val item: ItemWallpaper) : ListWallPaperEvent()
        object NoInternet : ListWallPaperEvent()
        object ClickRetryNetwork : ListWallPaperEvent()
        object NotifyAdapterList : ListWallPaperEvent()
        class ShowSaveItemFromViewAds(val itemSave: ItemWallpaper) : ListWallPaperEvent()
    }
}
