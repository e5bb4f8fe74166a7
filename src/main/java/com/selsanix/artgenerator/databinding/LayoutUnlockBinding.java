/*
 * Declares the unlock layout's lock and unlock icon views and its bindable PremiumViewModel,
 * leaving the subclass to store the model and wire the icons.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selsanix.artgenerator.ui.premium.PremiumViewModel;

public abstract class LayoutUnlockBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView lockIcon;

  @NonNull
  public final AppCompatImageView unlockIcon;

  @Bindable
  public PremiumViewModel mViewModel;

  public LayoutUnlockBinding(Object _bindingComponent, View _root,
      AppCompatImageView lockIcon, AppCompatImageView unlockIcon) {
    super(_bindingComponent, _root, 0);
    this.lockIcon = lockIcon;
    this.unlockIcon = unlockIcon;
  }

  /**
   * LayoutUnlockBindingImpl stores the model in mViewModel, where its click handler reads it at
   * click time, then marks itself dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable PremiumViewModel viewModel);
}
