/*
 * Binds the camera-permission dialog layout, which has no variables or observed fields.
 * mapBindings fills a six-slot array. Slot 0 is the root ConstraintLayout passed up as rootLayout,
 * and slots 1 to 5 are the background, cancel button, ok button, header image and title from
 * sViewsWithIds. The constructor clears the root's tag, registers the binding on the root view and
 * schedules a first pass, and mDirtyFlags alone records whether that pass is pending.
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

public class DialogPermissionCameraBindingImpl extends DialogPermissionCameraBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // DialogPermissionLibraryBindingImpl uses the same five ids with the same slot numbers;
        // the write dialog numbers its slots differently.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.btnCancel, 2);
        sViewsWithIds.put(R.id.btnOk, 3);
        sViewsWithIds.put(R.id.imgHeader, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
    }

    public DialogPermissionCameraBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Size 6 is the highest slot, 5, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private DialogPermissionCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[0]
            );
        ConstraintLayout cancelButton = (ConstraintLayout) bindings[2];
        BPImageViewRipple background = (BPImageViewRipple) bindings[1];
        AppCompatImageView headerImage = (AppCompatImageView) bindings[4];
        AppCompatImageView okButton = (AppCompatImageView) bindings[3];
        AppCompatTextView titleView = (AppCompatTextView) bindings[5];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; because the constructor calls invalidateAll, the all-ones
                // starting value is overwritten before any pass.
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
            // Nothing is bound, so a pass just clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
