package com.cylerix.translate.database;

import app.db.dao.WordDao;
import app.db.dao.WordDaoImpl;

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
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked first check in getWordDao sees a fully built WordDaoImpl.
   */
  public volatile WordDao _wordDao;

  @Override
  public c.v.a.c_2 e(c.t.c_2 configuration) {
    final l _openHelper = new l(configuration, new l.a_2(1) {
      @Override
      public void a(c.v.a.b_2 _db) {
        // Dictionary is the only table. id is the TEXT primary key, and name and definition may be
        // null.
        _db.v("CREATE TABLE IF NOT EXISTS `Dictionary` (`id` TEXT NOT NULL, `name` TEXT, `definition` TEXT, PRIMARY KEY(`id`))");
        _db.v("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Same string as the first one passed to l below. A schema change means keeping the CREATE
        // TABLE, g and both copies in step.
        _db.v("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '680af7876f0dc783a982c59a1200e42f')");
      }

      @Override
      public void b(c.v.a.b_2 _db) {
        // Drops only Dictionary; room_master_table stays.
        _db.v("DROP TABLE IF EXISTS `Dictionary`");
        final List<k.b_2> _callbacks = AppDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(_callbacks.get(_i));
          }
        }
      }

      @Override
      public void c(c.v.a.b_2 _db) {
        final List<k.b_2> _callbacks = AppDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(_callbacks.get(_i));
          }
        }
      }

      @Override
      public void d(c.v.a.b_2 _db) {
        // a_5 is set and k is called before any callback in g runs, so callbacks see the open _db.
        AppDatabase_Impl.this.a_5 = _db;
        AppDatabase_Impl.this.k(_db);
        final List<k.b_2> _callbacks = AppDatabase_Impl.this.g;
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
        // Expected Dictionary layout. It must mirror the CREATE TABLE above: id is non-null with
        // primary key position 1, and name and definition are nullable with 0.
        final HashMap<String, c.t.q.c_2.a_2> _columnsDictionary = new HashMap<String, c.t.q.c_2.a_2>(3);
        _columnsDictionary.put("id", new c.t.q.c_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsDictionary.put("name", new c.t.q.c_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsDictionary.put("definition", new c.t.q.c_2.a_2("definition", "TEXT", false, 0, null, 1));
        final HashSet<c.t.q.c_2.b_2> _foreignKeysDictionary = new HashSet<c.t.q.c_2.b_2>(0);
        final HashSet<c.t.q.c_2.d_2> _indicesDictionary = new HashSet<c.t.q.c_2.d_2>(0);
        final c.t.q.c_2 _infoDictionary = new c.t.q.c_2("Dictionary", _columnsDictionary, _foreignKeysDictionary, _indicesDictionary);
        final c.t.q.c_2 _existingDictionary = c.t.q.c_2.a(_db, "Dictionary");
        // On any difference returns false with both layouts in the message, so a mismatch shows
        // expected against found.
        if (! _infoDictionary.equals(_existingDictionary)) {
          return new l.b_2(false, "Dictionary(com.cylerix.translate.database.model.Word).\n"
                  + " Expected:\n" + _infoDictionary + "\n"
                  + " Found:\n" + _existingDictionary);
        }
        return new l.b_2(true, null);
      }
    }, "680af7876f0dc783a982c59a1200e42f", "159141451a5483f0158791bafd5dee88");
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
    // Dictionary is the only table listed. A new table belongs here as well as in a, b and g.
    return new i_2(this, _shadowTablesMap, _viewTables, "Dictionary");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> g() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(WordDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public WordDao getWordDao() {
    // The common path skips the lock. Only early callers synchronize, and one WordDaoImpl is built
    // per database object.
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
