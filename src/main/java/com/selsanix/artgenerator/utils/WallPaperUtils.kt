/*
 * Sets a bitmap as the lock, home or both wallpapers through WallpaperManager and reports the
 * outcome as a string resource id. It also holds shared state for a video preview, such as the
 * activity, the preview views, the player and the last URLs. AppPlayerImpl reads and writes that
 * state when the player reports ready or error, so callers must assign these fields before
 * playback events arrive. release pauses the player and calls postOnLayout on the preview view.
 */
package com.selsanix.artgenerator.utils

import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.selsanix.artgenerator.BaseApplication
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.data.api.response.ItemWallpaper
import com.selsanix.artgenerator.utils.extension.defaultValue
import com.selsanix.artgenerator.utils.extension.getApplication
import com.selsanix.artgenerator.utils.extension.logMessage
import com.selsanix.artgenerator.utils.extension.postImageUpdate
import com.selsanix.artgenerator.utils.extension.postOnLayout

/**
 * The object keeps an activity and views in static fields, which lint reports as a leak, and this
 * annotation silences that warning.
 */
@SuppressLint("StaticFieldLeak")
object WallPaperUtils {
    /**
     * applyWallpaper handles only the first three keys, and SET_VIDEO and SHARE fall through to
     * its else branch.
     */
    enum class Key {
        SET_AS_LOCK, SET_AS_HOME, SET_BOTH, SET_VIDEO, SHARE
    }

    // Returns a resource id for the outcome, or -1 for keys that set no wallpaper.
    @JvmStatic
    fun applyWallpaper(key: Key, bitmap: Bitmap, context: Context): Int {
        when (key) {
            Key.SET_AS_LOCK -> {
                val displayMetrics: DisplayMetrics =
                    BaseApplication.getInstance().resources.displayMetrics
                val deviceWidth = displayMetrics.widthPixels
                val deviceHeight = displayMetrics.heightPixels

                val wallpaperManager = WallpaperManager.getInstance(context)
                wallpaperManager.run {
                    setWallpaperOffsetSteps(1f, 1f)
                    // Suggests the full screen size in pixels as the wallpaper dimensions before
                    // the bitmap is set.
                    suggestDesiredDimensions(deviceWidth, deviceHeight)
                }
                try {
                    // FLAG_LOCK needs API 24, so on older versions this branch sets no wallpaper.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return R.string.error_when_set_wallpaper
                }
                // Devices that isTargetDevice matches get the wait_time message instead of the
                // lock-screen success message.
                return if (DeviceDetectUtil.isTargetDevice()) {
                    R.string.wait_time
                } else {
                    R.string.success_set_lock_screen
                }
            }

            Key.SET_BOTH -> {
                val wallpaperManager =
                    WallpaperManager.getInstance(BaseApplication.getInstance().applicationContext)
                // Scales the image to the manager's desired height while keeping its aspect ratio,
                // for example 1080x1920 with a desired height of 2400 gives a scale of 1.25 and
                // 1350x2400. A desired height of 0 keeps the bitmap height, so the scale is 1 and
                // the size does not change.
                val minHeight: Int = if (wallpaperManager != null && wallpaperManager.desiredMinimumHeight > 0) {
                    wallpaperManager.desiredMinimumHeight
                } else {
                    bitmap.height
                }
                val scale = minHeight.toFloat() / bitmap.height.toFloat()
                val scaledWidth = (bitmap.width * scale).toInt()

                val displayMetrics: DisplayMetrics = context.resources.displayMetrics
                val deviceWidth = displayMetrics.widthPixels
                val deviceHeight = displayMetrics.heightPixels

                // The filter flag is true, so pixels are smoothed while the image is resized.
                val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, minHeight, true)
                try {
                    wallpaperManager.run {
                        setWallpaperOffsetSteps(1f, 1f)
                        suggestDesiredDimensions(deviceWidth, deviceHeight)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Lock and home are set in two calls with the same scaled bitmap, and
                            // if the second call throws, the lock screen has already changed.
                            setBitmap(scaledBitmap, null, true, WallpaperManager.FLAG_LOCK)
                            setBitmap(scaledBitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                        } else {
                            BaseApplication.getInstance().applicationContext.setWallpaper(scaledBitmap)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return R.string.error_when_set_wallpaper
                }
                return if(DeviceDetectUtil.isTargetDevice()) {
                    R.string.wait_time
                } else{
                    R.string.success_set_both_screens
                }
            }

            Key.SET_AS_HOME -> {
                val wallpaperManager =
                    WallpaperManager.getInstance(context)
                val minHeight = wallpaperManager?.desiredMinimumHeight ?: 0
                val imageHeight = bitmap.height
                val imageWidth = bitmap.width

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                    } else {
                        BaseApplication.getInstance().applicationContext.setWallpaper(bitmap)
                    }
                    // Success is returned only if the set call did not throw, and an exception
                    // falls through to the error id below.
                    return R.string.success_set_home_screen
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return R.string.error_when_set_wallpaper
            }

            else -> {
                return -1
            }
        }
    }

    /**
     * Shared across callers for as long as the process lives.
     */
    val wallpapers = arrayListOf<ItemWallpaper>()
    var activity: AppCompatActivity? = null
    var previewImage: ImageView? = null
    var previewView: View? = null
    var player: AppPlayer? = null
    var videoUrl: String? = null
    /**
     * onPlayerError shows its toast only when the failing URL equals this value.
     */
    var lastToastUrl: String? = null
    var lastErrorUrl: String? = null
    var errorToast: Toast? = null

    /**
     * Only IllegalStateException is caught, so any other exception from these calls reaches the
     * caller.
     */
    fun release() {
        try {
            previewView?.postOnLayout()
            player?.pause()
        } catch (e: IllegalStateException) {
            logMessage(e.toString())
        }
    }

    class AppPlayerImpl: AppPlayer.IAppPlayerListener {
        override fun onReady() {
            errorToast?.cancel()
            previewView?.postOnLayout()
            // Playback starts only while the activity is STARTED or RESUMED, and a null activity
            // makes both checks false.
            val isActivityPlay = activity?.lifecycle?.currentState == Lifecycle.State.RESUMED
                    || activity?.lifecycle?.currentState == Lifecycle.State.STARTED
            if (isActivityPlay) {
                player?.play()
            }
            previewImage?.let { image ->
                image.post {
                    image.visibility =
                        defaultValue
                }
            }
        }

        override fun onVideoEnd() {}

        override fun onLoadStart() {}

        override fun onPlayerError() {
            logMessage("PreviewVideo Error $videoUrl")
            // Records the failing URL before it is compared with lastToastUrl below.
            lastErrorUrl = videoUrl
            val context = previewImage?.context

            if (context != null) {
                // A toast that is already showing is cancelled rather than shown again.
                if (errorToast?.view?.isShown == true) {
                    errorToast?.cancel()
                } else {
                    if (lastErrorUrl == lastToastUrl) {
                        errorToast = null
                        errorToast = Toast.makeText(
                            getApplication(),
                            "This video is error",
                            Toast.LENGTH_SHORT
                        )
                        errorToast?.show()
                    }
                }

                // Loads videoUrl through Glide, center-cropped, into the preview image so the view
                // still shows a picture after the player fails.
                Glide.with(context).load(videoUrl).centerCrop()
                    .into(previewImage!!)
            }

            previewImage?.postImageUpdate()
            previewView?.postOnLayout()
        }
    }
}
