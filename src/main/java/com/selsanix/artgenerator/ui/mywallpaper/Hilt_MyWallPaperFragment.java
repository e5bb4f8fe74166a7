/*
 * Provides Hilt injection for the wallpaper fragment, extending BaseMainFragment with its binding
 * type BD. On attach it wraps the host context, builds one component manager lazily, and injects
 * once through the wallpaper injector obtained from that manager. The same wrapped context is
 * returned by getContext and used for inflating layouts, and ViewModels from the default provider
 * go through Hilt's factory.
 */
package com.selsanix.artgenerator.ui.mywallpaper;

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

public abstract class Hilt_MyWallPaperFragment<BD extends ViewDataBinding> extends BaseMainFragment<BD> implements GeneratedComponentManager {
  /**
   * Created once from the host context; every later getContext call with a host present returns
   * it.
   */
  public ContextWrapper contextWrapper;

  public boolean disableGetContextFix;

  /**
   * Volatile so threads reading it outside componentLock never see a partly built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Ensures the injector is applied at most once per fragment instance.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Lazily creates the manager: the outer check avoids locking once it exists, and the inner one
    // prevents duplicates.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initializeComponentContext() {
    // After the first call this does nothing, so the wrapper always reflects the first host
    // context.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // While no host is attached this returns null, unless the flag captured at first
    // initialization disables this check.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries the wrapped context into every inflated view.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails with this message if the fragment comes back attached to a different activity than its
    // stored wrapper.
    Preconditions.checkState(contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper) == activity, 

        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    // Whichever onAttach overload runs first performs the injection; the flag makes the second
    // skip it.
    if (!injected) {
      injected = true;
      MyWallPaperFragment_GeneratedInjector injector = (MyWallPaperFragment_GeneratedInjector) generatedComponent();
      MyWallPaperFragment fragment = (MyWallPaperFragment) this;
      injector.inject();
    }
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      MyWallPaperFragment_GeneratedInjector injector = (MyWallPaperFragment_GeneratedInjector) generatedComponent();
      MyWallPaperFragment fragment = (MyWallPaperFragment) this;
      injector.inject();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the superclass default, so ViewModels from the default provider receive
    // their dependencies.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
