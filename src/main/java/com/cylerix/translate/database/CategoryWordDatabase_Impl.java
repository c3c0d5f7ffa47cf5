package com.cylerix.translate.database;

import app.db.dao.CategoryWordDao;
import app.db.dao.CategoryWordDaoImpl;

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
public final class CategoryWordDatabase_Impl extends CategoryWordDatabase {
  /**
   * Volatile so the unlocked first check in getCategoryWordDao sees a fully built
   * CategoryWordDaoImpl.
   */
  public volatile CategoryWordDao _categoryWordDao;

  @Override
  public c.v.a.c_2 e(c.t.c_2 configuration) {
    final l _openHelper = new l(configuration, new l.a_2(1) {
      @Override
      public void a(c.v.a.b_2 _db) {
        // All four columns are NOT NULL, so every row needs id, categoryId, word and photo. Only
        // id is the primary key, so categoryId repeats freely.
        _db.v("CREATE TABLE IF NOT EXISTS `word` (`id` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `word` TEXT NOT NULL, `photo` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.v("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Same string as the first one passed to l below. Change the schema, g and both copies
        // together.
        _db.v("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e70f1856a8adc47b74145e69ee87f30c')");
      }

      @Override
      public void b(c.v.a.b_2 _db) {
        // Drops only word; room_master_table stays.
        _db.v("DROP TABLE IF EXISTS `word`");
        final List<k.b_2> _callbacks = CategoryWordDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(_callbacks.get(_i));
          }
        }
      }

      @Override
      public void c(c.v.a.b_2 _db) {
        final List<k.b_2> _callbacks = CategoryWordDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(_callbacks.get(_i));
          }
        }
      }

      @Override
      public void d(c.v.a.b_2 _db) {
        // a_5 is set and k is called before the callbacks in g run.
        CategoryWordDatabase_Impl.this.a_5 = _db;
        CategoryWordDatabase_Impl.this.k(_db);
        final List<k.b_2> _callbacks = CategoryWordDatabase_Impl.this.g;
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
        // Must mirror the CREATE TABLE: every column non-null, id with primary key position 1, the
        // other three with 0.
        final HashMap<String, c.t.q.c_2.a_2> _columnsWord = new HashMap<String, c.t.q.c_2.a_2>(4);
        _columnsWord.put("id", new c.t.q.c_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsWord.put("categoryId", new c.t.q.c_2.a_2("categoryId", "TEXT", true, 0, null, 1));
        _columnsWord.put("word", new c.t.q.c_2.a_2("word", "TEXT", true, 0, null, 1));
        _columnsWord.put("photo", new c.t.q.c_2.a_2("photo", "TEXT", true, 0, null, 1));
        final HashSet<c.t.q.c_2.b_2> _foreignKeysWord = new HashSet<c.t.q.c_2.b_2>(0);
        final HashSet<c.t.q.c_2.d_2> _indicesWord = new HashSet<c.t.q.c_2.d_2>(0);
        final c.t.q.c_2 _infoWord = new c.t.q.c_2("word", _columnsWord, _foreignKeysWord, _indicesWord);
        final c.t.q.c_2 _existingWord = c.t.q.c_2.a(_db, "word");
        // Any difference returns false, with expected and found layouts in the message.
        if (! _infoWord.equals(_existingWord)) {
          return new l.b_2(false, "word(com.cylerix.translate.database.model.CategoryWord).\n"
                  + " Expected:\n" + _infoWord + "\n"
                  + " Found:\n" + _existingWord);
        }
        return new l.b_2(true, null);
      }
    }, "e70f1856a8adc47b74145e69ee87f30c", "cb12709a19095199289f6ef3cfe051fe");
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
    // word is the only table listed. Keep this in step with a, b and g.
    return new i_2(this, _shadowTablesMap, _viewTables, "word");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> g() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CategoryWordDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public CategoryWordDao getCategoryWordDao() {
    // The common path skips the lock. Only one CategoryWordDaoImpl is built per database object.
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
