package com.selsanix.artgenerator.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the main activity layout, exposing its root ConstraintLayout and the banner
 * container.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ViewGroup maxBannerView;

  /**
   * Passes 0 observable slots to the base class, since this layout watches no LiveData or
   * observable fields.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout,
      ViewGroup maxBannerView) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.maxBannerView = maxBannerView;
  }
}
