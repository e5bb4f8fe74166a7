/*
 * Abstract holder for a wallpaper category item layout: it keeps the image view, container and two
 * text views passed in by a subclass, plus bindable fields for a WallPaperViewModel and a
 * CategoryWallpaper that a subclass fills.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selsanix.artgenerator.data.api.response.CategoryWallpaper;
import com.selsanix.artgenerator.ui.wallpaper.WallPaperViewModel;

public abstract class ItemCategoryWallpaperBinding extends ViewDataBinding {
    @Bindable
    public WallPaperViewModel mViewModel;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final ConstraintLayout layoutContainer;
    @Bindable
    public CategoryWallpaper mCategory;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    public ItemCategoryWallpaperBinding(Object _bindingComponent, View _root
        , AppCompatImageView imageView, ConstraintLayout layoutContainer, AppCompatTextView titleText
        , AppCompatTextView subtitleText) {
        // The 0 passed to ViewDataBinding means this layout tracks no observable fields, so no
        // onFieldChange slots are reserved.
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
        this.layoutContainer = layoutContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
