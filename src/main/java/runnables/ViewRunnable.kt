package runnables

import android.view.View

/**
 * Posted by the utils.extension helpers: kind 0 hides the view (GONE), kinds 1 and 3 show it
 * (VISIBLE).
 */
class ViewRunnable(val view: View, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> view.visibility = View.GONE
            1, 3 -> view.visibility = View.VISIBLE
        }
    }
}
