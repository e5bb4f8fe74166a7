/*
 * Application base that builds the Dagger singleton component on first request and injects the
 * application once at startup. componentManager holds the supplier that creates the component, and
 * generatedComponent returns it through the manager. onCreate requests the component, runs
 * injection, then calls the parent onCreate.
 */
package com.selsanix.artgenerator;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_BaseApplication extends com.base.baselibrary.utils.BaseApplication
    implements GeneratedComponentManager {
  /**
   * The supplier runs when the manager first needs the component, passing this application to
   * ApplicationContextModule.
   */
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public final Object get() {
          new DaggerBaseApplication_HiltComponents_SingletonC$Builder();
          ApplicationContextModule module = new ApplicationContextModule(Hilt_BaseApplication.this);
          return new DaggerBaseApplication_HiltComponents_SingletonC$SingletonCImpl(module);
        }
      });

  public boolean injected = false;

  @Override
  @CallSuper
  public void onCreate() {
    // The flag limits injection to a single run even if onCreate is called again; injection
    // happens before super.onCreate().
    if (!injected) {
      injected = true;
      BaseApplication_GeneratedInjector injector = (BaseApplication_GeneratedInjector) generatedComponent();
      BaseApplication application = (BaseApplication) this;
      injector.injectBaseApplication();
    }
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }
}
