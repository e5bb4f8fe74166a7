/*
 * Binds one ItemWallpaper into an UPDATE OR REPLACE that overwrites every column of the Wallpaper
 * row whose idLocal equals the item's localId. The first nineteen positions follow the SET list in
 * the query text and repeat the insert adapter's mapping, and the twentieth feeds the WHERE
 * clause.
 */
package com.selsanix.artgenerator.data.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selsanix.artgenerator.data.api.response.ItemWallpaper;

class WallpaperUpdateAdapter extends EntityDeletionOrUpdateAdapter<ItemWallpaper> {
  public WallpaperUpdateAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // With OR REPLACE, if the new values break a uniqueness constraint, SQLite deletes the
    // clashing rows and the update goes ahead. If no row has the given idLocal, nothing changes.
    return "UPDATE OR REPLACE `Wallpaper` SET `idLocal` = ?,`id` = ?,`name` = ?,`isLive` = ?,`isFree` = ?,`video` = ?,`preview` = ?,`thumb` = ?,`imageThumb` = ?,`image` = ?,`preview_video` = ?,`category` = ?,`favouritCount` = ?,`index` = ?,`typeTab` = ?,`isSelected` = ?,`screenWidth` = ?,`height` = ?,`width` = ? WHERE `idLocal` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, ItemWallpaper value) {
    // idLocal is both set and matched on the same value, so the row's key stays as it was.
    statement.bindLong(1, value.getLocalId());
    if (value.getWallpaperId() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.getWallpaperId());
    }
    if (value.getName() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.getName());
    }
    final int _tmp;
    _tmp = value.isLive() ? 1 : 0;
    statement.bindLong(4, _tmp);
    final int _tmp_1;
    _tmp_1 = value.isFree() ? 1 : 0;
    statement.bindLong(5, _tmp_1);
    if (value.getVideo() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.getVideo());
    }
    if (value.getPreview() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, value.getPreview());
    }
    if (value.getThumb() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, value.getThumb());
    }
    if (value.getImageThumb() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, value.getImageThumb());
    }
    if (value.getImage() == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, value.getImage());
    }
    if (value.getPreviewVideo() == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, value.getPreviewVideo());
    }
    if (value.getCategory() == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, value.getCategory());
    }
    statement.bindLong(13, value.getFavouriteCount());
    statement.bindLong(14, value.getIndex());
    if (value.getTypeTab() == null) {
      statement.bindNull(15);
    } else {
      statement.bindString(15, value.getTypeTab());
    }
    final int _tmp_2;
    _tmp_2 = value.getSelected() ? 1 : 0;
    statement.bindLong(16, _tmp_2);
    // This uses the same column mapping as the insert: width goes to screenWidth, thumbHeight to
    // height and thumbWidth to width. Changing one adapter without the other makes updated rows
    // read back with different sizes than inserted ones.
    statement.bindLong(17, value.getWidth());
    statement.bindLong(18, value.getThumbHeight());
    statement.bindLong(19, value.getThumbWidth());
    // Position 20 is the WHERE idLocal value. There is no nullif here, so a localId of 0 matches
    // only a row actually keyed 0.
    statement.bindLong(20, value.getLocalId());
  }
}
