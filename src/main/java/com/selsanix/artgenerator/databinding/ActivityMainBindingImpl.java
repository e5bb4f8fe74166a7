/*
 * Binds the main activity layout, which has no variables or observed fields. The public
 * constructor has mapBindings gather the tagged views into an array. The private one then passes
 * the root layout and banner container to ActivityMainBinding, clears the tag of the root in slot
 * 0, registers this binding on the root view and schedules a first pass. mDirtyFlags is the only
 * state: invalidateAll sets it, executeBindings clears it and hasPendingBindings tests it, each
 * under the instance lock.
 */
package com.selsanix.artgenerator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import com.selsanix.artgenerator.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot in the bindings array; slot 0 holds the root
        // ConstraintLayout, so numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment, 1);
        sViewsWithIds.put(R.id.root_layout, 2);
        sViewsWithIds.put(R.id.maxBannerView, 3);
    }

    public ActivityMainBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The size 4 must exceed the highest slot in sViewsWithIds (3), or mapBindings has no room
        // for maxBannerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[2]
            , (ViewGroup) bindings[3]
            );
        FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x1 and asks for the first
        // pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With nothing bound, a pass only clears the flag, after which hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
