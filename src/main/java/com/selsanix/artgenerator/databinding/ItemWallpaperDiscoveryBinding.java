/*
 * Holds a wallpaper discovery item's root carbon FrameLayout and the bindable listener, position
 * and ItemWallpaper that a subclass binds; the 0 passed to the base constructor means no local
 * fields are observed.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import carbon.widget.FrameLayout;

import com.selsanix.artgenerator.data.api.response.ItemWallpaper;
import com.selsanix.artgenerator.ui.home.adapter.ListenerWallpaperDiscovery;

public abstract class ItemWallpaperDiscoveryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout root;

  @Bindable
  public ListenerWallpaperDiscovery mListener;

  /**
   * Boxed Integer, so it is null until a position is set.
   */
  @Bindable
  public Integer mPosition;

  @Bindable
  public ItemWallpaper mWallpaper;

  public ItemWallpaperDiscoveryBinding(Object _bindingComponent, View _root,
      FrameLayout root) {
    super(_bindingComponent, _root, 0);
    this.root = root;
  }
}
