/*
 * Shared helpers for date formatting, file-type checks by path suffix, Timber logging and toasts;
 * showToast keeps its last toast in currentToast and gets its context from getApplication.
 */
package com.selsanix.artgenerator.utils.extension

import android.app.Application
import android.os.Build
import android.widget.Toast
import com.selsanix.artgenerator.BaseApplication
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Locale

var currentToast: Toast? = null
private var application: Application? = null

/**
 * A null time formats as epoch 0, and Locale.US keeps month and day names the same on every
 * device.
 */
fun Long?.formatDate(pattern: String): String {
    val simpleDateFormat = SimpleDateFormat(pattern, Locale.US)
    return simpleDateFormat.format(this ?: 0L)
}

fun String.isImageFile(): Boolean {
    // Lowercasing first makes "A.JPG" match.
    val lowerCasePath = this.lowercase()
    return (lowerCasePath.endsWith(".png")
            || lowerCasePath.endsWith(".jpg")
            || lowerCasePath.endsWith(".jpeg"))
}

fun String.isVideoFile(): Boolean {
    val lowerCasePath = this.lowercase()
    return (lowerCasePath.endsWith(".mp4"))
}

fun Any.logMessage(message: String?) {
    val tagMessage = message ?: "null"
    Timber.d(tagMessage)
}

fun showToast(text: String) {
    // Updates the text of a toast still on screen instead of stacking a new one.
    if (currentToast?.view?.isShown == true) {
        currentToast?.setText(text)
    } else {
        currentToast = Toast.makeText(getApplication(), text, Toast.LENGTH_SHORT)
        currentToast?.show()
    }
}

fun getApplication(): Application {
    return application ?: BaseApplication.getInstance()
}

fun isQOrLater(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
