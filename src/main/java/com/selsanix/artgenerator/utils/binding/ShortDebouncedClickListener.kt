/*
 * Adapts a lambda to DebouncedOnClickListener, running clickAction for each click the base class
 * passes to onSingleClick.
 */
package com.selsanix.artgenerator.utils.binding

import android.view.View
import com.base.baselibrary.utils.DebouncedOnClickListener

internal class ShortDebouncedClickListener (
    delayMillisSecond: Long,
    private val clickAction: (View) -> Unit
) : DebouncedOnClickListener(delayMillisSecond) {

    override fun onSingleClick(view: View) {
        clickAction(view)
    }

}
