/*
 * A one-layout RecyclerView adapter that inflates layoutId through data binding for every holder.
 * On bind it puts the item at the holder's position, plus the optional viewModel and flag, into
 * the binding's variables. Callers set items, viewModel and flag from outside, and the item count
 * follows items, so it is zero while items is null.
 */
package com.selsanix.artgenerator.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selsanix.artgenerator.BR

class BaseAdapter (private val inflater: LayoutInflater, @LayoutRes private val layoutId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    class ViewHolderBase(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    var items: ArrayList<*>? = null
    var viewModel: ViewModel? = null
    /**
     * When set, this goes into the isTabHot variable of every row.
     */
    var flag: Boolean? = null

    /**
     * The cast only holds because onCreateViewHolder always builds a ViewHolderBase. viewModel and
     * flag are skipped while null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderBase).binding.apply {
            // Data binding variable ids of the item layout
            setVariable(BR.item, items?.get(holder.adapterPosition))
            viewModel?.let { setVariable(BR.viewmodel, it) }
            flag?.let { setVariable(BR.isTabHot, it) }
            // Applies the variables now rather than on the next frame, so a recycled row does not
            // briefly show its old item.
            executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderBase(DataBindingUtil.inflate(inflater, layoutId, parent, false))
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
}
