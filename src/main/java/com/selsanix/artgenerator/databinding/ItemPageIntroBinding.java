/*
 * Abstract holder for one intro page: it keeps the page's image view and a bindable Intro model
 * that a subclass binds into it; the 0 passed to ViewDataBinding means no observable fields are
 * tracked.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selsanix.artgenerator.model.Intro;

public abstract class ItemPageIntroBinding extends ViewDataBinding {
    @Bindable
    public Intro mIntro;
    @NonNull
    public final AppCompatImageView imageView;
    public ItemPageIntroBinding(Object _bindingComponent, View _root
        , AppCompatImageView imageView) {
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
    }
}
