package com.selsanix.artgenerator.video

import android.os.Bundle
import android.view.View
import androidx.navigation.NavOptions
import com.selsanix.artgenerator.BaseApplication
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.TestApp
import com.selsanix.artgenerator.ui.MainActivity
import com.selsanix.artgenerator.utils.ConstantKt
import org.robolectric.Shadows.shadowOf
import java.io.File

/** What the video tests share: a known start state and the app opened at one of the video screens. */
object Videos {
    val app: BaseApplication get() = BaseApplication.getInstance()
    val placeholder: ByteArray get() = File("stubs/standin/placeholder.mp4").readBytes()
    val downloads: File get() = File(app.filesDir, "Download")

    /** TestApp's later start of a user who is not premium, with the media and camera permissions the app asks for granted. */
    fun fresh() {
        TestApp.laterStart(premium = false)
        shadowOf(app).grantPermissions(*ConstantKt.readPermissions, *ConstantKt.capturePermissions)
    }

    /** Starts the app and goes from the splash to [destination] through the nav graph. */
    fun open(destination: Int, args: Bundle? = null): MainActivity {
        val activity = TestApp.launch().get()
        TestApp.nav(activity).navigate(destination, args, NavOptions.Builder().setPopUpTo(R.id.splashFragment, true).build())
        TestApp.idle(500)
        return activity
    }

    fun click(activity: MainActivity, id: Int) {
        TestApp.current(activity).requireView().findViewById<View>(id).performClick()
        TestApp.idle(500)
    }
}
