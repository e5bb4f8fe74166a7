/*
 * Holds an application and a file name, and opens the matching private SharedPreferences the first
 * time sharedPreferences is read.
 */
package com.base.baselibrary.utils.share_preference

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

class BasePreference constructor(
    val application: Application,
    val PREF_NAME: String
) {
    val sharedPreferences: SharedPreferences by lazy {
        application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }
}
