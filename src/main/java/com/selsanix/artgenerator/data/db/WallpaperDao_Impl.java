/*
 * Room data access for the Wallpaper table: one insert, one delete by a list of ids, and a read
 * that streams the whole table. The two writes are suspend calls that pass a Callable to
 * CoroutinesRoom.execute, which runs it through Room's coroutine support and resumes the caller
 * through the Continuation. Inside, each write opens its own transaction, so a step that throws
 * leaves nothing written. The read returns a Flow whose query reruns whenever Room reports a
 * change to Wallpaper, so an insert or delete made here delivers a fresh list to collectors.
 * Inserts go through the insertion adapter built once in the constructor, which binds every column
 * of an ItemWallpaper.
 */
package com.selsanix.artgenerator.data.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selsanix.artgenerator.data.api.response.ItemWallpaper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class WallpaperDao_Impl implements WallpaperDao {
  /**
   * Shared by every method: it compiles statements, runs transactions and feeds the Flow's change
   * tracking. It is held as RoomDatabase, though the constructor requires an AppDatabase.
   */
  public final RoomDatabase database;

  /**
   * Built once and reused for each insert, so the compiled INSERT OR IGNORE statement can be
   * shared across calls instead of being set up again for each one.
   */
  public final EntityInsertionAdapter<ItemWallpaper> insertionAdapter;

  public WallpaperDao_Impl(AppDatabase database) {
    this.database = database;
    this.insertionAdapter = new WallpaperInsertionAdapter(database);
    // The update adapter is created but not kept.
    new WallpaperUpdateAdapter(database);
  }

  @Override
  public Object insertWallpaper(final ItemWallpaper wallpaper,
      Continuation<? super Unit> $completion) {
    // The true flag asks Room to run the callable for a transaction. The call completes with Unit
    // once the row is written, or the insert's exception reaches the caller through the
    // continuation.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // INSERT OR IGNORE skips a row that clashes with an existing key or unique value without
          // raising an error, so the call still returns Unit.
          insertionAdapter.insert(wallpaper);
          // Marking success before endTransaction is what commits. If insert throws, this line is
          // skipped and endTransaction in finally rolls the insert back.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteWallpapersByIds(final List<String> items,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL is rebuilt on each call because the IN list needs one placeholder per id. For
        // example, the ids ["a","b","c"] give DELETE FROM Wallpaper WHERE id in (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM Wallpaper WHERE id in (");
        final int _inputSize = items.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled before the transaction starts. Values are then bound in list
        // order starting at index 1, because SQLite parameters are one-based: in the example
        // above, "a" goes to 1, "b" to 2 and "c" to 3.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : items) {
          // A null id is bound as NULL. Because id in (NULL) is never true in SQL, null entries
          // delete nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex ++;
        }
        database.beginTransaction();
        try {
          // If an id appears twice in the list, its placeholder value is simply repeated, and the
          // matching rows are removed only once.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<ItemWallpaper>> getAllWallpapers() {
    final String _sql = "Select * from Wallpaper";
    // Acquired once when the Flow is built and reused by every rerun of the callable below. It has
    // no arguments to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs the query outside a transaction. The table array tells Room which
    // table's changes should trigger a new query and emission.
    return CoroutinesRoom.createFlow(database, false, new String[] {"Wallpaper"}, new Callable<List<ItemWallpaper>>() {
      @Override
      public List<ItemWallpaper> call() throws Exception {
        // Each rerun opens a new cursor and closes it in finally, even when a column lookup
        // throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once per query rather than relying on SELECT *
          // order. A missing column throws instead of reading the wrong one.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "idLocal");
          final int _cursorIndexOfWallpaperId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLive");
          final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "isFree");
          final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
          final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final int _cursorIndexOfImageThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumb");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfPreviewVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_video");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfFavouritCount = CursorUtil.getColumnIndexOrThrow(_cursor, "favouritCount");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfTypeTab = CursorUtil.getColumnIndexOrThrow(_cursor, "typeTab");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfScreenWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "screenWidth");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          // Sized from the row count so the list does not have to grow while it is filled. An
          // empty table yields an empty list, not null.
          final List<ItemWallpaper> _result = new ArrayList<ItemWallpaper>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpLocalId;
            // Only the text columns are checked with isNull. The int and boolean columns are read
            // directly.
            _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
            final String _tmpWallpaperId;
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
            final boolean _tmpIsLive;
            // Booleans are stored as integers: any nonzero value reads as true and 0 reads as
            // false, matching the 1 or 0 the insert binds.
            _tmpIsLive = _cursor.getInt(_cursorIndexOfIsLive) != 0;
            final boolean _tmpIsFree;
            _tmpIsFree = _cursor.getInt(_cursorIndexOfIsFree) != 0;
            final String _tmpVideo;
            if (_cursor.isNull(_cursorIndexOfVideo)) {
              _tmpVideo = null;
            } else {
              _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
            }
            final String _tmpPreview;
            if (_cursor.isNull(_cursorIndexOfPreview)) {
              _tmpPreview = null;
            } else {
              _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
            }
            final String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
              _tmpThumb = null;
            } else {
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }
            final String _tmpImageThumb;
            if (_cursor.isNull(_cursorIndexOfImageThumb)) {
              _tmpImageThumb = null;
            } else {
              _tmpImageThumb = _cursor.getString(_cursorIndexOfImageThumb);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final String _tmpPreviewVideo;
            if (_cursor.isNull(_cursorIndexOfPreviewVideo)) {
              _tmpPreviewVideo = null;
            } else {
              _tmpPreviewVideo = _cursor.getString(_cursorIndexOfPreviewVideo);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final int _tmpFavouritCount;
            _tmpFavouritCount = _cursor.getInt(_cursorIndexOfFavouritCount);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final String _tmpTypeTab;
            if (_cursor.isNull(_cursorIndexOfTypeTab)) {
              _tmpTypeTab = null;
            } else {
              _tmpTypeTab = _cursor.getString(_cursorIndexOfTypeTab);
            }
            final boolean _tmpIsSelected;
            _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
            // The constructor takes these sixteen values in this order. The three size fields are
            // not among them and are set just below.
            final ItemWallpaper _item = new ItemWallpaper(_tmpLocalId,_tmpWallpaperId,_tmpName,_tmpIsLive,_tmpIsFree,_tmpVideo,_tmpPreview,_tmpThumb,_tmpImageThumb,_tmpImage,_tmpPreviewVideo,_tmpCategory,_tmpFavouritCount,_tmpIndex,_tmpTypeTab,_tmpIsSelected);
            // Column names and fields do not match one to one. Column screenWidth goes through
            // setWidth, height goes to thumbHeight, and width goes to thumbWidth. The insert binds
            // width, thumbHeight and thumbWidth to those same three columns, so reads and writes
            // must change together.
            _item.setWidth(_cursor.getInt(_cursorIndexOfScreenWidth));
            _item.setThumbHeight(_cursor.getInt(_cursorIndexOfHeight));
            _item.setThumbWidth(_cursor.getInt(_cursorIndexOfWidth));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Runs when the callable is garbage collected and returns the shared query object to
        // Room's pool. It is not released after each emission because later reruns still use it.
        _statement.release();
      }
    });
  }
}
