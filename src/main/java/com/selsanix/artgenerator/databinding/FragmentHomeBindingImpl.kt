/*
 * Binds the home screen layout to a HomeDiscoveryViewModel and a list adapter. Four LiveData
 * values (error, isPremium, hasMore, loading) toggle view visibility, the adapter goes onto the
 * RecyclerView, and nine clickable views route clicks into the view model. Setters and LiveData
 * change callbacks only OR bits into mDirtyFlags under a lock and request a rebind.
 * executeBindings later takes and clears those bits and touches only the views that the set bits
 * cover. Each click goes through an OnClickListener that calls onAction with a fixed id, and
 * onAction reads the current view model at click time.
 */
package com.selsanix.artgenerator.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.base.baselibrary.adapter.BaseAdapter
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.generated.callback.OnClickListener
import com.selsanix.artgenerator.ui.home.HomeDiscoveryViewModel
import com.selsanix.artgenerator.utils.binding.setDebouncedClick
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.AppBarLayout

/**
 * Slots 1, 9 and 8 of the mapped view array are handed to the superclass as its PlayerView,
 * LinearLayoutCompat and RecyclerView; the other slots are read in init.
 */
class FragmentHomeBindingImpl private constructor(
    bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : FragmentHomeBinding(bindingComponent, root,
        bindings[1] as PlayerView,
        bindings[9] as LinearLayoutCompat,
        bindings[8] as RecyclerView
    ), OnClickListener.Listener {

    /**
     * Collects the views under root into an array of 19 slots, with sViewsWithIds supplying the
     * id-to-slot mapping for slots 14 to 18.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds)
    )

    /**
     * Bit set of pending work: 0x1 error, 0x2 isPremium, 0x4 hasMore, 0x8 loading, 0x10 adapter,
     * 0x20 view model, 0x40 full rebind. Every read and write of it happens inside
     * synchronized(this).
     */
    var mDirtyFlags: Long = -1L
    val mboundView10: LinearLayoutCompat
    val mboundView11: LinearLayoutCompat
    val mboundView12: LinearLayoutCompat
    val mboundView13: LinearLayoutCompat
    val mboundView2: AppCompatImageView
    val mboundView3: AppCompatImageView
    val mboundView4: CardView
    val mboundView5: AppCompatImageView
    val mboundView6: LinearLayoutCompat
    val mboundView7: AppCompatImageView
    /**
     * Click callbacks, each carrying the id that onAction switches on; the ids are assigned in
     * init, and the number in a field name is not its id.
     */
    val callback17: OnClickListener?
    val callback21: OnClickListener?
    val callback15: OnClickListener?
    val callback19: OnClickListener?
    val callback13: OnClickListener?
    val callback11: OnClickListener?
    val callback18: OnClickListener?
    val callback14: OnClickListener?
    val callback20: OnClickListener?

    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        // Takes and clears the pending bits in one locked step, so a change that arrives while
        // this pass runs sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Both variables are read once here, so the whole pass works with one adapter and one view
        // model.
        val adapter = mAdapter
        val viewModel = mHomeViewModel
        var viewEmptyVisibility: Int = 0
        var viewPremiumVisibility: Int = 0
        var noMoreVisible: Boolean = false
        var loadingVisibility: Int = 0
        // 0x6f covers every bit that depends on the view model: the four LiveData bits, the view
        // model bit 0x20 and the full rebind bit 0x40. Each inner block reads its LiveData only
        // when its own bit, 0x20 or 0x40 is set.
        if ((dirtyFlags and 0x6fL) != 0L) {
            if ((dirtyFlags and 0x61L) != 0L) {
                // read viewModel.error
                val viewModelError = viewModel?.error
                // Registering under slot 0 makes later changes of this LiveData arrive in
                // onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, viewModelError)
                // safeUnbox turns a null value into false, so a missing view model or unset error
                // hides the empty view; for example, a null viewModel gives viewEmptyValue false
                // and View.GONE.
                val viewEmptyValue = ViewDataBinding.safeUnbox(viewModelError?.value)
                if (viewEmptyValue) {
                    dirtyFlags = dirtyFlags or 0x1000L
                } else {
                    dirtyFlags = dirtyFlags or 0x800L
                }
                // read viewEmpty ? View.VISIBLE : View.GONE
                viewEmptyVisibility = if (viewEmptyValue) View.VISIBLE else View.GONE
            }
            if ((dirtyFlags and 0x62L) != 0L) {
                // read viewModel.isPremium
                val viewModelIsPremium = viewModel?.isPremium
                updateLiveDataRegistration(1, viewModelIsPremium)
                // The value is negated after unboxing, so a null view model or null isPremium
                // counts as not premium and shows the premium views; isPremium true gives
                // notPremium false and View.GONE.
                val notPremium = !ViewDataBinding.safeUnbox(viewModelIsPremium?.value)
                if (notPremium) {
                    dirtyFlags = dirtyFlags or 0x100L
                } else {
                    dirtyFlags = dirtyFlags or 0x80L
                }
                // read !isPremium ? View.VISIBLE : View.GONE
                viewPremiumVisibility = if (notPremium) View.VISIBLE else View.GONE
            }
            if ((dirtyFlags and 0x64L) != 0L) {
                // read !viewModel.hasMore
                val viewModelHasMore = viewModel?.hasMore
                updateLiveDataRegistration(2, viewModelHasMore)
                // A null hasMore unboxes to false, so noMoreVisible becomes true and mboundView2
                // is shown.
                noMoreVisible = !ViewDataBinding.safeUnbox(viewModelHasMore?.value)
            }
            if ((dirtyFlags and 0x68L) != 0L) {
                // read viewModel.loading
                val viewModelLoading = viewModel?.loading
                updateLiveDataRegistration(3, viewModelLoading)
                // Example: loading changes to true, onChangeViewModelLoading sets 0x8, and this
                // pass sees 0x8 inside both 0x6f and 0x68, reads true and yields View.VISIBLE for
                // container.
                val loadingValue = ViewDataBinding.safeUnbox(viewModelLoading?.value)
                if (loadingValue) {
                    dirtyFlags = dirtyFlags or 0x400L
                } else {
                    dirtyFlags = dirtyFlags or 0x200L
                }
                // read loading ? View.VISIBLE : View.GONE
                loadingVisibility = if (loadingValue) View.VISIBLE else View.GONE
            }
        }
        // Only a full rebind attaches the listeners. onAction reads mHomeViewModel at click time, so
        // swapping the view model needs no reattach.
        if ((dirtyFlags and 0x40L) != 0L) {
            setDebouncedClick(this.callback19, this.playerView)
            setDebouncedClick(this.callback11, this.mboundView10)
            setDebouncedClick(this.callback17, this.mboundView11)
            setDebouncedClick(this.callback20, this.mboundView12)
            setDebouncedClick(this.callback13, this.mboundView13)
            setDebouncedClick(this.callback14, this.mboundView3)
            setDebouncedClick(this.callback15, this.mboundView4)
            setDebouncedClick(this.callback18, this.mboundView5)
            setDebouncedClick(this.callback21, this.mboundView7)
        }
        // Each view update below uses the same mask as the block that computed its value, so a
        // view is written only when its value was computed in this pass, never with the default 0
        // or false.
        if ((dirtyFlags and 0x68L) != 0L) {
            this.container.setVisibility(loadingVisibility)
        }
        // Both premium entry points, the tab at mboundView13 and the top icon at mboundView5,
        // share one visibility.
        if ((dirtyFlags and 0x62L) != 0L) {
            this.mboundView13.setVisibility(viewPremiumVisibility)
            this.mboundView5.setVisibility(viewPremiumVisibility)
        }
        if ((dirtyFlags and 0x64L) != 0L) {
            this.mboundView2.setVisibility(if (noMoreVisible) View.VISIBLE else View.GONE)
        }
        if ((dirtyFlags and 0x61L) != 0L) {
            this.mboundView6.setVisibility(viewEmptyVisibility)
        }
        // 0x50 is the adapter bit 0x10 plus the full rebind bit 0x40; a view model change alone
        // does not reach this block.
        if ((dirtyFlags and 0x50L) != 0L) {
            // a null adapter leaves the current one in place
            if (adapter != null) {
                this.recyclerView.setAdapter(adapter)
            }
        }
    }

    /**
     * Resets pending work to only 0x40, which every mask in executeBindings includes, so the next
     * pass recomputes all values and reattaches the listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L
        }
        requestRebind()
    }

    /**
     * Returns true while any bit is set by a setter, a LiveData change or invalidateAll, until
     * executeBindings clears them.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Stores the adapter before marking 0x10, so the pass that picks up the bit sees the new
     * adapter; 1 is this variable's binding id, matching setVariable.
     */
    override fun setAdapter(Adapter: BaseAdapter<*>?) {
        this.mAdapter = Adapter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }
    /**
     * Follows the same order as setAdapter, with bit 0x20 and id 13; the 0x20 bit makes the next
     * pass reread all four LiveData of the new view model and register them in slots 0 to 3.
     */
    override fun setViewModel(ViewModel: HomeDiscoveryViewModel?) {
        this.mHomeViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(13)
        super.requestRebind()
    }
    /**
     * Generic entry for the two variables by id, where 1 is the adapter and 13 the view model; any
     * other id returns false, and a value of the wrong type fails the cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet: Boolean = true
        if (1 == variableId) {
            setAdapter(variable as BaseAdapter<*>?)
        }
        else if (13 == variableId) {
            setViewModel(variable as HomeDiscoveryViewModel?)
        }
        else {
            variableSet = false
        }
            return variableSet
    }

    /**
     * Receives changes of registered LiveData, where localFieldId is the slot given to
     * updateLiveDataRegistration (0 error, 1 isPremium, 2 hasMore, 3 loading). Only fieldId 0
     * marks a bit; true means the binding became dirty, and false means the change was ignored.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                `object` as MutableLiveData<*>?
                var changed = false
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                        changed = true
                    }
                }
                return changed
            }
            1 -> {
                `object` as LiveData<*>?
                return onChangeViewModelIsPremium(fieldId)
            }
            2 -> {
                `object` as MutableLiveData<*>?
                return onChangeViewModelHasMore(fieldId)
            }
            3 -> {
                `object` as MutableLiveData<*>?
                return onChangeViewModelLoading(fieldId)
            }
        }
        return false
    }
    /**
     * Marks 0x2, which executeBindings reads through masks 0x6f and 0x62 to update mboundView13
     * and mboundView5.
     */
    fun onChangeViewModelIsPremium(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
                return true
            }
        }
        return false
    }
    /**
     * Marks 0x8 for the 0x68 blocks that compute and apply container visibility.
     */
    fun onChangeViewModelLoading(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
                return true
            }
        }
        return false
    }
    /**
     * Marks 0x4 for the 0x64 blocks that compute and apply mboundView2 visibility.
     */
    fun onChangeViewModelHasMore(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
                return true
            }
        }
        return false
    }
    /**
     * viewId is the id each OnClickListener was built with in init. For example, callback21 has id
     * 5 and sits on mboundView7, which calls loadDiscoveryList. Ids 2 and 9 (mboundView3 and
     * mboundView13) both send ClickTabPremium. With no view model set, a click does nothing.
     */
    override fun onAction(viewId: Int) {
        // Ids map to views as set up in init: 1 playerView, 2 mboundView3, 3 mboundView4, 4
        // mboundView5, 5 mboundView7, 6 mboundView10, 7 mboundView11, 8 mboundView12, 9
        // mboundView13. An id outside 1 to 9 matches no branch and does nothing.
        when (viewId) {
            1 -> {
                var viewModelVal: HomeDiscoveryViewModel? = mHomeViewModel
                if (viewModelVal != null) {
                    viewModelVal.send(HomeDiscoveryViewModel.HomeEvent.ClickVideo)
                }
            }
            2 -> {
                var viewModelVal: HomeDiscoveryViewModel? = mHomeViewModel
                if (viewModelVal != null) {
                    viewModelVal.send(HomeDiscoveryViewModel.HomeEvent.ClickTabPremium)
                }
            }
            3 -> {
                var viewModelVal: HomeDiscoveryViewModel? = mHomeViewModel
                if (viewModelVal != null) {
                    viewModelVal.send(HomeDiscoveryViewModel.HomeEvent.ClickCreateAIArt)
                }
            }
            4 -> {
                var viewModelVal: HomeDiscoveryViewModel? = mHomeViewModel
                if (viewModelVal != null) {
                    viewModelVal.send(HomeDiscoveryViewModel.HomeEvent.ClickTopIconPremium)
                }
            }
            // Unlike the other ids, this one calls the view model directly instead of sending a
            // HomeEvent.
            5 -> {
                var viewModelVal: HomeDiscoveryViewModel? = mHomeViewModel
                if (viewModelVal != null) {
                    viewModelVal.loadDiscoveryList()
                }
            }
            6 -> {
                var viewModelVal: HomeDiscoveryViewModel? = mHomeViewModel
                if (viewModelVal != null) {
                    viewModelVal.send(HomeDiscoveryViewModel.HomeEvent.ClickTabCommunityShowcase)
                }
            }
            7 -> {
                var viewModelVal: HomeDiscoveryViewModel? = mHomeViewModel
                if (viewModelVal != null) {
                    viewModelVal.send(HomeDiscoveryViewModel.HomeEvent.ClickTabAIArtCreator)
                }
            }
            8 -> {
                var viewModelVal: HomeDiscoveryViewModel? = mHomeViewModel
                if (viewModelVal != null) {
                    viewModelVal.send(HomeDiscoveryViewModel.HomeEvent.ClickTabArtworks)
                }
            }
            9 -> {
                var viewModelVal: HomeDiscoveryViewModel? = mHomeViewModel
                if (viewModelVal != null) {
                    viewModelVal.send(HomeDiscoveryViewModel.HomeEvent.ClickTabPremium)
                }
            }
        }
    }
    /**
     * Views reached only by their layout id get slots 14 to 18 here; the secondary constructor
     * passes this table to mapBindings.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()
        init {
            sViewsWithIds.put(R.id.header_layout, 14)
            sViewsWithIds.put(R.id.more_icon, 15)
            sViewsWithIds.put(R.id.tab_artworks_layout, 16)
            sViewsWithIds.put(R.id.tab_premium_layout, 17)
            sViewsWithIds.put(R.id.shimmer_empty, 18)
        }
    }

    /**
     * Runs after the property initializers, so mDirtyFlags starts at -1 and is then replaced by
     * 0x40 when invalidateAll runs at the end.
     */
    init {
        // type checks of the views that are only mapped by id
        bindings[14] as AppBarLayout?
        bindings[15] as AppCompatImageView?
        bindings[18] as LottieAnimationView?
        bindings[16] as RelativeLayout?
        bindings[17] as LinearLayoutCompat?
        playerView.setTag(null)
        // Tags on the captured views are cleared here and below, including the root
        // ConstraintLayout in slot 0, before setRootTag sets the root's tag.
        container.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        mboundView10 = (bindings[10] as LinearLayoutCompat).also {
        it.setTag(null) 
        }
        mboundView11 = (bindings[11] as LinearLayoutCompat).also {
        it.setTag(null) 
        }
        mboundView12 = (bindings[12] as LinearLayoutCompat).also {
        it.setTag(null) 
        }
        mboundView13 = (bindings[13] as LinearLayoutCompat).also {
        it.setTag(null) 
        }
        mboundView2 = (bindings[2] as AppCompatImageView).also {
        it.setTag(null) 
        }
        mboundView3 = (bindings[3] as AppCompatImageView).also {
        it.setTag(null) 
        }
        mboundView4 = (bindings[4] as CardView).also {
        it.setTag(null) 
        }
        mboundView5 = (bindings[5] as AppCompatImageView).also {
        it.setTag(null) 
        }
        mboundView6 = (bindings[6] as LinearLayoutCompat).also {
        it.setTag(null) 
        }
        mboundView7 = (bindings[7] as AppCompatImageView).also {
        it.setTag(null) 
        }
        recyclerView.setTag(null)
        setRootTag(root)
        // listeners
        callback17 = OnClickListener(this, 7)
        callback21 = OnClickListener(this, 5)
        callback15 = OnClickListener(this, 3)
        callback19 = OnClickListener(this, 1)
        callback13 = OnClickListener(this, 9)
        callback11 = OnClickListener(this, 6)
        callback18 = OnClickListener(this, 4)
        callback14 = OnClickListener(this, 2)
        callback20 = OnClickListener(this, 8)
        // Requests the first full pass. Until a view model is set, that pass shows the premium
        // views and mboundView2 and hides mboundView6 and container.
        invalidateAll()
    }
}
