/*
 * Adds Hilt injection to the result fragment on top of BaseMainFragment, keeping its binding type
 * BD open. Attaching creates a wrapped context and a single lazily built component manager, whose
 * component is cast to the result injector and used once. getContext, the layout inflater and the
 * default ViewModel factory all work from that state, so onAttach is where it is first prepared.
 */
package com.selsanix.artgenerator.ui.image_ai.result;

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

public abstract class Hilt_ResultGenerateFragment<BD extends ViewDataBinding> extends BaseMainFragment<BD> implements GeneratedComponentManager {
  /**
   * Built from the host context on first initialization and returned by getContext from then on.
   */
  public ContextWrapper contextWrapper;

  public boolean disableGetContextFix;

  /**
   * Volatile so a manager published under the lock is fully visible to the unlocked read in
   * generatedComponent.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set before injecting so a repeated or nested onAttach call skips the injector.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Checked twice, outside and inside the lock, so only one manager is ever created even under
    // concurrent first calls.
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
    // Runs its body only once; a later attach reuses the existing wrapper rather than wrapping the
    // new context.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Returns null while no host context exists, unless the flag captured at initialization turned
    // that check off.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater so layouts inflated here resolve against the wrapped context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws with this message when a stored wrapper points to an activity other than the one now
    // attaching.
    Preconditions.checkState(contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper) == activity, 

        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    // The Context overload's super call can reach this method first, so whichever runs first
    // injects and the other sees the flag set.
    if (!injected) {
      injected = true;
      ResultGenerateFragment_GeneratedInjector injector = (ResultGenerateFragment_GeneratedInjector) generatedComponent();
      ResultGenerateFragment fragment = (ResultGenerateFragment) this;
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
      ResultGenerateFragment_GeneratedInjector injector = (ResultGenerateFragment_GeneratedInjector) generatedComponent();
      ResultGenerateFragment fragment = (ResultGenerateFragment) this;
      injector.inject();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets ViewModels requested through the default provider be built by Hilt, falling back to the
    // superclass factory.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
