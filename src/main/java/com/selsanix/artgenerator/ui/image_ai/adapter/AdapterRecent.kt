/*
 * Adapter for ImageAIData items, built on BaseAdapter with the recent-image item layout; the
 * activity passed in serves as its lifecycle owner.
 */
package com.selsanix.artgenerator.ui.image_ai.adapter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.base.baselibrary.adapter.BaseAdapter
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.data.api.image_ai.ImageAIData

class AdapterRecent(
    private val viewLifecycleOwner: FragmentActivity
) : BaseAdapter<ImageAIData>(R.layout.item_image_recent) {

    /**
     * The owner is the whole activity rather than a fragment's view.
     */
    override fun getLifecycleOwner(): LifecycleOwner {
        return viewLifecycleOwner
    }
}
