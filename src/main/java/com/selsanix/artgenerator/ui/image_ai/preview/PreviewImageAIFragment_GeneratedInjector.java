/*
 * Injector that the preview fragment's Hilt component is cast to.
 */
package com.selsanix.artgenerator.ui.image_ai.preview;

public interface PreviewImageAIFragment_GeneratedInjector {
  void inject();
}
