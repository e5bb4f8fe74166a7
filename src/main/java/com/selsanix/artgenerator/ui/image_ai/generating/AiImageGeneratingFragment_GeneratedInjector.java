/*
 * Declares the inject() call that attach makes after casting the fragment's component.
 */
package com.selsanix.artgenerator.ui.image_ai.generating;

public interface AiImageGeneratingFragment_GeneratedInjector {
  void inject();
}
