/*
 * Room implementation of LearnWordDatabase with two tables: Word, keyed by a text id, and
 * Definition, keyed by an auto-incremented integer. RoomOpenHelper drives the delegate, which
 * creates, drops and validates both tables and, on open, stores the database and starts change
 * tracking for both before running callbacks. clearAllTables empties both tables in one
 * transaction and then compacts the file, so a failed delete leaves both untouched.
 * getLearnWordDao lazily builds one LearnWordDaoImpl shared by all callers.
 */
package com.cylerix.translate.database;

import app.db.dao.LearnWordDao;
import app.db.dao.LearnWordDaoImpl;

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
public final class LearnWordDatabase_Impl extends LearnWordDatabase {
  /**
   * Volatile so the unlocked check in getLearnWordDao never sees a half-built DAO.
   */
  public volatile LearnWordDao _learnWordDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 schema; the first hash string must match the value stored by createAllTables, and
    // the second is a legacy hash RoomOpenHelper also accepts.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // In Word only id and modifiedTime are NOT NULL; sourceLang, name and pronunciation may be
        // null. modifiedTime has no default, so every insert must supply it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Word` (`sourceLang` TEXT, `id` TEXT NOT NULL, `name` TEXT, `pronunciation` TEXT, `modifiedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Definition's id uses AUTOINCREMENT, so SQLite hands out ever larger ids and never reuses
        // one from a deleted row, e.g. after rows 1 to 3 are deleted the next insert gets 4.
        // wordId has no foreign key, so the database enforces no link to Word rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Definition` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wordId` TEXT, `targetLang` TEXT, `type` TEXT, `meaning` TEXT, `modifiedTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Same string as the first one passed to RoomOpenHelper below. Both tables, onValidateSchema, createInvalidationTracker and these copies
        // change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7c1edc66e2d067b353958bc259e8c6d2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Both tables are dropped. Keep this list equal to the tables created in createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `Word`");
        _db.execSQL("DROP TABLE IF EXISTS `Definition`");
        // Callbacks are told only after both drops have run.
        final List<? extends RoomDatabase.Callback> _callbacks = LearnWordDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = LearnWordDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and internalInitInvalidationTracker is called before the callbacks in mCallbacks run.
        LearnWordDatabase_Impl.this.mDatabase = _db;
        LearnWordDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = LearnWordDatabase_Impl.this.mCallbacks;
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
        // Removes any Room FTS sync triggers before a migration; neither table here is declared
        // FTS.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Word is checked first; on a mismatch the method returns at once, so Definition is not
        // examined and the message names only Word.
        final HashMap<String, TableInfo.Column> _columnsWord = new HashMap<String, TableInfo.Column>(5);
        _columnsWord.put("sourceLang", new TableInfo.Column("sourceLang", "TEXT", false, 0, null, 1));
        _columnsWord.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsWord.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsWord.put("pronunciation", new TableInfo.Column("pronunciation", "TEXT", false, 0, null, 1));
        // modifiedTime is the only required column besides the key, matching its NOT NULL in the
        // CREATE TABLE.
        _columnsWord.put("modifiedTime", new TableInfo.Column("modifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWord = new TableInfo("Word", _columnsWord, _foreignKeysWord, _indicesWord);
        final TableInfo _existingWord = TableInfo.read(_db, "Word");
        if (! _infoWord.equals(_existingWord)) {
          return new RoomOpenHelper.ValidationResult(false, "Word(com.cylerix.translate.parcelable.LearnWord).\n"
                  + " Expected:\n" + _infoWord + "\n"
                  + " Found:\n" + _existingWord);
        }
        final HashMap<String, TableInfo.Column> _columnsDefinition = new HashMap<String, TableInfo.Column>(6);
        // id is INTEGER, not-null, at key position 1; AUTOINCREMENT itself does not appear in
        // these column entries.
        _columnsDefinition.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDefinition.put("wordId", new TableInfo.Column("wordId", "TEXT", false, 0, null, 1));
        _columnsDefinition.put("targetLang", new TableInfo.Column("targetLang", "TEXT", false, 0, null, 1));
        _columnsDefinition.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsDefinition.put("meaning", new TableInfo.Column("meaning", "TEXT", false, 0, null, 1));
        _columnsDefinition.put("modifiedTime", new TableInfo.Column("modifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDefinition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDefinition = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDefinition = new TableInfo("Definition", _columnsDefinition, _foreignKeysDefinition, _indicesDefinition);
        final TableInfo _existingDefinition = TableInfo.read(_db, "Definition");
        // Reaching this point means Word matched; a Definition mismatch still fails the whole
        // validation and RoomOpenHelper refuses the open.
        if (! _infoDefinition.equals(_existingDefinition)) {
          return new RoomOpenHelper.ValidationResult(false, "Definition(com.cylerix.translate.parcelable.FullDefinition).\n"
                  + " Expected:\n" + _infoDefinition + "\n"
                  + " Found:\n" + _existingDefinition);
        }
        // Returned only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7c1edc66e2d067b353958bc259e8c6d2", "ad0a9d0449079f9a91f28897d7881297");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws if on the main thread, since both deletes, the checkpoint and VACUUM block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Both deletes share one transaction: if the second throws, endTransaction rolls back the
      // first, so this method never leaves the tables half cleared.
      _db.execSQL("DELETE FROM `Word`");
      _db.execSQL("DELETE FROM `Definition`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally whether or not the deletes succeeded; the full checkpoint moves WAL pages
      // into the main file, and VACUUM, which SQLite rejects inside a transaction, runs only when
      // no outer transaction is active.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists both Word and Definition. A table left out here but created in createAllTables would be missing from
    // this list.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Word","Definition");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // LearnWordDao requires no type converters.
    _typeConvertersMap.put(LearnWordDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public LearnWordDao getLearnWordDao() {
    // Lock-free return once built; the check inside synchronized stops two racing first calls from
    // each creating a DAO.
    if (_learnWordDao != null) {
      return _learnWordDao;
    } else {
      synchronized(this) {
        if(_learnWordDao == null) {
          _learnWordDao = new LearnWordDaoImpl(this);
        }
        return _learnWordDao;
      }
    }
  }
}
