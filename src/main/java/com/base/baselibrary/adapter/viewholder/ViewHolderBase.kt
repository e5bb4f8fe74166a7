/*
 * Wraps a row's binding and uses its root as the item view.
 */
package com.base.baselibrary.adapter.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class ViewHolderBase(val binding: ViewDataBinding):RecyclerView.ViewHolder(binding.root)
