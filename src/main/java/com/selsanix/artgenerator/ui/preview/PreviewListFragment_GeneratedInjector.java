/*
 * Single no-argument entry point that the fragment base casts its component to.
 */
package com.selsanix.artgenerator.ui.preview;

public interface PreviewListFragment_GeneratedInjector {
  void inject();

}
