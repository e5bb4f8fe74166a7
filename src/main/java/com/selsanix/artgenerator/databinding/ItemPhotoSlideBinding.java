/*
 * Holds a photo slide item's root ConstraintLayout and label, plus the bindable FileModel and
 * boxed selected flag that a subclass binds; both are null until set, and passing 0 to the base
 * constructor means no local fields are observed.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selsanix.artgenerator.model.FileModel;

public abstract class ItemPhotoSlideBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView label;

  @Bindable
  public FileModel mFile;

  @Bindable
  public Boolean mSelected;

  public ItemPhotoSlideBinding(Object _bindingComponent, View _root,
      ConstraintLayout root, TextView label) {
    super(_bindingComponent, _root, 0);
    this.root = root;
    this.label = label;
  }
}
