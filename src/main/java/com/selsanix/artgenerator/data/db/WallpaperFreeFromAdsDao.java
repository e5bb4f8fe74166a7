/*
 * Declares the single Room query that streams every WallpaperFreeFromAds row as a list.
 */
package com.selsanix.artgenerator.data.db;

import androidx.room.Dao;
import androidx.room.Query;

import com.selsanix.artgenerator.model.ItemWallpaperFreeAds;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface WallpaperFreeFromAdsDao {
  @Query("Select * from WallpaperFreeFromAds")
  Flow<List<ItemWallpaperFreeAds>> getAll();
}
