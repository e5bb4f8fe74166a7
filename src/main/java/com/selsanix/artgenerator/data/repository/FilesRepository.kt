/*
 * Holds the two wallpaper DAOs together so callers can reach both through one object.
 */
package com.selsanix.artgenerator.data.repository

import com.selsanix.artgenerator.data.db.WallpaperDao
import com.selsanix.artgenerator.data.db.WallpaperFreeFromAdsDao

class FilesRepository(
    val wallpaperDao: WallpaperDao,
    val wallpaperFreeAdsDao: WallpaperFreeFromAdsDao,
)
