/*
 * Wires the premium screen's layout to a PremiumViewModel. The constructor maps the inflated view
 * tree into a 15-slot array and copies the slots into typed fields, including a nested
 * LayoutUnlockBinding from an included layout. It creates four click callbacks and then marks
 * everything dirty. Setters and LiveData changes record bits in mDirtyFlags and ask for a rebind.
 * executeBindings then reads those bits once to decide which views to refresh, and onAction routes
 * the callback ids back to view-model click methods.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.selsanix.artgenerator.generated.callback.OnClickListener;
import com.selsanix.artgenerator.ui.premium.PremiumViewModel;

/**
 * Implementing the callback Listener lets each OnClickListener created below call back into
 * onAction with its own numeric id.
 */
public class FragmentPremiumNewBindingImpl extends FragmentPremiumNewBinding implements com.selsanix.artgenerator.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has 15 binding slots. setIncludes tells mapBindings that the view in slot 5
        // hosts an included layout_unlock, whose binding goes into slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(5, 
            new String[] {"layout_unlock"},
            new int[] {6},
            new int[] {com.selsanix.artgenerator.R.layout.layout_unlock});
        // These ids map views found by resource id into slots 7 to 14, after the tagged views in
        // slots 0 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selsanix.artgenerator.R.id.bg_player_2021, 7);
        sViewsWithIds.put(com.selsanix.artgenerator.R.id.content, 8);
        sViewsWithIds.put(com.selsanix.artgenerator.R.id.footer_content, 9);
        sViewsWithIds.put(com.selsanix.artgenerator.R.id.next_icon, 10);
        sViewsWithIds.put(com.selsanix.artgenerator.R.id.next_icon_marique, 11);
        sViewsWithIds.put(com.selsanix.artgenerator.R.id.prev_icon, 12);
        sViewsWithIds.put(com.selsanix.artgenerator.R.id.progress_bar, 13);
        sViewsWithIds.put(com.selsanix.artgenerator.R.id.skip_text, 14);
    }
    // views
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    /**
     * Binding of the included layout_unlock, taken from slot 6. Its view model, lifecycle owner,
     * invalidation and pending state are all forwarded from this binding.
     */
    @Nullable
    public final com.selsanix.artgenerator.databinding.LayoutUnlockBinding mboundView11;
    // listeners
    @Nullable
    public final OnClickListener mCallback4;
    @Nullable
    public final OnClickListener mCallback2;
    @Nullable
    public final OnClickListener mCallback3;
    @Nullable
    public final OnClickListener mCallback1;

    public FragmentPremiumNewBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // mapBindings walks the root view and fills a 15-element array. The private constructor
        // then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentPremiumNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            );
        // The four icons and the container are read from slots 4, 3, 2 and 1, in that order, by
        // the superclass constructor.
        this.firstIconView.setTag(null);
        this.secondIconView.setTag(null);
        this.thirdIconView.setTag(null);
        this.fourthIconView.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[5];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.selsanix.artgenerator.databinding.LayoutUnlockBinding) bindings[6];
        // Registering the included binding as contained ties it to this binding's lifecycle
        // handling.
        setContainedBinding(this.mboundView11);
        this.bottomLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.selsanix.artgenerator.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.selsanix.artgenerator.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.selsanix.artgenerator.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.selsanix.artgenerator.generated.callback.OnClickListener(this, 1);
        // This runs last, after the callbacks exist, so the first executeBindings sees flag 0x4
        // and attaches all four click listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than OR-ed. This is enough because 0x4 is part of
                // every mask executeBindings tests (0x7, 0x6 and 0x4 alone), so it forces every
                // branch on its own.
                mDirtyFlags = 0x4L;
        }
        // The included binding must be invalidated separately, because its dirty flags live in its
        // own object.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are still pending if this binding has no dirty bits but the included layout
        // does.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 13 is the only one accepted. Any other id leaves the binding unchanged and
        // returns false.
        if (13 == variableId) {
            setViewModel((com.selsanix.artgenerator.ui.premium.PremiumViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.selsanix.artgenerator.ui.premium.PremiumViewModel ViewModel) {
        // The field is stored before the 0x2 bit is set, so the rebind that requestRebind
        // schedules reads the new model. notifyPropertyChanged(13) then tells observers of this
        // binding that its viewModel property changed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the loading LiveData registered in executeBindings. A change there sets
        // bit 0x1, and returning true asks for a rebind. Any other slot or field id is ignored.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so its LiveData observers follow the same
        // lifecycle as this one.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean modelLoadingGetValue = null;
        com.selsanix.artgenerator.ui.premium.PremiumViewModel viewModel = mViewModel;
        boolean modelLoadingBoolean = false;
        LiveData<java.lang.Boolean> modelLoading = null;
        int modelLoadingViewVISIBLEViewGONE = 0;

        // Mask 0x7 covers a loading change (0x1), a new view model (0x2) or a full rebind (0x4).
        // Any of them re-reads loading.
        if ((dirtyFlags & 0x7L) != 0) {

                if ((dirtyFlags & 0x7L) != 0) {

                        // read viewModel.loading
                        modelLoading = null;
                    if (viewModel != null) {
                        // read viewModel.loading
                        modelLoading = viewModel.getLoading();
                    }
                    // Registering slot 0 swaps the observer onto the current view model's loading
                    // LiveData. With a null model, null is registered in that slot.
                    updateLiveDataRegistration(0, modelLoading);


                    if (modelLoading != null) {
                        // read viewModel.loading.getValue()
                        modelLoadingGetValue = modelLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    modelLoadingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(modelLoadingGetValue);
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(modelLoadingBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.VISIBLE : View.GONE
                modelLoadingViewVISIBLEViewGONE = ((modelLoadingBoolean) ? (View.VISIBLE) : (View.GONE));
        }
        // Only a full rebind attaches listeners, because the callbacks are final and never need
        // replacing.
        if ((dirtyFlags & 0x4L) != 0) {

            // The icons map to ids as follows: firstIconView gets id 4, secondIconView id 3,
            // thirdIconView id 2 and fourthIconView id 1.
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setOnClick(mCallback4, this.firstIconView);
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setOnClick(mCallback3, this.secondIconView);
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setOnClick(mCallback2, this.thirdIconView);
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setOnClick(mCallback1, this.fourthIconView);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The container that hosts the unlock layout is shown only while loading is true.
            this.mboundView1.setVisibility(modelLoadingViewVISIBLEViewGONE);
        }
        // Mask 0x6 passes the model on only when it was replaced or on a full rebind. A loading
        // change alone (0x1) skips this step.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView11.setViewModel(viewModel);
        }
        // This runs the included binding's pending work now, right after it may have received the
        // new view model.
        executeBindingsOn(mboundView11);
    }
    // Dispatches clicks on the four icon views to the view model.
    @Override
    public final void onAction(int sourceId) {
        // Id 4 cancels, id 2 picks month, id 3 picks week and id 1 picks year.
        switch(sourceId) {
            case 4: {
                // mViewModel is read at click time. With no model set, the click does nothing.
                PremiumViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.clickCancel();
                }
                break;
            }
            case 2: {
                PremiumViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.clickMonth();
                }
                break;
            }
            case 3: {
                PremiumViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.clickWeek();
                }
                break;
            }
            case 1: {
                PremiumViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.clickYear();
                }
                break;
            }
        }
    }
    // dirty flags: 0x1 viewModel.loading, 0x2 viewModel, 0x4 rebind everything
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
