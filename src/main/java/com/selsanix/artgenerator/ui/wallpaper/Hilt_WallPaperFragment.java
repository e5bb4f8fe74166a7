/*
 * Plugs the wallpaper fragment into dependency injection. On attach, the host context is wrapped
 * once in a component-aware ContextWrapper. The fragment component is built lazily behind a lock,
 * and injection runs only on the first attach through either onAttach overload. getContext returns
 * that wrapper, inflaters are cloned onto a wrapper so inflated views reach the same component,
 * and the default ViewModel factory is routed through the injection library.
 */
package com.selsanix.artgenerator.ui.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.selsanix.artgenerator.ui.base.BaseMainFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_WallPaperFragment<BD extends ViewDataBinding> extends
    BaseMainFragment<BD> implements GeneratedComponentManager {
  /**
   * The ContextWrapper for this fragment's parent Activity, or null if this fragment hasn't been
   * attached yet. When non-null, this context is also returned by #getContext.
   */
  public ContextWrapper contextWrapper;

  /**
   * Set on the first wrap; when true, getContext keeps returning the cached wrapper after the base
   * context turns null.
   */
  public boolean contextFixed;

  /**
   * Volatile so the unlocked check in generatedComponent sees a manager that another thread
   * published.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  /**
   * Initialize the ComponentContext to allow proper initializers be able to get
   * the parent component from a fragment context
   */
  public final void initializeComponentContextIfNeeded() {
    // Builds the wrapper from super.getContext() only once, so both attach paths call
    // super.onAttach first.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the outer check skips the lock once the manager exists, and the
    // inner check stops two threads that both saw null from each creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // contextFixed stays false until the first wrap, so before attach this returns null.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    initializeComponentContextIfNeeded();
    return contextWrapper;
  }

  @CallSuper
  @MainThread
  @Override
  @SuppressWarnings("deprecation")
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when an existing wrapper belongs to a different activity, which happens when the
    // instance was kept and then reattached to a new host.
    Preconditions.checkState(contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not"
        + " be retained.");
    initializeComponentContextIfNeeded();
    // The flag limits injection to one run, even if both overloads fire or the fragment
    // reattaches.
    if (!injected) {
      injected = true;
      WallPaperFragment_GeneratedInjector injector = (WallPaperFragment_GeneratedInjector) generatedComponent();
      WallPaperFragment fragment = (WallPaperFragment) this;
      injector.injectWallPaperFragment();
    }
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContextIfNeeded();
    if (!injected) {
      injected = true;
      WallPaperFragment_GeneratedInjector injector = (WallPaperFragment_GeneratedInjector) generatedComponent();
      WallPaperFragment fragment = (WallPaperFragment) this;
      injector.injectWallPaperFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
