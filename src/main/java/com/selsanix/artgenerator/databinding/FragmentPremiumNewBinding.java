/*
 * Declares the view fields and bindable view model of a premium screen layout with a PlayerView,
 * four icons, title, subtitle, price and footer texts, and a bottom ConstraintLayout. A subclass
 * supplies setViewModel and the binding logic. Callers reach the views through these fields.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selsanix.artgenerator.ui.premium.PremiumViewModel;
import com.google.android.exoplayer2.ui.PlayerView;

public abstract class FragmentPremiumNewBinding extends ViewDataBinding {

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final AppCompatImageView firstIconView;

  @NonNull
  public final AppCompatImageView secondIconView;

  @NonNull
  public final AppCompatImageView thirdIconView;

  @NonNull
  public final AppCompatImageView fourthIconView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it, and it is null until one is
   * set.
   */
  @Bindable
  public PremiumViewModel mViewModel;

  public FragmentPremiumNewBinding(Object _bindingComponent, View _root, PlayerView playerView,
      AppCompatImageView firstIconView, AppCompatImageView secondIconView,
      AppCompatImageView thirdIconView, AppCompatImageView fourthIconView,
      AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView priceText,
      ConstraintLayout bottomLayout, AppCompatTextView footerText) {
    // The 1 tells ViewDataBinding that this binding tracks one observable local field, so the
    // subclass has a single registration slot, 0.
    super(_bindingComponent, _root, 1);

    this.playerView = playerView;
    this.firstIconView = firstIconView;
    this.secondIconView = secondIconView;
    this.thirdIconView = thirdIconView;
    this.fourthIconView = fourthIconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.bottomLayout = bottomLayout;
    this.footerText = footerText;
  }

  public abstract void setViewModel(@Nullable PremiumViewModel viewModel);

  @Nullable
  public PremiumViewModel getViewModel() {
    return mViewModel;
  }
}
