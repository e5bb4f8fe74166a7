/*
 * Adds Hilt injection to a data-binding BaseActivity. When a context becomes available, the
 * activity injects itself once through its activity component, which is created lazily and then
 * reused. It also wraps the default ViewModel factory so Hilt can supply view models.
 */
package com.selsanix.artgenerator.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.base.baselibrary.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_MainActivity<BD extends ViewDataBinding> extends BaseActivity<BD> implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  public Hilt_MainActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // The flag stops the listener from injecting a second time if a context becomes available
        // again.
        if (!injected) {
          injected = true;
          ((MainActivity_GeneratedInjector) generatedComponent()).inject();
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking on the volatile field and lock lets concurrent callers create only
    // one ActivityComponentManager.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
