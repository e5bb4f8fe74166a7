package com.selsanix.artgenerator.utils.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selsanix.artgenerator.R

/**
 * Gives every page the same left and right margin (margin_50), the page margin that
 * PreviewListFragment adds to the neighbour peek.
 */
class HorizontalMarginItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val horizontalMarginPx: Int = context.resources.getDimension(R.dimen.margin_50).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = horizontalMarginPx
        outRect.left = horizontalMarginPx
    }
}
