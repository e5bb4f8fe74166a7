/*
 * Sets up Hilt dependency injection for the preview dialog fragment. On attach it builds a wrapped
 * context and lazily creates a single component manager. It then asks that manager once for the
 * injector that fills the fragment. getContext and the layout inflater both hand out the wrapped
 * context, and the default ViewModel factory is routed through Hilt, so these share the state
 * prepared in onAttach.
 */
package com.selsanix.artgenerator.ui.image_ai.preview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_PreviewImageAIFragment extends DialogFragment
    implements GeneratedComponentManager {
  /**
   * Set once by initializeComponentContext and then kept; getContext returns it in place of the
   * raw host context.
   */
  public ContextWrapper contextWrapper;

  public boolean disableGetContextFix;

  /**
   * Volatile so the unlocked null check in generatedComponent sees a manager that another thread
   * has fully built.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Keeps injection to one run even when both onAttach overloads fire for the same attach.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: only the first caller builds the manager, and later calls return
    // without taking the lock.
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
    // Only the first call captures the host context and reads the flag; later calls, including
    // after a re-attach, keep the first wrapper.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // With no host attached the raw context is null, and null is returned unless the flag read at
    // first initialization disables this check.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment see the wrapped context instead of the plain host one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails with this message if the fragment is attached again to a different activity than the
    // one its stored wrapper came from.
    Preconditions.checkState(contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper) == activity, 

        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    // Fragment.onAttach(Context) forwards to this overload when the host has an activity, so the
    // flag stops the second overload from injecting again.
    if (!injected) {
      injected = true;
      PreviewImageAIFragment_GeneratedInjector injector = (PreviewImageAIFragment_GeneratedInjector) generatedComponent();
      PreviewImageAIFragment fragment = (PreviewImageAIFragment) this;
      injector.inject();
    }
  }

  @Override
  @CallSuper
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      PreviewImageAIFragment_GeneratedInjector injector = (PreviewImageAIFragment_GeneratedInjector) generatedComponent();
      PreviewImageAIFragment fragment = (PreviewImageAIFragment) this;
      injector.inject();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so ViewModels from the default provider are created through Hilt.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
