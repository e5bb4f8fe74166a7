/*
 * Shows `FileModel` items in a RecyclerView through data binding, with one layout for every row.
 * `updateData` diffs the incoming list against the current `items`, dispatches the changes, then
 * copies the new contents in. The payload overload does a full rebind only when the first payload
 * Bundle contains a "price" key. `viewModel` should be set before rows bind, or null is bound to
 * the layout.
 */
package com.selsanix.artgenerator.ui.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selsanix.artgenerator.BR
import com.selsanix.artgenerator.model.FileModel
import com.selsanix.artgenerator.utils.file.MyDiffUtilCallBack

class LibraryAdapter(
    private val inflater: LayoutInflater,
    private val layoutId: Int
) : RecyclerView.Adapter<LibraryAdapter.ViewHolderBase>() {

    val items = ArrayList<FileModel>()
    /**
     * Bound to the layout's `isModeSelect` variable and fixed at true.
     */
    val stableIds = true
    var viewModel: ViewModel? = null

    override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {
        val item = items[position]
        // The item, viewModel and stableIds are bound to their layout variables.
        holder.binding.setVariable(BR.item, item)
        val binding = holder.binding
        binding.setVariable(BR.viewmodel, viewModel)
        binding.setVariable(BR.isModeSelect, stableIds)
        // Applies the bindings now instead of on the next frame, so a recycled row never shows the
        // previous item's data.
        binding.executePendingBindings()
    }

    fun updateData(newData: ArrayList<FileModel>) {
        // `ArrayList` equality compares the elements in order, so a list with the same contents
        // skips diffing entirely.
        if (newData == items) return
        val myDiffUtilCallBack = MyDiffUtilCallBack(newData, items)
        val result = DiffUtil.calculateDiff(myDiffUtilCallBack)
        result.dispatchUpdatesTo(this)
        // The elements are copied into the adapter's own list, so later structural changes to the
        // caller's list do not affect the adapter.
        items.clear()
        items.addAll(newData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase {
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, layoutId, parent, false)
        return ViewHolderBase(binding)
    }

    override fun onBindViewHolder(holder: ViewHolderBase, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // With no payloads, the base implementation falls through to the two-argument
            // `onBindViewHolder` for a full bind.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            var updateItem = false
            // Only the first payload is read, and it must be a Bundle or this cast throws.
            val bundle = payloads[0] as Bundle
            for (attribute in bundle.keySet()) {
                when (attribute) {
                    "price" -> {
                        updateItem = true
                    }
                }
            }
            // Payloads whose keys do not include "price" leave the row unchanged.
            if (updateItem) {
                onBindViewHolder(holder, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ViewHolderBase(val binding: ViewDataBinding) : RecyclerView.ViewHolder(
        binding.root
    )
}
