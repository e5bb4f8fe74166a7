/*
 * Binds the library-permission dialog layout, which has no variables or observed fields.
 * mapBindings gathers views into six slots. Slot 0 is the root ConstraintLayout that becomes
 * rootLayout, and slots 1 to 5 hold the background, cancel button, ok button, header image and
 * title named in sViewsWithIds. After clearing the root's tag and registering itself on the root
 * view, the constructor schedules a first pass. From then on, mDirtyFlags only says whether a pass
 * is pending.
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

public class DialogPermissionLibraryBindingImpl extends DialogPermissionLibraryBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers match DialogPermissionCameraBindingImpl one for one, so the two layouts
        // expose their views in the same slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.btnCancel, 2);
        sViewsWithIds.put(R.id.btnOk, 3);
        sViewsWithIds.put(R.id.imgHeader, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
    }

    public DialogPermissionLibraryBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The array needs six entries: slots 1 to 5 plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private DialogPermissionLibraryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
                // A single flag bit is enough because there is nothing to bind; any non-zero value
                // means a pass is pending.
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
        // The pass has no views to update, so it only resets the flag.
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
