/*
 * Binds the home screen layout to a HomeViewModel. It pulls seventeen views out of the inflated
 * tree, watches five observables on the view model, and pushes their values into view visibility,
 * tab icons and the view pager's swipe lock. setVariable, invalidateAll and onFieldChange each OR
 * a bit into mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits
 * under the lock and redoes only the view updates whose mask they touch. Taps on the three tab
 * layouts and the label come back through onAction, which forwards them to the view model.
 */
package com.selsanix.artgenerator.databinding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ImageViewBindingAdapter
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.generated.callback.OnClickListener
import com.selsanix.artgenerator.ui.home.HomeViewModel
import com.selsanix.artgenerator.utils.binding.setDebouncedClick
import com.selsanix.artgenerator.utils.binding.setShortDebouncedClick
import com.selsanix.artgenerator.utils.widget.SwipeLockableViewPager

/**
 * The _mapped indexes follow the layout's binding order. Index 0 is the root ConstraintLayout, and
 * the parent class receives eleven of the entries as its view fields.
 */
class ActivityHomeBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    _mapped: Array<Any?>
) : ActivityHomeBinding(
    bindingComponent,
    root,
    _mapped[2] as LinearLayout,
    _mapped[7] as LinearLayoutCompat,
    _mapped[11] as LinearLayoutCompat,
    _mapped[3] as LinearLayoutCompat,
    _mapped[9] as AppCompatTextView,
    _mapped[10] as AppCompatTextView,
    _mapped[13] as AppCompatTextView,
    _mapped[14] as AppCompatTextView,
    _mapped[5] as AppCompatTextView,
    _mapped[6] as AppCompatTextView,
    _mapped[1] as SwipeLockableViewPager
), OnClickListener.Listener {
    /**
     * mapBindings walks the view tree and fills an array of 17 slots, which the primary
     * constructor then casts by index.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) :
            this(
                bindingComponent,
                view,
                mapBindings(
                    bindingComponent,
                    view,
                    17,
                    null,
                    null
                )
            )

    /**
     * Bit set of pending work: 0x1 to 0x10 are the five observable slots, 0x20 a new view model
     * and 0x40 a full rebind. It starts as all ones, and init replaces it with 0x40.
     */
    var mDirtyFlags: Long = -1L
    /**
     * These views have no field in the parent class, so they are cast here from their slots;
     * executeBindings updates each of them.
     */
    val ivLeft: AppCompatImageView = _mapped[12] as AppCompatImageView
    val ivCenter: AppCompatImageView = _mapped[15] as AppCompatImageView
    val labelText: AppCompatTextView = _mapped[16] as AppCompatTextView
    val ivTop: AppCompatImageView = _mapped[4] as AppCompatImageView
    val ivBottom: AppCompatImageView = _mapped[8] as AppCompatImageView
    /**
     * onAction switches on each callback's source id: id 1 comes from layoutTwo and asks for state
     * 0, id 2 from layoutOne for state 1, id 3 from layoutThree for state 2, and id 4 from
     * labelText calls onClickOpenTiktok.
     */
    val mCallback4: OnClickListener = OnClickListener(this, 2)
    val mCallback5: OnClickListener = OnClickListener(this, 4)
    val mCallback2: OnClickListener = OnClickListener(this, 3)
    val mCallback1: OnClickListener = OnClickListener(this, 1)

    init {
        this.bannerLayout.tag = null
        this.ivBottom.tag = null
        this.ivCenter.tag = null
        this.ivLeft.tag = null
        this.ivTop.tag = null
        this.labelText.tag = null
        this.layoutOne.tag = null
        this.layoutThree.tag = null
        this.layoutTwo.tag = null
        (_mapped[0] as ConstraintLayout).tag = null
        this.textFive.tag = null
        this.textFour.tag = null
        this.textOne.tag = null
        this.textSix.tag = null
        this.textThree.tag = null
        this.textTwo.tag = null
        this.viewPager.tag = null
        // setRootTag links the root view to this binding, and invalidateAll schedules the first
        // full pass, which also attaches the click listeners.
        setRootTag(root)
        invalidateAll()
    }

    /**
     * True while any dirty bit is set, meaning executeBindings has work that has not run yet.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces the pending bits with 0x40 alone. Every mask in executeBindings includes 0x40, so
     * the next pass redoes every view update, including the click setup.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 64
        }
        requestRebind()
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings, and fieldId 0 is
     * the whole-value change an observable reports when set. Returning true tells the base class
     * to request a rebind.
     */
    override fun onFieldChange(
        localFieldId: Int,
        obj: Any?,
        fieldId: Int
    ): Boolean {
        when (localFieldId) {
            0 -> {
                // Slot 0 holds showBanner. Its change sets bit 0x1, which reruns only the banner
                // visibility block.
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                    }
                    return true
                }
                return false
            }
            1 -> {
                return onChangeViewModelShowHint(fieldId)
            }
            2 -> {
                return onChangeViewModelBottomState(fieldId)
            }
            3 -> {
                return onChangeViewModelShowHintTwo(fieldId)
            }
            4 -> {
                return onChangeViewModelShowPanel(fieldId)
            }
        }
        return false
    }

    /**
     * Slot 1 holds showHint as registered for the swipe lock, so bit 0x2 reruns only the
     * swipePagingEnabled block.
     */
    fun onChangeViewModelShowHint(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    /**
     * executeBindings fills slot 2 with showHint, so this bit 0x4 reruns the ivCenter visibility
     * block.
     */
    fun onChangeViewModelBottomState(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    /**
     * executeBindings fills slot 3 with bottomState, so this bit 0x8 reruns the tab icon and label
     * block.
     */
    fun onChangeViewModelShowHintTwo(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }

    /**
     * Slot 4 holds showPanel, and bit 0x10 reruns the labelText visibility block.
     */
    fun onChangeViewModelShowPanel(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
                return true
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        // 14 is the id of the viewModel variable
        if (14 == variableId) {
            // Null is accepted. A value of any other type fails this cast with a
            // ClassCastException.
            mViewModel = variable as HomeViewModel?
            synchronized(this) {
                // Bit 0x20 is in every observable mask, so the next pass re-reads and re-registers
                // all five observables from the new view model.
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            notifyPropertyChanged(14)
            super.requestRebind()
        }
        else {
            variableSet = false
        }
            return variableSet
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            // The bits are copied and cleared under the lock. A change that arrives while binding
            // sets a fresh bit and gets its own later pass.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var viewModelShowBanner: ObservableBoolean? = null
        var androidxDatabindingViewDataBindingSafeUnboxViewModelShowBa = false
        var viewModelShowBannerInt0Visible = 0
        var viewModelShowHint: ObservableBoolean? = null
        var viewModelSwipePagingEnabled = false
        var androidxDatabindingViewDataBindingSafeUnboxViewModelShowHi = false
        var viewModelIsShowHintInt0Visible = 0
        var viewModelBottomState: ObservableInt? = null
        var viewModelBottomStateGetValue = 0
        var ivTopViewImageDrawable: Drawable? = null
        var ivLeftViewImageDrawable: Drawable? = null
        var ivBottomViewImageDrawable: Drawable? = null
        var textOneVisibility = 0
        var textTwoVisibility = 0
        var textThreeVisibility = 0
        var textFourVisibility = 0
        var textFiveVisibility = 0
        var textSixVisibility = 0
        var viewModelShowPanel: ObservableBoolean? = null
        var androidxDatabindingViewDataBindingSafeUnboxViewModelShowPa = false
        var viewModelShowPanelGetValueInt8Visible = 0
        // Read once, so every block below uses the same view model. With a null view model each
        // observable is null, and every value falls back to false or 0.
        var viewModel = mViewModel
        // 0x7f covers the five slot bits plus 0x20 and 0x40. With none of them set, no observable
        // is read.
        if ((dirtyFlags and 0x7fL) != 0L) {
            if ((dirtyFlags and 0x61L) != 0L) {
                viewModelShowBanner = viewModel?.showBanner
                updateRegistration(0, viewModelShowBanner)
                // safeUnbox turns a missing value into false, so a null showBanner observable
                // hides the banner.
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowBa = ViewDataBinding.safeUnbox(viewModelShowBanner?.get())
                if ((dirtyFlags and 0x61L) != 0L) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelShowBa) {
                        // These branch bits go only into the local copy; the view updates below
                        // test bits no higher than 0x40.
                        dirtyFlags = dirtyFlags or 0x4000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x2000L
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE, so the banner takes no space when
                // hidden.
                viewModelShowBannerInt0Visible = if (androidxDatabindingViewDataBindingSafeUnboxViewModelShowBa) 0 else 8
            }
            if ((dirtyFlags and 0x62L) != 0L) {
                viewModelShowHint = viewModel?.showHint
                updateRegistration(1, viewModelShowHint)
                // Paging is the inverse of the hint: showHint true gives swipePagingEnabled false,
                // which locks swipes while the hint shows.
                viewModelSwipePagingEnabled = !ViewDataBinding.safeUnbox(viewModelShowHint?.get())
            }
            if ((dirtyFlags and 0x64L) != 0L) {
                viewModelShowHint = viewModel?.showHint
                // The same showHint observable is registered in a second slot, so one change of it
                // sets both 0x2 and 0x4.
                updateRegistration(2, viewModelShowHint)
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowHi = ViewDataBinding.safeUnbox(viewModelShowHint?.get())
                if ((dirtyFlags and 0x64L) != 0L) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelShowHi) {
                        dirtyFlags = dirtyFlags or 0x100L
                    } else {
                        dirtyFlags = dirtyFlags or 0x80L
                    }
                }
                viewModelIsShowHintInt0Visible = if (androidxDatabindingViewDataBindingSafeUnboxViewModelShowHi) 0 else 8
            }
            if ((dirtyFlags and 0x68L) != 0L) {
                viewModelBottomState = viewModel?.bottomState
                updateRegistration(3, viewModelBottomState)
                // A null view model or observable gives 0, which is shown the same as state 0.
                viewModelBottomStateGetValue = viewModelBottomState?.get() ?: 0
                // the bottom state (0, 1 or 2) picks the icons and labels to show
                val viewModelBottomStateIsZero = viewModelBottomStateGetValue == 0
                val viewModelBottomStateNotZero = viewModelBottomStateGetValue != 0
                val viewModelBottomStateNotOne = viewModelBottomStateGetValue != 1
                val viewModelBottomStateIsTwo = viewModelBottomStateGetValue == 2
                val viewModelBottomStateNotTwo = viewModelBottomStateGetValue != 2
                val viewModelBottomStateIsOne = viewModelBottomStateGetValue == 1
                if ((dirtyFlags and 0x68L) != 0L) {
                    if (viewModelBottomStateIsZero) {
                        dirtyFlags = dirtyFlags or 0x1000L
                        dirtyFlags = dirtyFlags or 0x4000000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x800L
                        dirtyFlags = dirtyFlags or 0x2000000L
                    }
                }
                if ((dirtyFlags and 0x68L) != 0L) {
                    if (viewModelBottomStateNotZero) {
                        dirtyFlags = dirtyFlags or 0x40000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x20000L
                    }
                }
                if ((dirtyFlags and 0x68L) != 0L) {
                    if (viewModelBottomStateNotOne) {
                        dirtyFlags = dirtyFlags or 0x10000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x8000L
                    }
                }
                if ((dirtyFlags and 0x68L) != 0L) {
                    if (viewModelBottomStateIsTwo) {
                        dirtyFlags = dirtyFlags or 0x100000L
                        dirtyFlags = dirtyFlags or 0x10000000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x80000L
                        dirtyFlags = dirtyFlags or 0x8000000L
                    }
                }
                if ((dirtyFlags and 0x68L) != 0L) {
                    if (viewModelBottomStateNotTwo) {
                        dirtyFlags = dirtyFlags or 0x400L
                    } else {
                        dirtyFlags = dirtyFlags or 0x200L
                    }
                }
                if ((dirtyFlags and 0x68L) != 0L) {
                    if (viewModelBottomStateIsOne) {
                        dirtyFlags = dirtyFlags or 0x1000000L
                        dirtyFlags = dirtyFlags or 0x40000000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x800000L
                        dirtyFlags = dirtyFlags or 0x20000000L
                    }
                }
                // Worked case, state 1: ivTop and ivLeft get their plain icons and ivBottom its
                // selected one; textTwo, textFive and textSix show, while textOne, textThree and
                // textFour are gone. A value outside 0 to 2 selects no icon and shows textTwo,
                // textFour and textSix.
                ivTopViewImageDrawable = AppCompatResources.getDrawable(this.ivTop.context, if (viewModelBottomStateIsZero) R.drawable.ic_tab_wallpaper_selected else R.drawable.ic_tab_wallpaper)
                textThreeVisibility = if (viewModelBottomStateIsZero) 0 else 8
                textTwoVisibility = if (viewModelBottomStateNotZero) 0 else 8
                textFourVisibility = if (viewModelBottomStateNotOne) 0 else 8
                ivLeftViewImageDrawable = AppCompatResources.getDrawable(this.ivLeft.context, if (viewModelBottomStateIsTwo) R.drawable.ic_tab_my_wallpaper_selected else R.drawable.ic_tab_my_wallpaper)
                textOneVisibility = if (viewModelBottomStateIsTwo) 0 else 8
                textSixVisibility = if (viewModelBottomStateNotTwo) 0 else 8
                textFiveVisibility = if (viewModelBottomStateIsOne) 0 else 8
                ivBottomViewImageDrawable = if (viewModelBottomStateIsOne)
                    AppCompatResources.getDrawable(this.ivBottom.context, R.drawable.ic_tab_ai_selected)
                else
                    AppCompatResources.getDrawable(this.ivBottom.context, R.drawable.ic_tab_ai)
            }
            if ((dirtyFlags and 0x70L) != 0L) {
                viewModelShowPanel = viewModel?.showPanel
                updateRegistration(4, viewModelShowPanel)
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowPa = ViewDataBinding.safeUnbox(viewModelShowPanel?.get())
                if ((dirtyFlags and 0x70L) != 0L) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelShowPa) {
                        dirtyFlags = dirtyFlags or 0x400000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x200000L
                    }
                }
                // labelText is gone unless showPanel holds true.
                viewModelShowPanelGetValueInt8Visible = if (androidxDatabindingViewDataBindingSafeUnboxViewModelShowPa) 0 else 8
            }
        }
        // Each write below runs only when its own slot bit, a new view model or a full rebind is
        // pending, and it uses the values computed above.
        if ((dirtyFlags and 0x61L) != 0L) {
            this.bannerLayout.setVisibility(viewModelShowBannerInt0Visible)
        }
        // Only invalidateAll sets 0x40, so the debounced click listeners are attached on the first
        // pass and again only after another full invalidation.
        if ((dirtyFlags and 0x40L) != 0L) {
            setDebouncedClick(mCallback4, this.layoutOne)
            setDebouncedClick(mCallback2, this.layoutThree)
            setDebouncedClick(mCallback1, this.layoutTwo)
            setShortDebouncedClick(mCallback5, this.labelText)
        }
        if ((dirtyFlags and 0x68L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(ivLeft, ivLeftViewImageDrawable)
            ImageViewBindingAdapter.setImageDrawable(ivTop, ivTopViewImageDrawable)
            ImageViewBindingAdapter.setImageDrawable(ivBottom, ivBottomViewImageDrawable)
            this.textFive.setVisibility(textFiveVisibility)
            this.textFour.setVisibility(textFourVisibility)
            this.textOne.setVisibility(textOneVisibility)
            this.textSix.setVisibility(textSixVisibility)
            this.textThree.setVisibility(textThreeVisibility)
            this.textTwo.setVisibility(textTwoVisibility)
        }
        if ((dirtyFlags and 0x70L) != 0L) {
            this.labelText.setVisibility(viewModelShowPanelGetValueInt8Visible)
        }
        if ((dirtyFlags and 0x64L) != 0L) {
            // ivCenter follows slot 2's copy of showHint and is visible only while it holds true.
            this.ivCenter.setVisibility(viewModelIsShowHintInt0Visible)
        }
        if ((dirtyFlags and 0x62L) != 0L) {
            this.viewPager.swipePagingEnabled = viewModelSwipePagingEnabled
        }
    }

    // callback impls
    override fun onAction(sourceId: Int) {
        // Each branch copies mViewModel and checks it for null, so a click that arrives before a
        // view model is set does nothing.
        when(sourceId) {
            1 -> {
                // localize variables for thread safety
                val viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onClickStateBottom(0)
                }
            }
            2 -> {
                // localize variables for thread safety
                val viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onClickStateBottom(1)
                }
            }
            3 -> {
                // localize variables for thread safety
                val viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onClickStateBottom(2)
                }
            }
            4 -> {
                // localize variables for thread safety
                val viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onClickOpenTiktok()
                }
            }
        }
    }
}
