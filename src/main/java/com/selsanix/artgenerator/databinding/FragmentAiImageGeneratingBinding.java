/*
 * Abstract binding for the image-generating screen that exposes the cancel button, progress bar
 * and title, percent and status text views, plus the GeneratingViewModel that feeds them.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selsanix.artgenerator.ui.image_ai.generating.GeneratingViewModel;

public abstract class FragmentAiImageGeneratingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView cancelButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView percentView;

  @NonNull
  public final AppCompatTextView statusView;

  /**
   * Read by executeBindings and onAction in the implementation.
   */
  @Bindable
  public GeneratingViewModel mViewModel;

  public FragmentAiImageGeneratingBinding(Object _bindingComponent, View _root,
      AppCompatImageView cancelButton, ProgressBar progressBar, AppCompatTextView titleView,
      AppCompatTextView percentView, AppCompatTextView statusView) {
    // Three observer slots, used by the implementation for the status, hint and progress LiveData.
    super(_bindingComponent, _root, 3);
    this.cancelButton = cancelButton;
    this.progressBar = progressBar;
    this.titleView = titleView;
    this.percentView = percentView;
    this.statusView = statusView;
  }

  /**
   * The implementation stores the model and schedules a rebind; getViewModel returns whatever was
   * last stored, or null before that.
   */
  public abstract void setViewModel(@Nullable GeneratingViewModel viewModel);

  @Nullable
  public GeneratingViewModel getViewModel() {
    return mViewModel;
  }

}
