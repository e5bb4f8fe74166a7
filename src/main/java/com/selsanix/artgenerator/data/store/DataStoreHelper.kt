/*
 * Keeps app flags and a counter in a Preferences DataStore and exposes several of them as Flows.
 * The companion keys name the entries. Each flow maps every emission of the store's data to one
 * key's value, and falls back to false, or to 1 for the free AI count, when the key is absent.
 * Writers use the two suspend setters, which can only raise a flag to true or reset a counter to
 * 0. The flows then emit the new value.
 */
package com.selsanix.artgenerator.data.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.map

const val NAME_DATA_STORE = "Store"

/**
 * Declared at top level so every Context, and so every helper instance, shares the single
 * DataStore named by NAME_DATA_STORE.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = NAME_DATA_STORE)

class DataStoreHelper(val context: Context) {
    companion object {
        val showIntroKey = booleanPreferencesKey("KEY_SHOW_INTRO")
        val showTapGuideKey = booleanPreferencesKey("KEY_SHOW_TAP_GUIDE")
        val showTiktokGuideKey = booleanPreferencesKey("KEY_SHOW_TIKTOK_GUIDE")
        val showImageAiGuideKey = booleanPreferencesKey("KEY_SHOW_IMAGE_AI_GUIDE")
        val unlockAllKey = booleanPreferencesKey("KEY_UNLOCK_ALL")
        val freeAiCountKey = intPreferencesKey("KEY_FREE_AI_COUNT")
        val cappingAdsKey = intPreferencesKey("capping_ads")
        val checkFirstGenKey = booleanPreferencesKey("KEY_CHECK_FIRST_GEN")
    }

    // Each flow maps the whole data flow, so it emits again on a change to any key, even when its
    // own value stays the same.
    val showIntroFlow = this.context.dataStore.data
        .map {
            val value = it[showIntroKey] ?: false
            value
        }

    val showTapGuideFlow = context.dataStore.data
        .map {
            val value = it[showTapGuideKey] ?: false
            value
        }

    val showTiktokGuideFlow = context.dataStore.data
        .map {
            val value = it[showTiktokGuideKey] ?: false
            value
        }

    val showImageAiGuideFlow = context.dataStore.data
        .map {
            val value = it[showImageAiGuideKey] ?: false
            value
        }

    val unlockAllFlow = context.dataStore.data
        .map {
            val value = it[unlockAllKey] ?: false
            value
        }

    val freeAiCountFlow = context.dataStore.data
        .map {
            // The count reads as 1 until setValueInt stores 0 under this key.
            val value = it[freeAiCountKey] ?: 1
            value
        }

    init {
        // the store's data is read here but not kept
        context.dataStore.data
    }

    // Whatever key is passed, the stored value becomes true; this method never writes false.
    suspend fun setValueBoolean(key: Preferences.Key<Boolean>){
        context.dataStore.edit {
            it[key] = true
        }
    }

    // Writes 0 under the given key whatever it held. Called with freeAiCountKey, this turns the
    // default 1 into 0.
    suspend fun setValueInt(key: Preferences.Key<Int>){
        context.dataStore.edit {
            it[key] = 0
        }
    }
}
