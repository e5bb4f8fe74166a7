/*
 * Binds one AI result image. setVariable and setListener store the URL or listener, set a dirty
 * bit and request a rebind. executeBindings loads the URL into the image and attaches a debounced
 * click on the card. A click reaches onAction, which passes the current URL to the current
 * listener.
 */
package com.selsanix.artgenerator.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selsanix.artgenerator.generated.callback.OnClickListener;
import com.selsanix.artgenerator.utils.binding.BindingAdapterKt;

public class ItemImageAiResultBindingImpl extends ItemImageAiResultBinding implements com.selsanix.artgenerator.generated.callback.OnClickListener.Listener {

    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView1;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView mboundView2;
    // listeners
    @Nullable
    public final OnClickListener mCallback1;

    public ItemImageAiResultBindingImpl(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // With a null id table, the three slots (root, card, image) are filled only from views the
        // layout marks as bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ItemImageAiResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.selsanix.artgenerator.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x4 so the first pass attaches the click listener and loads the image.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Id 9 goes through setListener; id 6 stores the URL and sets bit 0x1; other ids return
        // false.
        if (9 == variableId) {
            setListener((com.selsanix.artgenerator.ui.image_ai.adapter.ListenerImageAIResult) variable);
        }
        else if (6 == variableId) {
            this.mImageUrl = (java.lang.String) variable;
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

    public final void setListener(@Nullable com.selsanix.artgenerator.ui.image_ai.adapter.ListenerImageAIResult Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 makes hasPendingBindings true, but executeBindings checks only masks 0x4 and
            // 0x5, so a listener change alone updates no view; onAction reads mListener at click
            // time instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change requests a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String imageUrl = mImageUrl;

        // Example: after construction and setting a URL the flags are 0x5, so both blocks run; a
        // later URL change gives 0x1, which passes the 0x5 mask and reloads the image without
        // reattaching the click.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingAdapterKt.setDebouncedClick(mCallback1, this.mboundView1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A null URL is passed to loadGlidePath as is.
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.loadGlidePath(this.mboundView2, imageUrl);
        }
    }
    // callback impls
    @Override
    public final void onAction(int sourceId) {
        // imageUrl
        java.lang.String imageUrl = mImageUrl;
        // listener
        com.selsanix.artgenerator.ui.image_ai.adapter.ListenerImageAIResult listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // listener != null
        listenerJavaLangObjectNull = (listener) != (null);
        // With no listener set the click is ignored; the URL passed on is null if none was set.
        if (listenerJavaLangObjectNull) {


            listener.onImageAIResultClicked(imageUrl);
        }
    }
    // dirty flag: bit 0 imageUrl, bit 1 listener, bit 2 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
