package com.selsanix.artgenerator

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: Robolectric creates BaseApplication and MainActivity from the manifest, with the stand-in
 * servers running, and this prints what the screen shows. -Dseconds=N lets the app run N seconds (default 8) before the last print.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        val activity = TestApp.launch().get()
        TestApp.idle(1500)
        show("after start", activity)
        TestApp.idle(System.getProperty("seconds", "8").toLong() * 1000)
        show("later", activity)
    }

    private fun show(moment: String, activity: com.selsanix.artgenerator.ui.MainActivity) {
        println("== $moment: destination ${TestApp.destination(activity)} (${TestApp.current(activity).javaClass.simpleName})")
        TestApp.texts(activity.window.decorView).forEach { println("   | $it") }
    }
}
