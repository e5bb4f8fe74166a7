/*
 * Builds the wallpaper screen's navigation action to the preview list, fixing the type at 0 and
 * passing the given position.
 */
package com.selsanix.artgenerator.ui.wallpaper;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

public final class WallPaperFragmentDirections {
	@NonNull
	public static NavDirections actionToPreviewListFragment(int extraPosition) {
		return new WallPaperFragmentDirections$ActionWallPaperFragmentToPreviewListFragment(0, extraPosition);
	}
}
