/*
 * Keeps the library screen's views in step with a LibraryViewModel. The progress bar follows
 * isLoading, and the empty-state layout and the list swap visibility on isEmpty. Setting the
 * model, or a change in an observed ObservableBoolean, ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under a lock and updates only the views
 * whose bits are set. Two views get debounced clicks that onAction routes to the back and camera
 * actions, using whatever model is current at click time.
 */
package com.selsanix.artgenerator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selsanix.artgenerator.R;
import com.selsanix.artgenerator.generated.callback.OnClickListener;
import com.selsanix.artgenerator.ui.library.LibraryViewModel;
import com.selsanix.artgenerator.utils.binding.BindingAdapterKt;
import com.selsanix.artgenerator.utils.widget.BPImageViewRipple;

public class FragmentLibraryBindingImpl extends FragmentLibraryBinding implements OnClickListener.Listener {

    /**
     * Layout ids that carry no binding expression get fixed slots, 6 and 7, in the array
     * mapBindings fills, so those views can still be found.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvHeader, 6);
        sViewsWithIds.put(R.id.imgCamera, 7);
    }
    @Nullable
    public final OnClickListener mCallback2;
    @Nullable
    public final OnClickListener mCallback1;

    public FragmentLibraryBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings fills 8 slots: 0 is the root layout, 1 to 5 are the views with expressions,
        // and 6 to 7 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragmentLibraryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[4]
            , (BPImageViewRipple) bindings[3]
            , (ProgressBar) bindings[2]
            , (RecyclerView) bindings[1]
            , (AppCompatTextView) bindings[5]
            );
        // Clears the marker tags that mapBindings read to locate these views, once the views have
        // been captured in fields.
        this.constraintLayout.setTag(null);
        this.imageRipple.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        // Links the root view to this binding so the binding can later be retrieved from the view.
        setRootTag(root);
        // onAction matches these ids: 1 goes back and 2 opens the camera.
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with 0x8 and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside both the 0xd and the 0xe mask, so the first pass evaluates
                // every expression and also attaches the click listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has work left; a value of 0 means the views
            // already match the model.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id assigned to the viewModel variable. Any other id returns false so the
        // caller knows the variable was not handled.
        if (13 == variableId) {
            setViewModel((LibraryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable LibraryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both the 0xd and the 0xe mask, so a new model makes the next pass re-read
            // and re-register isLoading and isEmpty against it.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that its viewModel property (id 13) changed.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is isLoading and 1 is isEmpty.
        // Field id 0 is the whole-object change that ObservableBoolean.set reports. Returning true
        // asks the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangeViewModelIsEmpty(fieldId);
        }
        return false;
    }
    /**
     * Marks isEmpty as dirty (bit 0x2), so the next pass refreshes the empty layout and the list.
     */
    public final boolean onChangeViewModelIsEmpty(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Copying and zeroing under the lock means a change that arrives during the rest of this
        // pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsEmptyViewVISIBLEViewGONE = 0;
        ObservableBoolean viewModelIsLoading = null;
        LibraryViewModel viewModel = mViewModel;
        int viewModelIsLoadingViewVISIBLEViewGONE = 0;
        int viewModelIsEmptyViewGONEViewVISIBLE = 0;
        ObservableBoolean viewModelIsEmpty = null;

        // 0xf covers all four input bits: isLoading, isEmpty, viewModel and the initial bind.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoading
                        viewModelIsLoading = viewModel.isLoading();
                    }
                    // Registering under slot 0 moves the observer to the current model's
                    // isLoading. A null model passes null, which leaves slot 0 with nothing
                    // observed.
                    updateRegistration(0, viewModelIsLoading);

                    // a missing field counts as false
                    boolean viewModelIsLoadingGet = viewModelIsLoading != null ? viewModelIsLoading.get() : false;
                    if(viewModelIsLoadingGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }

                    // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
                    viewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEmpty
                        viewModelIsEmpty = viewModel.isEmpty();
                    }
                    updateRegistration(1, viewModelIsEmpty);

                    // Example: isEmpty true gives the constraintLayout VISIBLE and the
                    // recyclerView GONE. With a null model, both read false, so the list shows and
                    // the empty layout hides.
                    boolean viewModelIsEmptyGet = viewModelIsEmpty != null ? viewModelIsEmpty.get() : false;
                    if(viewModelIsEmptyGet) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                    }

                    // read viewModel.isEmpty.get() ? View.VISIBLE : View.GONE
                    viewModelIsEmptyViewVISIBLEViewGONE = ((viewModelIsEmptyGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.isEmpty.get() ? View.GONE : View.VISIBLE
                    viewModelIsEmptyViewGONEViewVISIBLE = ((viewModelIsEmptyGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // 0xd is 0x1|0x4|0x8, so the progress bar is touched only on a loading change, a new model
        // or the initial bind.
        if ((dirtyFlags & 0xdL) != 0) {

            this.progressBar.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
        }
        // 0xe is 0x2|0x4|0x8. The two views always get opposite visibilities, so only one of them
        // shows.
        if ((dirtyFlags & 0xeL) != 0) {

            this.constraintLayout.setVisibility(viewModelIsEmptyViewVISIBLEViewGONE);
            this.recyclerView.setVisibility(viewModelIsEmptyViewGONEViewVISIBLE);
        }
        // Only invalidateAll sets 0x8, so a new model does not reattach the listeners. They need
        // no reattaching, because onAction reads mViewModel when a click happens.
        if ((dirtyFlags & 0x8L) != 0) {

            // The image view uses callback id 1, which leads to onClickBack; the title text uses
            // id 2, which leads to onClickOpenCamera.
            BindingAdapterKt.setDebouncedClick(mCallback1, this.imageRipple);
            BindingAdapterKt.setDebouncedClick(mCallback2, this.titleText);
        }
    }

    @Override
    public final void onAction(int sourceId) {
        // localize variables for thread safety
        LibraryViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // With no model bound, clicks on either view do nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // An id other than 1 or 2 falls through the switch without any action.
            switch(sourceId) {
                case 2: {
                    viewModel.onClickOpenCamera();
                    break;
                }
                case 1: {
                    viewModel.onClickBack();
                    break;
                }
            }
        }
    }
    // dirty bits: 0x1 isLoading, 0x2 isEmpty, 0x4 viewModel, 0x8 initial bind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
