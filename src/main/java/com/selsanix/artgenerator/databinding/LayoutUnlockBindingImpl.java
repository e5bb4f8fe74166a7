/*
 * Connects the unlock layout's two icons to a PremiumViewModel through click listeners. The
 * constructor maps five views, two of them by id through sViewsWithIds. It then creates two
 * OnClickListener instances with source ids 1 and 2 and calls invalidateAll. The first
 * executeBindings pass, driven by the full-rebind bit, installs them as debounced clicks on the
 * lock and unlock icons. A later click calls back into onAction, which reads mViewModel at that
 * moment, so swapping the view model changes what clicks reach without reinstalling the listeners.
 */
package com.selsanix.artgenerator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selsanix.artgenerator.R;
import com.selsanix.artgenerator.generated.callback.OnClickListener;
import com.selsanix.artgenerator.ui.premium.PremiumViewModel;
import com.selsanix.artgenerator.utils.binding.BindingAdapterKt;

public class LayoutUnlockBindingImpl extends LayoutUnlockBinding implements com.selsanix.artgenerator.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These views are found by resource id; the values are their slots in the bindings array,
        // after the root and the two icons.
        sViewsWithIds.put(R.id.layoutUnlockContent, 3);
        sViewsWithIds.put(R.id.imgUnlockBackground, 4);
    }

    @Nullable
    public final OnClickListener continueClickListener;
    @Nullable
    public final OnClickListener cancelClickListener;

    // bit 0 (0x1): viewModel changed, bit 1 (0x2): full rebind pending
    public long mDirtyFlags = -1L;

    public LayoutUnlockBindingImpl(@NonNull View rootView,
                                   @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Five slots: 0 is the root, 1 and 2 are the icons, and 3 and 4 are the id-mapped content
        // and background views.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 5, null, sViewsWithIds));
    }

    private LayoutUnlockBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(bindingComponent, rootView
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        );
        this.lockIcon.setTag(null);
        this.unlockIcon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(rootView);
        // The source ids pick the branch in onAction. The listeners are created before
        // invalidateAll so they exist when the first pass installs them.
        continueClickListener = new com.selsanix.artgenerator.generated.callback.OnClickListener(this, 1);
        cancelClickListener = new com.selsanix.artgenerator.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Only the full-rebind bit installs the listeners; setViewModel sets only 0x1, so a new
        // view model leaves the installed listeners as they are.
        if ((dirtyFlags & 0x2L) != 0) {
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setDebouncedClick(continueClickListener, this.lockIcon);
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setDebouncedClick(cancelClickListener, this.unlockIcon);
        }
    }

    @Override
    @androidx.annotation.MainThread
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 13 goes through setViewModel so the dirty bit, notification and rebind all apply; any
        // other id returns false.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Dispatches clicks from the generated listeners by their source id
    @Override
    public final void onAction(int sourceId) {
        // A null view model makes the click do nothing; for example, tapping the lock icon (source
        // 1) before setViewModel is called is ignored.
        switch(sourceId) {
            case 1: {
                PremiumViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.clickContinueUnlock();
                }
                break;
            }
            case 2: {
                PremiumViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.clickCancelUnlock();
                }
                break;
            }
        }
    }
}
