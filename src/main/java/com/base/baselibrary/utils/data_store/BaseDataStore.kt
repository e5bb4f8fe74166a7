package com.base.baselibrary.utils.data_store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile

/**
 * One DataStore per file for the whole process: a second DataStore on the same file fails at run
 * time, so every BaseDataStore of one name shares the store kept here.
 */
private val dataStores = HashMap<String, DataStore<Preferences>>()

open class BaseDataStore constructor(
    val context: Context,
    storeName: String
) {
    /**
     * The store is created only when dataStore is first read, not by the constructor.
     */
    private val Context.dataStore: DataStore<Preferences> by lazy {
        synchronized(dataStores) {
            dataStores.getOrPut(storeName) {
                PreferenceDataStoreFactory.create { context.applicationContext.preferencesDataStoreFile(storeName) }
            }
        }
    }
}
