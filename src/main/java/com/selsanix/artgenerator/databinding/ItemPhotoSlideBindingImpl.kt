package com.selsanix.artgenerator.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import android.widget.TextView
import com.selsanix.artgenerator.model.FileModel
import com.selsanix.artgenerator.utils.binding.setImageThumb
import com.selsanix.artgenerator.utils.widget.RectImageViewRipple
import com.selsanix.artgenerator.R

class ItemPhotoSlideBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : ItemPhotoSlideBinding(bindingComponent, root, bindings[0] as ConstraintLayout, bindings[2] as TextView) {
    // Dirty bits: 0x1 file model, 0x2 selected, 0x4 full rebind
    var mDirtyFlags: Long = -1L
    val imageSlide: RectImageViewRipple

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
            // 0x4 is in both masks that executeBindings checks (0x5 and 0x6), so it rebinds every
            // view.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    constructor(root: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds))

    init {
        // mapBindings has already found these views by their tags; clearing the tags leaves the
        // tag slot free.
        root.setTag(null)
        imageSlide = bindings[1] as RectImageViewRipple
        imageSlide.setTag(null)
        label.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (6 == variableId) {
            mFile = variable as FileModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
            }
            notifyPropertyChanged(6)
            requestRebind()
        } else if (4 == variableId) {
            setHighlighted(variable as Boolean?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    fun setHighlighted(Highlighted: Boolean?) {
        this.mSelected = Highlighted
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2
        }
        notifyPropertyChanged(4)
        requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            // Read and clear under the lock so changes made during the pass trigger another pass.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val fileModel: FileModel? = mFile
        val Highlighted: Boolean? = mSelected
        var isSelected = false
        var stringFileModel: String? = null
        var labelVisibility = 0
        var getColorFromResourceSelected = 0
        // A null file model leaves the label text null and the label GONE.
        if (dirtyFlags and 0x5L != 0L) {
            if (fileModel != null) {
                isSelected = fileModel.isSelected
                val fileModelPositionSelect: Int = fileModel.positionSelect
                // Positions up to 99 are zero-padded to two digits, e.g. 7 becomes "07" and 42
                // stays "42"; 123 prints as "123".
                if (fileModelPositionSelect > 99) {
                    stringFileModel = fileModelPositionSelect.toString()
                } else {
                    stringFileModel = String.format("%02d", fileModelPositionSelect)
                }
            }
            if (dirtyFlags and 0x5L != 0L) {
                dirtyFlags = if (isSelected) dirtyFlags or 0x10L else dirtyFlags or 0x8L
            }
            // The number label shows only for selected files.
            labelVisibility = if (isSelected) 0 else 8
        }
        if (dirtyFlags and 0x6L != 0L) {
            val safeHighlighted: Boolean = ViewDataBinding.safeUnbox(Highlighted)
            if (dirtyFlags and 0x6L != 0L) {
                dirtyFlags = if (safeHighlighted) dirtyFlags or 0x40L else dirtyFlags or 0x20L
            }
            // Highlighted labels are white, others use the second colour resource; a null
            // highlighted unboxes to false.
            getColorFromResourceSelected = ViewDataBinding.getColorFromResource(label, if (safeHighlighted) R.color.white else R.color.text_secondary)
        }
        // Image, text and visibility update together whenever the file model changes or on a full
        // rebind.
        if (dirtyFlags and 0x5L != 0L) {
            setImageThumb(imageSlide, fileModel)
            TextViewBindingAdapter.setText(label, stringFileModel)
            label.setVisibility(labelVisibility)
        }
        if (dirtyFlags and 0x6L != 0L) {
            label.setTextColor(getColorFromResourceSelected)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray?

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.label, 3)
        }
    }
}
