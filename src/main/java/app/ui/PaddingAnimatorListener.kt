/*
 * Relays each ValueAnimator frame to the view by posting a PaddingOrAdRunnable. That runnable
 * reads the animator's value when it runs, not when it is posted.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class PaddingAnimatorListener(
    view: ConstraintLayout,
    val scale: Float
    ) :
    ValueAnimator.AnimatorUpdateListener {

    val view: View = view

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        view.post(
            PaddingOrAdRunnable(
                scale = scale,
                animator = valueAnimator,
                view = view
            )
        )
    }
}
