/*
 * ViewPager that ignores user swipes unless swipePagingEnabled is set to true, and paging is off
 * by default.
 */
package com.selsanix.artgenerator.utils.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class SwipeLockableViewPager : ViewPager {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    var swipePagingEnabled = false

    /**
     * Returning false here and in onTouchEvent stops drag paging and leaves the touches to child
     * views.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (swipePagingEnabled) super.onInterceptTouchEvent(event) else false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (swipePagingEnabled) super.onTouchEvent(event) else false
    }
}
