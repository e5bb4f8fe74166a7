/*
 * Keeps a global reference to the running BaseApplication for string lookup, and shares local
 * files as FileProvider content URIs through one multi-item send chooser.
 */
package com.base.baselibrary.utils

import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

var application: BaseApplication? = null

/**
 * Returns an empty string while application is still null, that is, before
 * BaseApplication.onCreate has run.
 */
fun getStringOrEmpty(id: Int): String {
    return application?.getString(id) ?: ""
}

fun ContextWrapper.shareFiles(typeShare:String,vararg filePaths: String) {
    val files: ArrayList<Uri> = ArrayList()

    filePaths.forEach {
        val file = File(it)
        // The authority must match a provider declared in the manifest as the package name plus
        // .provider.
        val uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
        files.add(uri)
    }

    if(files.size>0){
        Intent().apply {
            action = Intent.ACTION_SEND_MULTIPLE
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            type = typeShare
            val chooser = Intent.createChooser(this, "Share files")
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(chooser)
        }
    }
}
