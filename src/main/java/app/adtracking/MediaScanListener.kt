/*
 * Passes each completed scan's path to callback and ignores the possibly null uri.
 */
package app.adtracking

import android.media.MediaScannerConnection
import android.net.Uri

class MediaScanListener(val callback: (String) -> Unit) : MediaScannerConnection.OnScanCompletedListener {

    override fun onScanCompleted(path: String, uri: Uri?) {
        callback(path)
    }
}
