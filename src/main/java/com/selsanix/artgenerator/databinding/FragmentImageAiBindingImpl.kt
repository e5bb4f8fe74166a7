/*
 * Connects the image AI screen's views to an ImageAIViewModel and an AdapterRecent, pushing
 * LiveData values into views and turning clicks and typed text back into view model calls. Each
 * change sets a bit in mDirtyFlags: 0x1 searchText, 0x2 isAvailable, 0x4 isBusy, 0x8 isLoading,
 * 0x10 adapter, 0x20 view model, 0x40 full refresh. Setters and onFieldChange only set bits and
 * request a rebind. executeBindings then clears the bits in one step and updates only the views
 * whose masks match.
 */
package com.selsanix.artgenerator.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.generated.callback.OnClickListener
import com.selsanix.artgenerator.ui.image_ai.ImageAIViewModel
import com.selsanix.artgenerator.ui.image_ai.adapter.AdapterRecent
import com.selsanix.artgenerator.utils.binding.setDebouncedClick

/**
 * Base-class views come from fixed slots of the mapped array, so each index must match the tag the
 * layout gave that view. Slot 0 is the root and slot 11 is previewImage, which only this class
 * holds.
 */
class FragmentImageAiBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
) : FragmentImageAiBinding(
    bindingComponent, root,
    bindings[3] as AppCompatImageView,
    bindings[10] as AppCompatImageView,
    bindings[1] as AppCompatImageView,
    bindings[5] as CardView,
    bindings[4] as AppCompatEditText,
    bindings[8] as LinearLayoutCompat,
    bindings[9] as LinearLayoutCompat,
    bindings[7] as LinearLayoutCompat,
    bindings[6] as RecyclerView,
    bindings[2] as AppCompatTextView,
), OnClickListener.Listener {

    /**
     * mapBindings fills an 18-slot array, putting tagged views at their tag index and untagged ids
     * through sViewsWithIds.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 18, null, sViewsWithIds
        )
    )

    // views
    val previewImage: AppCompatImageView

    // OnClickListener
    val createClickListener: OnClickListener
    val dontShowAgainClickListener: OnClickListener
    val backClickListener: OnClickListener
    val claimCreditClickListener: OnClickListener

    // Inverse Binding Event Handlers
    val searchInputandroidTextAttrChanged =
        object : InverseBindingListener {
            // Copies searchInput's text into searchText after each edit, and does nothing while no
            // view model is set. The LiveData change then sets bit 0x1 and rebinds the text. The
            // library's setText skips the write when the contents already match, so typing does
            // not loop.
            override fun onChange() {
                // Inverse of viewModel.searchText.getValue()
                val vmSearchTextGetValue: String? =
                    TextViewBindingAdapter.getTextString(this@FragmentImageAiBindingImpl.searchInput)
                val viewModel: ImageAIViewModel? = this@FragmentImageAiBindingImpl.mViewModel
                if (viewModel != null) {
                    val viewModelSearchText = viewModel.searchText
                    if (viewModelSearchText != null) {
                        viewModelSearchText.value = vmSearchTextGetValue
                    }
                }
            }
        }
    /**
     * Starts with all bits set and is replaced by 0x40 when init calls invalidateAll. Every access
     * is under synchronized(this), so bits set during a pass survive for the next one.
     */
    var mDirtyFlags: Long = -1

    /**
     * Clears the layout's binding tags from the views, then ties this binding to the root with
     * setRootTag.
     */
    init {
        this.backButton.setTag(null)
        this.micButton.setTag(null)
        this.searchButton.setTag(null)
        this.searchCard.setTag(null)
        this.searchInput.setTag(null)
        this.styleContainer.setTag(null)
        this.sizeContainer.setTag(null)
        this.modeContainer.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        this.previewImage =
            bindings[11] as AppCompatImageView
        this.previewImage.setTag(null)
        this.recentList.setTag(null)
        this.emptyText.setTag(null)
        setRootTag(root)
        // listeners
        createClickListener = OnClickListener(this, 3)
        // The second argument is the source id that onAction switches on: 3 create, 4 hide guide,
        // 1 ClickBack, 2 ClickClaimCredit.
        dontShowAgainClickListener = OnClickListener(this, 4)
        backClickListener = OnClickListener(this, 1)
        claimCreditClickListener = OnClickListener(this, 2)
        invalidateAll()
    }

    /**
     * Overwrites the flags rather than ORing, leaving 0x40 alone. Every mask tested in
     * executeBindings contains 0x40, so the next pass runs all branches.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Id 1 is the recent adapter and 14 the view model. Any other id returns false, meaning this
     * layout has no such variable.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (1 == variableId) {
            setRecentAdapter(variable as AdapterRecent?)
        } else if (14 == variableId) {
            setViewModel(variable as ImageAIViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Bit 0x10 reaches only the adapter branch (mask 0x50) and leaves the LiveData registrations
     * untouched.
     */
    override fun setRecentAdapter(recentAdapter: AdapterRecent?) {
        this.mRecentAdapter = recentAdapter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    /**
     * Bit 0x20 is in every LiveData mask, so a new view model makes the next pass re-register and
     * re-read all four LiveData fields.
     */
    override fun setViewModel(viewModel: ImageAIViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    /**
     * Turns change callbacks for the LiveData registered in executeBindings into dirty bits: local
     * id 0 is searchText, 1 isAvailable, 2 isBusy and 3 isLoading. Only fieldId 0, the value
     * itself, counts, and a true result asks for a rebind.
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
                `object` as LiveData<*>?
                return onChangeViewModelVisibility(fieldId)
            }
            2 -> {
                `object` as MutableLiveData<*>?
                return onChangeViewModelIcon(fieldId)
            }
            3 -> {
                `object` as MutableLiveData<*>?
                return onChangeViewModelIndicator(fieldId)
            }
        }
        return false
    }

    fun onChangeViewModelVisibility(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2
            }
            return true
        }
        return false
    }

    fun onChangeViewModelIcon(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4
            }
            return true
        }
        return false
    }

    fun onChangeViewModelIndicator(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8
            }
            return true
        }
        return false
    }

    /**
     * Example: after setViewModel alone the flags are 0x20. 0x20 and 0x6f is non-zero, so all four
     * LiveData branches run, while 0x20 and 0x50 is zero, so the adapter is not re-applied.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        // Reading and clearing in one locked step lets a change arriving mid-pass set a fresh bit
        // for another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val recentAdapter = mRecentAdapter
        val viewModel = this.mViewModel
        var viewModelSearchTextGetValue: String? = null
        var iViewModelIsBusyViewGetContextGetResourcesGetDrawable: Drawable? = null
        var iViewModelVisibilityViewGONEViewVISIBLE = 0
        var iViewModelIsLoadingViewGONEViewVISIBLE = 0
        if ((dirtyFlags and 0x6f) != 0L) {
            if ((dirtyFlags and 0x61) != 0L) {
                val viewModelSearchText = if ((viewModel != null)) viewModel.searchText else null
                // Registers local id 0 on the current searchText so its changes reach
                // onFieldChange. Passing null, when there is no view model, drops the
                // registration.
                updateLiveDataRegistration(0, viewModelSearchText)
                if (viewModelSearchText != null) {
                    viewModelSearchTextGetValue = viewModelSearchText.value
                }
            }
            if ((dirtyFlags and 0x62) != 0L) {
                val viewModelVisibility = if ((viewModel != null)) viewModel.isAvailable else null
                updateLiveDataRegistration(1, viewModelVisibility)
                // safeUnbox maps a missing view model or a null value to false. So by default the
                // four views stay visible, backButton shows back_blue and modeContainer is hidden.
                val viewModelVisibilityBooleanValue =
                    ViewDataBinding.safeUnbox(viewModelVisibility?.value)
                if ((dirtyFlags and 0x62) != 0L) {
                    if (viewModelVisibilityBooleanValue) {
                        dirtyFlags = dirtyFlags or 0x200
                    } else {
                        dirtyFlags = dirtyFlags or 0x400
                    }
                }
                // a true value hides the views
                iViewModelVisibilityViewGONEViewVISIBLE = if (viewModelVisibilityBooleanValue) View.GONE else 0
            }
            if ((dirtyFlags and 0x64) != 0L) {
                val viewModelIsBusy = if ((viewModel != null)) viewModel.isBusy else null
                updateLiveDataRegistration(2, viewModelIsBusy)
                val viewModelIsBusyBooleanValue = ViewDataBinding.safeUnbox(viewModelIsBusy?.value)
                if ((dirtyFlags and 0x64) != 0L) {
                    if (viewModelIsBusyBooleanValue) {
                        dirtyFlags = dirtyFlags or 0x100
                    } else {
                        dirtyFlags = dirtyFlags or 0x80
                    }
                }
                iViewModelIsBusyViewGetContextGetResourcesGetDrawable =
                    if (viewModelIsBusyBooleanValue) AppCompatResources.getDrawable(this.backButton.context, R.drawable.ai_arrow_left) else AppCompatResources.getDrawable(this.backButton.context, R.drawable.back_blue)
            }
            if ((dirtyFlags and 0x68) != 0L) {
                val viewModelIsLoading = if ((viewModel != null)) viewModel.isLoading else null
                updateLiveDataRegistration(3, viewModelIsLoading)
                val viewModelIsLoadingBooleanValue = ViewDataBinding.safeUnbox(viewModelIsLoading?.value)
                if ((dirtyFlags and 0x68) != 0L) {
                    if (viewModelIsLoadingBooleanValue) {
                        dirtyFlags = dirtyFlags or 0x1000
                    } else {
                        dirtyFlags = dirtyFlags or 0x800
                    }
                }
                // Works in the opposite sense to isAvailable: true shows modeContainer (0 is
                // View.VISIBLE) and false hides it with GONE.
                iViewModelIsLoadingViewGONEViewVISIBLE = if (viewModelIsLoadingBooleanValue) 0 else View.GONE
            }
        }
        if ((dirtyFlags and 0x64) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.backButton, iViewModelIsBusyViewGetContextGetResourcesGetDrawable)
        }
        // Listeners and the text watcher depend on no variable, so they are set only on a full
        // refresh.
        if ((dirtyFlags and 0x40) != 0L) {
            setDebouncedClick(backClickListener, this.searchButton)
            setDebouncedClick(createClickListener, this.searchCard)
            TextViewBindingAdapter.setTextWatcher(
                this.searchInput, null, null, null, searchInputandroidTextAttrChanged
            )
            setDebouncedClick(dontShowAgainClickListener, this.styleContainer)
            setDebouncedClick(claimCreditClickListener, this.emptyText)
        }
        if ((dirtyFlags and 0x61) != 0L) {
            TextViewBindingAdapter.setText(this.searchInput, viewModelSearchTextGetValue)
        }
        if ((dirtyFlags and 0x62) != 0L) {
            this.micButton.setVisibility(iViewModelVisibilityViewGONEViewVISIBLE)
            this.styleContainer.setVisibility(iViewModelVisibilityViewGONEViewVISIBLE)
            this.sizeContainer.setVisibility(iViewModelVisibilityViewGONEViewVISIBLE)
            this.previewImage.setVisibility(iViewModelVisibilityViewGONEViewVISIBLE)
        }
        if ((dirtyFlags and 0x68) != 0L) {
            this.modeContainer.setVisibility(iViewModelIsLoadingViewGONEViewVISIBLE)
        }
        if ((dirtyFlags and 0x50) != 0L) {
            // A null adapter is skipped, leaving recentList's current adapter in place.
            if (recentAdapter != null) {
                this.recentList.setAdapter(recentAdapter)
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
                    viewModel.send(ImageAIViewModel.ImageAIEvent.ClickBack)
                }
            }
            2 -> {
                val viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.send(ImageAIViewModel.ImageAIEvent.ClickClaimCredit)
                }
            }
            3 -> {
                val viewModel = mViewModel
                if (viewModel != null) {
                    val viewModelSearchText = viewModel.searchText
                    val viewModelSearchTextGetValue: String? = viewModelSearchText.value
                    // Null or whitespace-only text counts as empty. For example, "  " sends the
                    // toast, while " cat " sends ClickCreateItem with " cat " untrimmed.
                    if ((viewModelSearchTextGetValue ?: "").trim().isEmpty()) {
                        viewModel.send(
                            ImageAIViewModel.ImageAIEvent.ToastMessage("Please Input Text")
                        )
                    } else {
                        viewModel.send(
                            ImageAIViewModel.ImageAIEvent.ClickCreateItem(viewModelSearchText.value ?: "")
                        )
                    }
                }
            }
            4 -> {
                val viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.hideGuide()
                }
            }
        }
    }

    /**
     * Lists the ids of views without a binding tag and their slots 12 to 17. These follow the
     * tagged views at 0 to 11, which gives the array size of 18.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.guideView, 12)
            sViewsWithIds.put(R.id.guideFireFly, 13)
            sViewsWithIds.put(R.id.icStar, 14)
            sViewsWithIds.put(R.id.guideAccept, 15)
            sViewsWithIds.put(R.id.frMain, 16)
            sViewsWithIds.put(R.id.layout_checkin, 17)
        }
    }
}
