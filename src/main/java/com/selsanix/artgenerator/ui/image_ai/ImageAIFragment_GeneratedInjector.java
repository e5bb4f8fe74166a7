/*
 * One-method interface whose inject() runs the fragment's member injection during attach.
 */
package com.selsanix.artgenerator.ui.image_ai;

public interface ImageAIFragment_GeneratedInjector {
  void inject();
}
