/*
 * Binds a wallpaper, a position and a ListenerWallpaperDiscovery to a discovery grid cell. The
 * root is sized to the wallpaper's thumb width and height, and the thumbnail is set through
 * setWallpaperThumb. The overlay image shows only for live wallpapers, and the badge hides for
 * free ones. A debounced click on actionImage hands the current wallpaper and position to the
 * listener. Setters mark bits in mDirtyFlags and request a rebind. executeBindings consumes those
 * bits, and only wallpaper or full-rebind changes touch the views.
 */
package com.selsanix.artgenerator.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import carbon.widget.FrameLayout
import com.selsanix.artgenerator.data.api.response.ItemWallpaper
import com.selsanix.artgenerator.generated.callback.OnClickListener
import com.selsanix.artgenerator.ui.home.adapter.ListenerWallpaperDiscovery
import com.selsanix.artgenerator.utils.binding.setDebouncedClick
import com.selsanix.artgenerator.utils.binding.setWallpaperThumb

class ItemWallpaperDiscoveryBindingImpl private constructor(
    component: DataBindingComponent?, view: View,
    os: Array<out Any?>
) : ItemWallpaperDiscoveryBinding(component, view, os[0] as FrameLayout), OnClickListener.Listener {

    constructor(view: View, component: DataBindingComponent?) : this(
        component, view,
        ViewDataBinding.mapBindings(component, view, 5, null, null)
    )

    override fun onAction(i: Int) {
        val wallpaper = this.mWallpaper
        val position = this.mPosition
        val listener = this.mListener
        if (listener != null) {
            // Values are read at tap time; a null position becomes 0 and the wallpaper is passed
            // as is, even when null.
            listener.onWallpaperClicked(wallpaper, ViewDataBinding.safeUnbox(position))
        }
    }

    /**
     * Bits: 1 wallpaper, 2 position, 4 listener, 8 full rebind; position and listener bits cause
     * no view updates because onAction reads them directly.
     */
    var mDirtyFlags: Long

    val thumbnailImage: AppCompatImageView

    val actionImage: AppCompatImageView
    val overlayImage: AppCompatImageView
    val badgeImage: AppCompatImageView

    val mClickCallback10: OnClickListener

    init {
        mDirtyFlags = -1L
        root.setTag(null)
        thumbnailImage = os[1] as AppCompatImageView
        thumbnailImage.setTag(null)
        actionImage = os[2] as AppCompatImageView
        actionImage.setTag(null)

        overlayImage = os[3] as AppCompatImageView
        overlayImage.setTag(null)
        badgeImage = os[4] as AppCompatImageView
        badgeImage.setTag(null)
        setRootTag(view)

        mClickCallback10 = OnClickListener(this, 1)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 8 is the full-rebind bit, which both masks in executeBindings include.
            mDirtyFlags = 8
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        // The numbers are BR variable ids, and the false result tells the caller the id is not
        // used by this cell.
        when (variableId) {
            6 -> {
                setWallpaper(variable as ItemWallpaper?)
            }
            7 -> {
                setPosition(variable as Int?)
            }
            9 -> {
                setListener(variable as ListenerWallpaperDiscovery?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    fun setWallpaper(wallpaper: ItemWallpaper?) {
        this.mWallpaper = wallpaper
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(6)
        super.requestRebind()
    }
    fun setPosition(position: Int?) {
        this.mPosition = position
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2
        }
        notifyPropertyChanged(7)
        super.requestRebind()
    }
    fun setListener(listener: ListenerWallpaperDiscovery?) {
        this.mListener = listener
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4
        }
        notifyPropertyChanged(9)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var currentDirtyFlags: Long = 0
        synchronized(this) {
            currentDirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var wallpaperThumbWidth = 0
        var wallpaperThumbHeight = 0
        var wallpaperIsLive: Boolean = false
        var wallpaperIsFree: Boolean = false
        var wallpaperIsLiveViewVISIBLEViewGONE = 0
        var wallpaperIsFreeViewGONEViewVISIBLE = 0
        val item = mWallpaper

        // 0x9 means wallpaper or full rebind; all reads from the item happen only then.
        if ((currentDirtyFlags and 0x9L) != 0L) {
            if (item != null) {
                wallpaperThumbWidth = item.thumbWidth
                wallpaperThumbHeight = item.thumbHeight
                wallpaperIsLive = item.isLive
                wallpaperIsFree = item.getIsFree()
            }
            if ((currentDirtyFlags and 0x9L) != 0L) {
                if (wallpaperIsLive) {
                    currentDirtyFlags = currentDirtyFlags or 32
                } else {
                    currentDirtyFlags = currentDirtyFlags or 16
                }
            }
            // Example: a live, non-free item gets a visible overlay and a visible badge; a null
            // item gives an overlay that is GONE and a badge that is VISIBLE.
            wallpaperIsLiveViewVISIBLEViewGONE = if (wallpaperIsLive) View.VISIBLE
            else View.GONE

            if ((currentDirtyFlags and 0x9L) != 0L) {
                if (wallpaperIsFree) {
                    currentDirtyFlags = currentDirtyFlags or 64
                } else {
                    currentDirtyFlags = currentDirtyFlags or 128
                }
            }
            wallpaperIsFreeViewGONEViewVISIBLE = if (wallpaperIsFree) View.GONE
            else View.VISIBLE
        }
        if ((currentDirtyFlags and 0x9L) != 0L) {
            // Requires root to already have layout params. Reassigning them requests a new
            // layout.
            val heightParams = root.layoutParams
            // The float round trip leaves the integer unchanged, so a thumbHeight of 300 gives a
            // root height of 300 pixels; a null item sets both sizes to 0.
            heightParams.height = wallpaperThumbHeight.toFloat().toInt()
            root.layoutParams = heightParams
            val widthParams = root.layoutParams
            widthParams.width = wallpaperThumbWidth.toFloat().toInt()
            root.layoutParams = widthParams
            // The item is passed even when null, so the handling of null is left to
            // setWallpaperThumb.
            thumbnailImage.setWallpaperThumb(item)

            overlayImage.visibility = wallpaperIsLiveViewVISIBLEViewGONE
            badgeImage.visibility = wallpaperIsFreeViewGONEViewVISIBLE
        }
        if ((currentDirtyFlags and 0x8L) != 0L) {
            // Attached only on a full rebind; the same callback object serves every later tap.
            setDebouncedClick(mClickCallback10, actionImage)
        }
    }

    /**
     * No observables are registered in this binding, so no field change can require a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        return false
    }
}
