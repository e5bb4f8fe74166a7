/*
 * Binds an Intro model's image resource onto the single image view of an intro page. The
 * constructor maps the two views, clears their tags and calls invalidateAll, which sets the
 * full-rebind bit and schedules a rebind. setVariable stores a new intro, sets the change bit and
 * schedules another rebind. executeBindings takes and clears the dirty mask under the object lock,
 * then passes the intro's resource to setImageCenterRes.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selsanix.artgenerator.model.Intro;
import com.selsanix.artgenerator.utils.binding.BindingAdapterKt;

public class ItemPageIntroBindingImpl extends ItemPageIntroBinding {

    // bit 0 (0x1): intro changed, bit 1 (0x2): full rebind pending
    public long mDirtyFlags = -1L;

    public ItemPageIntroBindingImpl(@NonNull View rootView,
                                    @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Maps two slots: slot 0 is the root ConstraintLayout and slot 1 is the image view, and
        // the private constructor casts each one.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 2, null, null));
    }

    private ItemPageIntroBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(bindingComponent, rootView, (AppCompatImageView) bindings[1]);
        this.imageView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The mask is copied and zeroed under the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // With a null intro, introRes stays 0, and 0 is what reaches setImageCenterRes.
        int introRes = 0;
        com.selsanix.artgenerator.model.Intro intro = mIntro;

        // 0x3 covers both the intro change (0x1) and a full rebind (0x2); right after construction
        // the flags are 0x2, and 0x2 & 0x3 is nonzero, so the image is bound.
        if ((dirtyFlags & 0x3L) != 0) {
                if (intro != null) {
                    introRes = intro.getRes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapterKt.setImageCenterRes(this.imageView, introRes);
        }
    }

    @Override
    @androidx.annotation.MainThread
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x2 alone already triggers every binding in
            // executeBindings.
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
        // Only variable id 6 is accepted; any other id returns false. A non-Intro value fails the
        // cast with ClassCastException.
        if (6 == variableId) {
            this.mIntro = (Intro) variable;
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
        // No observable fields are registered, so field changes never mark this binding dirty.
        return false;
    }
}
