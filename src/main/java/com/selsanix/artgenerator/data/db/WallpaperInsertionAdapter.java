/*
 * Turns one ItemWallpaper into the nineteen parameters of an INSERT OR IGNORE on the Wallpaper
 * table. The statement is built from the text in createQuery and filled by bind for each entity,
 * so the positions here must follow the column list in that text exactly.
 */
package com.selsanix.artgenerator.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selsanix.artgenerator.data.api.response.ItemWallpaper;

class WallpaperInsertionAdapter extends EntityInsertionAdapter<ItemWallpaper> {
  public WallpaperInsertionAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) stores a localId of 0 as NULL, which lets SQLite assign the key if idLocal is
    // the integer primary key. The index column is backquoted because INDEX is an SQL keyword.
    return "INSERT OR IGNORE INTO `Wallpaper` (`idLocal`,`id`,`name`,`isLive`,`isFree`,`video`,`preview`,`thumb`,`imageThumb`,`image`,`preview_video`,`category`,`favouritCount`,`index`,`typeTab`,`isSelected`,`screenWidth`,`height`,`width`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, ItemWallpaper value) {
    statement.bindLong(1, value.getLocalId());
    // Each nullable string is bound as an explicit NULL rather than passed to bindString, which on
    // Android rejects a null value.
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
    // Booleans are stored as 1 or 0, and the reader maps them back with a nonzero test.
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
    // The getter spelled getFavouriteCount feeds the column spelled favouritCount.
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
    // Positions 17 to 19 are the columns screenWidth, height and width. The thumbHeight and
    // thumbWidth fields are stored in the height and width columns.
    statement.bindLong(17, value.getWidth());
    statement.bindLong(18, value.getThumbHeight());
    statement.bindLong(19, value.getThumbWidth());
  }
}
