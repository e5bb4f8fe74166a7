/*
 * Abstract typed holder for the photo-library permission dialog that exposes its root
 * ConstraintLayout; passing 0 to ViewDataBinding means no observable fields are tracked.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DialogPermissionLibraryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public DialogPermissionLibraryBinding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
  }
}
