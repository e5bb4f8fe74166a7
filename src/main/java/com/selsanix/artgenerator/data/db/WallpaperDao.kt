/*
 * Room DAO for the Wallpaper table. It inserts one row, deletes rows by server id, and observes
 * every row as a Flow that emits again whenever the table changes.
 */
package com.selsanix.artgenerator.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selsanix.artgenerator.data.api.response.ItemWallpaper
import kotlinx.coroutines.flow.Flow

/**
 * The favourite wallpapers; WallpaperDao_Impl is the hand-written Room implementation.
 */
@Dao
interface WallpaperDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertWallpaper(wallpaper: ItemWallpaper)

    /**
     * An empty list leaves an IN clause that matches nothing, so no row is deleted.
     */
    @Query("DELETE FROM Wallpaper WHERE id in (:items)")
    suspend fun deleteWallpapersByIds(items: List<String>)

    @Query("Select * from Wallpaper")
    fun getAllWallpapers(): Flow<List<ItemWallpaper>>
}
