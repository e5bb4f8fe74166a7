/*
 * Declares the binding for a wallpaper screen with back, add and more icons, a tab title, a
 * wallpaper list, an empty-state text and a ViewPager for tabs, plus a bindable
 * WallPaperViewModel. A concrete subclass passes the views to the constructor and implements
 * setViewModel, while getViewModel returns the stored field.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selsanix.artgenerator.ui.wallpaper.WallPaperViewModel;

public abstract class FragmentWallpaperBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivAdd;

    @NonNull
    public final AppCompatImageView ivMore;

    @NonNull
    public final AppCompatTextView tvTabTitle;

    @NonNull
    public final RecyclerView rvWallpapers;

    @NonNull
    public final AppCompatTextView tvEmpty;

    @NonNull
    public final ViewPager pagerTabs;

    /**
     * Set by the subclass's setViewModel, and null until that method is called.
     */
    @Bindable
    public WallPaperViewModel mViewModel;

    public FragmentWallpaperBinding(Object _bindingComponent, View _root
        , AppCompatImageView ivBack, AppCompatImageView ivAdd, AppCompatImageView ivMore
        , AppCompatTextView tvTabTitle, RecyclerView rvWallpapers, AppCompatTextView tvEmpty
        , ViewPager pagerTabs
    ) {
        // Reserves one observable slot in ViewDataBinding for the subclass to register a model
        // observable in.
        super(_bindingComponent, _root, 1);
        this.ivBack = ivBack;
        this.ivAdd = ivAdd;
        this.ivMore = ivMore;
        this.tvTabTitle = tvTabTitle;
        this.rvWallpapers = rvWallpapers;
        this.tvEmpty = tvEmpty;
        this.pagerTabs = pagerTabs;
    }

    public abstract void setViewModel(@Nullable WallPaperViewModel viewModel);

    @Nullable
    public WallPaperViewModel getViewModel() {
        return mViewModel;
    }
}
