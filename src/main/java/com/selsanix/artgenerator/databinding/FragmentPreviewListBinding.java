/*
 * Abstract binding for the preview list screen. It holds final references to twelve views, among
 * them three containers, a ripple preview, a Lottie loading animation, a ViewPager2 and a
 * no-internet text. It also holds a bindable PreviewListViewModel. A concrete subclass supplies
 * setViewModel, and getViewModel hands the stored field back to callers.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.selsanix.artgenerator.ui.preview.PreviewListViewModel;
import com.selsanix.artgenerator.utils.widget.BPImageViewRipple;

public abstract class FragmentPreviewListBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final ConstraintLayout middleContainer;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final BPImageViewRipple ripplePreview;

  @NonNull
  public final AppCompatImageView previewImage;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView pageText;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView tvNoInternet;

  /**
   * getViewModel returns this field unchanged, so it stays null until a subclass stores a model in
   * it.
   */
  @Bindable
  public PreviewListViewModel mViewModel;

  public FragmentPreviewListBinding(Object _bindingComponent, View _root,
      ConstraintLayout topContainer, ConstraintLayout middleContainer,
      ConstraintLayout bottomContainer, BPImageViewRipple ripplePreview,
      AppCompatImageView previewImage, LottieAnimationView loadingAnimation,
      AppCompatImageView closeIcon, AppCompatTextView titleText, AppCompatTextView subtitleText,
      AppCompatTextView pageText, ViewPager2 pager, TextView tvNoInternet) {
    // The 12 is the number of local observable slots reserved for the concrete binding's LiveData
    // registrations. It is unrelated to the twelve view fields, even though both are twelve.
    super(_bindingComponent, _root, 12);
    this.topContainer = topContainer;
    this.middleContainer = middleContainer;
    this.bottomContainer = bottomContainer;
    this.ripplePreview = ripplePreview;
    this.previewImage = previewImage;
    this.loadingAnimation = loadingAnimation;
    this.closeIcon = closeIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.pageText = pageText;
    this.pager = pager;
    this.tvNoInternet = tvNoInternet;
  }

  /**
   * The concrete binding decides how storing a model marks flags and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable PreviewListViewModel viewModel);

  @Nullable
  public PreviewListViewModel getViewModel() {
    return mViewModel;
  }
}
