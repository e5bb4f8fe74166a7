/*
 * Navigation action from the wallpaper screen to the preview list that carries a type and a
 * position as integer arguments, and compares by those two values.
 */
package com.selsanix.artgenerator.ui.wallpaper;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.selsanix.artgenerator.R;

final class WallPaperFragmentDirections$ActionWallPaperFragmentToPreviewListFragment implements NavDirections {
	public final int extraType;

	public final int extraPosition;

	public final int actionId;

	/**
	 * The no-argument form passes zero for both values.
	 */
	public WallPaperFragmentDirections$ActionWallPaperFragmentToPreviewListFragment() {
		this(0, 0);
	}

	public WallPaperFragmentDirections$ActionWallPaperFragmentToPreviewListFragment(int extraType,
			int extraPosition) {
		this.extraType = extraType;
		this.extraPosition = extraPosition;
		// The destination id is fixed per class, so it is neither put in the bundle nor compared
		// in equals.
		this.actionId = R.id.action_wallPaperFragment_to_previewListFragment;
	}

	@Override
	public int getActionId() {
		return actionId;
	}

	@SuppressWarnings("CheckResult")
	@Override
	@NonNull
	public Bundle getArguments() {
		Bundle __outBundle = new Bundle();
		// These keys must match the argument names that the preview list destination reads.
		__outBundle.putInt("extra_type", this.extraType);
		__outBundle.putInt("extra_position", this.extraPosition);
		return __outBundle;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		WallPaperFragmentDirections$ActionWallPaperFragmentToPreviewListFragment that = (WallPaperFragmentDirections$ActionWallPaperFragmentToPreviewListFragment) object;
		if (extraType != that.extraType) {
			return false;
		}
		if (extraPosition != that.extraPosition) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Uses the usual 31-multiplier hash over both fields, so type 1 with position 2 gives 31 +
		// 2 = 33.
		int result = extraType;
		result = 31 * result + extraPosition;
		return result;
	}

	@Override
	@NonNull
	public String toString() {
		return "ActionWallPaperFragmentToPreviewListFragment(" + "extraType=" + extraType + ", "
				+ "extraPosition=" + extraPosition + ")";
	}
}
