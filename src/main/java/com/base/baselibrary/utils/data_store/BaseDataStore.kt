/*
 * Wraps a context and declares a Preferences DataStore extension whose file name is the given
 * storeName.
 */
package com.base.baselibrary.utils.data_store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

open class BaseDataStore constructor(
    val context: Context,
    storeName: String
) {
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = storeName)
}
