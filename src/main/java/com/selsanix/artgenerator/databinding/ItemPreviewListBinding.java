/*
 * Holds a preview list item's views (a Lottie loading animation, thumbnail, avatar, container, an
 * ExoPlayer PlayerView for video, and title and subtitle texts) together with the bindable index,
 * playing flag, PreviewListViewModel and ItemWallpaper that a subclass binds.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import carbon.widget.ConstraintLayout;
import carbon.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.selsanix.artgenerator.data.api.response.ItemWallpaper;
import com.selsanix.artgenerator.ui.preview.PreviewListViewModel;
import com.google.android.exoplayer2.ui.PlayerView;

public abstract class ItemPreviewListBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final PlayerView videoView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  /**
   * Boxed Integer and Boolean, so unset values are null rather than 0 or false.
   */
  @Bindable
  public Integer mIndex;

  @Bindable
  public Boolean mPlaying;

  @Bindable
  public PreviewListViewModel mViewModel;

  @Bindable
  public ItemWallpaper mWallpaper;

  public ItemPreviewListBinding(Object _bindingComponent, View _root,
      LottieAnimationView loadingAnimation, ImageView thumbnail, AppCompatImageView avatar,
      ConstraintLayout container, PlayerView videoView, AppCompatTextView title,
      AppCompatTextView subtitle) {
    // Reserves three observable local fields, unlike the sibling item bindings that pass 0, so a
    // subclass can register up to three observables whose changes trigger rebinds.
    super(_bindingComponent, _root, 3);
    this.loadingAnimation = loadingAnimation;
    this.thumbnail = thumbnail;
    this.avatar = avatar;
    this.container = container;
    this.videoView = videoView;
    this.title = title;
    this.subtitle = subtitle;
  }
}
