/*
 * Room implementation of CategoryWordDatabase holding one table, word, whose four text columns id,
 * categoryId, word and photo are all required, with id as the key. The delegate given to
 * RoomOpenHelper creates or drops that table, checks on open that the on-disk schema matches, and
 * stores the open database and starts invalidation tracking before callbacks fire. clearAllTables
 * deletes every row and then checkpoints and vacuums; getCategoryWordDao lazily creates a single
 * DAO under this object's lock.
 */
package com.cylerix.translate.database;

import app.db.dao.CategoryWordDao;
import app.db.dao.CategoryWordDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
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

@SuppressWarnings("unchecked")
public final class CategoryWordDatabase_Impl extends CategoryWordDatabase {
  /**
   * Volatile for the lock-free read at the top of getCategoryWordDao.
   */
  public volatile CategoryWordDao _categoryWordDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; the first hash must equal the one inserted in createAllTables, and the
    // second is the legacy hash RoomOpenHelper also accepts.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // All four columns are NOT NULL with no default, so an insert with any null field hits a
        // constraint error, and a repeated id conflicts with the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `word` (`id` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `word` TEXT NOT NULL, `photo` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Same string as the first one passed to RoomOpenHelper below. Change the schema, onValidateSchema and both copies
        // together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e70f1856a8adc47b74145e69ee87f30c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping the table loses its rows; callbacks then hear of the destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `word`");
        final List<? extends RoomDatabase.Callback> _callbacks = CategoryWordDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = CategoryWordDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and internalInitInvalidationTracker is called before the callbacks in mCallbacks run.
        CategoryWordDatabase_Impl.this.mDatabase = _db;
        CategoryWordDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = CategoryWordDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears Room's FTS sync triggers before migrating; this schema declares no FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsWord = new HashMap<String, TableInfo.Column>(4);
        // Each column carries true for not-null; only id has a nonzero key position, 1, matching
        // PRIMARY KEY(`id`).
        _columnsWord.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsWord.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0, null, 1));
        _columnsWord.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, 1));
        _columnsWord.put("photo", new TableInfo.Column("photo", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWord = new TableInfo("word", _columnsWord, _foreignKeysWord, _indicesWord);
        final TableInfo _existingWord = TableInfo.read(_db, "word");
        // A mismatch, for example a photo column that allows null in an older file, yields a
        // failed result and RoomOpenHelper will not open the database.
        if (! _infoWord.equals(_existingWord)) {
          return new RoomOpenHelper.ValidationResult(false, "word(com.cylerix.translate.database.model.CategoryWord).\n"
                  + " Expected:\n" + _infoWord + "\n"
                  + " Found:\n" + _existingWord);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e70f1856a8adc47b74145e69ee87f30c", "cb12709a19095199289f6ef3cfe051fe");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread because the steps below block on disk; the check throws
    // otherwise.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `word`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even if the delete threw, rolling it back in that case; the checkpoint
      // and VACUUM still follow, with VACUUM skipped while an enclosing transaction is open
      // because SQLite disallows it there.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty: the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // word is the only table listed. Keep this in step with createAllTables, dropAllTables and onValidateSchema.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "word");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // CategoryWordDao needs no type converters.
    _typeConvertersMap.put(CategoryWordDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public CategoryWordDao getCategoryWordDao() {
    // Fast path without locking once the DAO exists; the repeated check inside synchronized keeps
    // racing first callers from making two.
    if (_categoryWordDao != null) {
      return _categoryWordDao;
    } else {
      synchronized(this) {
        if(_categoryWordDao == null) {
          _categoryWordDao = new CategoryWordDaoImpl(this);
        }
        return _categoryWordDao;
      }
    }
  }
}
