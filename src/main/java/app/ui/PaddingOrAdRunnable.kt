package app.ui

import android.animation.ValueAnimator
import android.view.View

/**
 * Type 0 holds an animator and a view for padding.
 */
class PaddingOrAdRunnable : Runnable {

    val first: Any
    val second: Any
    val scale: Float
    val type: Int

    constructor(
        scale: Float,
        animator: ValueAnimator,
        view: View
    ) {
        type = 0
        first = animator
        this.scale = scale
        second = view
    }

    override fun run() {
        // Example: animated value 100 with scale 0.5 gives top 50 and bottom 100; a negative
        // scaled value falls back to the raw value.
        when (type) {
            // Top padding is the animated value scaled, unless the scaled value is negative
            0 -> (first as ValueAnimator).apply {
                (second as View).setPadding(
                    0,
                    ((animatedValue as Int).times(scale).takeIf { it >= 0f }
                        ?: (animatedValue as Int)).toInt(),
                    0,
                    animatedValue as Int
                )
            }
        }
    }
}
