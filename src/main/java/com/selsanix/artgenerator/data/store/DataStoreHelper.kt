package com.selsanix.artgenerator.data.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * This becomes the preferences file name; renaming it opens an empty store.
 */
const val NAME_DATA_STORE = "Store"

/**
 * Top-level delegate so each process shares one DataStore instance for this file.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = NAME_DATA_STORE)
