/*
 * Compares two FileModel lists for RecyclerView diffing: items match by path, contents by seven
 * fields, and a Bundle payload carries selection changes. Null lists count as empty for sizes, and
 * the constructor takes the new list first.
 */
package com.selsanix.artgenerator.utils.file

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.selsanix.artgenerator.model.FileModel

class MyDiffUtilCallBack(private val newList: ArrayList<FileModel>?, private val oldList: ArrayList<FileModel>?) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList?.size ?: 0

    override fun getNewListSize() = newList?.size ?: 0

    // Items are the same when they share the same path
    override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
        // The same path means the same item, even if the name or selection differ.
        return newList!![newPos].path == oldList!![oldPos].path
    }

    override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
        val old = oldList!![oldPos]
        val new = newList!![newPos]
        return old.path == new.path
                && old.name == new.name
                && old.isSelected == new.isSelected
                && old.positionSelect == new.positionSelect
                && old.timeEachVideo == new.timeEachVideo
                && old.isMultiSelect == new.isMultiSelect
                && old.posTime == new.posTime
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val newItem = newList!![newItemPosition]
        val oldItem = oldList!![oldItemPosition]
        val diff = Bundle()

        // For example, selected going from false to true puts "price"=true, and with no change the
        // Bundle stays empty.
        val newContent = newItem.isSelected
        // A posTime change alone still sends the current isSelected under "price".
        if (newContent != oldItem.isSelected || newItem.posTime != oldItem.posTime) {
            diff.putBoolean("price", newContent)
        }

        // A null payload makes DiffUtil rebind the whole item.
        return if (diff.size() == 0) {
            null
        } else diff
    }
}
