/*
 * Abstract typed holder for the no-internet dialog that exposes only its root LinearLayout; the 0
 * passed to ViewDataBinding means no observable fields are tracked.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogNoInternetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  public DialogNoInternetBinding(Object _bindingComponent, View _root, LinearLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
  }
}
