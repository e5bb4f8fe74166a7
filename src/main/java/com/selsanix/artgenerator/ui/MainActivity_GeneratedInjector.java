/*
 * Injection entry point that Hilt_MainActivity reaches by casting its component.
 */
package com.selsanix.artgenerator.ui;

public interface MainActivity_GeneratedInjector {
  void inject();
}
