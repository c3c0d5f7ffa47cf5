package com.cylerix.translate.database;

import app.db.dao.LearnWordDao;
import app.db.dao.LearnWordDaoImpl;

import android.content.Context;

import c.t.i_2;
import c.t.k;
import c.t.l;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class LearnWordDatabase_Impl extends LearnWordDatabase {
  /**
   * Volatile so the unlocked first check in getLearnWordDao sees a fully built LearnWordDaoImpl.
   */
  public volatile LearnWordDao _learnWordDao;

  @Override
  public c.v.a.c_2 e(c.t.c_2 configuration) {
    final l _openHelper = new l(configuration, new l.a_2(1) {
      @Override
      public void a(c.v.a.b_2 _db) {
        // Word is keyed by its TEXT id. modifiedTime is NOT NULL, so every insert must supply it,
        // while sourceLang, name and pronunciation may be null.
        _db.v("CREATE TABLE IF NOT EXISTS `Word` (`sourceLang` TEXT, `id` TEXT NOT NULL, `name` TEXT, `pronunciation` TEXT, `modifiedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Definition gets its own autoincrementing integer id and refers to Word only through the
        // text wordId. No foreign key is declared, so deleting a Word leaves its Definition rows
        // in place.
        _db.v("CREATE TABLE IF NOT EXISTS `Definition` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wordId` TEXT, `targetLang` TEXT, `type` TEXT, `meaning` TEXT, `modifiedTime` INTEGER NOT NULL)");
        _db.v("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Same string as the first one passed to l below. Both tables, g, d and these copies
        // change together.
        _db.v("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7c1edc66e2d067b353958bc259e8c6d2')");
      }

      @Override
      public void b(c.v.a.b_2 _db) {
        // Both tables are dropped. Keep this list equal to the tables created in a.
        _db.v("DROP TABLE IF EXISTS `Word`");
        _db.v("DROP TABLE IF EXISTS `Definition`");
        final List<k.b_2> _callbacks = LearnWordDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(_callbacks.get(_i));
          }
        }
      }

      @Override
      public void c(c.v.a.b_2 _db) {
        final List<k.b_2> _callbacks = LearnWordDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(_callbacks.get(_i));
          }
        }
      }

      @Override
      public void d(c.v.a.b_2 _db) {
        // a_5 is set and k is called before the callbacks in g run.
        LearnWordDatabase_Impl.this.a_5 = _db;
        LearnWordDatabase_Impl.this.k(_db);
        final List<k.b_2> _callbacks = LearnWordDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void e(c.v.a.b_2 _db) {
      }

      @Override
      public void f(c.v.a.b_2 _db) {
        c.t.q.b_2.a(_db);
      }

      @Override
      public l.b_2 g(c.v.a.b_2 _db) {
        // Word is checked first. A mismatch there returns before Definition is looked at, so only
        // one table's difference is reported at a time.
        final HashMap<String, c.t.q.c_2.a_2> _columnsWord = new HashMap<String, c.t.q.c_2.a_2>(5);
        // Entries must mirror the CREATE TABLE. Only id and modifiedTime are non-null, and id
        // alone has primary key position 1.
        _columnsWord.put("sourceLang", new c.t.q.c_2.a_2("sourceLang", "TEXT", false, 0, null, 1));
        _columnsWord.put("id", new c.t.q.c_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsWord.put("name", new c.t.q.c_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsWord.put("pronunciation", new c.t.q.c_2.a_2("pronunciation", "TEXT", false, 0, null, 1));
        _columnsWord.put("modifiedTime", new c.t.q.c_2.a_2("modifiedTime", "INTEGER", true, 0, null, 1));
        final HashSet<c.t.q.c_2.b_2> _foreignKeysWord = new HashSet<c.t.q.c_2.b_2>(0);
        final HashSet<c.t.q.c_2.d_2> _indicesWord = new HashSet<c.t.q.c_2.d_2>(0);
        final c.t.q.c_2 _infoWord = new c.t.q.c_2("Word", _columnsWord, _foreignKeysWord, _indicesWord);
        final c.t.q.c_2 _existingWord = c.t.q.c_2.a(_db, "Word");
        if (! _infoWord.equals(_existingWord)) {
          return new l.b_2(false, "Word(com.cylerix.translate.parcelable.LearnWord).\n"
                  + " Expected:\n" + _infoWord + "\n"
                  + " Found:\n" + _existingWord);
        }
        // Definition's id is INTEGER with primary key position 1. wordId, targetLang, type and
        // meaning are nullable, and modifiedTime is non-null.
        final HashMap<String, c.t.q.c_2.a_2> _columnsDefinition = new HashMap<String, c.t.q.c_2.a_2>(6);
        _columnsDefinition.put("id", new c.t.q.c_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsDefinition.put("wordId", new c.t.q.c_2.a_2("wordId", "TEXT", false, 0, null, 1));
        _columnsDefinition.put("targetLang", new c.t.q.c_2.a_2("targetLang", "TEXT", false, 0, null, 1));
        _columnsDefinition.put("type", new c.t.q.c_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsDefinition.put("meaning", new c.t.q.c_2.a_2("meaning", "TEXT", false, 0, null, 1));
        _columnsDefinition.put("modifiedTime", new c.t.q.c_2.a_2("modifiedTime", "INTEGER", true, 0, null, 1));
        // Empty set, matching the absence of any foreign key from wordId to Word.
        final HashSet<c.t.q.c_2.b_2> _foreignKeysDefinition = new HashSet<c.t.q.c_2.b_2>(0);
        final HashSet<c.t.q.c_2.d_2> _indicesDefinition = new HashSet<c.t.q.c_2.d_2>(0);
        final c.t.q.c_2 _infoDefinition = new c.t.q.c_2("Definition", _columnsDefinition, _foreignKeysDefinition, _indicesDefinition);
        final c.t.q.c_2 _existingDefinition = c.t.q.c_2.a(_db, "Definition");
        // Reached only when Word matched. Returns false with Definition's expected and found
        // layouts.
        if (! _infoDefinition.equals(_existingDefinition)) {
          return new l.b_2(false, "Definition(com.cylerix.translate.parcelable.FullDefinition).\n"
                  + " Expected:\n" + _infoDefinition + "\n"
                  + " Found:\n" + _existingDefinition);
        }
        return new l.b_2(true, null);
      }
    }, "7c1edc66e2d067b353958bc259e8c6d2", "ad0a9d0449079f9a91f28897d7881297");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context fails here, before any helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final c.v.a.c_2.b_2 _sqliteConfig = new c.v.a.c_2.b_2(_context, _name, _openHelper, false);
    final c.v.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public i_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists both Word and Definition. A table left out here but created in a would be missing from
    // this list.
    return new i_2(this, _shadowTablesMap, _viewTables, "Word","Definition");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> g() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LearnWordDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public LearnWordDao getLearnWordDao() {
    // The common path skips the lock. Only one LearnWordDaoImpl is built per database object.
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
