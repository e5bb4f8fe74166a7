package com.selsanix.artgenerator.data.store

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.map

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

    val showIntroFlow = this.context.getDataStore.data
        .map {
            // A missing key reads as false. Each flow maps the whole preferences snapshot, so it
            // emits again whenever any key in the store is edited.
            val value = it[showIntroKey] ?: false
            value
        }

    val showTapGuideFlow = context.getDataStore.data
        .map {
            val value = it[showTapGuideKey] ?: false
            value
        }

    val showTiktokGuideFlow = context.getDataStore.data
        .map {
            val value = it[showTiktokGuideKey] ?: false
            value
        }

    val showImageAiGuideFlow = context.getDataStore.data
        .map {
            val value = it[showImageAiGuideKey] ?: false
            value
        }

    val unlockAllFlow = context.getDataStore.data
        .map {
            val value = it[unlockAllKey] ?: false
            value
        }

    val freeAiCountFlow = context.getDataStore.data
        .map {
            val value = it[freeAiCountKey] ?: 1
            value
        }

    init {
        // the store's data is read here but not kept
        context.getDataStore.data
    }

    /**
     * Always writes true, so this helper can switch a flag on but never back off.
     */
    suspend fun setValueBoolean(key: Preferences.Key<Boolean>){
        context.getDataStore.edit {
            it[key] = true
        }
    }

    /**
     * Always writes 0, whatever key is given. Read through freeAiCountFlow, a count that was never
     * stored gives 1, and after this call it gives 0.
     */
    suspend fun setValueInt(key: Preferences.Key<Int>){
        context.getDataStore.edit {
            it[key] = 0
        }
    }
}
