/*
 * Binds one recent AI image item: it stores an ImageAIData and a listener, loads the data's URL
 * into the image, and routes debounced card clicks to the listener. setVariable and setListener
 * mark dirty bits and request a rebind, and executeBindings reads and clears them under the lock.
 * onAction hands the current data object to the current listener.
 */
package com.selsanix.artgenerator.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selsanix.artgenerator.data.api.image_ai.ImageAIData;
import com.selsanix.artgenerator.generated.callback.OnClickListener;
import com.selsanix.artgenerator.utils.binding.BindingAdapterKt;

public class ItemImageRecentBindingImpl extends ItemImageRecentBinding implements com.selsanix.artgenerator.generated.callback.OnClickListener.Listener {

    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView1;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView mboundView2;
    // listeners
    @Nullable
    public final OnClickListener mCallback3;

    public ItemImageRecentBindingImpl(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // With a null id table, the root, card and image fill slots 0 to 2 from the layout's bound
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ItemImageRecentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.selsanix.artgenerator.generated.callback.OnClickListener(this, 1);
        // Sets 0x4 so the first executeBindings attaches the click and loads the image.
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
        // Id 6 carries the ImageAIData and sets bit 0x1; id 9 goes through setListener; other ids
        // return false.
        if (9 == variableId) {
            setListener((com.selsanix.artgenerator.ui.image_ai.adapter.ListenerImageAI) variable);
        }
        else if (6 == variableId) {
            this.mImageData = (ImageAIData) variable;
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

    public final void setListener(@Nullable com.selsanix.artgenerator.ui.image_ai.adapter.ListenerImageAI Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // executeBindings checks only the 0x4 and 0x5 masks, so this bit triggers no view
            // update; onAction reads the listener fresh at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so changes inside an ImageAIData reach the view only when the
        // object is set again.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selsanix.artgenerator.data.api.image_ai.ImageAIData imageData = mImageData;
        java.lang.String imageDataUrl = null;

        // The URL is read only when the data or a full rebind is pending; with null data it stays
        // null, and that null goes to loadGlidePath.
        if ((dirtyFlags & 0x5L) != 0) {



                if (imageData != null) {
                    // read imageData.url
                    imageDataUrl = imageData.getUrl();
                }
        }
        // Example: flags of 0x5 after construction and a data set run both blocks; 0x1 alone
        // reloads the image without reattaching the click.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingAdapterKt.setDebouncedClick(mCallback3, this.mboundView1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.loadGlidePath(this.mboundView2, imageDataUrl);
        }
    }
    // callback impls
    @Override
    public final void onAction(int sourceId) {
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        com.selsanix.artgenerator.ui.image_ai.adapter.ListenerImageAI listener = mListener;
        // imageData
        com.selsanix.artgenerator.data.api.image_ai.ImageAIData imageData = mImageData;



        // listener != null
        listenerJavaLangObjectNull = (listener) != (null);
        // Passes the whole ImageAIData, which may be null, rather than just its URL.
        if (listenerJavaLangObjectNull) {


            listener.onImageAIClicked(imageData);
        }
    }
    // dirty flag: bit 0 imageData, bit 1 listener, bit 2 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
