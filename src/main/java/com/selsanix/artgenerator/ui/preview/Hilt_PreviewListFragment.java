/*
 * Abstract base that adds Hilt dependency injection to a data-binding fragment built on
 * BaseMainFragment. On the first onAttach, through either overload, it wraps the host context,
 * creates the FragmentComponentManager lazily through generatedComponent, casts the component to
 * PreviewListFragment_GeneratedInjector and calls inject once, guarded by the injected flag.
 * getContext and onGetLayoutInflater then hand out the wrapped context instead of the raw host,
 * and ViewModel creation is routed through Hilt's fragment factory.
 */
package com.selsanix.artgenerator.ui.preview;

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

public abstract class Hilt_PreviewListFragment<BD extends ViewDataBinding> extends BaseMainFragment<BD> implements GeneratedComponentManager {

    /**
     * Created at most once by generatedComponent; volatile so the unlocked null check there sees a
     * fully built manager published by another thread.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Set once by ensureContextWrapper and not reset in this class; onAttach(Activity) checks a
     * new attach against the activity it resolves to.
     */
    public ContextWrapper contextWrapper;

    /**
     * True when FragmentGetContextFix is disabled for the host context; getContext then keeps
     * returning the wrapper even after the superclass context becomes null.
     */
    public boolean contextFixApplied;

    /**
     * Set before inject runs so a later onAttach, through either overload, does not inject a
     * second time.
     */
    public boolean injected = false;

    /**
     *  Lazily creates the component manager (double-checked locking) and returns its component.
     *
     * @return The component that this fragment uses to perform injections.
     */
    @Override
    public final Object generatedComponent() {
        // Fast path without locking; the second null check inside the lock keeps two racing
        // threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**  Returns a wrapped {@link Context} for use in this {@link Fragment}. */
    @Override
    public final Context getContext() {
        // Before attach, or after detach while the fix flag is false, this returns null instead of
        // wrapping a null context.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built before injection so anything reading getContext during inject
        // already gets the wrapped context.
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            PreviewListFragment_GeneratedInjector injector = (PreviewListFragment_GeneratedInjector) generatedComponent();
            PreviewListFragment fragment = (PreviewListFragment) this;
            injector.inject();
        }
    }

    /**
     * Clones the inflater into a wrapper tied to this fragment, so views inflated for it get that
     * context instead of the bare activity one.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflator = super.onGetLayoutInflater(savedInstanceState);
        return inflator.cloneInContext(FragmentComponentManager.createContextWrapper(inflator, this));
    }

    /**  Ensures that this instance correctly wraps the {@link Context}. */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Uses super.getContext on purpose: this class's getContext calls ensureContextWrapper
            // and would recurse while the wrapper is still null.
            final Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**  Fails if the fragment is attached again to a different activity. */
    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Example: after attaching to activity A the wrapper resolves to A, so a later attach to
        // activity B fails this check; a first attach passes because the wrapper is null.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper(); // Ensure the wrapper exists in the contextWrapper.
        if (!injected) {
            injected = true;
            PreviewListFragment_GeneratedInjector injector = (PreviewListFragment_GeneratedInjector) generatedComponent();
            PreviewListFragment fragment = (PreviewListFragment) this;
            injector.inject();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass's default factory so Hilt can create this fragment's ViewModels,
        // with that factory passed in as the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
