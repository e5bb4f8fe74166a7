/*
 * Connects the wallpaper screen's views to a WallPaperViewModel. It maps the inflated layout into
 * view fields and records pending changes in mDirtyFlags. On executeBindings it sets view
 * visibility from the model's isEmpty flag and attaches click handlers. Changes arrive through
 * setViewModel or onFieldChange, which set a bit and request a rebind; executeBindings reads and
 * clears the bits under the same lock. Clicks come back through onAction with a source id, which
 * calls into whichever view model is current at that moment.
 */
package com.selsanix.artgenerator.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;

import com.selsanix.artgenerator.R;
import com.selsanix.artgenerator.generated.callback.OnClickListener;
import com.selsanix.artgenerator.ui.wallpaper.WallPaperViewModel;
import com.selsanix.artgenerator.utils.binding.BindingAdapterKt;

/**
 * Implements OnClickListener.Listener so the three OnClickListener instances can route clicks back
 * to onAction with their source ids.
 */
public class FragmentWallpaperBindingImpl extends FragmentWallpaperBinding implements com.selsanix.artgenerator.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives these layout ids fixed slots 7 to 10 in the array that mapBindings fills; the root
        // and the other bound views take slots 0 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_more_item_menu, 7);
        sViewsWithIds.put(R.id.vHeader, 8);
        sViewsWithIds.put(R.id.rvTab, 9);
        sViewsWithIds.put(R.id.vp, 10);
    }
    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView mboundView3;
    // listeners
    @Nullable
    public final OnClickListener mCallback2;
    @Nullable
    public final OnClickListener mCallback3;
    @Nullable
    public final OnClickListener mCallback1;

    /**
     * Public entry point: mapBindings walks root into an 11-slot array (slots 0 to 10), which the
     * private constructor then splits into view fields.
     */
    public FragmentWallpaperBindingImpl(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private FragmentWallpaperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            );
        // Clearing the tags removes the binding markers mapBindings used to find these views.
        this.ivBack.setTag(null);
        this.ivAdd.setTag(null);
        this.ivMore.setTag(null);
        this.tvTabTitle.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvEmpty.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.selsanix.artgenerator.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.selsanix.artgenerator.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.selsanix.artgenerator.generated.callback.OnClickListener(this, 1);
        // Runs last: it replaces the all-ones initial value of mDirtyFlags with the full-rebind
        // bit 0x4, so the first executeBindings attaches the click listeners and computes
        // visibility.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Replaces rather than ORs the flags; 0x4 alone is enough because the visibility block
        // checks mask 0x7, which includes it.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any set bit means executeBindings has work; the read uses the same lock as the writers.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 14 is the only one this layout accepts; any other id returns false so the
        // caller knows the variable does not belong here.
        if (14 == variableId) {
            setViewModel((com.selsanix.artgenerator.ui.wallpaper.WallPaperViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.selsanix.artgenerator.ui.wallpaper.WallPaperViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Example: after construction the flags are 0x4, this makes them 0x6, and the next
        // executeBindings both rereads isEmpty and attaches listeners.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that property 14 changed, then asks for a rebind
        // rather than binding immediately.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the ObservableBoolean registered in executeBindings, is tracked;
        // returning true tells the caller a rebind is needed. Example: toggling isEmpty sets bit
        // 0x1, so the next pass recomputes visibility but skips the 0x4 listener block.
        switch (localFieldId) {
            case 0 : {
                ObservableBoolean viewModelIsEmpty = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Snapshot and clear under the lock, so changes that land while the views are being
        // updated set fresh bits and schedule another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsEmptyViewGONEViewVISIBLE = 0;
        boolean viewModelIsEmpty = false;
        androidx.databinding.ObservableBoolean viewModelIsEmpty1 = null;
        int viewModelIsEmptyViewVISIBLEViewGONE = 0;
        com.selsanix.artgenerator.ui.wallpaper.WallPaperViewModel viewModel = mViewModel;

        // Mask 0x7 covers isEmpty, viewModel and full rebind, so any of them forces isEmpty to be
        // reread.
        if ((dirtyFlags & 0x7L) != 0) {


                // With no view model, viewModelIsEmpty1 stays null and isEmpty stays false, so the
                // screen shows its non-empty state.
                if (viewModel != null) {
                    // read viewModel.isEmpty
                    viewModelIsEmpty1 = viewModel.isEmpty();
                }
                // Registers the observable under local field id 0, the id onFieldChange handles;
                // done on every pass so a new view model's observable takes the old one's place.
                updateRegistration(0, viewModelIsEmpty1);


                if (viewModelIsEmpty1 != null) {
                    // read viewModel.isEmpty.get()
                    viewModelIsEmpty = viewModelIsEmpty1.get();
                }
            // Sets higher bits in the local copy only (0x10 and 0x40 when empty, 0x8 and 0x20
            // otherwise); mDirtyFlags is untouched.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsEmpty) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.isEmpty ? View.VISIBLE : View.GONE
                viewModelIsEmptyViewVISIBLEViewGONE = ((viewModelIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.isEmpty ? View.GONE : View.VISIBLE
                viewModelIsEmptyViewGONEViewVISIBLE = ((viewModelIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Listeners are attached only on a full rebind; a view model change needs no reattachment
        // because onAction reads mViewModel at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            // Back and the tab title use the debounced adapter, while the add icon gets a plain
            // click listener.
            BindingAdapterKt.setDebouncedClick(mCallback1, this.ivBack);
            this.ivAdd.setOnClickListener(mCallback2);
            BindingAdapterKt.setDebouncedClick(mCallback3, this.tvTabTitle);
        }
        // Example with isEmpty true: ivMore, tvTabTitle and tvEmpty become GONE and mboundView3
        // becomes VISIBLE; with false, the three show and mboundView3 is hidden.
        if ((dirtyFlags & 0x7L) != 0) {
            this.ivMore.setVisibility(viewModelIsEmptyViewGONEViewVISIBLE);
            this.tvTabTitle.setVisibility(viewModelIsEmptyViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(viewModelIsEmptyViewVISIBLEViewGONE);
            this.tvEmpty.setVisibility(viewModelIsEmptyViewGONEViewVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void onAction(int sourceId) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.selsanix.artgenerator.ui.wallpaper.WallPaperViewModel viewModel = mViewModel;



        // The source id picks the action; a null view model makes the click a no-op, and an id
        // outside 1 to 3 does nothing.
        switch(sourceId) {
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickVip();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    // Fired from the tab title, the view given mCallback3.
                    viewModel.onClickRetryNetwork();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Back is sent as an event through EventViewModel, not called as a
                    // view-model method.
                    viewModel.send(WallPaperViewModel.WallPaperEvent.OnClickBack.INSTANCE);
                }
                break;
            }
        }
    }
    // dirty flag: bit 0 viewModel.isEmpty, bit 1 viewModel, bit 2 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
