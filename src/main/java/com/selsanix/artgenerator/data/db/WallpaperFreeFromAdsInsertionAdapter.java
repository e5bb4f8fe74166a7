/*
 * Binds one ItemWallpaperFreeAds into an INSERT OR IGNORE on the WallpaperFreeFromAds table. Each
 * parameter position matches the column order in the query text.
 */
package com.selsanix.artgenerator.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selsanix.artgenerator.model.ItemWallpaperFreeAds;

class WallpaperFreeFromAdsInsertionAdapter extends
    EntityInsertionAdapter<ItemWallpaperFreeAds> {
  public WallpaperFreeFromAdsInsertionAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // nullif turns a bound idLocal of 0 into NULL, and OR IGNORE skips a row that clashes with an
    // existing key.
    return "INSERT OR IGNORE INTO `WallpaperFreeFromAds` (`idLocal`,`id`,`name`,`indexOfList`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, ItemWallpaperFreeAds value) {
    statement.bindLong(1, value.getIdLocal());
    if (value.getId() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.getId());
    }
    if (value.getName() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.getName());
    }
    statement.bindLong(4, value.getIndexOfList());
  }
}
