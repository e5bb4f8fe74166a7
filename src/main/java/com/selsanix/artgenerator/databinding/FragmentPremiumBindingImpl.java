/*
 * Binds a layout whose only mapped view is the root ConstraintLayout and which stores no variables
 * and observes no fields, so each binding pass just clears the dirty flags.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentPremiumBindingImpl extends FragmentPremiumBinding {

    public long mDirtyFlags = -1L;

    public FragmentPremiumBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings is called with one slot and no id map; slot 0 is the root layout.
        super(bindingComponent, root, (ConstraintLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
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
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 13 is reported as set without the value being stored or used; any other id returns
        // false.
        if (13 != variableId) {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to update; clearing the flags makes hasPendingBindings return false
            // after the first pass.
            mDirtyFlags = 0;
        }
    }
}
