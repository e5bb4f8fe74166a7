/*
 * Abstract binding for the home screen that exposes a PlayerView, a LinearLayoutCompat container
 * and a RecyclerView. It also holds two bindable variables, a BaseAdapter and a
 * HomeDiscoveryViewModel, whose setters are left to the implementation.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selsanix.artgenerator.ui.home.HomeDiscoveryViewModel;
import com.google.android.exoplayer2.ui.PlayerView;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  public com.base.baselibrary.adapter.BaseAdapter mAdapter;

  @Bindable
  public HomeDiscoveryViewModel mHomeViewModel;

  public FragmentHomeBinding(Object _bindingComponent, View _root, PlayerView playerView,
      LinearLayoutCompat container, RecyclerView recyclerView) {
    // Four observer slots are reserved for the implementation.
    super(_bindingComponent, _root, 4);
    this.playerView = playerView;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  public abstract void setAdapter(@Nullable com.base.baselibrary.adapter.BaseAdapter adapter);

  public abstract void setViewModel(@Nullable HomeDiscoveryViewModel viewModel);

  /**
   * Returns mAdapter, or null while none is stored.
   */
  @Nullable
  public com.base.baselibrary.adapter.BaseAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * Returns mHomeViewModel, so the getter and the field carry different names for the same
   * variable; null until a model is stored.
   */
  @Nullable
  public HomeDiscoveryViewModel getViewModel() {
    return mHomeViewModel;
  }
}
