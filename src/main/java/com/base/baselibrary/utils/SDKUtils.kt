package com.base.baselibrary.utils

import android.os.Build

object SDKUtils {
    /**
     * True when the device runs API level [sdk] or newer.
     */
    fun isAtLeast(sdk: Int): Boolean {
        return Build.VERSION.SDK_INT >= sdk
    }
}
