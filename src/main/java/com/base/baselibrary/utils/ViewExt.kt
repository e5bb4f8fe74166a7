@file:JvmName("ViewExt")

package com.base.baselibrary.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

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

/**
 * A new fade-in animation for this view each call.
 */
fun View.animFadeIn(): Animation? {
    return AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
}
