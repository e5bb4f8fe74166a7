/*
 * Binds the default list item layout. The constructor maps four views and marks the whole binding
 * dirty. setVariable stores a listener, a click listener and a list, and onFieldChange flags
 * LiveData changes. executeBindings only clears the dirty flags, so this class pushes none of the
 * stored values into views.
 */
package com.selsanix.artgenerator.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.base.baselibrary.adapter.listener.ListItemListener;
import com.selsanix.artgenerator.R;

import java.util.List;

public class ItemDefaultBindingImpl extends ItemDefaultBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Fixes slots 1 to 3 for these ids; slot 0 is the root LinearLayout, passed up as
        // layoutContainer.
        sViewsWithIds.put(R.id.layoutDefaultContent, 1);
        sViewsWithIds.put(R.id.topView, 2);
        sViewsWithIds.put(R.id.bottomView, 3);
    }

    public ItemDefaultBindingImpl(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ItemDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[3]
            );
        // Only the root's binding tag is cleared; the three views in sViewsWithIds are found by
        // id.
        this.layoutContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-rebind bit; executeBindings clears everything regardless, so
                // the value only has to be nonzero for hasPendingBindings to report work.
                mDirtyFlags = 0x40L;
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
        // Ids 6, 7 and 10 are accepted and cast but not stored, so a value of the wrong type
        // throws ClassCastException here. Ids 8, 9 and 12 are stored without setting dirty bits or
        // requesting a rebind; any other id returns false.
        if (6 == variableId) {
            Integer groupPosition = (Integer) variable;
        }
        else if (7 == variableId) {
            Integer childPosition = (Integer) variable;
        }
        else if (9 == variableId) {
            this.mListener = (ListItemListener) variable;
        }
        else if (10 == variableId) {
            LiveData subGroups = (LiveData) variable;
        }
        else if (12 == variableId) {
            this.mClickListener = (android.view.View.OnClickListener) variable;
        }
        else if (8 == variableId) {
            this.mItems = (List) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 : {
                // Local field 0 is a LiveData; a change with fieldId 0 sets bit 0x1 and returns
                // true so a rebind is requested.
                LiveData subGroups = (LiveData) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clearing all bits makes hasPendingBindings return false again; no view is touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag: bit 0 observed LiveData, bit 6 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
