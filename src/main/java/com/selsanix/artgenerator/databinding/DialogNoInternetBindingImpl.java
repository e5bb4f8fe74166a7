/*
 * Binds the no-internet dialog layout, which has no variables or observed fields. mapBindings
 * fills a four-slot array: slot 0 is the root LinearLayout that becomes rootLayout, and slots 1 to
 * 3 are the views listed in sViewsWithIds. The constructor then clears the root's tag, registers
 * the binding on the root view and schedules a first pass. mDirtyFlags alone records whether a
 * pass is pending.
 */
package com.selsanix.artgenerator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selsanix.artgenerator.R;

public class DialogNoInternetBindingImpl extends DialogNoInternetBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.btn_cancel, 2);
        sViewsWithIds.put(R.id.btn_ok, 3);
    }

    public DialogNoInternetBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Size 4 is one more than the highest slot, 3, so adding a view id with a higher slot
        // means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private DialogNoInternetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (LinearLayout) bindings[0]
            );
        TextView cancelButton = (TextView) bindings[2];
        TextView titleView = (TextView) bindings[1];
        TextView okButton = (TextView) bindings[3];
        // rootLayout is the slot-0 root view; its tag is cleared before setRootTag puts the
        // binding tag on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // Clearing the flag is the whole pass; afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
