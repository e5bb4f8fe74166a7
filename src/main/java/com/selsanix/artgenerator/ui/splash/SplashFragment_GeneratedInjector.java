/*
 * Single no-argument entry point that the fragment base casts its component to.
 */
package com.selsanix.artgenerator.ui.splash;

public interface SplashFragment_GeneratedInjector {
  void inject();

}
