package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the main activity layout, exposing only its root ConstraintLayout.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Passes 0 observable slots to the base class, since this layout watches no LiveData or
   * observable fields.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
  }
}
