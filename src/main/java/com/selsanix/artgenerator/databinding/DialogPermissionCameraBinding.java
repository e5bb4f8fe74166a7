/*
 * Abstract typed holder for the camera-permission dialog that exposes its root ConstraintLayout;
 * the 0 passed to ViewDataBinding means it tracks no observable fields.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DialogPermissionCameraBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public DialogPermissionCameraBinding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
  }
}
