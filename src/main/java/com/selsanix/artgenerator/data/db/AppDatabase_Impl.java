/*
 * Runs createAllTables through a RoomOpenHelper callback, watches both tables for invalidation,
 * and creates each DAO implementation lazily and only once. On every open, the callback sets
 * mDatabase and starts the invalidation tracker before any user onOpen callback runs, so observers
 * such as the Flow returned by WallpaperDao are notified from the first write.
 */
package com.selsanix.artgenerator.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

/**
 * The database class Room would generate for AppDatabase; Room.databaseBuilder loads it by name.
 * The tables hold the columns the DAO implementations read and bind.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unlocked read in wallpaperDao() sees a fully built DAO that another
   * thread published inside the lock.
   */
  private volatile WallpaperDao _wallpaperDao;

  private volatile WallpaperFreeFromAdsDao _wallpaperFreeFromAdsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The version 1 here must equal @Database's version. Room stores the identity string in the
    // file and, on later opens, throws if the stored one differs. A table change therefore needs a
    // new version and a new string together: otherwise existing files either fail to open or keep
    // their old columns.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The column index is quoted because it is an SQL keyword. The key is idLocal, and nothing
        // in this schema makes id unique, so one server id can occupy several rows;
        // deleteWallpapersByIds removes all of them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Wallpaper` (`idLocal` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `isLive` INTEGER NOT NULL, `isFree` INTEGER NOT NULL, `video` TEXT, `preview` TEXT, `thumb` TEXT, `imageThumb` TEXT, `image` TEXT, `preview_video` TEXT, `category` TEXT NOT NULL, `favouritCount` INTEGER NOT NULL, `index` INTEGER NOT NULL, `typeTab` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `screenWidth` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `WallpaperFreeFromAds` (`idLocal` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `indexOfList` INTEGER NOT NULL)");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Both tables are dropped before the callbacks run, so an onDestructiveMigration listener
        // sees an empty schema.
        db.execSQL("DROP TABLE IF EXISTS `Wallpaper`");
        db.execSQL("DROP TABLE IF EXISTS `WallpaperFreeFromAds`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase must be set before the tracker is initialised, because the tracker works
        // through this database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }
    }, "wallpaper_schema_1");
    // config.name comes from the name given to Room.databaseBuilder; a null name gives an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the CREATE TABLE names exactly; otherwise writes to a table do not
    // refresh queries observing it.
    return new InvalidationTracker(this, "Wallpaper", "WallpaperFreeFromAds");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Both deletes share one transaction. If either throws, endTransaction runs without
    // setTransactionSuccessful, and SQLite rolls back both deletes.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Wallpaper`");
      _db.execSQL("DELETE FROM `WallpaperFreeFromAds`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public WallpaperDao wallpaperDao() {
    // A fast path without the lock; once set, the field never changes.
    if (_wallpaperDao != null) {
      return _wallpaperDao;
    }
    // The null check is repeated under the lock, so two threads racing here still create only one
    // WallpaperDao_Impl.
    synchronized (this) {
      if (_wallpaperDao == null) {
        _wallpaperDao = new WallpaperDao_Impl(this);
      }
      return _wallpaperDao;
    }
  }

  @Override
  public WallpaperFreeFromAdsDao wallpaperFreeFromAdsDao() {
    if (_wallpaperFreeFromAdsDao != null) {
      return _wallpaperFreeFromAdsDao;
    }
    synchronized (this) {
      if (_wallpaperFreeFromAdsDao == null) {
        _wallpaperFreeFromAdsDao = new WallpaperFreeFromAdsDao_Impl(this);
      }
      return _wallpaperFreeFromAdsDao;
    }
  }
}
