/*
 * Holds typed references to the wallpaper list screen's views and its ListWallPaperViewModel. The
 * concrete subclass passes in views it found in the inflated layout and implements setViewModel,
 * which stores the model in mViewModel. getViewModel returns that field unchanged.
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
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selsanix.artgenerator.ui.wallpaper.list.ListWallPaperViewModel;

public abstract class FragmentListWallpaperBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView emptyTextView;

  /**
   * Written only through setViewModel; it remains null until a model is bound.
   */
  @Bindable
  public ListWallPaperViewModel mViewModel;

  public FragmentListWallpaperBinding(Object _bindingComponent, View _root,
      ConstraintLayout constraintLayout, LottieAnimationView lottieView, AppCompatImageView imageView,
      AppCompatTextView titleText, RecyclerView recyclerView, AppCompatTextView emptyTextView) {
    // Reserves 4 observable slots. The subclass uses them for isLoading, hasError (registered
    // twice, in slots 1 and 3) and the itemCount LiveData.
    super(_bindingComponent, _root, 4);
    this.constraintLayout = constraintLayout;
    this.lottieView = lottieView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.emptyTextView = emptyTextView;
  }

  /**
   * Implementations store the model and schedule a rebind so visibilities are recomputed from it.
   */
  public abstract void setViewModel(@Nullable ListWallPaperViewModel viewModel);

  @Nullable
  public ListWallPaperViewModel getViewModel() {
    return mViewModel;
  }
}
