/*
 * Before drawing, trims helper.a's maxLines to the lines that fit its padded height. A change
 * returns false, which cancels that frame so layout runs again. Once the count is stable, the
 * listener held in c is removed.
 */
package layout

import android.view.ViewTreeObserver
import com.yandex.div.view.AutoEllipsizeHelper

class EllipsizePreDrawListener(val helper: AutoEllipsizeHelper) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean = helper.run {
        if (!b) {
            return true
        }

        val layout = helper.a.layout ?: return true

        // drop trailing lines whose bottom overflows the padded height
        var lines = Math.min(layout.lineCount, helper.a.height / helper.a.lineHeight + 1)
        while (lines > 0) {
            val lineBottom: Int = layout.getLineBottom(lines - 1) // offset of line bottom
            val gap = lineBottom - (helper.a.height -
                helper.a.paddingTop - helper.a.paddingBottom)
            // A line may overflow by up to 3 pixels and still count. With padding 10+10 on height
            // 100, a bottom of 100 overflows by 20 and is dropped, while a bottom of 80 fits.
            if (gap <= 3) {
                break
            }
            lines--
        }

        val maxLines = Math.max(0, lines)
        if (maxLines != helper.a.maxLines) {
            helper.a.maxLines = maxLines

            return false
        } else {
            c?.let {
                helper.a.viewTreeObserver.removeOnPreDrawListener(it)
                helper.c = null
            }

            return true
        }
    }
}
