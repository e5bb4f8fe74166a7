/*
 * Orders FileModel items by their date field, oldest first, so lists sorted with it put older
 * entries earlier.
 */
package com.selsanix.artgenerator.utils

import com.selsanix.artgenerator.model.FileModel

class FileModelDateComparator<T> : Comparator<FileModel> {
    override fun compare(first: FileModel, second: FileModel): Int {
        // compareValues treats null as smaller than any value, so items with a null date sort
        // before dated ones.
        return compareValues(first.date, second.date)
    }
}
