/*
 * Holds a favourite wallpaper item's root carbon FrameLayout and the bindable ItemWallpaper that a
 * subclass binds; the base constructor gets 0 because no local fields are observed.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import carbon.widget.FrameLayout;

import com.selsanix.artgenerator.data.api.response.ItemWallpaper;

public abstract class ItemWallpaperFavouriteBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout root;

  @Bindable
  public ItemWallpaper mWallpaper;

  public ItemWallpaperFavouriteBinding(Object _bindingComponent, View _root,
      FrameLayout root) {
    super(_bindingComponent, _root, 0);
    this.root = root;
  }
}
