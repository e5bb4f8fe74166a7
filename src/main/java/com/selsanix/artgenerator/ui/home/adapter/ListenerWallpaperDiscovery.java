/*
 * Click callback for list items that passes the clicked ItemWallpaper and its position in the
 * list.
 */
package com.selsanix.artgenerator.ui.home.adapter;

import com.base.baselibrary.adapter.listener.ListItemListener;
import com.selsanix.artgenerator.data.api.response.ItemWallpaper;

public interface ListenerWallpaperDiscovery extends ListItemListener {
    void onWallpaperClicked(ItemWallpaper itemWallpaper, int position);
}
