/*
 * Room's reader for the WallpaperFreeFromAds table. getAll returns a Flow that reruns one SELECT *
 * whenever Room reports a change to that table and maps each row into an ItemWallpaperFreeAds. The
 * class offers no writes; the constructor only stores the database that the query and change
 * tracking use.
 */
package com.selsanix.artgenerator.data.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.selsanix.artgenerator.model.ItemWallpaperFreeAds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class WallpaperFreeFromAdsDao_Impl implements WallpaperFreeFromAdsDao {
  public final RoomDatabase database;

  public WallpaperFreeFromAdsDao_Impl(AppDatabase database) {
    this.database = database;
    // The insertion adapter is created but not kept.
    new WallpaperFreeFromAdsInsertionAdapter(database);
  }

  @Override
  public Flow<List<ItemWallpaperFreeAds>> getAll() {
    final String _sql = "Select * from WallpaperFreeFromAds";
    // The query object is acquired once per Flow, shared by every rerun of the callable, and
    // released in finalize rather than after each emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[] {"WallpaperFreeFromAds"}, new Callable<List<ItemWallpaperFreeAds>>() {
      @Override
      public List<ItemWallpaperFreeAds> call() throws Exception {
        // Each emission opens a fresh cursor, which is closed in finally whether the mapping
        // succeeds or a column lookup throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "idLocal");
          final int _cursorIndexOfWallpaperId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIndexOfList = CursorUtil.getColumnIndexOrThrow(_cursor, "indexOfList");
          final List<ItemWallpaperFreeAds> _result = new ArrayList<ItemWallpaperFreeAds>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpLocalId;
            _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
            final String _tmpWallpaperId;
            // id and name may be NULL and are carried through as null. idLocal and indexOfList are
            // read directly as ints.
            if (_cursor.isNull(_cursorIndexOfWallpaperId)) {
              _tmpWallpaperId = null;
            } else {
              _tmpWallpaperId = _cursor.getString(_cursorIndexOfWallpaperId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpIndexOfList;
            _tmpIndexOfList = _cursor.getInt(_cursorIndexOfIndexOfList);
            // The argument order differs from the column order. A row with idLocal 5, id "x", name
            // NULL and indexOfList 2 becomes new ItemWallpaperFreeAds(5, 2, "x", null).
            final ItemWallpaperFreeAds _item = new ItemWallpaperFreeAds(_tmpLocalId,_tmpIndexOfList,_tmpWallpaperId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
