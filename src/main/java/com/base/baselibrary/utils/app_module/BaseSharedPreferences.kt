package com.base.baselibrary.utils.app_module

/**
 * Put on the application class; BaseApplication reads [name] at run time to open its stores.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseSharedPreferences(val name: String)
