/*
 * Binds one library row to a FileModel, showing a thumbnail and a duration label, and sends clicks
 * on the icon to a LibraryViewModel. Dirty bits are 0x1 for the file model, 0x2 for the view model
 * and 0x4 for a full invalidation. executeBindings redraws when 0x1 or 0x4 is set and attaches the
 * click only on 0x4.
 */
package com.selsanix.artgenerator.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import carbon.widget.FrameLayout
import com.selsanix.artgenerator.generated.callback.OnClickListener
import com.selsanix.artgenerator.model.FileModel
import com.selsanix.artgenerator.ui.library.LibraryViewModel
import com.selsanix.artgenerator.utils.binding.setImageThumb
import com.selsanix.artgenerator.utils.binding.setDebouncedClick
import com.selsanix.artgenerator.utils.widget.RectImageViewRipple
import java.util.Locale
import java.util.concurrent.TimeUnit

class ItemLibraryBindingImpl: ItemLibraryBinding, OnClickListener.Listener  {
    var mDirtyFlags: Long = -1L
    // views
    val thumbnailView: RectImageViewRipple
    val iconView: AppCompatImageView
    val textDuration: AppCompatTextView
    // listeners
    val clickListener: OnClickListener

    constructor(root: View, bindingComponent: DataBindingComponent?): this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null))

    /**
     * super receives only the binding component and the root, so every view is held in this
     * class's own fields.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>): super (bindingComponent, root) {
        
        (bindings[0] as FrameLayout).setTag(null)
        this.thumbnailView = bindings[1] as RectImageViewRipple
        this.thumbnailView.setTag(null)
        this.iconView = bindings[2] as AppCompatImageView
        this.iconView.setTag(null)
        this.textDuration = bindings[3] as AppCompatTextView
        this.textDuration.setTag(null)
        setRootTag(root)
        // listeners
        clickListener = OnClickListener(this, 1)
        invalidateAll()
    }


    /**
     * Fields are read once so the click sees one consistent pair. A null viewModel drops it, and
     * fileModel must be set by then.
     */
    override fun onAction(action: Int) {
        // localize variables for thread safety
        val fileModel: FileModel? = this.mFileModel
        val viewModel: LibraryViewModel? = this.mViewModel
        // The action id is not checked because clickListener, with id 1, is the only listener.
        if (viewModel != null) {
            viewModel.onClickItemLibrary(fileModel!!)
        }
    }

    /**
     * Bit 0x2 lies outside every mask executeBindings tests, so binding a view model updates no
     * view; onAction reads it when clicked.
     */
    fun setViewModel(variable: LibraryViewModel?) {
        this.mViewModel = variable
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    override fun executeBindings() {
        // dirty flag
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }

        val fileModel: FileModel? = this.mFileModel

        // fileModel must be non-null here or the !! throws, and because of the constructor's
        // invalidateAll it must be bound before the first pass.
        if ((dirtyFlags and 0x5L) != 0L) {
            setImageThumb(thumbnailView, fileModel)

            val textDuration: AppCompatTextView = this.textDuration
            val fileModelDurationLong: Long? = fileModel!!.duration
            // A null duration hides the label with GONE, which frees its space.
            if (fileModelDurationLong != null) {
                fileModel.duration = fileModelDurationLong
                textDuration.visibility = View.VISIBLE
                val duration: Long = fileModelDurationLong

                // Hours are not wrapped, so a 25-hour file shows 25. For example, 3723000 ms gives
                // 1 hour, 62 % 60 = 2 minutes and 3723 % 60 = 3 seconds, formatted as 01:02:03.
                val hours: Long = TimeUnit.MILLISECONDS.toHours(duration)
                val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(duration) % 60
                val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(duration) % 60

                // Locale.US keeps ASCII digits whatever the device locale is.
                textDuration.text = String.format(Locale.US,"%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                textDuration.visibility = View.GONE
            }
        }
        // The click handler goes on iconView, not on the thumbnail.
        if ((dirtyFlags and 0x4L) != 0L) {
            setDebouncedClick(clickListener, iconView)
        }

    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Overwrites pending bits with 0x4, which passes both masks tested in executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
           mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * Id 6 stores the file model and marks 0x1, id 14 goes to setViewModel, and any other id
     * returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when(variableId) {
            6 -> {
                this.mFileModel = variable as FileModel?
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                notifyPropertyChanged(6)
                super.requestRebind()
            }
            14 -> {
                setViewModel(variable as LibraryViewModel?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    /**
     * No observables are registered here, so every field callback is declined.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

}
