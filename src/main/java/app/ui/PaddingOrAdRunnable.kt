package app.ui

import android.animation.ValueAnimator
import android.view.View
import com.yandex.mobile.ads.impl.i30
import com.yandex.mobile.ads.video.playback.model.VideoAd

/**
 * Type 0 holds an animator and a view for padding; type 1 holds ad arguments passed to i30.n.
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

    constructor(
        bannerAdsSet: HashSet<*>,
        it: VideoAd,
        adsCount: Float
    ) {
        type = 1
        first = bannerAdsSet
        second = it
        this.scale = adsCount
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

            else -> i30.n(first as Set<*>, second as VideoAd, scale)
        }
    }
}
