/*
 * Abstract holder for an AI result image item with bindable click listener and image URL fields;
 * the 0 passed to ViewDataBinding means no observable fields are tracked.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selsanix.artgenerator.ui.image_ai.adapter.ListenerImageAIResult;

public abstract class ItemImageAiResultBinding extends ViewDataBinding {
    @Bindable
    public ListenerImageAIResult mListener;
    @Bindable
    public String mImageUrl;
    public ItemImageAiResultBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
