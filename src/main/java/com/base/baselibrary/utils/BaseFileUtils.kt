package com.base.baselibrary.utils

import java.io.File

object BaseFileUtils {
    /**
     * Creates the folder at [path] with its missing parents, and returns it.
     */
    fun createFolder(path: String): File {
        val folder = File(path)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return folder
    }
}
