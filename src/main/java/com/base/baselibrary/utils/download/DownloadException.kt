package com.base.baselibrary.utils.download

/**
 * A download answered with an HTTP status outside 200..299, or without a body.
 */
class DownloadException(val code: Int) : Exception("Download failed with code $code")
