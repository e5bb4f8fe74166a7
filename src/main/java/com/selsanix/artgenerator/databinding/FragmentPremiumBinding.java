/*
 * Holds the only view reference, the root ConstraintLayout, for a premium screen layout whose
 * binding observes no fields; this is why 0 is passed to super.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentPremiumBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  public FragmentPremiumBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, 0);

    this.rootLayout = rootLayout;
  }
}
