@file:JvmName("ViewExt")

package com.base.baselibrary.utils

import android.view.View
import android.view.animation.Animation

/**
 * Shared by all views, keyed by view id.
 */
@JvmField
val animations = HashMap<Int, Animation>()

/**
 * Views with the same id, or no id, get the same animation.
 */
fun View.getClickAnimation(): Animation? {
    return animations[id]
}
