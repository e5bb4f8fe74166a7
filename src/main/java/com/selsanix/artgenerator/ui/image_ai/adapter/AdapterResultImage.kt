/*
 * Adapter for plain string items, built on BaseAdapter with the AI result item layout; the hosting
 * activity is its lifecycle owner.
 */
package com.selsanix.artgenerator.ui.image_ai.adapter

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.base.baselibrary.adapter.BaseAdapter
import com.selsanix.artgenerator.R

class AdapterResultImage(
    private val viewLifecycleOwner: AppCompatActivity
) : BaseAdapter<String>(R.layout.item_image_ai_result) {

    /**
     * Hands back the activity itself, so the owner spans the activity's lifecycle.
     */
    override fun getLifecycleOwner(): LifecycleOwner {
        return viewLifecycleOwner
    }
}
