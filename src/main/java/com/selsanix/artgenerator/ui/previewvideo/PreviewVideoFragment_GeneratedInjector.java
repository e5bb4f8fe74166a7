/*
 * Single no-argument entry point that the fragment base casts its component to.
 */
package com.selsanix.artgenerator.ui.previewvideo;

public interface PreviewVideoFragment_GeneratedInjector {
  void inject();

}
