/*
 * Component contract that the list fragment's attach step casts to before requesting injection.
 */
package com.selsanix.artgenerator.ui.wallpaper.list;

public interface ListWallPaperFragment_GeneratedInjector {
	void injectListWallPaperFragment();
}
