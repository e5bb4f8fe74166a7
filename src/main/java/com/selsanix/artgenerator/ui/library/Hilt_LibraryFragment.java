/*
 * Gives the library fragment Hilt injection on top of BaseMainFragment, generic over its binding
 * type BD. When the fragment attaches, it wraps the host context and creates one component manager
 * on first use. It then injects through the library injector exactly once. The wrapped context is
 * what getContext and the layout inflater expose, and the default ViewModel factory is routed
 * through Hilt.
 */
package com.selsanix.artgenerator.ui.library;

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

public abstract class Hilt_LibraryFragment<BD extends ViewDataBinding> extends BaseMainFragment<BD> implements GeneratedComponentManager {
  /**
   * Holds the wrapped host context from the first initialization; getContext hands this out.
   */
  public ContextWrapper contextWrapper;

  public boolean disableGetContextFix;

  /**
   * Volatile for safe publication, since generatedComponent reads it without holding
   * componentLock.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Prevents a second injection when both onAttach overloads run during one attach.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // First caller builds the manager under the lock; the inner check stops a thread that waited
    // on the lock from building another.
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
    // Guarded so the wrapper and the flag are captured from the first host context only.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Null is returned while detached, unless the flag read at first initialization disables this
    // check.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views receive the wrapped context instead of the host's own context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Rejects a re-attach to a different activity than the one the stored wrapper was built from,
    // failing with this message.
    Preconditions.checkState(contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper) == activity, 

        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    // Injection happens on whichever overload runs first; the flag makes the other one a no-op.
    if (!injected) {
      injected = true;
      LibraryFragment_GeneratedInjector injector = (LibraryFragment_GeneratedInjector) generatedComponent();
      LibraryFragment fragment = (LibraryFragment) this;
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
      LibraryFragment_GeneratedInjector injector = (LibraryFragment_GeneratedInjector) generatedComponent();
      LibraryFragment fragment = (LibraryFragment) this;
      injector.inject();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Routes the default ViewModel factory through Hilt, with the superclass factory as its
    // fallback.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
