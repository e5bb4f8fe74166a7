/*
 * Holds typed references to the library screen's views and its LibraryViewModel, so code can reach
 * both without looking views up by id. The concrete subclass supplies the views to the constructor
 * and implements setViewModel, which stores the model in mViewModel. getViewModel reads that field
 * back.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selsanix.artgenerator.ui.library.LibraryViewModel;
import com.selsanix.artgenerator.utils.widget.BPImageViewRipple;

public abstract class FragmentLibraryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final BPImageViewRipple imageRipple;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Only setViewModel in the subclass writes this; it stays null until a model is set.
   */
  @Bindable
  public LibraryViewModel mViewModel;

  public FragmentLibraryBinding(Object _bindingComponent, View _root,
      ConstraintLayout constraintLayout, BPImageViewRipple imageRipple, ProgressBar progressBar,
      RecyclerView recyclerView, AppCompatTextView titleText) {
    // The 2 tells ViewDataBinding how many observable slots to reserve. The subclass uses slot 0
    // for isLoading and slot 1 for isEmpty.
    super(_bindingComponent, _root, 2);
    this.constraintLayout = constraintLayout;
    this.imageRipple = imageRipple;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  /**
   * Implementations must store the model in mViewModel and schedule a rebind so the views follow
   * the new model.
   */
  public abstract void setViewModel(@Nullable LibraryViewModel viewModel);

  @Nullable
  public LibraryViewModel getViewModel() {
    return mViewModel;
  }
}
