/*
 * Binds a wallpaper to a favourites cell: it loads the thumbUrl into thumbnailImage with Glide,
 * centre-cropped and with no animation. primaryBadge is shown when the item has a video, and
 * secondaryBadge is hidden when the item is free. setWallpaper and invalidateAll mark bits in
 * mDirtyFlags and request a rebind, and executeBindings consumes them. A view model can be handed
 * in, but this cell keeps no reference to it.
 */
package com.selsanix.artgenerator.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import carbon.widget.FrameLayout
import com.bumptech.glide.Glide
import com.selsanix.artgenerator.data.api.response.ItemWallpaper
import com.selsanix.artgenerator.ui.image_ai.ImageAIViewModel
import com.selsanix.artgenerator.utils.extension.getApplication

class ItemWallpaperFavouriteBindingImpl private constructor(
    component: DataBindingComponent?, view: View,
    os: Array<out Any?>
) : ItemWallpaperFavouriteBinding(component, view, os[0] as FrameLayout) {

    constructor(view: View, component: DataBindingComponent?) : this(
        component, view,
        ViewDataBinding.mapBindings(component, view, 4, null, null)
    )

    /**
     * Bits: 1 wallpaper, 4 full rebind; every test in executeBindings uses 0x5, so either one
     * refreshes all three views.
     */
    var mDirtyFlags: Long

    val thumbnailImage: AppCompatImageView
    val primaryBadge: AppCompatImageView
    val secondaryBadge: AppCompatImageView

    init {
        mDirtyFlags = -1L

        root.setTag(null)
        thumbnailImage = os[1] as AppCompatImageView
        thumbnailImage.setTag(null)
        primaryBadge = os[2] as AppCompatImageView
        primaryBadge.setTag(null)
        secondaryBadge = os[3] as AppCompatImageView
        secondaryBadge.setTag(null)

        setRootTag(view)

        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 4 is the full-rebind bit that the 0x5 mask includes.
            mDirtyFlags = 4
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            6 -> {
                setWallpaper(variable as ItemWallpaper?)
            }
            // the view model is accepted but not bound
            14 -> {
                variable as ImageAIViewModel?
            }
            else -> variableSet = false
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

    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var thumbnailUrl: String? = null
        var isFree: Boolean = false
        var hasVideo: Boolean = false
        var videoViewVISIBLEViewGONE = 0
        var secondaryBadgeViewGONEViewVISIBLE = 0
        val item = mWallpaper

        // With a null wallpaper the url stays null and both flags stay false, so primaryBadge
        // becomes GONE and secondaryBadge VISIBLE.
        if ((dirtyFlags and 0x5L) != 0L) {
            if (item != null) {
                hasVideo = item.hasVideo()
                thumbnailUrl = item.thumbUrl
                isFree = item.getIsFree()
            }
            if ((dirtyFlags and 0x5L) != 0L) {
                if (hasVideo) {
                    dirtyFlags = dirtyFlags or 64L
                } else {
                    dirtyFlags = dirtyFlags or 32
                }
            }
            videoViewVISIBLEViewGONE = if (hasVideo) View.VISIBLE
            else View.GONE

            if ((dirtyFlags and 0x5L) != 0L) {
                if (isFree) {
                    dirtyFlags = dirtyFlags or 8L
                } else {
                    dirtyFlags = dirtyFlags or 16
                }
            }
            secondaryBadgeViewGONEViewVISIBLE = if (isFree) View.GONE
            else View.VISIBLE
        }
        if ((dirtyFlags and 0x5L) != 0L) {

            // Glide is started with the application context, so these requests follow the
            // application's lifecycle rather than that of the screen showing the cell.
            Glide
                .with(getApplication())
                .load(thumbnailUrl)
                .dontAnimate()
                .dontTransform()
                .centerCrop()
                .into(
                    thumbnailImage
                )
            primaryBadge.visibility = videoViewVISIBLEViewGONE
            secondaryBadge.visibility = secondaryBadgeViewGONEViewVISIBLE
        }
    }

    /**
     * Nothing observable is registered here, so field changes never mark the binding dirty.
     */
    public override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        return false
    }
}
