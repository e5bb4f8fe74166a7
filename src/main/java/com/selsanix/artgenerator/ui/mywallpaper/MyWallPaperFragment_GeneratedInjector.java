/*
 * Injector for the wallpaper fragment's Hilt component.
 */
package com.selsanix.artgenerator.ui.mywallpaper;

public interface MyWallPaperFragment_GeneratedInjector {
  void inject();
}
