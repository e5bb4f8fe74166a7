/*
 * Interface that the fragment's component is cast to so the attach logic can call inject().
 */
package com.selsanix.artgenerator.ui.home;

public interface HomeFragment_GeneratedInjector {
  void inject();
}
