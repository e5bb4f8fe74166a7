/*
 * Shows a list of ItemWallpaper entries as RecyclerView rows inflated from item_preview_list
 * through data binding. Callers fill items and may set viewModel, selectedIndex, selected and
 * lifecycleOwner beforehand. Each full bind pushes the row's item, plus whichever of those are
 * non-null, into its binding and flushes it at once. Payload updates rebind the row only when the
 * first payload Bundle holds a "price" key.
 */
package com.selsanix.artgenerator.ui.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selsanix.artgenerator.BR
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.data.api.response.ItemWallpaper
import com.selsanix.artgenerator.databinding.ItemPreviewListBinding

class BaseWallpaperAdapter(val inflater: LayoutInflater) :
    RecyclerView.Adapter<BaseWallpaperAdapter.ViewHolderBase>() {

    /**
     * The adapter never notifies itself, so whoever changes this list must call the matching
     * notify method.
     */
    val items = ArrayList<ItemWallpaper>()
    val layoutId = R.layout.item_preview_list
    var viewModel: ViewModel? = null
    /**
     * When null, posSelected is left untouched on bind, so a recycled row keeps its previous
     * value.
     */
    var selectedIndex: Int? = null
    var selected: Boolean? = null
    var lifecycleOwner: AppCompatActivity? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        val binding = DataBindingUtil.inflate<ItemPreviewListBinding>(
            inflater,
            layoutId,
            parent,
            false
        )

        return ViewHolderBase(binding)
    }

    override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {

        val ss = items[position]

        // Numbers are the generated data binding variable ids
        holder.binding.run {
            setVariable(BR.item, ss)
            this@BaseWallpaperAdapter.viewModel?.apply { setVariable(BR.viewmodel, this) }
            this@BaseWallpaperAdapter.selectedIndex?.apply { setVariable(BR.posSelected, this) }
            this@BaseWallpaperAdapter.selected?.apply { setVariable(BR.isAllowPreview, this) }
            this@BaseWallpaperAdapter.lifecycleOwner?.apply { lifecycleOwner = this }
            // Applies the variables now, so the row is measured and drawn with this item instead
            // of a frame later.
            executePendingBindings()
        }

    }

    override fun onBindViewHolder(holder: ViewHolderBase, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // An empty payload list means a full bind; super forwards to the two-argument
            // onBindViewHolder.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read, and it must be a Bundle or the cast throws
            // ClassCastException.
            val bundle = payloads[0] as Bundle
            for (key in bundle.keySet()) {
                // A Bundle with a "price" key triggers a full rebind, while one holding only other
                // keys leaves the row unchanged.
                if (key == "price") {
                    onBindViewHolder(holder, position)
                }
            }
        }
    }
    override fun getItemCount() =
        items.size


    class ViewHolderBase(val binding: ItemPreviewListBinding) :
        RecyclerView.ViewHolder(binding.root),
        View.OnAttachStateChangeListener{

        override fun onViewAttachedToWindow(v: View) {

        }

        override fun onViewDetachedFromWindow(v: View) {

        }
    }
}
