/*
 * Binds one wallpaper grid cell: it sizes the FrameLayout to the wallpaper's thumbnail dimensions,
 * loads the preview, and shows the live badge, the lock icon and the favourite count from an
 * ItemWallpaper plus a nullable Favorited flag. Each setter stores its variable, ORs its bit into
 * mDirtyFlags under the object lock and calls requestRebind. executeBindings later takes and
 * clears those bits and touches only the views whose inputs changed. The view model never reaches
 * a view; onAction reads it on a button click and passes it the current wallpaper.
 */
package com.selsanix.artgenerator.databinding

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import carbon.widget.FrameLayout
import com.selsanix.artgenerator.data.api.response.ItemWallpaper
import com.selsanix.artgenerator.generated.callback.OnClickListener
import com.selsanix.artgenerator.ui.wallpaper.list.ListWallPaperViewModel
import com.selsanix.artgenerator.utils.binding.setDebouncedClick
import com.selsanix.artgenerator.utils.binding.setWallpaperThumb

class ItemListWallpaperAllBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : ItemListWallpaperAllBinding(bindingComponent, root, bindings[0] as FrameLayout), OnClickListener.Listener {
    // Dirty bits: 0x1 wallpaper, 0x2 selected, 0x4 view model, 0x8 full rebind
    var mDirtyFlags: Long = -1L
    val imagePreview: AppCompatImageView
    val imageButton: AppCompatImageView
    val imageBadge: AppCompatImageView
    val textCount: AppCompatTextView
    val imageLock: AppCompatImageView
    val clickCallback: OnClickListener

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    /**
     * mapBindings collects six views from the inflated layout; slot 0 is the root FrameLayout
     * handed to the superclass, and slots 1 to 5 fill the fields in init.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null))

    init {
        frameLayout.setTag(null)
        imagePreview = bindings[1] as AppCompatImageView
        imagePreview.setTag(null)
        imageButton = bindings[2] as AppCompatImageView
        imageButton.setTag(null)
        imageBadge = bindings[3] as AppCompatImageView
        imageBadge.setTag(null)
        textCount = bindings[4] as AppCompatTextView
        textCount.setTag(null)
        imageLock = bindings[5] as AppCompatImageView
        imageLock.setTag(null)
        setRootTag(root)
        clickCallback = OnClickListener(this, 1)
        // Sets only the full-rebind bit, which every branch in executeBindings tests, so the first
        // pass applies all views.
        invalidateAll()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (6 == variableId) {
            this.mWallpaper = variable as ItemWallpaper?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
            }
            notifyPropertyChanged(6)
            requestRebind()
        } else if (5 == variableId) {
            setFavorited(variable as Boolean?)
        } else if (14 == variableId) {
            setViewModel(variable as ListWallPaperViewModel?)
        } else {
            // Unknown ids return false, so the caller can tell that the variable does not belong
            // to this layout.
            variableSet = false
        }
        return variableSet
    }

    fun setFavorited(Favorited: Boolean?) {
        this.mSelected = Favorited
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2
        }
        notifyPropertyChanged(5)
        requestRebind()
    }

    fun setViewModel(ViewModel: ListWallPaperViewModel?) {
        // Bit 0x4 is not tested in executeBindings, so this rebind changes no view; onAction reads
        // mViewModel directly.
        this.mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4
        }
        notifyPropertyChanged(14)
        requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        // Snapshot and clear under the lock, so a setter called during binding keeps its bit for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val wallpaper: ItemWallpaper? = mWallpaper
        var thumbHeight = 0
        var thumbWidth = 0
        var isLive = false
        var countString: String? = null
        var isImageBadgeVisible = 0
        var isIsFree = false
        var isImageLockVisible = 0
        var safeFavorited = false
        var javaLangIntegerFavouriteCount = 0
        val Favorited: Boolean? = mSelected
        var textCountVisibility = 0
        // 0x9 is wallpaper or full rebind. With a null wallpaper the defaults stay: size 0 by 0,
        // no badge, count "0", and the lock shown.
        if (dirtyFlags and 0x9L != 0L) {
            if (wallpaper != null) {
                thumbWidth = wallpaper.thumbWidth
                thumbHeight = wallpaper.thumbHeight
                isLive = wallpaper.isLive
                javaLangIntegerFavouriteCount = wallpaper.favouriteCount
                isIsFree = wallpaper.getIsFree()
            }
            if (dirtyFlags and 0x9L != 0L) {
                dirtyFlags = if (isLive) dirtyFlags or 0x20L else dirtyFlags or 0x10L
            }
            isImageBadgeVisible = if (isLive) 0 else 8
            // Example: favouriteCount 12 gives the text "12".
            countString = javaLangIntegerFavouriteCount.toString()
            // Inverted in place, so from here isIsFree means locked: a free wallpaper hides the
            // lock (8 is View.GONE) and a paid one shows it.
            isIsFree = (!isIsFree)
            if (dirtyFlags and 0x9L != 0L) {
                dirtyFlags = if (isIsFree) dirtyFlags or 0x80L else dirtyFlags or 0x40L
            }
            isImageLockVisible = if (isIsFree) 0 else 8
        }
        if (dirtyFlags and 0xaL != 0L) {
            // 0xa is Favorited or full rebind; safeUnbox turns a null Favorited into false, which
            // hides the count.
            safeFavorited = ViewDataBinding.safeUnbox(Favorited)
            if (dirtyFlags and 0xaL != 0L) {
                dirtyFlags = if (safeFavorited) dirtyFlags or 0x200L else dirtyFlags or 0x100L
            }
            textCountVisibility = if (safeFavorited) 0 else 8
        }
        if (dirtyFlags and 0x9L != 0L) {
            // Height and width go through two separate get and set round trips; thumbHeight 400
            // and thumbWidth 300 make the cell 300 wide and 400 tall.
            val frameLayoutLayoutParams: ViewGroup.LayoutParams = frameLayout.getLayoutParams()
            frameLayoutLayoutParams.height = thumbHeight.toFloat().toInt()
            frameLayout.setLayoutParams(frameLayoutLayoutParams)
            val frameLayoutLayoutParams1: ViewGroup.LayoutParams = frameLayout.getLayoutParams()
            frameLayoutLayoutParams1.width = thumbWidth.toFloat().toInt()
            frameLayout.setLayoutParams(frameLayoutLayoutParams1)
            imagePreview.setWallpaperThumb(wallpaper)
            imageBadge.setVisibility(isImageBadgeVisible)
            TextViewBindingAdapter.setText(textCount, countString)
            imageLock.setVisibility(isImageLockVisible)
        }
        if (dirtyFlags and 0x8L != 0L) {
            // The callback object never changes, so it is attached only on a full rebind.
            setDebouncedClick(clickCallback, imageButton)
        }
        if (dirtyFlags and 0xaL != 0L) {
            textCount.setVisibility(textCountVisibility)
        }
    }

    public override fun onAction(i: Int) {
        val wallpaper = mWallpaper
        val viewModel = mViewModel
        // Does nothing without a view model; the wallpaper must be set by then.
        if (viewModel != null) {
            // The click id i is not read; each click passes the wallpaper held at click time, not
            // the one from the last binding pass.
            viewModel.onClickItemWallpaper(wallpaper!!)
        }
    }
}
