/*
 * Binds one saved-wallpaper tile from a FileModel: it loads the image into imagePhoto and shows
 * layoutOverlay only while the model is selected. Setters OR in a dirty bit and request a rebind.
 * executeBindings redraws the image and overlay on a file-model or full rebind, and attaches the
 * button listener only on the full rebind that init requests. Button clicks come back through
 * onAction, which passes the current file model to the view model.
 */
package com.selsanix.artgenerator.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import carbon.widget.FrameLayout
import com.selsanix.artgenerator.generated.callback.OnClickListener
import com.selsanix.artgenerator.model.FileModel
import com.selsanix.artgenerator.ui.mywallpaper.MyWallPaperViewModel
import com.selsanix.artgenerator.utils.binding.setImageFileModel

class ItemMyWallpaperBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : ItemMyWallpaperBinding(bindingComponent, root), OnClickListener.Listener {
    // Dirty bits: 0x1 file model, 0x2 view model, 0x4 full rebind
    var mDirtyFlags: Long = -1L
    val imagePhoto: AppCompatImageView
    val buttonAction: AppCompatImageView
    val layoutOverlay: FrameLayout
    val clickCallback: OnClickListener?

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
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * mapBindings gathers four views: the root FrameLayout at slot 0, then imagePhoto,
     * buttonAction and the overlay.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null))

    init {
        (bindings[0] as FrameLayout).setTag(null)
        imagePhoto = bindings[1] as AppCompatImageView
        imagePhoto.setTag(null)
        buttonAction = bindings[2] as AppCompatImageView
        buttonAction.setTag(null)
        layoutOverlay = bindings[3] as FrameLayout
        layoutOverlay.setTag(null)
        setRootTag(root)
        clickCallback = OnClickListener(this, 1)
        invalidateAll()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (6 == variableId) {
            this.mFileModel = variable as FileModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
            }
            notifyPropertyChanged(6)
            requestRebind()
        } else if (14 == variableId) {
            setViewModel(variable as MyWallPaperViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    fun setViewModel(ViewModel: MyWallPaperViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            // Bit 0x2 is not tested in executeBindings; the view model is read only in onAction.
            mDirtyFlags = mDirtyFlags or 0x2
        }
        notifyPropertyChanged(14)
        requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        // Taking and clearing under the lock keeps the bits set by a concurrent setter for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val fileModel: FileModel? = mFileModel
        var isSelected = false
        var overlayVisibility = 0
        // 0x5 is file model or full rebind. The overlay starts VISIBLE (0) and switches to GONE
        // (8) unless isSelected, so a null model also hides it.
        if (dirtyFlags and 0x5L != 0L) {
            if (fileModel != null) {
                isSelected = fileModel.isSelected
            }
            if (dirtyFlags and 0x5L != 0L) {
                dirtyFlags = if (isSelected) dirtyFlags or 0x10L else dirtyFlags or 0x8L
            }
            if (!isSelected) {
                overlayVisibility = 8
            }
        }
        if (dirtyFlags and 0x5L != 0L) {
            // fileModel!! requires mFileModel to be set before the first binding pass, because
            // init's full rebind enters this block.
            imagePhoto.setImageFileModel(fileModel!!)
            layoutOverlay.setVisibility(overlayVisibility)
        }
        if (dirtyFlags and 0x4L != 0L) {
            // Set once, because clickCallback is created in init and never replaced.
            buttonAction.setOnClickListener(clickCallback)
        }
    }

    public override fun onAction(i: Int) {
        val fileModel: FileModel? = mFileModel
        val viewModel = mViewModel
        // Does nothing without a view model; the file model must be set by then.
        if (viewModel != null) {
            viewModel.onClickItemMyWallpaper(fileModel!!)
        }
    }
}
