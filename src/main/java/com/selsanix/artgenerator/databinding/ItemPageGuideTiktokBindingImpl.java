/*
 * Binds one guide page image: setVariable stores the resource id and sets bit 0x1, and
 * executeBindings unboxes it and passes it to setImageCenterRes for the image view. invalidateAll
 * sets bit 0x2 so the first pass always sets an image.
 */
package com.selsanix.artgenerator.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selsanix.artgenerator.utils.binding.BindingAdapterKt;

public class ItemPageGuideTiktokBindingImpl extends ItemPageGuideTiktokBinding  {

    public ItemPageGuideTiktokBindingImpl(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Two slots come from the layout's bound views: 0 is the root, 1 the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private ItemPageGuideTiktokBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.imageView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Id 6 is the only accepted variable; other ids return false.
        if (6 == variableId) {
            this.mImageResId = (java.lang.Integer) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so only setVariable or invalidateAll can trigger a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer imageResId = mImageResId;
        int imageResIdUnboximageResId = 0;

        // Mask 0x3 is true after an id change (0x1) or a full rebind (0x2); both blocks share it,
        // so the image is set again each time the id is set, even to the same value.
        if ((dirtyFlags & 0x3L) != 0) {
                // read imageResId, null becomes 0
                imageResIdUnboximageResId = ViewDataBinding.safeUnbox(imageResId);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setImageCenterRes(this.imageView, imageResIdUnboximageResId);
        }
    }
    // dirty flag: bit 0 imageResId, bit 1 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
