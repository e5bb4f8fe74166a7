/*
 * Injector that the library fragment's component is cast to.
 */
package com.selsanix.artgenerator.ui.library;

public interface LibraryFragment_GeneratedInjector {
  void inject();
}
