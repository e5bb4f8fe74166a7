/*
 * DiffUtil callback comparing two wallpaper lists: items match by preview, contents match by
 * compareContents, and a bundle payload reports selection changes for partial rebinds.
 */
package com.selsanix.artgenerator.utils.file;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.selsanix.artgenerator.data.api.response.ItemWallpaper;

import java.util.ArrayList;
import java.util.Objects;

/**
 * check update change of ItemWallpaper
 */
public class WallpaperDiffUtilCallBack extends DiffUtil.Callback {
    public final ArrayList<ItemWallpaper> newList;
    public final ArrayList<ItemWallpaper> oldList;

    /**
     * Note the argument order: the new list comes first and the old list second.
     */
    public WallpaperDiffUtilCallBack(ArrayList<ItemWallpaper> newItems, ArrayList<ItemWallpaper> oldItems) {
        newList = newItems;
        oldList = oldItems;
    }

    @Override
    public int getNewListSize() {
        // A null list counts as empty, so diffing against null reports every item as inserted or
        // removed.
        return newList != null ? newList.size() : 0;
    }

    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        // Items are the same when their previews are equal.
        return Objects.equals(newList.get(newPosition).getPreview(), oldList.get(oldPosition).getPreview());
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // A zero from compareContents means unchanged, and any other value triggers a rebind.
        return newList.get(newPosition).compareContents(oldList.get(oldPosition)) == 0;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldPosition, int newPosition) {
        final ItemWallpaper newItem = newList.get(newPosition);
        final ItemWallpaper oldItem = oldList.get(oldPosition);

        Bundle payload = new Bundle();

        // Stores the new selected flag under the key price whenever the selection or the preview
        // differs.
        if (newItem.getSelected() != oldItem.getSelected() || !Objects.equals(newItem.getPreview(), oldItem.getPreview())) {
            payload.putBoolean("price", newItem.getSelected());
        }

        // An empty bundle becomes null, which tells the adapter to do a full rebind instead of a
        // partial one.
        if (payload.size() == 0) {
            return null;
        }

        return payload;
    }
}
