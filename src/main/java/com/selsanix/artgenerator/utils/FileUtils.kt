package com.selsanix.artgenerator.utils

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.adtracking.MediaScanListener
import com.selsanix.artgenerator.model.FileModel
import com.selsanix.artgenerator.utils.extension.getApplication
import com.selsanix.artgenerator.utils.extension.isImageFile
import com.selsanix.artgenerator.utils.extension.isQOrLater
import com.selsanix.artgenerator.utils.extension.isVideoFile
import com.selsanix.artgenerator.utils.extension.logMessage
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

object FileUtils {

    /**
     * This is an internal storage path, and it is not created here.
     */
    fun getDownloadDirectory(context: Context) = context.filesDir.toString() + "/Download"

    /**
     * The legacy broadcast and MediaScannerConnection are both used, and the result comes back
     * through MediaScanListener. If either call throws, the error is only logged.
     */
    fun scanMediaFile(context: Context, pathFile: String, callback: (String) -> Unit) {
        try {
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val contentUri = Uri.fromFile(File(pathFile))
            mediaScanIntent.setData(contentUri)
            context.sendBroadcast(mediaScanIntent)
            MediaScannerConnection.scanFile(context, arrayOf(pathFile), null, MediaScanListener(callback))
        } catch (e: Exception) {
            logMessage(e.toString())
        }
    }

    fun copyFileToListMyWallpaper(context: Context, item: FileModel, callback: (String) -> Unit) {
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable -> logMessage("Error $throwable") }
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch(Dispatchers.IO) {
            var inputStream: InputStream? = null
            try {
                // The copy goes to the download folder, so that is the folder made here.
                val pathFile = File(getDownloadDirectory(context))
                if (!pathFile.exists()) {
                    pathFile.mkdirs()
                }
                // From Q on, the file is read through its content Uri. An item without a uri
                // leaves inputStream null, so nothing is copied and the callback never runs.
                if (isQOrLater()) {
                    item.uri?.let { uri ->
                        inputStream = context.contentResolver.openInputStream(uri)
                    }
                }else {
                    inputStream = FileInputStream(item.path)
                }

                // The callback runs only after a full copy, and it is invoked on an IO thread, not
                // the main thread.
                inputStream?.let { inStream ->
                    val fileInfo = File(item.path)
                    val name = fileInfo.name
                    val extension = name.substringAfterLast('.', "")
                    // With time 12345 and name "a.png" this gives "library_12345.png". A name
                    // without '.' gives an empty extension.
                    val fileName = "library_${Date().time}" + "." + extension
                    val file = File(getDownloadDirectory(context), fileName)
                    inStream.use { input -> FileOutputStream(file).use { input.copyTo(it) } }
                    inStream.close()
                    callback(file.absolutePath)
                }
            } catch (e: java.lang.Exception) {
                // Toasts need a thread with a looper
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Fail to create file", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // Copy image to external storage
    fun copyFileToExternalAndroidQ(context: Context, pathFile: String, callback: (String) -> Unit) {
        val mimeType = "image/*"
        var uri: Uri? = null
        try {
            // Before Q the file is only handed to the media scanner. The callback gets the
            // scanner's result instead of a MediaStore Uri.
            if (!isQOrLater()) {
                scanMediaFile(context, pathFile) {
                    callback(it)
                }
                return
            }

            val values = ContentValues()
            values.put(MediaStore.Images.ImageColumns.TITLE, System.currentTimeMillis().toString())
            values.put(MediaStore.Images.Media.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(pathFile)))
            values.put(MediaStore.Images.Media.DATA, pathFile)
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM +
                    if (mimeType == "image/*") "/Image" else "/Video")

            uri = context.contentResolver.insert(
                if (mimeType == "image/*") MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                values
            )

            val file = File(pathFile)
            val inputStream = FileInputStream(file)
            // insert can return null. Then nothing is written and the callback receives the text
            // "null".
            inputStream.use { inStream ->
                val out = uri?.let { context.contentResolver.openOutputStream(it) }
                if (out != null) {
                    out.use { inStream.copyTo(it) }
                }
                out?.close()
            }
            inputStream.close()
            callback(uri.toString())
        }catch (e: IOException) {
            logMessage("AppLogException: $e")
            uri?.let { context.contentResolver.delete(it, null, null) }
            Toast.makeText(context, "Fail to create file", Toast.LENGTH_SHORT).show()
        } catch (e: java.lang.Exception) {
            logMessage("AppLogException: $e")
            Toast.makeText(context, "Fail to create file", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Paths that do not exist are skipped, and the result of delete is ignored. An exception stops
     * the loop, so later paths are left in place.
     */
    fun deleteFiles(pathList: ArrayList<String>) {
        try {
            for (pathToDelete in pathList) {
                val fileToDelete = File(pathToDelete)
                if (fileToDelete.exists())
                    fileToDelete.delete()
            }
        }catch (ignored: Exception) {
            Timber.e(ignored.toString())
        }
    }

    fun getFileUri(context: AppCompatActivity, file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                file
            )
        } else {
            Uri.fromFile(file)
        }
    }

    suspend fun listChildFiles(
        parent: File
    ): Pair<ArrayList<FileModel>, ArrayList<FileModel>> {
        val originalFileList = arrayListOf<FileModel>()
        var originalFolderList = arrayListOf<FileModel>()

        withContext(Dispatchers.IO) {
            // Rows come back newest first because they are sorted by DATE_MODIFIED DESC.
            fun Context.getFolderItems(path: String, showImages: Boolean): Pair<Array<FileModel>, ArrayList<FileModel>> {
                val uri = MediaStore.Files.getContentUri("external")
                val files = ArrayList<FileModel>()
                val folders = ArrayList<FileModel>()

                val columns = arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.WIDTH,
                    MediaStore.Files.FileColumns.HEIGHT,
                    MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME
                )

                val columnsVideos = arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.DURATION,
                    MediaStore.Files.FileColumns.WIDTH,
                    MediaStore.Files.FileColumns.HEIGHT,
                    MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME
                )

                val isSpecificFolder = path.isNotEmpty()
                val selection = if (isSpecificFolder) MediaStore.Files.FileColumns.DATA + " like ? " else null
                val selectionArgs = if (isSpecificFolder) arrayOf("%$path%") else null

                val cursor: Cursor? = if(isSpecificFolder) {
                    val folder = File(path)
                    if (!folder.exists())
                        folder.mkdirs()
                    contentResolver.query(
                        uri,
                        if (showImages) columns else columnsVideos,
                        selection,
                        selectionArgs,
                        "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"
                    )
                }else {
                    contentResolver.query(
                        uri,
                        if (showImages) columns else columnsVideos,
                        null,
                        null,
                        "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"
                    )
                }

                // The !! throws when query returned null, and getColumnIndexOrThrow throws when
                // DATA is absent. Both escape listChildFiles.
                try {
                val pathColumnIndex = cursor?.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)!!
                val idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                val heightColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.HEIGHT)
                val widthColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.WIDTH)

                if (cursor.moveToFirst()) {
                    do {
                        // A row that fails while being read is skipped, and the rest of the cursor
                        // is still read.
                        try {
                            val id = cursor.getLong(idColumnIndex)
                            val contentUri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id)
                            val imagePath = cursor.getString(pathColumnIndex)
                            val fileToAdd = File(imagePath)
                            val width = cursor.getInt(widthColumnIndex)
                            val height = cursor.getInt(heightColumnIndex)

                            // Because && binds tighter than ||, a row is kept when its path
                            // contains "Camera/" and the file on disk is non-empty, or when the
                            // store reports width and height above zero and the file is readable
                            // or the device runs Q or later.
                            val isAndroidSorSumsung = imagePath.contains("Camera/") && fileToAdd.length() > 0 ||
                                    (width > 0 && height > 0 && (fileToAdd.canRead() ||
                                                    isQOrLater()))

                            if (isAndroidSorSumsung) {
                                var duration = 0L
                                when (showImages) {
                                    true -> {
                                        if (!imagePath.isImageFile()) {
                                            // In a do-while, continue still runs
                                            // cursor.moveToNext(), so a skipped row does not stall
                                            // the loop.
                                            continue
                                        }
                                    }
                                    false -> {
                                        // DURATION is only in the video projection, so it can be
                                        // read only when showImages is false. On the image
                                        // projection this lookup would throw.
                                        duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION))
                                        if (!imagePath.isVideoFile())
                                            continue
                                    }
                                }

                                // The LIKE filter also returns rows in nested folders and any path
                                // that merely contains the folder text, so with a folder given
                                // only direct children are kept. Without a folder every row is
                                // kept.
                                if (fileToAdd.parent == path || !isSpecificFolder) {

                                    files.add(
                                        FileModel(
                                            path = fileToAdd.absolutePath,
                                            duration = duration,
                                            uri = contentUri,
                                            width = width,
                                            height = height,
                                        )
                                    )
                                    this@FileUtils.logMessage("")
                                }
                            }
                        } catch (ignored: Exception) {
                        }
                    } while (cursor.moveToNext())

                    cursor.close()
                }
                } finally {
                    cursor?.close()
                }

                return Pair(files.toTypedArray(), folders)
            }

            // With showImages false, the query uses the video projection and only video files pass
            // the filters below.
            val showImages = false
            val result = getApplication().getFolderItems(parent.path, showImages)
            val files = result.first
            val folders = result.second
            folders.forEach {
                originalFolderList.add(it)
            }

            // Folders reporting zero items are dropped.
            originalFolderList = originalFolderList.filter { it.numberItems > 0 } as ArrayList<FileModel>
            if (files.isNotEmpty()) {
                when {
                    showImages -> for (file in files) {
                        val path = file.path
                        // This is the text after the last '/', so "/a/b/clip.mp4" gives
                        // "clip.mp4". A path ending in '/' gives an empty name, which is skipped.
                        val fileName = path.substring(path.lastIndexOf("/") + 1)
                        // Hidden files are left out of the result.
                        val showHidden: Boolean = !File(path).isHidden
                        if (showHidden) {
                            val isImageVideo = (File(path).isDirectory || path.isImageFile())
                            if (isImageVideo) {
                                if (fileName.isNotEmpty()) {
                                    originalFileList.add(
                                        FileModel(
                                            name = fileName,
                                            path = file.path,
                                            parent = file.parent,
                                            date = File(path).lastModified(),
                                            isSelected = File(path).isDirectory,
                                            uri = file.uri,
                                            width = file.width,
                                            height = file.height
                                        )
                                    )
                                }
                            }
                        }
                    }
                    else -> for (file in files) {
                        val path = file.path
                        val fileName = path.substring(path.lastIndexOf("/") + 1)
                        val showHidden: Boolean = !File(path).isHidden
                        if (showHidden) {
                            val isVideo = (File(path).isDirectory || path.isVideoFile())
                            if (isVideo) {
                                if (fileName.isNotEmpty()) {
                                    originalFileList.add(
                                        FileModel(
                                            name = fileName,
                                            path = file.path,
                                            parent = file.parent,
                                            date = File(path).lastModified(),
                                            isSelected = File(path).isDirectory,
                                            duration = file.duration,
                                            uri = file.uri,
                                            width = file.width,
                                            height = file.height
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }

        }

        return Pair(originalFileList, originalFolderList)
    }

    @Suppress("DEPRECATION")
    fun getMediaDuration(uri: Uri?, path: String): Long? {
        val mmr = MediaMetadataRetriever()
        return try {
            if (isQOrLater() && uri!= null) {
                getApplication().contentResolver.openInputStream(uri).use { inputStream ->
                    val fileDescriptor = (inputStream as FileInputStream?)?.fd!!
                    mmr.setDataSource(fileDescriptor)
                }
            }else {
                mmr.setDataSource(path)
            }

            val durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            durationStr?.toLong()
        } catch (e: Exception) {
            0
        } finally {
            mmr.release()
        }
    }
}
