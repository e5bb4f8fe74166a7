package com.selsanix.artgenerator

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: Robolectric creates BaseApplication and MainActivity from the manifest, with the stand-in
 * servers running, and this prints what the screen shows (destination, fragment and visible texts) each time it changes.
 * On a first start the intro shows after 1 s; its Next is tapped every 2 s so each slide's text is printed, then Skip,
 * which leads to Home with the backend's wallpapers. -Dseconds=N lets the app run N seconds (default 12).
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        val activity = TestApp.launch().get()
        var last = ""
        for (ms in 0..System.getProperty("seconds", "12").toLong() * 1000 step 500) {
            val screen = screen(activity)
            if (screen != last) println("== after ${ms / 1000.0} s: $screen".also { last = screen })
            val intro = activity.findViewById<View>(R.id.introLayout)
            val pager = activity.findViewById<ViewPager2>(R.id.pagerSlides)
            if (ms % 2000 == 1500L && intro?.isShown == true && pager.currentItem < pager.adapter!!.itemCount - 1) {
                println("   (tap Next)")
                activity.findViewById<View>(R.id.ivLogo1).performClick()
            } else if (ms % 2000 == 1500L && activity.findViewById<View>(R.id.tvSkip)?.isShown == true) {
                println("   (tap Skip)")
                activity.findViewById<View>(R.id.tvSkip).performClick()
            }
            TestApp.idle(500)
        }
    }

    private fun screen(activity: com.selsanix.artgenerator.ui.MainActivity): String =
        "destination ${TestApp.destination(activity)} (${TestApp.current(activity).javaClass.simpleName})" +
            TestApp.texts(activity.window.decorView).joinToString("") { "\n   | $it" }
}
