/*
 * Reacts to a Boolean LiveData value. false with an empty adapter clears the loading and error
 * flags. true with an empty adapter, or in the FAVORITE category, reloads the wallpapers and sets
 * hasError to true. null does nothing.
 */
package wallpaper

import androidx.lifecycle.Observer
import com.selsanix.artgenerator.data.api.response.CategoryType
import com.selsanix.artgenerator.ui.wallpaper.list.ListWallPaperFragment

class WallpaperChangeObserver(val fragment: ListWallPaperFragment) :
    Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        if(value==false&&fragment.getOrCreateAdapter().items.isNullOrEmpty()){
            fragment.viewModel.isLoading.set(false)
            fragment.viewModel.hasError.set(false)
        }
        if(value==true && (fragment.getOrCreateAdapter().items.isNullOrEmpty() || fragment.categoryType == CategoryType.FAVORITE)){


            fragment.loadWallpapers()
            fragment.viewModel.hasError.set(value)
        }
    }

}
