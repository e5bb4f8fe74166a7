/*
 * Declares the one injection method for the application, which the singleton component implements.
 */
package com.selsanix.artgenerator;

public interface BaseApplication_GeneratedInjector {
  void injectBaseApplication();
}
