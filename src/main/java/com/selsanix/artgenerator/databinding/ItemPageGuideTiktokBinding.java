/*
 * Abstract holder for one guide page: it keeps the page's image view and a bindable image resource
 * id that a subclass turns into the shown image.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPageGuideTiktokBinding extends ViewDataBinding {
    @Bindable
    public Integer mImageResId;
    @NonNull
    public final AppCompatImageView imageView;
    public ItemPageGuideTiktokBinding(Object _bindingComponent, View _root
        , AppCompatImageView imageView) {
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
    }
}
