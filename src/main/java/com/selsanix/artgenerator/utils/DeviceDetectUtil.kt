package com.selsanix.artgenerator.utils

import android.os.Build

object DeviceDetectUtil {
    /**
     * True on Xiaomi (MIUI) devices, where a new wallpaper shows only after a few seconds.
     */
    fun isTargetDevice(): Boolean {
        return Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
    }
}
