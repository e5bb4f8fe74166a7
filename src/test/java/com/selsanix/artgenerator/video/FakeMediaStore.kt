package com.selsanix.artgenerator.video

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileInputStream

/**
 * The device's media store as the video tests need it (Robolectric has none): rows of video files that are queried
 * (newest first), inserted with a change notice, and opened. openInputStream is served from the file itself, as
 * Robolectric on this JDK cannot close a ParcelFileDescriptor's stream.
 */
class FakeMediaStore : ContentProvider() {
    private val rows = mutableListOf<ContentValues>()

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        val id = uri.lastPathSegment?.toLongOrNull()
        val columns = projection ?: arrayOf("_id", "_data")
        return MatrixCursor(columns).apply {
            rows.filter { id == null || it.getAsLong("_id") == id }.sortedByDescending { it.getAsLong("date_modified") }
                .forEach { row -> addRow(columns.map { row.get(if (it == "document_id") "_id" else it) }) }
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values).apply { put("_id", rows.size + 1L) }
        rows.add(row)
        val item = ContentUris.withAppendedId(uri, row.getAsLong("_id"))
        shadowOf(context!!.contentResolver).registerInputStreamSupplier(item) { FileInputStream(row.getAsString("_data")) }
        context!!.contentResolver.notifyChange(uri, null)
        return item
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(rows.first { it.getAsLong("_id") == uri.lastPathSegment?.toLong() }.getAsString("_data")),
            ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri) = "video/mp4"
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    companion object {
        fun install() { Robolectric.setupContentProvider(FakeMediaStore::class.java, "media") }

        /** A camera video of the device: a file under DCIM/Camera and its media-store row. */
        fun add(name: String, modified: Long): Uri {
            val file = File(Videos.app.cacheDir, "DCIM/Camera/$name").apply { parentFile!!.mkdirs(); writeBytes(Videos.placeholder) }
            return Videos.app.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
                put("_data", file.path); put("width", 320); put("height", 240); put("duration", 1000L); put("date_modified", modified)
            })!!
        }
    }
}
