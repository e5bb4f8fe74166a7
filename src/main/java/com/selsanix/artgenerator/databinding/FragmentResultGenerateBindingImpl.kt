/*
 * Connects the result screen's views to a ResultGenerateViewModel and an AdapterResultImage. Dirty
 * bits are 0x1 loading, 0x2 textProcess, 0x4 view model, 0x8 adapter and 0x10 full refresh.
 * Setters and onFieldChange only set bits and request a rebind, and executeBindings clears them in
 * one step and updates the matching views. Edits in etPrompt flow back into textProcess through
 * the inverse listener, and clicks reach onAction by source id.
 */
package com.selsanix.artgenerator.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.generated.callback.OnClickListener
import com.selsanix.artgenerator.ui.image_ai.adapter.AdapterResultImage
import com.selsanix.artgenerator.ui.image_ai.result.ResultGenerateViewModel
import com.selsanix.artgenerator.utils.binding.setDebouncedClick
import com.selsanix.artgenerator.utils.binding.setMarginBottomWithFullScreen

/**
 * Base-class views come from fixed slots of the mapped array. Slot 0 is the root and slot 3 is
 * inputContainer, which only this class holds.
 */
class FragmentResultGenerateBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
) : FragmentResultGenerateBinding(
    bindingComponent, root,
    bindings[4] as AppCompatImageView,
    bindings[1] as AppCompatImageView,
    bindings[6] as CardView,
    bindings[5] as AppCompatEditText,
    bindings[2] as RecyclerView,
), OnClickListener.Listener {

    /**
     * mapBindings fills a 12-slot array, putting tagged views at their tag index and the untagged
     * ids from sViewsWithIds at 7 to 11.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 12, null, sViewsWithIds
        )
    )

    // views
    val inputContainer: ConstraintLayout

    // OnClickListener
    val backClickListener: OnClickListener
    val generateClickListener: OnClickListener

    // Inverse Binding Event Handlers
    val promptInputandroidTextAttrChanged =
        object : InverseBindingListener {
            // Copies etPrompt's text into textProcess after each edit, and skips this while no
            // view model is set. The LiveData change then sets bit 0x2 and re-pushes the text.
            override fun onChange() {
                // Inverse of viewModel.textProcess.getValue()
                val vmTextProcessGetValue: String? =
                    TextViewBindingAdapter.getTextString(this@FragmentResultGenerateBindingImpl.etPrompt)
                val viewModel: ResultGenerateViewModel? = this@FragmentResultGenerateBindingImpl.mViewModel
                if (viewModel != null) {
                    val viewModelTextProcess = viewModel.textProcess
                    if (viewModelTextProcess != null) {
                        viewModelTextProcess.value = vmTextProcessGetValue
                    }
                }
            }
        }
    /**
     * Starts with all bits set and is replaced by 0x10 when init calls invalidateAll. Every access
     * is under synchronized(this), so bits set during a pass are kept for the next one.
     */
    var mDirtyFlags: Long = -1

    init {
        this.ivClose.setTag(null)
        this.ivSend.setTag(null)
        this.cardInput.setTag(null)
        this.etPrompt.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        this.inputContainer =
            bindings[3] as ConstraintLayout
        this.inputContainer.setTag(null)
        this.rvResults.setTag(null)
        setRootTag(root)
        // listeners
        backClickListener = OnClickListener(this, 1)
        // Source id 2 makes onAction call onClickGenerate, and id 1 sends ClickBack.
        generateClickListener = OnClickListener(this, 2)
        invalidateAll()
    }

    /**
     * Sets only 0x10, which every mask in executeBindings contains, so the next pass redoes
     * everything.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Id 13 is the view model and 2 the adapter. Any other id returns false, meaning the layout
     * has no such variable.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (13 == variableId) {
            setViewModel(variable as ResultGenerateViewModel?)
        } else if (2 == variableId) {
            setAdapter(variable as AdapterResultImage?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Bit 0x4 lies in masks 0x15 and 0x16, so a new view model re-registers and re-reads both
     * loading and textProcess.
     */
    override fun setViewModel(viewModel: ResultGenerateViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4
        }
        notifyPropertyChanged(13)
        super.requestRebind()
    }

    /**
     * Bit 0x8 reaches only the adapter branch (mask 0x18).
     */
    override fun setAdapter(adapter: AdapterResultImage?) {
        this.mAdapter = adapter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    /**
     * Turns change callbacks for local id 0 (loading) and 1 (textProcess) into bits 0x1 and 0x2.
     * Only fieldId 0, the value itself, counts, and a true result asks for a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                `object` as MutableLiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1
                    }
                    return true
                }
                return false
            }
            1 -> {
                `object` as MutableLiveData<*>?
                return onChangeViewModelTextProcess(fieldId)
            }
        }
        return false
    }

    fun onChangeViewModelTextProcess(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2
            }
            return true
        }
        return false
    }

    /**
     * Example: a textProcess change leaves only 0x2. 0x15 and 0x2 is zero, so the close icon is
     * untouched, while 0x16 and 0x2 is non-zero, so the text is re-read and set.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        // Reading and clearing in one locked step means a change arriving mid-pass sets a fresh
        // bit and triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = this.mViewModel
        val adapter = this.mAdapter
        var iViewModelLoadingViewGetContextGetResourcesGetDrawableViewModelLoadingBooleanValueIvCloseSetImageDrawableACTDrawableIvCloseSetImageDrawableDrawable:
                Drawable? = null
        var viewModelTextProcessGetValue: String? = null
        if ((dirtyFlags and 0x17) != 0L) {
            if ((dirtyFlags and 0x15) != 0L) {
                val viewModelLoading = if ((viewModel != null)) viewModel.loading else null
                // Registers local id 0 on the current loading LiveData, or drops the registration
                // when there is no view model.
                updateLiveDataRegistration(0, viewModelLoading)
                // safeUnbox maps null to false, so without a view model ivClose shows back_blue,
                // and a true value shows ai_arrow_left.
                val viewModelLoadingBooleanValue = ViewDataBinding.safeUnbox(viewModelLoading?.value)
                if ((dirtyFlags and 0x15) != 0L) {
                    if (viewModelLoadingBooleanValue) {
                        dirtyFlags = dirtyFlags or 0x40
                    } else {
                        dirtyFlags = dirtyFlags or 0x20
                    }
                }
                iViewModelLoadingViewGetContextGetResourcesGetDrawableViewModelLoadingBooleanValueIvCloseSetImageDrawableACTDrawableIvCloseSetImageDrawableDrawable =
                    if (viewModelLoadingBooleanValue) AppCompatResources.getDrawable(this.ivClose.context, R.drawable.ai_arrow_left) else AppCompatResources.getDrawable(this.ivClose.context, R.drawable.back_blue)
            }
            if ((dirtyFlags and 0x16) != 0L) {
                val viewModelTextProcess = if ((viewModel != null)) viewModel.textProcess else null
                updateLiveDataRegistration(1, viewModelTextProcess)
                if (viewModelTextProcess != null) {
                    viewModelTextProcessGetValue = viewModelTextProcess.value
                }
            }
        }
        // Listeners, the text watcher and the margin depend on no variable, so they are set only
        // on a full refresh.
        if ((dirtyFlags and 0x10) != 0L) {
            setDebouncedClick(backClickListener, this.ivSend)
            setDebouncedClick(generateClickListener, this.cardInput)
            TextViewBindingAdapter.setTextWatcher(
                this.etPrompt, null, null, null, promptInputandroidTextAttrChanged
            )
            // getDimension gives the margin in pixels as a float, resolved from the container's
            // own resources.
            this.inputContainer.setMarginBottomWithFullScreen(
                this.inputContainer.resources.getDimension(R.dimen.screen_edge_margin)
            )
        }
        if ((dirtyFlags and 0x16) != 0L) {
            TextViewBindingAdapter.setText(this.etPrompt, viewModelTextProcessGetValue)
        }
        if ((dirtyFlags and 0x15) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(
                this.ivClose,
                iViewModelLoadingViewGetContextGetResourcesGetDrawableViewModelLoadingBooleanValueIvCloseSetImageDrawableACTDrawableIvCloseSetImageDrawableDrawable
            )
        }
        if ((dirtyFlags and 0x18) != 0L) {
            // A null adapter is skipped, leaving rvResults' current adapter in place.
            if (adapter != null) {
                this.rvResults.setAdapter(adapter)
            }
        }
    }

    // callback impls
    override fun onAction(sourceId: Int) {
        // Each branch does nothing while no view model is set.
        when (sourceId) {
            1 -> {
                val viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.send(ResultGenerateViewModel.GenerateResultEvent.ClickBack)
                }
            }
            2 -> {
                val viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onClickGenerate()
                }
            }
        }
    }

    /**
     * Lists the ids of views without a binding tag and their slots 7 to 11. These follow the
     * tagged views at 0 to 6, which gives the array size of 12.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.guideView, 7)
            sViewsWithIds.put(R.id.guideFireFly, 8)
            sViewsWithIds.put(R.id.content_layout, 9)
            sViewsWithIds.put(R.id.tv_title, 10)
            sViewsWithIds.put(R.id.guideAccept, 11)
        }
    }
}
