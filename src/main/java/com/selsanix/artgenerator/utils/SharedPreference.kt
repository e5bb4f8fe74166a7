package com.selsanix.artgenerator.utils

import android.content.Context
import android.content.SharedPreferences

const val FILE_EDITING_KEY = "FILE_EDITING_KEY"

/**
 * The app's "options" preferences.
 */
class SharedPreference private constructor(context: Context) {
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("options", Context.MODE_PRIVATE)

    /**
     * Removes [key] and returns the text it held, or null when none was stored.
     */
    fun remove(key: String): String? {
        val value = preferences.getString(key, null)
        preferences.edit().remove(key).apply()
        return value
    }

    companion object {
        private var instance: SharedPreference? = null

        fun getInstance(context: Context): SharedPreference {
            return instance ?: SharedPreference(context).also { instance = it }
        }
    }
}
