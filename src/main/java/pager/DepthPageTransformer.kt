/*
 * Slides each page against the scroll by offset×position and shrinks its height by a quarter per
 * page of distance, so position 1 gives scaleY 0.75.
 */
package pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class DepthPageTransformer(
    val offset: Float
) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {

        page.translationX = -offset * position
        page.scaleY = 1 - abs(position) * 0.25f
    }
}
