package com.selsanix.artgenerator.utils.extension

import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import runnables.ViewRunnable

val defaultValue: Int = 0

/**
 * Captured once, when this file's top-level properties are first initialized.
 */
private val startTime: Long = SystemClock.elapsedRealtime()

// The second argument selects the action the runnable performs on the view.
fun View.postOnLayout() {
    post(ViewRunnable(this, 0))
}

fun View.postOnLayoutDelayed() {
    post(ViewRunnable(this, 3))
}

fun ImageView.postImageUpdate() {
    post(ViewRunnable(this, 1))
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}
