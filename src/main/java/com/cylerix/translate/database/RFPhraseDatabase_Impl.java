/*
 * Implements the Room database for two tables, FavoriteWord and RecentWord, each keyed by a text
 * id and holding a text and an integer time. createOpenHelper builds a RoomOpenHelper delegate
 * that creates, drops, validates and opens the schema, and passes it to the configured SQLite
 * helper factory. onOpen stores the opened connection and starts the invalidation tracker, which
 * watches both tables. clearAllTables empties both tables in one transaction. Each DAO getter
 * builds its implementation once per database instance and hands it this object.
 */
package com.cylerix.translate.database;

import app.db.dao.FavoriteWordDao;
import app.db.dao.FavoriteWordDaoImpl;
import app.db.dao.RecentWordDao;
import app.db.dao.RecentWordDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RFPhraseDatabase_Impl extends RFPhraseDatabase {
  /**
   * Written only under the lock in getRecentWordDao; volatile so that a thread reading it without
   * the lock sees a fully built instance.
   */
  public volatile RecentWordDao recentWordDao;

  public volatile FavoriteWordDao favoriteWordDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 1; the first hash string passed after it is the same one
    // createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteWord` (`id` TEXT NOT NULL, `text` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentWord` (`id` TEXT NOT NULL, `text` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table keeps the identity hash in the row with id 42; INSERT OR REPLACE keeps
        // it a single row if this runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c6d12111455eede898ba553cdb0923fd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `FavoriteWord`");
        _db.execSQL("DROP TABLE IF EXISTS `RecentWord`");
        // Callbacks hear of the destructive migration only after both tables are gone; a null list
        // means none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first, so the invalidation tracker and the open callbacks that
        // follow work against it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of FavoriteWord (three non-null columns, id at primary-key
        // position 1, no foreign keys or indices) and compares it with what TableInfo.read finds
        // on disk. A mismatch returns an invalid result holding both descriptions, so RecentWord
        // is checked only when FavoriteWord matches.
        final HashMap<String, TableInfo.Column> _columnsFavoriteWord = new HashMap<String, TableInfo.Column>(3);
        _columnsFavoriteWord.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteWord.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteWord.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteWord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteWord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteWord = new TableInfo("FavoriteWord", _columnsFavoriteWord, _foreignKeysFavoriteWord, _indicesFavoriteWord);
        final TableInfo _existingFavoriteWord = TableInfo.read(_db, "FavoriteWord");
        if (!_infoFavoriteWord.equals(_existingFavoriteWord)) {
          return new RoomOpenHelper.ValidationResult(false, "FavoriteWord(com.cylerix.translate.database.model.FavoriteWord).\n"
                  + " Expected:\n" + _infoFavoriteWord + "\n"
                  + " Found:\n" + _existingFavoriteWord);
        }
        // Same check for RecentWord, which has the identical column layout.
        final HashMap<String, TableInfo.Column> _columnsRecentWord = new HashMap<String, TableInfo.Column>(3);
        _columnsRecentWord.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentWord.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentWord.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentWord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentWord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentWord = new TableInfo("RecentWord", _columnsRecentWord, _foreignKeysRecentWord, _indicesRecentWord);
        final TableInfo _existingRecentWord = TableInfo.read(_db, "RecentWord");
        if (!_infoRecentWord.equals(_existingRecentWord)) {
          return new RoomOpenHelper.ValidationResult(false, "RecentWord(com.cylerix.translate.database.model.RecentWord).\n"
                  + " Expected:\n" + _infoRecentWord + "\n"
                  + " Found:\n" + _existingRecentWord);
        }
        // Reached only when both tables match the expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c6d12111455eede898ba553cdb0923fd", "2b5c10061f4a3751e37505f7987e2239");
    // The helper opens the database named in the configuration, and the callback above drives
    // creation, migration and validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, before any write is attempted.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so on failure neither table is left half cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FavoriteWord`");
      _db.execSQL("DELETE FROM `RecentWord`");
      super.setTransactionSuccessful();
    } finally {
      // After the transaction ends, a full WAL checkpoint is forced and its cursor closed. VACUUM
      // runs only when no outer transaction is still open, because SQLite refuses VACUUM inside a
      // transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so the tracker observes only the two named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FavoriteWord","RecentWord");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Neither DAO needs a type converter, so each maps to an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RecentWordDao.class, Collections.emptyList());
    _typeConvertersMap.put(FavoriteWordDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public FavoriteWordDao getFavoriteWordDao() {
    // Double-checked locking. The unlocked read returns the cached DAO quickly, and the second
    // check inside the lock stops two threads from each creating one.
    if (favoriteWordDao != null) {
      return favoriteWordDao;
    } else {
      synchronized(this) {
        if(favoriteWordDao == null) {
          favoriteWordDao = new FavoriteWordDaoImpl(this);
        }
        return favoriteWordDao;
      }
    }
  }

  @Override
  public RecentWordDao getRecentWordDao() {
    // Same double-checked pattern as getFavoriteWordDao, guarding recentWordDao.
    if (recentWordDao != null) {
      return recentWordDao;
    } else {
      synchronized(this) {
        if(recentWordDao == null) {
          recentWordDao = new RecentWordDaoImpl(this);
        }
        return recentWordDao;
      }
    }
  }
}
