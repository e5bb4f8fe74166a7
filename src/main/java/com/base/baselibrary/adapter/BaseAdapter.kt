/*
 * Shows a list with one data-binding layout for every row. onCreateViewHolder inflates layoutId
 * into a ViewHolderBase, and onBindViewHolder sets the row's item, adapter position and
 * itemListener as binding variables. The lifecycle owner comes from getLifecycleOwner, or else
 * from the row's context.
 */
package com.base.baselibrary.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.base.baselibrary.adapter.listener.ListItemListener
import com.base.baselibrary.adapter.viewholder.ViewHolderBase
import com.selsanix.artgenerator.BR

open class BaseAdapter<T>(@LayoutRes private val layoutId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When this is null, getItemCount returns 0. Assigning a new list does not notify the adapter
     * by itself.
     */
    var items: List<T>? = null
    var inflater: LayoutInflater? = null
    var itemListener: ListItemListener?=null

    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Created from the first parent's context, then cached for every later row.
        val inflaters = inflater ?: LayoutInflater.from(parent.context).also { inflater = it }
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflaters, layoutId, parent, false)
        return ViewHolderBase(binding)
    }

    final override fun getItemCount(): Int =  items?.size?:0


    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderBase).also { vh ->
            // item
            vh.binding.setVariable(BR.item, items?.get(position))
            // position
            vh.binding.setVariable(BR.itemPosition, vh.adapterPosition)
            // listener
            vh.binding.setVariable(BR.listener, itemListener)
            val ctx = vh.adapterPosition.let {  vh.binding.root.context}
            // With no override, the row's context is used only if it is a LifecycleOwner;
            // otherwise no owner is set.
            if (getLifecycleOwner() == null) {
                if (ctx is LifecycleOwner) {
                    vh.binding.lifecycleOwner = (ctx as LifecycleOwner)
                }
            } else {
                vh.binding.lifecycleOwner = getLifecycleOwner()
            }
            // Applies the variables now, so the row shows its new item before layout rather than
            // on a later frame.
            vh.binding.executePendingBindings()
        }

    }

    open fun getLifecycleOwner(): LifecycleOwner? = null


}
