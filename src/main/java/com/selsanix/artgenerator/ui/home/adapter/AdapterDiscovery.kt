/*
 * Binds ItemWallpaper items to the item_wallpaper_discovery layout through BaseAdapter, with the
 * given activity as lifecycle owner.
 */
package com.selsanix.artgenerator.ui.home.adapter

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.base.baselibrary.adapter.BaseAdapter
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.data.api.response.ItemWallpaper

class AdapterDiscovery(
    private val viewLifecycleOwner: AppCompatActivity
) : BaseAdapter<ItemWallpaper>(R.layout.item_wallpaper_discovery) {
    /**
     * BaseAdapter receives the activity here, not a fragment view lifecycle.
     */
    override fun getLifecycleOwner(): LifecycleOwner = viewLifecycleOwner
}
