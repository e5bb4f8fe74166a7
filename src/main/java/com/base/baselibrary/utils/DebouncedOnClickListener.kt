package com.base.baselibrary.utils

import android.view.View
import androidx.core.view.isVisible

/**
 * 防抖动点击事件
 * [intervalMillis] 延迟thời gian tính bằng mls
 * [lastClickTime] thời gian lần click cuối
 * */
abstract class DebouncedOnClickListener(private val intervalMillis: Long) :
    View.OnClickListener {
    private var lastClickTime: Long = -1

    /**
     * lastClickTime is updated on every click, ignored ones included, so tapping faster than
     * intervalMillis keeps suppressing clicks.
     */
    final override fun onClick(v: View) {
        val lastTime = lastClickTime
        // nếu lần đầu tiên thì onClick bình thường
        // hoặc đã qua intervalMillis kể từ lần click cuối
        val currentTimeMillis = System.currentTimeMillis()
        // With intervalMillis 500 and the last click at 1000, a click at 1400 is dropped and one
        // at 1500 fires.
        if (lastTime == -1L || currentTimeMillis >= lastTime + intervalMillis) {
            onSingleClick(v)
            v.getClickAnimation()?.takeIf {
                v.isVisible
            }?.let {
                // start the view's animation if one is defined and the view is visible
                v.startAnimation(it)
            }

        }
        lastClickTime = currentTimeMillis
    }

    abstract fun onSingleClick(v: View)
}

//listener view click
fun View.onDebouncedClick(intervalMillis: Long, action: (View) -> Unit) {
    setOnClickListener(object : DebouncedOnClickListener(intervalMillis) {
        override fun onSingleClick(v: View) {
            action(v)
        }
    })
}
