package com.selsanix.artgenerator.utils.common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.net.Uri

object CommonUtils {
    private const val TIKTOK_PACKAGE = "com.zhiliaoapp.musically"

    /**
     * Opens the TikTok app, or tiktok.com when the app is not installed.
     */
    fun openTikTok(activity: Activity) {
        val intent = activity.packageManager.getLaunchIntentForPackage(TIKTOK_PACKAGE)
            ?: Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tiktok.com/"))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}

/**
 * Converts dp to whole pixels with the screen density, e.g. 24 dp at density 3 gives 72.
 */
fun dpToPx(dp: Float): Int {
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}
