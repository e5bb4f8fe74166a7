/*
 * Fragment and View helpers: both toast functions show text through Toast with the shared short
 * toastDuration, and gone switches a view between GONE and VISIBLE, hiding it when called with no
 * argument.
 */
package com.base.baselibrary.views.ext

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

fun Fragment.showToast(message: String) {
    Toast.makeText(context, message, toastDuration).show()
}

fun Fragment.showToastResId(text: Int) {
    Toast.makeText(context, text, toastDuration).show()
}

val toastDuration = Toast.LENGTH_SHORT

private val scope = CoroutineScope(Dispatchers.IO + Job())

/**
 * GONE when [isGone] is true, VISIBLE otherwise.
 */
fun View.gone(isGone: Boolean = true) {
    visibility = if (isGone) View.GONE else View.VISIBLE
}

// Intentionally does nothing.
fun Any.checkMessage(message: String){

}
