/*
 * Forces light mode and publishes itself as the global application. It then reads
 * BaseSharedPreferences annotations on the concrete subclass and builds a BaseDataStore and a
 * BasePreference for each one with a non-empty name.
 */
package com.base.baselibrary.utils

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import com.base.baselibrary.utils.app_module.BaseSharedPreferences
import com.base.baselibrary.utils.data_store.BaseDataStore
import com.base.baselibrary.utils.share_preference.BasePreference

open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        application = this

        // this::class reflects the runtime subclass, so the annotation belongs on the app's own
        // Application class.
        val declarations = this::class.java.declaredAnnotations

        declarations.forEach {
            if (it is BaseSharedPreferences) {
                if (it.name.isNotEmpty()) {
                    BaseDataStore(this, it.name)
                    BasePreference(this, it.name)
                }
            }
        }
    }

}
