/*
 * Single no-argument entry point that the fragment base casts its component to.
 */
package com.selsanix.artgenerator.ui.premium;

public interface PremiumFragment_GeneratedInjector {
  void inject();

}
