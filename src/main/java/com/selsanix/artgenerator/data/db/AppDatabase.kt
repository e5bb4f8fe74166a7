/*
 * Declares the Room database over the two entity tables at schema version 1 and gives one DAO per
 * table.
 */
package com.selsanix.artgenerator.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.selsanix.artgenerator.data.api.response.ItemWallpaper
import com.selsanix.artgenerator.model.ItemWallpaperFreeAds

/**
 * Room.databaseBuilder finds AppDatabase_Impl by name; it creates both tables.
 */
@Database(entities = [ItemWallpaper::class, ItemWallpaperFreeAds::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun wallpaperDao(): WallpaperDao

    abstract fun wallpaperFreeFromAdsDao(): WallpaperFreeFromAdsDao

    companion object {
        /**
         * Changing the name makes Room open a new, empty file.
         */
        const val DATABASE_NAME = "wallpaper.db"
    }
}
