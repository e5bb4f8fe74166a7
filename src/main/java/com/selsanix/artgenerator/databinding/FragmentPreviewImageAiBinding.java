/*
 * Abstract binding for the AI image preview screen. It holds the imageView reference and the
 * bindable viewModel field, which getViewModel returns as is.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selsanix.artgenerator.ui.image_ai.preview.PreviewImageAIViewModel;

public abstract class FragmentPreviewImageAiBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView imageView;

  @Bindable
  public PreviewImageAIViewModel mViewModel;

  public FragmentPreviewImageAiBinding(Object _bindingComponent, View _root,
      AppCompatImageView imageView) {
    // The 3 is the number of local observable slots. The implementation registers three LiveData
    // fields, in slots 0 to 2.
    super(_bindingComponent, _root, 3);
    this.imageView = imageView;
  }

  public abstract void setViewModel(@Nullable PreviewImageAIViewModel viewModel);

  @Nullable
  public PreviewImageAIViewModel getViewModel() {
    return mViewModel;
  }
}
