/*
 * Loads the wallpaper categories and builds one list page per category for a tabbed pager, then
 * tells the view through events. onRequestData fetches the categories only while the list is still
 * empty, inserts a favorite entry and selects the first tab. It then emits NotifyAdapterCategory
 * and rebuilds the fragments in the same order as categories before emitting
 * NotifyViewpagerFragment. A tab tap looks up the item in categories to set currentPage, so it
 * relies on the list loaded here.
 */
package com.selsanix.artgenerator.ui.wallpaper

import android.annotation.SuppressLint
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.base.baselibrary.viewmodel.EventViewModel
import com.base.baselibrary.views.ext.checkMessage
import com.selsanix.artgenerator.data.api.repo.MainRepository
import com.selsanix.artgenerator.data.api.response.CategoryType
import com.selsanix.artgenerator.data.api.response.CategoryWallpaper
import com.selsanix.artgenerator.data.store.DataStoreHelper
import com.selsanix.artgenerator.ui.wallpaper.list.ListWallPaperFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The class keeps a Context in a field, and this annotation silences the lint warning about that.
 */
@SuppressLint("StaticFieldLeak")
class WallPaperViewModel(
    val context: Context,
    val store: DataStoreHelper,
    val repo: MainRepository
) : EventViewModel<WallPaperViewModel.WallPaperEvent>() {

    /**
     * Every change or user action reaches the view as one of these events through send.
     */
    sealed class WallPaperEvent {
        object NotifyAdapterCategory: WallPaperEvent()
        object NotifyViewpagerFragment: WallPaperEvent()
        object ClickRetryNetwork: WallPaperEvent()
        class ClickItemCategory(item: CategoryWallpaper): WallPaperEvent()
        data class ToastMessage(val message: String = "Error!"): WallPaperEvent()
        object OnClickBack: WallPaperEvent()
        object ClickVip : WallPaperEvent()
    }


    /**
     * Any failure in this scope is logged and shown as the default "Error!" toast. A failed job
     * leaves the scope working for later requests.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
        checkMessage("AppLog Showcase Error: $throwable")
        send(WallPaperEvent.ToastMessage())
    })

    /**
     * The framework cancels viewModelScope by itself, but this private scope must be cancelled
     * here so its jobs stop with the model.
     */
    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }

    /**
     * Index into categories; it is -1 when the tapped item is not in the list.
     */
    var currentPage = 0
    val isLoading = MutableStateFlow(false)
    val categories = ArrayList<CategoryWallpaper>()
    val isEmpty = ObservableBoolean(false)
    /**
     * This list is filled in the same order as categories, with one page per category, so a tab
     * index is also a page index.
     */
    val fragments = ArrayList<Fragment>()

    fun onClickItemCategory(item: CategoryWallpaper){
        scope.launch { runClickItemCategory(item) }
    }

    fun onNotifyAdapterCategory(){
        viewModelScope.launch(Dispatchers.Main) {
            send(WallPaperEvent.NotifyAdapterCategory)
        }
    }

    fun onClickRetryNetwork() {
        viewModelScope.launch {
            send(WallPaperEvent.ClickRetryNetwork)
        }
    }

    fun onClickVip() {
        viewModelScope.launch { send(WallPaperEvent.ClickVip) }
    }

    private suspend fun runClickItemCategory(item: CategoryWallpaper) {
        // The pager follows the tapped tab.
        currentPage = categories.indexOf(item)
        send(WallPaperEvent.ClickItemCategory(item))
    }

    fun onRequestData() {
        // In scope, so a failed request ends in its error toast.
        scope.launch(Dispatchers.Main) {
            getListCategory()
        }
    }

    private suspend fun getListCategory(){
        // The fetch runs only once: after a successful load, later calls return here without
        // hitting the network.
        if (categories.isNotEmpty()) return
        isLoading.value = true
        val data = repo.apiHelper.getWallpaperCategories()

        val favorite = CategoryWallpaper().apply {
            categoryType = CategoryType.FAVORITE
            setFavoriteCategory()
            setFavouriteName()
        }
        // Favorite goes second, right after the first category, or first when the list is
        // empty.
        data.getWallpaperData()?.let { it.add(minOf(1, it.size), favorite) }
        // For example, an API result of All, Nature, City becomes All, Favorite, Nature, City, and
        // tapping City sets currentPage to 3.
        isLoading.value = false

        categories.clear()

        categories.addAll(data.getWallpaperData() ?: arrayListOf())
        if (categories.isNotEmpty()) {
            // The first tab starts out selected.
            categories[0].selected = true
        }
        onNotifyAdapterCategory()
        // This runs as a separate job after the adapter notice is launched, so the pages are
        // rebuilt from the categories that were just filled.
        viewModelScope.launch {
            notifyFragmentViewpager()
        }

    }

    private suspend fun notifyFragmentViewpager(){
        fragments.clear()
        categories.forEach { item ->
            if (item.name == "All") {
                // The "All" tab gets an empty id and the default type instead of its own id and
                // type.
                fragments.add(ListWallPaperFragment.newInstance("", "All", categoryType = CategoryType.DEFAULT))
            }else {
                fragments.add(ListWallPaperFragment.newInstance(item.categoryId, item.name, item.categoryType))
            }
        }
        send(WallPaperEvent.NotifyViewpagerFragment)
    }
}
