/*
 * Abstract holder for a recent AI image item with bindable ImageAIData and ListenerImageAI fields;
 * the 0 passed to ViewDataBinding means no observable fields are tracked.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selsanix.artgenerator.data.api.image_ai.ImageAIData;
import com.selsanix.artgenerator.ui.image_ai.adapter.ListenerImageAI;

public abstract class ItemImageRecentBinding extends ViewDataBinding {
    @Bindable
    public ImageAIData mImageData;
    @Bindable
    public ListenerImageAI mListener;
    public ItemImageRecentBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
