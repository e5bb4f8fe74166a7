/*
 * Component contract that the wallpaper fragment's attach step casts to before requesting
 * injection.
 */
package com.selsanix.artgenerator.ui.wallpaper;

public interface WallPaperFragment_GeneratedInjector {
	void injectWallPaperFragment();
}
