/*
 * Abstract binding for the AI image screen. It exposes the back, microphone and search buttons,
 * the search card and text input, the style, size and mode containers, the recent list and an
 * empty-state text. It also holds an ImageAIViewModel and an AdapterRecent as bindable variables.
 * The setters are left to the implementation, and the getters return the stored fields, which are
 * null until set.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selsanix.artgenerator.ui.image_ai.ImageAIViewModel;
import com.selsanix.artgenerator.ui.image_ai.adapter.AdapterRecent;

public abstract class FragmentImageAiBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView micButton;

  @NonNull
  public final AppCompatImageView searchButton;

  @NonNull
  public final CardView searchCard;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final LinearLayoutCompat styleContainer;

  @NonNull
  public final LinearLayoutCompat sizeContainer;

  @NonNull
  public final LinearLayoutCompat modeContainer;

  @NonNull
  public final RecyclerView recentList;

  @NonNull
  public final AppCompatTextView emptyText;

  @Bindable
  public ImageAIViewModel mViewModel;

  @Bindable
  public AdapterRecent mRecentAdapter;

  /**
   * Views are assigned by position, so a subclass must pass them in exactly this order or fields
   * receive the wrong views.
   */
  public FragmentImageAiBinding(Object _bindingComponent, View _root,
      AppCompatImageView backButton, AppCompatImageView micButton, AppCompatImageView searchButton,
      CardView searchCard, AppCompatEditText searchInput, LinearLayoutCompat styleContainer,
      LinearLayoutCompat sizeContainer, LinearLayoutCompat modeContainer, RecyclerView recentList,
      AppCompatTextView emptyText) {
    // Four observer slots are reserved for whatever the implementation observes.
    super(_bindingComponent, _root, 4);
    this.backButton = backButton;
    this.micButton = micButton;
    this.searchButton = searchButton;
    this.searchCard = searchCard;
    this.searchInput = searchInput;
    this.styleContainer = styleContainer;
    this.sizeContainer = sizeContainer;
    this.modeContainer = modeContainer;
    this.recentList = recentList;
    this.emptyText = emptyText;
  }

  /**
   * The implementation decides how a new model reaches the views; getViewModel only reads
   * mViewModel back.
   */
  public abstract void setViewModel(@Nullable ImageAIViewModel viewModel);

  public abstract void setRecentAdapter(@Nullable AdapterRecent recentAdapter);

  @Nullable
  public ImageAIViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public AdapterRecent getRecentAdapter() {
    return mRecentAdapter;
  }
}
