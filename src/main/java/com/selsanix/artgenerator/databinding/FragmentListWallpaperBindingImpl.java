/*
 * Drives the wallpaper list screen's visibilities from a ListWallPaperViewModel. The empty layout
 * shows when itemCount is 0 or unset. The image, title and empty text hide while hasError is set.
 * The animation shows only while both hasError and isLoading are true. Each observed value and the
 * model itself own a bit in mDirtyFlags; setting a bit requests a rebind, and executeBindings
 * recomputes only the expressions whose masks intersect the bits it takes. The title text forwards
 * debounced clicks through onAction to onClickRetryNetwork on the current model.
 */
package com.selsanix.artgenerator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selsanix.artgenerator.R;
import com.selsanix.artgenerator.generated.callback.OnClickListener;
import com.selsanix.artgenerator.ui.wallpaper.list.ListWallPaperViewModel;
import com.selsanix.artgenerator.utils.binding.BindingAdapterKt;

public class FragmentListWallpaperBindingImpl extends FragmentListWallpaperBinding implements OnClickListener.Listener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 6 to 8 come from plain layout ids. Slot 6 is also the RecyclerView passed to the
        // superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvWallpaper, 6);
        sViewsWithIds.put(R.id.animationView, 7);
        sViewsWithIds.put(R.id.imgBtnBack, 8);
    }
    @Nullable
    public final OnClickListener mCallback3;

    public FragmentListWallpaperBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 9 slots: 0 is the root, 1 to 5 are tagged views, and 6 to 8 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private FragmentListWallpaperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[5]
            , (LottieAnimationView) bindings[4]
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (RecyclerView) bindings[6]
            , (AppCompatTextView) bindings[2]
            );
        // Clears the marker tags mapBindings used. recyclerView has no such call because it was
        // found through sViewsWithIds rather than by tag.
        this.constraintLayout.setTag(null);
        this.lottieView.setTag(null);
        this.imageView.setTag(null);
        this.titleText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.emptyTextView.setTag(null);
        setRootTag(root);
        // Only one callback exists, so onAction ignores its id.
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x20 is inside the 0x32, 0x34 and 0x39 masks, so the first pass computes every
                // visibility and attaches the click listener.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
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
        // 14 is the viewModel variable id; any other id is reported back as not handled.
        if (14 == variableId) {
            setViewModel((ListWallPaperViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ListWallPaperViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every mask (0x32, 0x34 and 0x39), so a new model causes all of its
            // observables to be re-read and re-registered.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is isLoading, 1 is hasError as read for the three content views, 2 is itemCount,
        // and 3 is hasError as read for the animation. Each case sets its own bit: 0x1, 0x2, 0x4
        // or 0x8.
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
                return onChangeViewModelHasError(fieldId);
            case 2 :
                return onChangeViewModelItemCount(fieldId);
            case 3 :
                return onChangeViewModelHasError1(fieldId);
        }
        return false;
    }
    /**
     * Sets 0x2, which only the 0x32 mask tests, so this registration refreshes the image, title
     * and empty text.
     */
    public final boolean onChangeViewModelHasError(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8, which only the 0x39 mask tests, so this registration refreshes the animation's
     * visibility.
     */
    public final boolean onChangeViewModelHasError1(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Taking and clearing the flags together under the lock keeps bits set by changes during
        // this pass for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean viewModelHasError1 = null;
        int viewModelHasErrorViewGONEViewVISIBLE = 0;
        ListWallPaperViewModel viewModel = mViewModel;
        int lottieVisibility = 0;
        int viewModelIsLoadingViewVISIBLEViewGONE = 0;
        ObservableBoolean viewModelIsLoading = null;
        boolean notViewModelHasError1 = false;
        ObservableBoolean viewModelHasError = null;
        LiveData<java.lang.Integer> viewModelItemCount = null;
        int viewModelItemCountInt0ViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x32 is 0x2|0x10|0x20: a hasError change in slot 1, a new model, or the initial
            // bind.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasError
                        viewModelHasError = viewModel.getHasError();
                    }
                    updateRegistration(1, viewModelHasError);

                    // a missing field counts as false
                    boolean viewModelHasErrorGet = viewModelHasError != null ? viewModelHasError.get() : false;
                    if(viewModelHasErrorGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }

                    // read viewModel.hasError.get() ? View.GONE : View.VISIBLE
                    viewModelHasErrorViewGONEViewVISIBLE = ((viewModelHasErrorGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x34 is 0x4|0x10|0x20: an itemCount change, a new model, or the initial bind.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemCount
                        viewModelItemCount = viewModel.getItemCount();
                    }
                    // Observes the LiveData in slot 2 so that later values reach
                    // onChangeViewModelItemCount.
                    updateLiveDataRegistration(2, viewModelItemCount);

                    // read safeUnbox(viewModel.itemCount.getValue()) == 0
                    boolean viewModelItemCountInt0 = ViewDataBinding.safeUnbox(viewModelItemCount != null ? viewModelItemCount.getValue() : null) == 0;
                    if(viewModelItemCountInt0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }

                    // read safeUnbox(viewModel.itemCount.getValue()) == 0 ? View.VISIBLE : View.GONE
                    viewModelItemCountInt0ViewVISIBLEViewGONE = ((viewModelItemCountInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x39 is 0x1|0x8|0x10|0x20. A loading change re-enters here too, because the hasError
            // value decides whether isLoading matters at all.
            if ((dirtyFlags & 0x39L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasError
                        viewModelHasError1 = viewModel.getHasError();
                    }
                    updateRegistration(3, viewModelHasError1);

                    // read !viewModel.hasError.get()
                    notViewModelHasError1 = !(viewModelHasError1 != null ? viewModelHasError1.get() : false);
                    if(notViewModelHasError1) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
            }
        }

        // isLoading is only read while hasError is set
        if ((dirtyFlags & 0x1000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading();
                }
                updateRegistration(0, viewModelIsLoading);

                boolean viewModelIsLoadingGet = viewModelIsLoading != null ? viewModelIsLoading.get() : false;
                if(viewModelIsLoadingGet) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }

                // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
                viewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x39L) != 0) {
            // Example: hasError false gives GONE. hasError true with isLoading true gives VISIBLE.
            // hasError true with isLoading false gives GONE.
            lottieVisibility = ((notViewModelHasError1) ? (android.view.View.GONE) : (viewModelIsLoadingViewVISIBLEViewGONE));
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The empty-state layout shows only when the item count is 0 or unset.
            this.constraintLayout.setVisibility(viewModelItemCountInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x39L) != 0) {

            this.lottieView.setVisibility(lottieVisibility);
        }
        // While hasError is true, all three views are GONE, including the title text that carries
        // the retry click.
        if ((dirtyFlags & 0x32L) != 0) {

            this.imageView.setVisibility(viewModelHasErrorViewGONEViewVISIBLE);
            this.titleText.setVisibility(viewModelHasErrorViewGONEViewVISIBLE);
            this.emptyTextView.setVisibility(viewModelHasErrorViewGONEViewVISIBLE);
        }
        // Only invalidateAll sets 0x20, so the listener is attached once, and onAction looks up
        // the model at click time.
        if ((dirtyFlags & 0x20L) != 0) {

            BindingAdapterKt.setDebouncedClick(mCallback3, this.titleText);
        }
    }

    /**
     * Slot 2's LiveData reports with field id 0. The bit 0x4 refreshes only the empty-state
     * layout.
     */
    public final boolean onChangeViewModelItemCount(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onAction(int sourceId) {
        // localize variables for thread safety
        ListWallPaperViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // With no model bound, a click on the title text is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onClickRetryNetwork();
        }
    }
    // dirty bits: 0x1 isLoading, 0x2 hasError, 0x4 itemCount, 0x8 hasError, 0x10 viewModel, 0x20 initial bind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
