/*
 * Abstract holder for a list item with a top view, bottom view and a LinearLayout container, plus
 * bindable listener, click listener and item list fields.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.base.baselibrary.adapter.listener.ListItemListener;

import java.util.List;

public abstract class ItemDefaultBinding extends ViewDataBinding {
    @Bindable
    public ListItemListener mListener;
    @NonNull
    public final View topView;
    @NonNull
    public final LinearLayout layoutContainer;
    @Bindable
    public List mItems;
    @Bindable
    public View.OnClickListener mClickListener;
    @NonNull
    public final View bottomView;
    public ItemDefaultBinding(Object _bindingComponent, View _root
        , View topView, LinearLayout layoutContainer, View bottomView) {
        // Reserves one observable field slot, the slot ItemDefaultBindingImpl handles for a
        // LiveData in onFieldChange case 0.
        super(_bindingComponent, _root, 1);
        this.topView = topView;
        this.layoutContainer = layoutContainer;
        this.bottomView = bottomView;
    }
}
