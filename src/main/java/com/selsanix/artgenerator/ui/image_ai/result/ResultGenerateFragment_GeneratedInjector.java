/*
 * Injector type for the result fragment's Hilt component.
 */
package com.selsanix.artgenerator.ui.image_ai.result;

public interface ResultGenerateFragment_GeneratedInjector {
  void inject();
}
