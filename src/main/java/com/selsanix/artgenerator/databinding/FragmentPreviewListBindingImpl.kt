/*
 * Keeps the views of a preview-list screen in step with a PreviewListViewModel, and sends clicks
 * back to it. Each observable the view model exposes owns one bit in dirtyFlagsLow. onFieldChange
 * and setViewModel set those bits and ask for a rebind, and executeBindings then snapshots and
 * clears the flags. It re-reads only the observables whose bits are set, derives visibilities,
 * drawables and colours, and applies each result only when its mask is dirty. Clicks go the other
 * way: each OnClickListener carries an id that onAction turns into a view model call at click
 * time. The constructor calls invalidateAll last, so the first pass sets every view and attaches
 * every listener.
 */
package com.selsanix.artgenerator.databinding

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.Converters
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.PaddingAnimatorListener
import com.airbnb.lottie.LottieAnimationView
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.generated.callback.OnClickListener
import com.selsanix.artgenerator.ui.preview.PreviewListViewModel
import com.selsanix.artgenerator.utils.binding.setDebouncedClick
import com.selsanix.artgenerator.utils.binding.setMarginBottom
import com.selsanix.artgenerator.utils.binding.setMarginTopWithFullScreen
import com.selsanix.artgenerator.utils.common.dpToPx
import com.selsanix.artgenerator.utils.widget.BPImageViewRipple

/**
 * Serves both as the layout binding and as the callback target of every OnClickListener it
 * creates, so view clicks return through onAction.
 */
open class FragmentPreviewListBindingImpl : FragmentPreviewListBinding, OnClickListener.Listener {

    /**
     * These views have ids but no binding expression. They are mapped by id into binding slots 26
     * to 32.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().also {
            it.put(R.id.vLightView2, 26)
            it.put(R.id.vTopLightView2, 27)
            it.put(R.id.vTopLightView, 28)
            it.put(R.id.vLightView, 29)
            it.put(R.id.vBottomLightView, 30)
            it.put(R.id.vBottomLightView2, 31)
            it.put(R.id.tvNoInternet, 32)
        }
    }

    /**
     * Pending-work bits, read and written under synchronized(this). Bits 0x1 through 0x800 match
     * localFieldId 0 to 11 in onFieldChange, 0x1000 means a new view model and 0x2000 a full
     * rebind. Bits above 0x2000 are set only on the local copy inside executeBindings. The
     * constructor's invalidateAll replaces the initial -1.
     */
    @JvmField
    var dirtyFlagsLow: Long = -1

    @JvmField
    var dirtyFlagsHigh: Long = -1

    /**
     * 33 is the size of the bindings array, covering slots 0 to 32.
     */
    constructor(root: View, component: DataBindingComponent?) : this(
        component,
        root,
        ViewDataBinding.mapBindings(component, root, 33, null, sViewsWithIds)
    )

    /**
     * Receives the slot array from mapBindings and hands the superclass the views it declares by
     * slot index. A slot holding a different view type makes its cast throw here.
     */
    private constructor(component: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
        component, root,
        bindings[5] as ConstraintLayout,
        bindings[24] as ConstraintLayout,
        bindings[12] as ConstraintLayout,
        bindings[8] as BPImageViewRipple,
        bindings[3] as AppCompatImageView,
        bindings[11] as LottieAnimationView,
        bindings[7] as AppCompatImageView,
        bindings[22] as AppCompatTextView,
        bindings[4] as AppCompatTextView,
        bindings[25] as AppCompatTextView,
        bindings[26] as ViewPager2,
        bindings[32] as TextView
    ) {
        // Tags are reset to null on each bound view, including slot 0, which gets no field of its
        // own.
        this.bottomContainer.tag = null
        this.middleContainer.tag = null
        this.topContainer.tag = null
        this.ripplePreview.tag = null
        this.previewImage.tag = null
        this.loadingAnimation.tag = null
        this.closeIcon.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        // Views the superclass does not declare are kept in this class's own fields. Each is cast
        // from its slot and has its tag cleared in the same step.
        this.rootLayout = (bindings[1] as ConstraintLayout).also { it.tag = null }
        this.thumbnailImage = (bindings[10] as AppCompatImageView).also { it.tag = null }
        this.primaryCard = (bindings[13] as CardView).also { it.tag = null }
        this.titleText2 = (bindings[14] as AppCompatTextView).also { it.tag = null }
        this.subtitleText2 = (bindings[15] as AppCompatTextView).also { it.tag = null }
        this.durationText = (bindings[16] as AppCompatTextView).also { it.tag = null }
        this.promptText = (bindings[17] as AppCompatTextView).also { it.tag = null }
        this.secondaryCard = (bindings[18] as CardView).also { it.tag = null }
        this.badgeText = (bindings[19] as AppCompatTextView).also { it.tag = null }
        this.actionLayout = (bindings[2] as ConstraintLayout).also { it.tag = null }
        this.footerText = (bindings[20] as AppCompatTextView).also { it.tag = null }
        this.favoriteIcon = (bindings[21] as AppCompatImageView).also { it.tag = null }
        this.overlayLayout = (bindings[23] as ConstraintLayout).also { it.tag = null }
        this.rippleButton = (bindings[6] as BPImageViewRipple).also { it.tag = null }
        this.shareIcon = (bindings[9] as AppCompatImageView).also { it.tag = null }
        this.titleText.tag = null
        this.subtitleText.tag = null
        this.pageText.tag = null
        // Ties the root view to this binding object.
        setRootTag(root)
        // Each handler stores this binding and an id, and the ids match the cases in onAction. The
        // handlers exist before invalidateAll, so the first executeBindings can attach them.
        clickHandler2 = OnClickListener(this, 2)
        clickHandler6 = OnClickListener(this, 6)
        clickHandler5 = OnClickListener(this, 5)
        clickHandler7 = OnClickListener(this, 7)
        clickHandler12 = OnClickListener(this, 12)
        clickHandler15 = OnClickListener(this, 15)
        clickHandler3 = OnClickListener(this, 3)
        clickHandler1 = OnClickListener(this, 1)
        clickHandler17 = OnClickListener(this, 17)
        clickHandler4 = OnClickListener(this, 4)
        clickHandler16 = OnClickListener(this, 16)
        clickHandler10 = OnClickListener(this, 10)
        clickHandler13 = OnClickListener(this, 13)
        clickHandler11 = OnClickListener(this, 11)
        clickHandler14 = OnClickListener(this, 14)
        clickHandler8 = OnClickListener(this, 8)
        clickHandler9 = OnClickListener(this, 9)
        // Starts with only the full-rebind bit 0x2000 and schedules the first executeBindings.
        // That pass sets every view, since every mask tested there includes 0x2000.
        invalidateAll()
    }

    /**
     * Click handlers are assigned once in the constructor and are attached to views only during a
     * full rebind.
     */
    @JvmField
    val clickHandler2: OnClickListener?
    @JvmField
    val clickHandler6: OnClickListener?
    @JvmField
    val rootLayout: ConstraintLayout
    @JvmField
    val clickHandler5: OnClickListener?
    @JvmField
    val clickHandler7: OnClickListener?
    @JvmField
    val clickHandler12: OnClickListener?
    @JvmField
    val clickHandler15: OnClickListener?
    @JvmField
    val clickHandler3: OnClickListener?
    @JvmField
    val clickHandler1: OnClickListener?
    @JvmField
    val clickHandler17: OnClickListener?
    @JvmField
    val clickHandler4: OnClickListener?
    @JvmField
    val clickHandler16: OnClickListener?
    @JvmField
    val thumbnailImage: AppCompatImageView
    @JvmField
    val clickHandler10: OnClickListener?
    @JvmField
    val primaryCard: CardView
    @JvmField
    val clickHandler13: OnClickListener?
    @JvmField
    val titleText2: AppCompatTextView
    @JvmField
    val clickHandler11: OnClickListener?
    @JvmField
    val subtitleText2: AppCompatTextView
    @JvmField
    val clickHandler14: OnClickListener?
    @JvmField
    val durationText: AppCompatTextView
    @JvmField
    val promptText: AppCompatTextView
    @JvmField
    val secondaryCard: CardView
    @JvmField
    val badgeText: AppCompatTextView
    @JvmField
    val actionLayout: ConstraintLayout
    @JvmField
    val footerText: AppCompatTextView
    @JvmField
    val favoriteIcon: AppCompatImageView
    @JvmField
    val clickHandler8: OnClickListener?
    @JvmField
    val clickHandler9: OnClickListener?
    @JvmField
    val overlayLayout: ConstraintLayout
    @JvmField
    val rippleButton: BPImageViewRipple
    @JvmField
    val shareIcon: AppCompatImageView

    /**
     * Runs when a wired view is clicked, with the id its OnClickListener was built with. The view
     * model is read at click time, so one set later is used without re-wiring, and with no view
     * model a click does nothing. Several ids share a call: 2 and 3 both go back, while 10, 14 and
     * 16 all hide the set-wallpaper panel. The number passed to setOnClickSetWallPaper depends on
     * the id: 12 gives 0, 11 gives 1, 13 gives 2, 15 gives 3 and 4 gives 4.
     */
    final override fun onAction(actionId: Int) {
        when (actionId) {
            2 -> mViewModel?.onClickBack()
            6 -> mViewModel?.onClickFavourite()
            5 -> mViewModel?.onClickShowSetWallpaper(false)
            7 -> mViewModel?.onClickFavourite()
            12 -> mViewModel?.setOnClickSetWallPaper(0, false)
            15 -> mViewModel?.setOnClickSetWallPaper(3, false)
            3 -> mViewModel?.onClickBack()
            1 -> mViewModel?.onClickHideTapGuide()
            17 -> mViewModel?.onClickViewWallpaper()
            4 -> mViewModel?.setOnClickSetWallPaper(4, false)
            16 -> mViewModel?.onClickHideSetWallpaper()
            10 -> mViewModel?.onClickHideSetWallpaper()
            13 -> mViewModel?.setOnClickSetWallPaper(2, false)
            11 -> mViewModel?.setOnClickSetWallPaper(1, false)
            14 -> mViewModel?.onClickHideSetWallpaper()
            8 -> mViewModel?.onClickDeleteFavourite()
            9 -> mViewModel?.onClickHideCallbackWallpaper()
        }
    }

    /**
     * Stores the view model before taking the lock, then marks bit 0x1000 and notifies id 14, the
     * same id setVariable accepts. Each mask in executeBindings that computes a view value
     * includes 0x1000, so the next pass recomputes them all from the new view model.
     */
    final override fun setViewModel(viewModel: PreviewListViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            dirtyFlagsLow = dirtyFlagsLow or 0x1000L
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    /**
     * Reports pending work if either flag word is nonzero, checked under the same lock the writers
     * use.
     */
    final override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlagsLow != 0L) return true
            if (dirtyFlagsHigh != 0L) return true
        }
        return false
    }

    /**
     * Assigns rather than ORs. 0x2000 alone is enough because every mask the first stage of
     * executeBindings tests includes it, and the later branch bits are derived from those.
     */
    final override fun invalidateAll() {
        synchronized(this) {
            dirtyFlagsLow = 0x2000.toLong()
            dirtyFlagsHigh = 0
        }
        requestRebind()
    }

    /**
     * Accepts only variable id 14, the view model, and returns false for any other id without
     * changing anything. A value for id 14 that is not a PreviewListViewModel throws at the cast.
     */
    final override fun setVariable(variableId: Int, variable: Any?): Boolean {
        val handled: Boolean
        if (14 == variableId) {
            setViewModel(variable as PreviewListViewModel?)
            handled = true
        } else {
            handled = false
        }
        return handled
    }

    /**
     * Called when a registered observable changes. localFieldId is the slot given to
     * updateRegistration in executeBindings, from 0 for isFavourite to 11 for isTapGuideHidden.
     * Slot n sets bit 1 shl n only when fieldId is 0, the id ObservableBoolean and ObservableInt
     * report for a value change, and returning true asks for a rebind. Slots 1 and 10 both hold
     * isSetWallpaperShown, and slots 6 and 11 both hold isTapGuideHidden, so one change can mark
     * two bits.
     */
    public final override fun onFieldChange(
        localFieldId: Int,
        localFieldObj: Any?,
        fieldId: Int
    ): Boolean = when (localFieldId) {
        // Slot 0 is handled inline with the same rule as the helpers below: only fieldId 0 sets
        // its bit, 0x1.
        0 -> {
            localFieldObj as ObservableBoolean?
            var changed = false
            if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlagsLow = dirtyFlagsLow or 0x1L
                    changed = true
                }
            }
            changed
        }
        1 -> {
            localFieldObj as ObservableBoolean?
            onObservableBoolean1Changed(fieldId)
        }
        2 -> {
            localFieldObj as ObservableInt?
            onObservableIntChanged(fieldId)
        }
        3 -> {
            localFieldObj as ObservableBoolean?
            onObservableBoolean3Changed(fieldId)
        }
        4 -> {
            localFieldObj as ObservableBoolean?
            onObservableBoolean4Changed(fieldId)
        }
        5 -> {
            localFieldObj as ObservableBoolean?
            onObservableBoolean5Changed(fieldId)
        }
        6 -> {
            localFieldObj as ObservableBoolean?
            onObservableBoolean6Changed(fieldId)
        }
        7 -> {
            localFieldObj as ObservableBoolean?
            onObservableBoolean7Changed(fieldId)
        }
        8 -> {
            localFieldObj as ObservableBoolean?
            onObservableBoolean8Changed(fieldId)
        }
        9 -> {
            localFieldObj as ObservableBoolean?
            onObservableBoolean9Changed(fieldId)
        }
        10 -> {
            localFieldObj as ObservableBoolean?
            onObservableBoolean10Changed(fieldId)
        }
        11 -> {
            localFieldObj as ObservableBoolean?
            onObservableBoolean11Changed(fieldId)
        }
        else -> false
    }

    /**
     * Like each helper after it, sets the single bit for its slot, here 0x2 for slot 1, and
     * returns false for any other fieldId.
     */
    fun onObservableBoolean1Changed(fieldId: Int): Boolean =
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlagsLow = dirtyFlagsLow or 0x2L
                }
                true
            }
            else -> false
        }

    /**
     * Slot 2 is the only ObservableInt, itemSource. Its bit 0x4 is part of both the share icon and
     * ripple mask 0x3004 and the middle container and overlay mask 0x3204.
     */
    fun onObservableIntChanged(fieldId: Int): Boolean =
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlagsLow = dirtyFlagsLow or 0x4L
                }
                true
            }
            else -> false
        }

    fun onObservableBoolean3Changed(fieldId: Int): Boolean =
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlagsLow = dirtyFlagsLow or 0x8L
                }
                true
            }
            else -> false
        }

    fun onObservableBoolean4Changed(fieldId: Int): Boolean =
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlagsLow = dirtyFlagsLow or 0x10L
                }
                true
            }
            else -> false
        }

    fun onObservableBoolean5Changed(fieldId: Int): Boolean =
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlagsLow = dirtyFlagsLow or 0x20L
                }
                true
            }
            else -> false
        }

    fun onObservableBoolean6Changed(fieldId: Int): Boolean =
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlagsLow = dirtyFlagsLow or 0x40L
                }
                true
            }
            else -> false
        }

    fun onObservableBoolean7Changed(fieldId: Int): Boolean =
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlagsLow = dirtyFlagsLow or 0x80L
                }
                true
            }
            else -> false
        }

    fun onObservableBoolean8Changed(fieldId: Int): Boolean =
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlagsLow = dirtyFlagsLow or 0x100L
                }
                true
            }
            else -> false
        }

    fun onObservableBoolean9Changed(fieldId: Int): Boolean =
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlagsLow = dirtyFlagsLow or 0x200L
                }
                true
            }
            else -> false
        }

    fun onObservableBoolean10Changed(fieldId: Int): Boolean =
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlagsLow = dirtyFlagsLow or 0x400L
                }
                true
            }
            else -> false
        }

    fun onObservableBoolean11Changed(fieldId: Int): Boolean =
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlagsLow = dirtyFlagsLow or 0x800L
                }
                true
            }
            else -> false
        }

    /**
     * Runs in two stages. The first reads each observable whose mask is dirty, registers it under
     * its slot, and sets branch bits on the local copy that record which value it held. Later
     * blocks use those bits to re-read observables that an or-chain still needs when their own bit
     * is clean. The final block applies each computed value under the same mask that produced it.
     * Some locals are reused for different expressions along the way, so the order of the blocks
     * matters.
     */
    public final override fun executeBindings() {
        // Each bit of dirtyFlags marks an observable or derived expression that must be re-evaluated
        var dirtyFlags = 0L
        // Snapshots and clears both words under the lock. A change that arrives during this pass
        // sets fresh bits and stays pending for a later pass rather than being lost.
        synchronized(this) {
            dirtyFlags = dirtyFlagsLow
            dirtyFlagsLow = 0
            dirtyFlagsHigh = 0
        }

        // Read once so every block sees the same view model even if setViewModel runs meanwhile.
        // With a null view model every observable is null and every value falls back to false or
        // 0.
        val viewModel = this.mViewModel

        // Defaults given in the else branches below never reach a view: each setter at the end
        // checks the same mask that would have produced its value.
        var isEventPendingValue: Boolean
        var thumbnailBackgroundColor: Int
        var isLoadingValue: Boolean
        var isScaleUpValue: Boolean
        var showEmptyStateValue: Boolean
        var favoriteIconVisibility: Int
        var topContainerVisibility: Int
        var scaleUpVisibility: Int
        var shareIconVisibility: Int
        var loadingVisibility: Int
        var itemSourceIsZero: Boolean
        var rootLayoutVisibility: Int
        var favoriteIconDrawable: Drawable?
        var closeIconVisibility: Int
        var isSetWallpaperShownValue: Boolean
        var rippleDrawable: Drawable?
        var actionLayoutVisibility: Int
        var secondaryCardVisibility: Int
        var isLoading: ObservableBoolean?
        var showEmptyState: ObservableBoolean?
        var itemSource: ObservableInt?
        var primaryCardVisibility: Int
        var itemSourceValue: Int
        var isEventPending: ObservableBoolean?

        if ((0x3fffL and dirtyFlags) != 0L) {
            // The mask is the favourite flag, a new view model or a full rebind.
            val favouriteFlags = dirtyFlags and 0x3001L
            // Example: isFavourite true gives the ripple preview ic_preview_favourite, while false
            // or a null observable gives ic_preview_favourite_guide.
            if (favouriteFlags != 0L) {
                val isFavourite = viewModel?.isFavourite
                // Registers slot 0 to the object the current view model holds, so an observable
                // from a replaced view model no longer marks bit 0x1.
                updateRegistration(0, isFavourite)
                val isFavouriteValue = isFavourite?.get() ?: false
                if (favouriteFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (isFavouriteValue) 0x80000000L else 0x40000000L)
                }
                rippleDrawable = AppCompatResources.getDrawable(
                    this.ripplePreview.context,
                    if (isFavouriteValue) R.drawable.ic_preview_favourite else R.drawable.ic_preview_favourite_guide
                )
            } else {
                rippleDrawable = null
            }

            // Mask 0x30a2 also includes the isEventPending bit 0x20 and the isLoading bit 0x80.
            // The thumbnail's visibility needs isSetWallpaperShown whenever either of those
            // changes.
            val wallpaperHiddenFlags = dirtyFlags and 0x30a2L
            if (wallpaperHiddenFlags != 0L) {
                val isSetWallpaperShown = viewModel?.isSetWallpaperShown
                updateRegistration(1, isSetWallpaperShown)
                isSetWallpaperShownValue = isSetWallpaperShown?.get() ?: false
                if (wallpaperHiddenFlags != 0L) {
                    if (isSetWallpaperShownValue) {
                        dirtyFlags = dirtyFlags or 0x800000000000000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x400000000000000L
                    }
                }
                if ((dirtyFlags and 0x3002L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (isSetWallpaperShownValue) Long.MIN_VALUE else 0x4000000000000000L)
                }
                // INVISIBLE rather than GONE keeps the close icon's space in the layout while
                // isSetWallpaperShown is true.
                closeIconVisibility =
                    if ((dirtyFlags and 0x3002L) != 0L && isSetWallpaperShownValue) View.INVISIBLE else View.VISIBLE
            } else {
                // closeIconVisibility 0 equals View.VISIBLE, but it is applied only under 0x3002,
                // which this branch shows to be clean. The thumbnail block that reads
                // isSetWallpaperShownValue is likewise skipped.
                isSetWallpaperShownValue = false
                closeIconVisibility = 0
            }

            // Example: itemSource 3 sets 0x1000000 and itemSourceAboveOne, so the share icon is
            // VISIBLE. A value of 0 sets 0x2000000 and hides it, and a null observable reads as 0.
            val itemSourceFlags = dirtyFlags and 0x3004L
            if (itemSourceFlags != 0L) {
                itemSource = viewModel?.itemSource
                updateRegistration(2, itemSource)
                itemSourceValue = itemSource?.get() ?: 0
                itemSourceIsZero = itemSourceValue == 0
                val itemSourceAboveOne = itemSourceValue > 1
                if (itemSourceFlags != 0L) {
                    if (itemSourceIsZero) {
                        // 0x1000000 records a nonzero itemSource, and the block after the first
                        // stage tests it to decide whether to check for exactly 1.
                        dirtyFlags = dirtyFlags or 0x2000000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x1000000L
                    }
                }
                if ((dirtyFlags and 0x3004L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (itemSourceAboveOne) 0x80000000000L else 0x40000000000L)
                }
                shareIconVisibility = if (itemSourceAboveOne) View.VISIBLE else View.GONE
            } else {
                itemSource = null
                itemSourceValue = 0
                itemSourceIsZero = false
                shareIconVisibility = 0
            }

            // Example: isProcessing true shows secondaryCard and hides primaryCard, and false
            // swaps them. Each pass that applies them leaves exactly one card VISIBLE.
            val processingFlags = dirtyFlags and 0x3008L
            if (processingFlags != 0L) {
                val isProcessing = viewModel?.isProcessing
                updateRegistration(3, isProcessing)
                val isProcessingValue = isProcessing?.get() ?: false
                if (processingFlags != 0L) {
                    if (isProcessingValue) {
                        dirtyFlags = dirtyFlags or 0x8000000L or 0x200000000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x4000000L or 0x100000000L
                    }
                }
                secondaryCardVisibility = if (isProcessingValue) View.VISIBLE else View.GONE
                primaryCardVisibility = if (isProcessingValue) View.GONE else View.VISIBLE
            } else {
                primaryCardVisibility = 0
                secondaryCardVisibility = 0
            }

            // isSetWallpaperSuccess picks the image drawn in favoriteIcon: ic_result_success when
            // true, ic_result_failed when false or null.
            val successFlags = dirtyFlags and 0x3010L
            if (successFlags != 0L) {
                val isSetWallpaperSuccess = viewModel?.isSetWallpaperSuccess
                updateRegistration(4, isSetWallpaperSuccess)
                val isSetWallpaperSuccessValue = isSetWallpaperSuccess?.get() ?: false
                if (successFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (isSetWallpaperSuccessValue) 0x200000000000L else 0x100000000000L)
                }
                favoriteIconDrawable = AppCompatResources.getDrawable(
                    this.favoriteIcon.context,
                    if (isSetWallpaperSuccessValue) R.drawable.ic_result_success else R.drawable.ic_result_failed
                )
            } else {
                favoriteIconDrawable = null
            }

            val eventPendingFlags = dirtyFlags and 0x3020L
            if (eventPendingFlags != 0L) {
                isEventPending = viewModel?.isEventPending
                updateRegistration(5, isEventPending)
                isEventPendingValue = isEventPending?.get() ?: false
                if (eventPendingFlags != 0L) {
                    if (isEventPendingValue) {
                        dirtyFlags = dirtyFlags or 0x200000L or 0x200000000000000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x100000L or 0x100000000000000L
                    }
                }
                // Example: isEventPending true gives the thumbnail a white background and shows
                // favoriteIcon, while false gives black and GONE. The colour is resolved against
                // the thumbnail's context.
                thumbnailBackgroundColor = ViewDataBinding.getColorFromResource(
                    this.thumbnailImage,
                    if (isEventPendingValue) R.color.white else R.color.black
                )
                // isEventPendingValue is later overwritten by the thumbnail's or-chain, so both
                // values that need the raw flag are taken here first.
                favoriteIconVisibility = if (isEventPendingValue) View.VISIBLE else View.GONE
            } else {
                isEventPendingValue = false
                thumbnailBackgroundColor = 0
                isEventPending = null
                favoriteIconVisibility = 0
            }

            // Slot 7 is registered here only when 0x80, the view model or a full rebind is dirty.
            // Otherwise the isSetWallpaperShown-false block after this stage registers it.
            val loadingFlags = dirtyFlags and 0x3080L
            if (loadingFlags != 0L) {
                isLoading = viewModel?.isLoading
                updateRegistration(7, isLoading)
                isLoadingValue = isLoading?.get() ?: false
                if (loadingFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (isLoadingValue) 0x20000000L else 0x10000000L)
                }
                loadingVisibility = if (isLoadingValue) View.VISIBLE else View.GONE
            } else {
                isLoading = null
                isLoadingValue = false
                loadingVisibility = 0
            }

            // This is read when showEmptyState or isTapGuideHidden changed too, because the bottom
            // container's expression needs isScaleUp first.
            val scaleUpFlags = dirtyFlags and 0x3340L
            if (scaleUpFlags != 0L) {
                val isScaleUp = viewModel?.isScaleUp
                updateRegistration(8, isScaleUp)
                isScaleUpValue = isScaleUp?.get() ?: false
                if (scaleUpFlags != 0L) {
                    if (isScaleUpValue) {
                        // 0x4000 marks isScaleUp false, the case where the bottom container's
                        // or-chain also needs showEmptyState. It makes the later block read
                        // showEmptyState even when 0x200 is clean.
                        dirtyFlags = dirtyFlags or 0x8000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x4000L
                    }
                }
                // Under 0x3100, being scaled up gives GONE for previewImage and subtitleText. Only
                // isScaleUp, the view model or a full rebind triggers this, not 0x40 or 0x200.
                if ((dirtyFlags and 0x3100L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (isScaleUpValue) 0x20000000000L else 0x10000000000L)
                }
                scaleUpVisibility =
                    if ((dirtyFlags and 0x3100L) != 0L && isScaleUpValue) View.GONE else View.VISIBLE
            } else {
                isScaleUpValue = false
                scaleUpVisibility = 0
            }

            // Mask 0x3204 includes the itemSource bit because the middle container and overlay
            // combine showEmptyState with itemSource. The root layout visibility uses the narrower
            // 0x3200.
            if ((dirtyFlags and 0x3204L) != 0L) {
                showEmptyState = viewModel?.showEmptyState
                updateRegistration(9, showEmptyState)
                showEmptyStateValue = showEmptyState?.get() ?: false
                if ((dirtyFlags and 0x3200L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (showEmptyStateValue) 0x2000000000L else 0x1000000000L)
                }
                if ((dirtyFlags and 0x3204L) != 0L) {
                    if (showEmptyStateValue) {
                        // 0x800000000000 and 0x80000000000000 are set only while the empty state
                        // shows. They make the later block read itemSource to test for 1 and for
                        // not 1.
                        dirtyFlags = dirtyFlags or 0x800000000000L or 0x80000000000000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x400000000000L or 0x40000000000000L
                    }
                }
                rootLayoutVisibility =
                    if ((dirtyFlags and 0x3200L) != 0L && showEmptyStateValue) View.GONE else View.VISIBLE
            } else {
                showEmptyStateValue = false
                showEmptyState = null
                rootLayoutVisibility = 0
            }

            // The same isSetWallpaperShown is registered again as field 10, so topContainer gets
            // its own dirty bit 0x400. It is shown when the flag is true, the reverse of the close
            // icon.
            val topContainerFlags = dirtyFlags and 0x3400L
            if (topContainerFlags != 0L) {
                val isSetWallpaperShown = viewModel?.isSetWallpaperShown
                updateRegistration(10, isSetWallpaperShown)
                val isHiddenValue = isSetWallpaperShown?.get() ?: false
                if (topContainerFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (isHiddenValue) 0x2000000000000L else 0x1000000000000L)
                }
                topContainerVisibility = if (isHiddenValue) View.VISIBLE else View.GONE
            } else {
                topContainerVisibility = 0
            }

            // isTapGuideHidden true removes actionLayout with GONE. The same observable,
            // registered under slot 6, also feeds the bottom container.
            val actionFlags = dirtyFlags and 0x3800L
            if (actionFlags != 0L) {
                val isActionHidden = viewModel?.isTapGuideHidden
                updateRegistration(11, isActionHidden)
                val isActionHiddenValue = isActionHidden?.get() ?: false
                if (actionFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (isActionHiddenValue) 0x2000000000000000L else 0x1000000000000000L)
                }
                actionLayoutVisibility = if (isActionHiddenValue) View.GONE else View.VISIBLE
            } else {
                actionLayoutVisibility = 0
            }
        } else {
            // None of the low fourteen bits is dirty, so no branch bit above 0x3fff gets set and
            // no re-read block runs. Every apply step tests one of those low bits, so these
            // defaults are never written.
            favoriteIconVisibility = 0
            topContainerVisibility = 0
            actionLayoutVisibility = 0
            rippleDrawable = null
            primaryCardVisibility = 0
            isSetWallpaperShownValue = false
            closeIconVisibility = 0
            rootLayoutVisibility = 0
            shareIconVisibility = 0
            loadingVisibility = 0
            scaleUpVisibility = 0
            secondaryCardVisibility = 0
            isLoading = null
            itemSource = null
            itemSourceIsZero = false
            isLoadingValue = false
            isEventPendingValue = false
            thumbnailBackgroundColor = 0
            isEventPending = null
            itemSourceValue = 0
            isScaleUpValue = false
            favoriteIconDrawable = null
            showEmptyStateValue = false
            showEmptyState = null
        }

        var itemSourceIsOne: Boolean
        // Runs only when itemSource is nonzero. Example: itemSource 1 makes itemSourceIsOne true,
        // so the ripple preview below is VISIBLE, while 5 makes it false.
        if ((dirtyFlags and 0x1000000L) != 0L) {
            if (viewModel != null) {
                itemSource = viewModel.itemSource
            }
            updateRegistration(2, itemSource)
            if (itemSource != null) {
                itemSourceValue = itemSource.get()
            }
            itemSourceIsOne = itemSourceValue == 1
        } else {
            itemSourceIsOne = false
        }

        // Bit 0x400000000000000 is set only when isSetWallpaperShown is false, the one case where
        // the thumbnail's or-chain needs isLoading. isLoading is read again here because this pass
        // has not fetched it when 0x80 was clean.
        if ((dirtyFlags and 0x400000000000000L) != 0L) {
            if (viewModel != null) {
                isLoading = viewModel.isLoading
            }
            updateRegistration(7, isLoading)
            if (isLoading != null) {
                isLoadingValue = isLoading.get()
            }
            // This only records which isLoading branch was taken. The raw value in isLoadingValue
            // is where the thumbnail chain below starts.
            if ((dirtyFlags and 0x3080L) != 0L) {
                dirtyFlags = dirtyFlags or (if (!isLoadingValue) 0x10000000L else 0x20000000L)
            }
        }

        // Reached when isScaleUp is false. If only isScaleUp changed, the first stage skipped
        // showEmptyState, so it is read and registered here to finish isScaleUp || showEmptyState.
        if ((dirtyFlags and 0x4000L) != 0L) {
            if (viewModel != null) {
                showEmptyState = viewModel.showEmptyState
            }
            updateRegistration(9, showEmptyState)
            if (showEmptyState != null) {
                showEmptyStateValue = showEmptyState.get()
            }
            if ((dirtyFlags and 0x3200L) != 0L) {
                dirtyFlags = dirtyFlags or (if (showEmptyStateValue) 0x2000000000L else 0x1000000000L)
            }
            if ((dirtyFlags and 0x3204L) != 0L) {
                if (showEmptyStateValue) {
                    dirtyFlags = dirtyFlags or 0x800000000000L or 0x80000000000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x400000000000L or 0x40000000000000L
                }
            }
        }

        // Example: isScaleUp false with showEmptyState true gives true and bit 0x20000. Both false
        // give false and 0x10000.
        val scaleOrEmptyFlags = dirtyFlags and 0x3340L
        val isScaleUpOrEmpty: Boolean
        if (scaleOrEmptyFlags != 0L) {
            isScaleUpOrEmpty = if (isScaleUpValue) true else showEmptyStateValue
            if (scaleOrEmptyFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (isScaleUpOrEmpty) 0x20000L else 0x10000L)
            }
        } else {
            isScaleUpOrEmpty = false
        }

        // The ripple preview shows for itemSource 0 or 1 and the share icon for values above 1.
        // Example: 0 gives VISIBLE through itemSourceIsZero, 1 through itemSourceIsOne, and 2
        // gives GONE. A negative value hides both views. This must run before the empty-state
        // blocks reuse itemSourceIsOne.
        val rippleVisibilityFlags = dirtyFlags and 0x3004L
        val ripplePreviewVisibility: Int
        if (rippleVisibilityFlags != 0L) {
            val showRipple = if (itemSourceIsZero) true else itemSourceIsOne
            if (rippleVisibilityFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (showRipple) 0x8000000000L else 0x4000000000L)
            }
            ripplePreviewVisibility = if (showRipple) View.VISIBLE else View.GONE
        } else {
            ripplePreviewVisibility = 0
        }

        // From here isLoadingValue holds isSetWallpaperShown || isLoading, not the raw loading
        // flag. loadingVisibility was already derived above, so this overwrite does not reach the
        // loading animation.
        val hiddenOrLoadingFlags = dirtyFlags and 0x30a2L
        if (hiddenOrLoadingFlags != 0L) {
            // Example: isSetWallpaperShown true makes the chain true at once. When it is false,
            // the raw isLoading value, read in the first stage or by the re-read block above,
            // decides.
            if (isSetWallpaperShownValue) {
                isLoadingValue = true
            }
            if (hiddenOrLoadingFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (isLoadingValue) 0x800000000L else 0x400000000L)
            }
        } else {
            isLoadingValue = false
        }

        var itemSourceIsNotOne: Boolean
        // The mask joins the two bits set only when showEmptyState is true, so itemSource is read
        // here only for the empty state. 0x800000000000 refreshes itemSourceIsOne for the middle
        // container, and 0x80000000000000 gives itemSourceIsNotOne for the overlay.
        if ((dirtyFlags and 0x80800000000000L) != 0L) {
            if (viewModel != null) {
                itemSource = viewModel.itemSource
            }
            updateRegistration(2, itemSource)
            if (itemSource != null) {
                itemSourceValue = itemSource.get()
            }
            if ((dirtyFlags and 0x800000000000L) != 0L) {
                itemSourceIsOne = itemSourceValue == 1
            }
            itemSourceIsNotOne = (dirtyFlags and 0x80000000000000L) != 0L && itemSourceValue != 1
        } else {
            itemSourceIsNotOne = false
        }

        // 0x400000000 means isSetWallpaperShown || isLoading was false, the case where the
        // thumbnail depends on isEventPending. The value is fetched here when slot 5's bit was
        // clean.
        if ((dirtyFlags and 0x400000000L) != 0L) {
            if (viewModel != null) {
                isEventPending = viewModel.isEventPending
            }
            updateRegistration(5, isEventPending)
            if (isEventPending != null) {
                isEventPendingValue = isEventPending.get()
            }
            if ((dirtyFlags and 0x3020L) != 0L) {
                if (isEventPendingValue) {
                    dirtyFlags = dirtyFlags or 0x200000L or 0x200000000000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x100000L or 0x100000000000000L
                }
            }
        }

        var hideBottomContainer: Boolean
        // Bit 0x10000 marks isScaleUpOrEmpty as false, the only case where isTapGuideHidden decides
        // the bottom container. A null isTapGuideHidden counts as false, which hides the container.
        if ((dirtyFlags and 0x10000L) != 0L) {
            val isTapGuideHidden = viewModel?.isTapGuideHidden
            updateRegistration(6, isTapGuideHidden)
            hideBottomContainer = !(isTapGuideHidden?.get() ?: false)
        } else {
            hideBottomContainer = false
        }

        // The bottom container shows only when the view is not scaled up, not in the empty state,
        // and the tap guide is closed. The mask 0x3340 covers all three observables.
        val bottomFlags = dirtyFlags and 0x3340L
        val bottomContainerVisibility: Int
        // Example: isScaleUp false, showEmptyState false and isTapGuideHidden true leave
        // hideBottomContainer false, so the container is VISIBLE. With isTapGuideHidden false, or
        // null, it becomes GONE.
        if (bottomFlags != 0L) {
            if (isScaleUpOrEmpty) {
                hideBottomContainer = true
            }
            if (bottomFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (hideBottomContainer) 0x8000000000000L else 0x4000000000000L)
            }
            bottomContainerVisibility = if (hideBottomContainer) View.GONE else View.VISIBLE
        } else {
            bottomContainerVisibility = 0
        }

        val thumbnailFlags = dirtyFlags and 0x30a2L
        val thumbnailVisibility: Int
        // The thumbnail is VISIBLE when isSetWallpaperShown, isLoading or isEventPending is true.
        // Example: only isEventPending true gives bit 0x80000 and VISIBLE, while all three false
        // gives GONE.
        if (thumbnailFlags != 0L) {
            if (isLoadingValue) {
                isEventPendingValue = true
            }
            if (thumbnailFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (isEventPendingValue) 0x80000L else 0x40000L)
            }
            thumbnailVisibility = if (isEventPendingValue) View.VISIBLE else View.GONE
        } else {
            thumbnailVisibility = 0
        }

        val emptyStateFlags = dirtyFlags and 0x3204L
        val middleContainerVisibility: Int
        val overlayLayoutVisibility: Int
        // Example: showEmptyState true with itemSource 1 shows middleContainer and hides
        // overlayLayout, and itemSource 4 does the reverse. With showEmptyState false both are
        // GONE whatever itemSource holds.
        if (emptyStateFlags != 0L) {
            if (!showEmptyStateValue) {
                itemSourceIsOne = false
            }
            if (!showEmptyStateValue) {
                itemSourceIsNotOne = false
            }
            if (emptyStateFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (itemSourceIsOne) 0x800000L else 0x400000L)
            }
            if ((dirtyFlags and 0x3204L) != 0L) {
                dirtyFlags = dirtyFlags or (if (itemSourceIsNotOne) 0x20000000000000L else 0x10000000000000L)
            }
            middleContainerVisibility = if (itemSourceIsOne) View.VISIBLE else View.GONE
            overlayLayoutVisibility = if (itemSourceIsNotOne) View.VISIBLE else View.GONE
        } else {
            middleContainerVisibility = 0
            overlayLayoutVisibility = 0
        }

        // From here values are applied. Each view is touched only when its own mask is dirty, so a
        // change to one observable leaves unrelated views alone.
        if ((dirtyFlags and 0x3340L) != 0L) {
            bottomContainer.setVisibility(bottomContainerVisibility)
        }
        if ((dirtyFlags and 0x3204L) != 0L) {
            middleContainer.setVisibility(middleContainerVisibility)
            overlayLayout.setVisibility(overlayLayoutVisibility)
        }
        // Listeners and margins are set only on a full rebind. onAction reads the view model when
        // clicked, so setViewModel does not repeat this. setDebouncedClick takes the listener
        // first and the view second.
        if ((0x2000L and dirtyFlags) != 0L) {
            topContainer.setOnClickListener(clickHandler10)
            setDebouncedClick(clickHandler6, ripplePreview)
            ripplePreview.setOnClickListener(clickHandler7)
            setDebouncedClick(clickHandler2, previewImage)
            // The top margin is R.dimen.screen_edge_margin applied through
            // setMarginTopWithFullScreen, which subtitleText also receives below.
            previewImage.setMarginTopWithFullScreen(previewImage.resources.getDimension(R.dimen.screen_edge_margin))
            closeIcon.setOnClickListener(clickHandler5)
            thumbnailImage.setOnClickListener(clickHandler9)
            setDebouncedClick(clickHandler11, titleText2)
            setDebouncedClick(clickHandler12, subtitleText2)
            setDebouncedClick(clickHandler13, durationText)
            setDebouncedClick(clickHandler14, promptText)
            setDebouncedClick(clickHandler15, badgeText)
            actionLayout.setOnClickListener(clickHandler1)
            setDebouncedClick(clickHandler16, footerText)
            setDebouncedClick(clickHandler4, rippleButton)
            shareIcon.setOnClickListener(clickHandler8)
            titleText.setMarginBottom(85.0f)
            setDebouncedClick(clickHandler3, subtitleText)
            subtitleText.setMarginTopWithFullScreen(subtitleText.resources.getDimension(R.dimen.screen_edge_margin))
            setDebouncedClick(clickHandler17, pageText)
        }
        if ((0x3400L and dirtyFlags) != 0L) {
            topContainer.setVisibility(topContainerVisibility)
        }
        if ((dirtyFlags and 0x3001L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(ripplePreview, rippleDrawable)
        }
        if ((dirtyFlags and 0x3004L) != 0L) {
            ripplePreview.setVisibility(ripplePreviewVisibility)
            shareIcon.setVisibility(shareIconVisibility)
        }
        // previewImage and subtitleText share scaleUpVisibility. The padding animation starts on
        // every pass where this mask is dirty, including the first full rebind.
        if ((dirtyFlags and 0x3100L) != 0L) {
            previewImage.setVisibility(scaleUpVisibility)
            // Animates the root layout between collapsed and expanded, taking the system bar heights into account
            val layout = this.rootLayout
            // getIdentifier returns 0 when the platform has no such dimension, so a missing bar
            // height counts as 0 pixels.
            val navigationBarId = layout.context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val navigationBarHeight = if (navigationBarId > 0) {
                layout.context.resources.getDimensionPixelOffset(navigationBarId)
            } else {
                0
            }
            val statusBarId = layout.context.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = if (statusBarId > 0) layout.context.resources.getDimensionPixelOffset(statusBarId) else 0
            // Example: if dpToPx(120.0f) gives 360 and the navigation bar is 126 px, scaling up
            // animates from 486 to 0 and scaling down from 0 to 486.
            val endValue = if (isScaleUpValue) 0 else dpToPx(120.0f) + navigationBarHeight
            val animator = ValueAnimator.ofInt(
                if (isScaleUpValue) dpToPx(120.0f) + navigationBarHeight else 0,
                endValue
            )
            // Example with the same 486 px span: if dpToPx(68.0f) gives 204 and the status bar is
            // 72 px, the ratio is 276 / 486, about 0.57. The float conversion keeps it from
            // truncating to 0.
            val ratio = (dpToPx(68.0f) + statusBarHeight).toFloat() / (dpToPx(120.0f) + navigationBarHeight)
            animator.addUpdateListener(PaddingAnimatorListener(layout, ratio))
            // Each animation lasts 300 ms, and PaddingAnimatorListener receives every update along
            // with the root layout and the ratio.
            animator.setDuration(300L)
            animator.start()
            subtitleText.setVisibility(scaleUpVisibility)
        }
        if ((dirtyFlags and 0x3080L) != 0L) {
            loadingAnimation.setVisibility(loadingVisibility)
        }
        if ((dirtyFlags and 0x3002L) != 0L) {
            closeIcon.setVisibility(closeIconVisibility)
        }
        if ((dirtyFlags and 0x3200L) != 0L) {
            rootLayout.setVisibility(rootLayoutVisibility)
        }
        // The background colour and favoriteIcon's visibility share slot 5's mask. The image
        // inside favoriteIcon is set separately under 0x3010.
        if ((dirtyFlags and 0x3020L) != 0L) {
            ViewBindingAdapter.setBackground(thumbnailImage, Converters.convertColorToDrawable(thumbnailBackgroundColor))
            favoriteIcon.setVisibility(favoriteIconVisibility)
        }
        // Applied under the wider 0x30a2 because any of the thumbnail's three inputs can change
        // it.
        if ((dirtyFlags and 0x30a2L) != 0L) {
            thumbnailImage.setVisibility(thumbnailVisibility)
        }
        if ((dirtyFlags and 0x3008L) != 0L) {
            primaryCard.setVisibility(primaryCardVisibility)
            secondaryCard.setVisibility(secondaryCardVisibility)
        }
        if ((0x3800L and dirtyFlags) != 0L) {
            actionLayout.setVisibility(actionLayoutVisibility)
        }
        if ((dirtyFlags and 0x3010L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(favoriteIcon, favoriteIconDrawable)
        }
    }
}
