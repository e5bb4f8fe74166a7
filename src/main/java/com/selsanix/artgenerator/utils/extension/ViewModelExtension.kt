/*
 * Ties observation to the fragment's view lifecycle, and a null LiveData is skipped.
 */
package com.selsanix.artgenerator.utils.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

fun <T> Fragment.observeData(data: LiveData<T>?, onDataChange: (it: T) -> Unit) {
    data?.observe(this.viewLifecycleOwner) {
        onDataChange.invoke(it)
    }
}
