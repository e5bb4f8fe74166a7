/*
 * Holds typed references to a screen's views — two image views, two layouts, a LeafCardView, a
 * RecyclerView and a ViewPager2 — together with its MyWallPaperViewModel. A concrete subclass
 * supplies the views through the constructor and implements setViewModel to store the model in
 * mViewModel, which getViewModel then returns.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selsanix.artgenerator.ui.mywallpaper.MyWallPaperViewModel;
import com.selsanix.artgenerator.utils.widget.LeafCardView;

public abstract class FragmentMyWallpaperBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageViewFirst;

  @NonNull
  public final AppCompatImageView imageViewSecond;

  @NonNull
  public final ConstraintLayout layoutFirst;

  @NonNull
  public final ConstraintLayout layoutSecond;

  @NonNull
  public final LeafCardView cardView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stays null until setViewModel runs, so callers of getViewModel must handle null.
   */
  @Bindable
  public MyWallPaperViewModel mViewModel;

  public FragmentMyWallpaperBinding(Object _bindingComponent, View _root,
      AppCompatImageView imageViewFirst, AppCompatImageView imageViewSecond,
      ConstraintLayout layoutFirst, ConstraintLayout layoutSecond, LeafCardView cardView,
      RecyclerView recyclerView, ViewPager2 viewPager) {
    // The 6 sets how many observable slots ViewDataBinding keeps for the subclass to register
    // values in.
    super(_bindingComponent, _root, 6);
    this.imageViewFirst = imageViewFirst;
    this.imageViewSecond = imageViewSecond;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.cardView = cardView;
    this.recyclerView = recyclerView;
    this.viewPager = viewPager;
  }

  /**
   * Implementations store the model and schedule a rebind so the views follow it.
   */
  public abstract void setViewModel(@Nullable MyWallPaperViewModel viewModel);

  @Nullable
  public MyWallPaperViewModel getViewModel() {
    return mViewModel;
  }
}
