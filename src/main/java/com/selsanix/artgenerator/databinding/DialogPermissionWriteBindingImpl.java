/*
 * Binds the write-permission dialog layout, which has no variables or observed fields. mapBindings
 * fills a five-slot array. Slot 0 is the root ConstraintLayout passed up as rootLayout, and slots
 * 1 to 4 hold the background, ok button, header image and title. The constructor clears the root's
 * tag, registers the binding on the root view and schedules a first pass; mDirtyFlags alone tracks
 * whether one is pending.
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

import com.selsanix.artgenerator.R;
import com.selsanix.artgenerator.utils.widget.BPImageViewRipple;

public class DialogPermissionWriteBindingImpl extends DialogPermissionWriteBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There is no cancel id, so btnOk takes slot 2 here while it is slot 3 in the camera and
        // library dialogs.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.btnOk, 2);
        sViewsWithIds.put(R.id.imgHeader, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
    }

    public DialogPermissionWriteBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Size 5 is the highest slot, 4, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private DialogPermissionWriteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[0]
            );
        BPImageViewRipple background = (BPImageViewRipple) bindings[1];
        AppCompatImageView headerImage = (AppCompatImageView) bindings[3];
        AppCompatImageView okButton = (AppCompatImageView) bindings[2];
        AppCompatTextView titleView = (AppCompatTextView) bindings[4];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit; the constructor's call here overwrites the all-ones
                // starting value.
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
        // Nothing is bound, so the pass only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
