/*
 * Navigation action from the wallpaper screen to the preview list. It carries a type and a
 * position as integers. getArguments turns them into a Bundle for the destination. Equality and
 * hashing use only those two values.
 */
package com.selsanix.artgenerator.ui.mywallpaper;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.selsanix.artgenerator.R;

final class MyWallPaperFragmentDirections$ActionMyWallPaperFragmentToPreviewListFragment implements NavDirections {
  public final int extraType;
  public final int extraPosition;
  public final int actionId;

  public MyWallPaperFragmentDirections$ActionMyWallPaperFragmentToPreviewListFragment() {
    // Both arguments default to 0 when the action is made without them.
    this(0, 0);
  }

  public MyWallPaperFragmentDirections$ActionMyWallPaperFragmentToPreviewListFragment(int extraType, int extraPosition) {
    this.extraType = extraType;
    this.extraPosition = extraPosition;
    this.actionId = R.id.action_myWallPaperFragment_to_previewListFragment;
  }

  @Override
  public final Bundle getArguments() {
    // Keys must match what the destination reads: extraType goes under "extra_type" and
    // extraPosition under "extra_position".
    Bundle outBundle = new Bundle();
    outBundle.putInt("extra_type", extraType);
    outBundle.putInt("extra_position", extraPosition);
    return outBundle;
  }

  @Override
  public final int getActionId() {
    return actionId;
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (!(object instanceof MyWallPaperFragmentDirections$ActionMyWallPaperFragmentToPreviewListFragment)) {
        return false;
    }
    MyWallPaperFragmentDirections$ActionMyWallPaperFragmentToPreviewListFragment that = (MyWallPaperFragmentDirections$ActionMyWallPaperFragmentToPreviewListFragment) object;
    if (extraType != that.extraType) {
      return false;
    }
    return extraPosition == that.extraPosition;
  }

  @Override
  public final int hashCode() {
    // For example, type 2 and position 5 give 2 * 31 + 5 = 67; equal instances always share a
    // hash.
    return extraType * 31 + extraPosition;
  }

  @Override
  public final String toString() {
    return "ActionMyWallPaperFragmentToPreviewListFragment(extraType=" + extraType
        + ", extraPosition=" + extraPosition + ")";
  }
}
