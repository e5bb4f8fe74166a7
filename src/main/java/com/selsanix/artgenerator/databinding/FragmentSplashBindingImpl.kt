/*
 * Binds a splash screen's intro views to a SplashViewModel. It turns the model's observable intro
 * index and show-intro flag into dot backgrounds, animations, visibilities and text. Setters and
 * observable callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock and redraws only the view groups whose inputs
 * changed. Bit 0x1 marks an index change, 0x2 a show-intro change, 0x4 a new view model and 0x8 a
 * full invalidation. Clicks on three views come back through onAction and go to whichever view
 * model is bound at that moment.
 */
package com.selsanix.artgenerator.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.viewpager2.widget.ViewPager2
import com.base.baselibrary.utils.animations
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.generated.callback.OnClickListener
import com.selsanix.artgenerator.ui.splash.SplashViewModel
import com.selsanix.artgenerator.utils.binding.setDebouncedClick
import com.selsanix.artgenerator.utils.binding.setMarginBottom

class FragmentSplashBindingImpl: FragmentSplashBinding, OnClickListener.Listener  {
    companion object {
        /**
         * Places the two layout ids at slots 12 and 13 of the 14-entry array that mapBindings
         * fills.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()
        init {
            sViewsWithIds.put(R.id.viewPager, 12)
            sViewsWithIds.put(R.id.viewDotsIndicator, 13)
        }
    }
    // views
    val introTextView: AppCompatTextView
    /**
     * Shown and hidden together with pagerSlides by the show-intro flag.
     */
    val introLayout: ConstraintLayout
    /**
     * Carries introClickListener and always takes the same visibility as ivLogo1.
     */
    val nextImage: AppCompatImageView
    // listeners
    val nextClickListener: OnClickListener?
    val introClickListener: OnClickListener?
    val startClickListener: OnClickListener?
    var mDirtyFlags: Long = -1L

    /**
     * Maps the inflated root into a 14-slot array and hands it to the private constructor, which
     * casts each slot to its view type; a view whose type differs from its slot fails there with
     * ClassCastException.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?): this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds))

    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>): super (bindingComponent, root,
                    bindings[8] as AppCompatImageView,bindings[3] as AppCompatImageView,bindings[4] as AppCompatImageView,bindings[5] as AppCompatImageView,bindings[6] as AppCompatImageView,bindings[9] as AppCompatTextView,bindings[1] as ViewPager2,bindings[11] as AppCompatTextView    ) {
        
        // Each mapped view's tag is reset to null once mapping is done, and the root is then
        // tagged with this binding through setRootTag.
        this.ivLogo1.setTag(null)
        this.ivLogo2.setTag(null)
        this.ivLogo3.setTag(null)
        this.ivLogo4.setTag(null)
        this.ivLogo5.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        this.introTextView = bindings[10] as AppCompatTextView
        this.introTextView.setTag(null)
        this.introLayout = bindings[2] as ConstraintLayout
        this.introLayout.setTag(null)
        this.nextImage = bindings[7] as AppCompatImageView
        this.nextImage.setTag(null)
        this.tvSkip.setTag(null)
        this.pagerSlides.setTag(null)
        this.tvStart.setTag(null)
        setRootTag(root)
        // listeners
        nextClickListener = OnClickListener(this, 2)
        introClickListener = OnClickListener(this, 1)
        startClickListener = OnClickListener(this, 3)
        // Sets only bit 0x8 and requests a rebind, so the first executeBindings runs every branch,
        // including the one-time click and animation setup.
        invalidateAll()
    }


    /**
     * mViewModel is read at click time, so a click before setViewModel, or after it is set to
     * null, does nothing; ids other than 1 to 3 are ignored.
     */
    override fun onAction(action: Int) {
        when (action) {

            1->{ 
                mViewModel
                ?.onClickSkipIntro()
            } 
            2->{ 
                mViewModel
                ?.onClickNextIntro()
            } 
            3->{ 
                mViewModel
                ?.onClickSkipIntro()
            } 
        }
    }

    /**
     * Bit 0x4 lies inside both the 0xd and 0xe masks, so a new view model redraws every index- and
     * flag-dependent view and re-registers its observables.
     */
    override fun setViewModel(variable: SplashViewModel?) {
        this.mViewModel = variable
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        // 14 is the same variable id that setVariable routes here.
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    /**
     * fieldId 0 means the whole ObservableBoolean changed; any other id is not counted as a
     * change.
     */
    fun onChangeViewModelShowIntro(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    /**
     * localFieldId matches the slot given to updateRegistration in executeBindings: 0 is
     * introIndex and 1 is showIntro.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelIntroIndex(`object` as ObservableInt?, fieldId)
            }
            1 -> {
                `object` as ObservableBoolean?
                return onChangeViewModelShowIntro(fieldId)
            }
        }
        return false
    }
    private fun onChangeViewModelIntroIndex(viewModelIntroIndex: ObservableInt?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        // dirty flag
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewModel: SplashViewModel? = this.mViewModel

        var ivLogo2Callout: Drawable? = null
        var ivLogo3Callout: Drawable? = null
        var ivLogo4Callout: Drawable? = null
        var ivLogo5Callout: Drawable? = null
        var nfAnimatable1Animation: Animation? = null
        var nfAnimatable1VISIBLENfAnimatable2GONE: Int = 0
        var tvSkipVisibility: Int = 0
        var viewModelShowIntroGetInt0: Int = 0
        var viewModelIntroIndexGetGetInt0: String? = null

        if ((dirtyFlags and 0xfL) != 0L) {
            val viewModelIntroIndex: ObservableInt? = viewModel?.introIndex
            val viewModelShowIntro: ObservableBoolean? = viewModel?.showIntro

            // Registering on every pass keeps onFieldChange listening to the observables of
            // whichever view model is bound now.
            updateRegistration(0, viewModelIntroIndex)
            updateRegistration(1, viewModelShowIntro)

            // 0xd combines 0x1, 0x4 and 0x8, so this runs on an index change, a new view model or
            // a full invalidation, but not on a show-intro change alone.
            if ((dirtyFlags and 0xdL) != 0L) {
                // A missing introIndex counts as 0. For example, index 2 gives the fade animation,
                // keeps ivLogo1 and nextImage visible, selects ivLogo2 to ivLogo4, leaves ivLogo5
                // unselected and hides tvSkip. Index 3 instead hides both arrows, selects ivLogo5
                // and shows tvSkip.
                val viewModelIntroIndexGet: Int = viewModelIntroIndex?.get() ?: 0
                val beforeSecond = viewModelIntroIndexGet < 2
                val beforeLast = viewModelIntroIndexGet < 3
                val fromSecond = viewModelIntroIndexGet >= 2
                val fromFirst = viewModelIntroIndexGet >= 1
                val atLast = viewModelIntroIndexGet == 3
                val fromStart = viewModelIntroIndexGet >= 0

                dirtyFlags = dirtyFlags or (if (beforeSecond) 0x80000L else 0x40000L)
                dirtyFlags = dirtyFlags or (if (beforeLast) 0x20L else 0x10L)
                dirtyFlags = dirtyFlags or (if (fromSecond) 0x2000L else 0x1000L)
                dirtyFlags = dirtyFlags or (if (fromFirst) 0x80L else 0x40L)
                dirtyFlags = if (atLast) {
                    dirtyFlags or 0x200L or 0x20000L
                } else {
                    dirtyFlags or 0x100L or 0x10000L
                }
                dirtyFlags = dirtyFlags or (if (fromStart) 0x8000L else 0x4000L)

                val context = root.context
                // Indexes below 2 pulse and later ones fade; the chosen animation is stored below
                // under ivLogo1's id.
                nfAnimatable1Animation = if (beforeSecond) {
                    AnimationUtils.loadAnimation(context, R.anim.intro_next_pulse)
                } else {
                    AnimationUtils.loadAnimation(context, R.anim.intro_next_fade)
                }

                // INVISIBLE rather than GONE keeps the layout space of ivLogo1 and nextImage on
                // the last page.
                nfAnimatable1VISIBLENfAnimatable2GONE = if (beforeLast) View.VISIBLE else View.INVISIBLE

                // page dots are highlighted up to the current intro page
                ivLogo4Callout = if (fromSecond) AppCompatResources.getDrawable(this.ivLogo4.context, R.drawable.bg_dot_selected)
                        else AppCompatResources.getDrawable(this.ivLogo4.context, R.drawable.bg_dot_unselected)

                ivLogo3Callout = if (fromFirst) AppCompatResources.getDrawable(this.ivLogo3.context, R.drawable.bg_dot_selected)
                        else AppCompatResources.getDrawable(this.ivLogo3.context, R.drawable.bg_dot_unselected)

                ivLogo5Callout = if (atLast) AppCompatResources.getDrawable(this.ivLogo5.context, R.drawable.bg_dot_selected)
                        else AppCompatResources.getDrawable(this.ivLogo5.context, R.drawable.bg_dot_unselected)

                tvSkipVisibility = if (atLast) View.VISIBLE else View.INVISIBLE

                ivLogo2Callout = if (fromStart) AppCompatResources.getDrawable(this.ivLogo2.context, R.drawable.bg_dot_selected)
                        else AppCompatResources.getDrawable(this.ivLogo2.context, R.drawable.bg_dot_unselected)
            }

            // This runs on any of the four bits. With a view model bound, showIntro must be
            // non-null, and when it is true introIndex must be non-null and inside intros, or the
            // lookup throws. Without a view model the text stays null.
            if (viewModel != null) {
                viewModelIntroIndexGetGetInt0 = if (viewModelShowIntro!!.get()) {
                    viewModel.intros[viewModelIntroIndex!!.get()].text
                } else {
                    ""
                }
            }

            // 0xe combines 0x2, 0x4 and 0x8. A missing flag counts as false, which hides the intro
            // views with GONE.
            if ((dirtyFlags and 0xeL) != 0L) {
                val viewModelShowIntroGet: Boolean = viewModelShowIntro?.get() ?: false
                dirtyFlags = dirtyFlags or (if (viewModelShowIntroGet) 0x800L else 0x400L)
                viewModelShowIntroGetInt0 = if (viewModelShowIntroGet) View.VISIBLE else View.GONE
            }
        }
        // batch finished

        if ((dirtyFlags and 0x8L) != 0L) {
            // Runs only after invalidateAll, so the click handlers, nextImage's pulse animation
            // and tvStart's margin are set once rather than on every change.
            setDebouncedClick(nextClickListener, ivLogo1)
            setDebouncedClick(introClickListener, nextImage)
            val nextImageAnimation: Animation = AnimationUtils.loadAnimation(root.context, R.anim.intro_next_pulse)
            // Animations are kept in ViewExt.animations keyed by view id. The ivLogo1 entry is
            // replaced below each time the index changes.
            animations[nextImage.id] = nextImageAnimation
            setDebouncedClick(startClickListener, tvSkip)
            tvStart.setMarginBottom(1f)
        }
        if ((dirtyFlags and 0xdL) != 0L) {
            // The !! holds because this block tests the same 0xd mask as the branch that always
            // assigns the animation.
            animations[ivLogo1.id] = nfAnimatable1Animation!!
            ivLogo1.visibility = nfAnimatable1VISIBLENfAnimatable2GONE
            ViewBindingAdapter.setBackground(ivLogo2, ivLogo2Callout)
            ViewBindingAdapter.setBackground(ivLogo3, ivLogo3Callout)
            ViewBindingAdapter.setBackground(ivLogo4, ivLogo4Callout)
            ViewBindingAdapter.setBackground(ivLogo5, ivLogo5Callout)
            nextImage.visibility = nfAnimatable1VISIBLENfAnimatable2GONE
            tvSkip.visibility = tvSkipVisibility
        }
        if ((dirtyFlags and 0xfL) != 0L) {
            // Writes null text when no view model is bound, because the value then keeps its
            // initial null.
            TextViewBindingAdapter.setText(introTextView, viewModelIntroIndexGetGetInt0)
        }
        if ((dirtyFlags and 0xeL) != 0L) {
            // Both views always share one visibility value.
            introLayout.visibility = viewModelShowIntroGetInt0
            pagerSlides.visibility = viewModelShowIntroGetInt0
        }
    }

    /**
     * Any bit left by a setter or field change since the last executeBindings counts as pending.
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
     * Overwrites rather than ORs, dropping earlier bits; 0x8 alone still passes every mask tested
     * in executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
           mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    /**
     * Returns false for any id other than 14 and leaves the binding unchanged.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when(variableId) {
            14 -> {
                setViewModel(variable as SplashViewModel?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

}
