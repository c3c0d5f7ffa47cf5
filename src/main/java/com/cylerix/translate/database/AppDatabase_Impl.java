/*
 * Concrete Room database for AppDatabase with a single Dictionary table keyed by a text id, plus
 * nullable name and definition columns. createOpenHelper hands RoomOpenHelper a delegate that
 * creates, drops and validates that table, and on open records the database and starts
 * invalidation tracking before user callbacks run. RoomOpenHelper compares the hash stored in
 * room_master_table with the ones passed here to detect a schema mismatch. clearAllTables empties
 * the table and then compacts the file, and getWordDao builds one WordDaoImpl on first use.
 */
package com.cylerix.translate.database;

import app.db.dao.WordDao;
import app.db.dao.WordDaoImpl;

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
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked first read in getWordDao sees a fully built DAO once another thread
   * has published it.
   */
  public volatile WordDao _wordDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) marks schema version 1. Of the two strings after the delegate, the first is the
    // identity hash written into room_master_table and the second is a legacy hash RoomOpenHelper
    // also accepts.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the primary key and NOT NULL, so each row needs a distinct non-null id; name and
        // definition may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Dictionary` (`id` TEXT NOT NULL, `name` TEXT, `definition` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Same string as the first one passed to RoomOpenHelper below. A schema change means keeping the CREATE
        // TABLE, onValidateSchema and both copies in step.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '680af7876f0dc783a982c59a1200e42f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Dictionary`");
        // After the drop, every registered callback is told of the destructive migration.
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and internalInitInvalidationTracker is called before any callback in mCallbacks runs, so callbacks see the open _db.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDictionary = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are name, type, not-null flag, position in the primary key (0 when not
        // in it), default value and origin; they must match the CREATE TABLE exactly, e.g. id is
        // not-null at key position 1.
        _columnsDictionary.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsDictionary.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsDictionary.put("definition", new TableInfo.Column("definition", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDictionary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDictionary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDictionary = new TableInfo("Dictionary", _columnsDictionary, _foreignKeysDictionary, _indicesDictionary);
        final TableInfo _existingDictionary = TableInfo.read(_db, "Dictionary");
        // Any difference, such as a missing column or a changed null rule, returns a failed result
        // whose message shows the expected and found table, and RoomOpenHelper refuses to open the
        // database.
        if (! _infoDictionary.equals(_existingDictionary)) {
          return new RoomOpenHelper.ValidationResult(false, "Dictionary(com.cylerix.translate.database.model.Word).\n"
                  + " Expected:\n" + _infoDictionary + "\n"
                  + " Found:\n" + _existingDictionary);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "680af7876f0dc783a982c59a1200e42f", "159141451a5483f0158791bafd5dee88");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete, checkpoint and VACUUM all block on
    // disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Dictionary`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // In finally, so it runs even if the delete failed: the full WAL checkpoint copies logged
      // pages into the main file and VACUUM then shrinks it; VACUUM cannot run inside a
      // transaction, so it is skipped while a caller's outer transaction is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Dictionary is the only table listed. A new table belongs here as well as in createAllTables, dropAllTables and onValidateSchema.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Dictionary");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // WordDao is listed with no required type converters.
    _typeConvertersMap.put(WordDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public WordDao getWordDao() {
    // Double-checked: only the first callers take the lock, and the second null check inside it
    // ensures a single WordDaoImpl even if two threads race.
    if (_wordDao != null) {
      return _wordDao;
    } else {
      synchronized(this) {
        if(_wordDao == null) {
          _wordDao = new WordDaoImpl(this);
        }
        return _wordDao;
      }
    }
  }
}
