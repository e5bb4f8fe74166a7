/*
 * Adds Hilt injection to a BaseMainFragment subclass. A lazily created FragmentComponentManager
 * supplies the component; on the first attach the host context is wrapped with it, the component
 * is cast to TiktokDownloadFragment_GeneratedInjector, and inject() runs once. getContext and
 * onGetLayoutInflater then hand out that wrapped context, so lookups and inflated views see the
 * fragment's component. The view-model factory is routed through Hilt's defaults. The fields
 * fragmentContextWrapper, contextFixed and injected are written during attach and read by every
 * later call.
 */
package com.selsanix.artgenerator.ui.download;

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

public abstract class Hilt_TiktokDownloadFragment<BD extends ViewDataBinding> extends BaseMainFragment<BD> implements
        GeneratedComponentManager {
  /**
   * Built once by ensureContextWrapper and kept afterwards; a later attach also uses it to find
   * the activity it belongs to.
   */
  public ContextWrapper fragmentContextWrapper;

  public boolean contextFixed;

  /**
   * Volatile and paired with componentLock, so the double-checked creation below hands other
   * threads a fully constructed manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  // Detached fragments report no context unless the get-context fix is disabled
  @Override
  public final Context getContext() {
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    ensureContextWrapper();
    return fragmentContextWrapper;
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // The flag is set before inject() so a repeated attach skips injection, for example
    // onAttach(Activity) reached from the base class's onAttach(Context).
    if (!injected) {
      injected = true;
      ((TiktokDownloadFragment_GeneratedInjector) generatedComponent())
          .inject();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated with this clone get the component-carrying context instead of the plain host
    // context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void ensureContextWrapper() {
    if (fragmentContextWrapper == null) {
      fragmentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // contextFixed is read from the same host context only when the wrapper is first made and is
      // never recomputed.
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @CallSuper
  @MainThread
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper fragmentContextWrapper =
        this.fragmentContextWrapper;
    // Throws if an existing wrapper belongs to a different activity, as when a retained fragment
    // is reattached to a new host.
    Preconditions.checkState(fragmentContextWrapper == null
            || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((TiktokDownloadFragment_GeneratedInjector) generatedComponent())
          .inject();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory creates the injectable view models, with the superclass factory passed in as
    // the fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
