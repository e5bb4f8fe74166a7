/*
 * Staggered grid layout manager whose smooth scrolls run at a custom pace set by speedFactor
 * instead of the default speed.
 */
package com.selsanix.artgenerator.utils.widget

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class SpeedyStaggeredManager(
    context: Context?,
    attrs: AttributeSet?, defStyleAttr: Int,
    defStyleRes: Int
) :
    StaggeredGridLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Milliseconds per inch of scrolling, so larger values are slower; at 480 dpi each pixel takes
     * 24464 / 480 ≈ 50.97 ms.
     */
    @JvmField
    val speedFactor: Float = 24464f

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        // A new scroller is built per call, so each scroll reads speedFactor and the current
        // display density.
        val linearSmoothScroller: RecyclerView.SmoothScroller =
            object : LinearSmoothScroller(recyclerView.context) {
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    return speedFactor / displayMetrics.densityDpi
                }
            }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}
