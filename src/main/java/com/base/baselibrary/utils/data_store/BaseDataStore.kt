package com.base.baselibrary.utils.data_store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile

open class BaseDataStore constructor(
    val context: Context,
    storeName: String
) {
    /**
     * The store is created only when dataStore is first read, not by the constructor.
     */
    private val Context.dataStore: DataStore<Preferences> by lazy {
        PreferenceDataStoreFactory.create { context.applicationContext.preferencesDataStoreFile(storeName) }
    }
}
