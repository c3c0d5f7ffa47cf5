package app.db.dao;

import android.database.Cursor;

import c.t.m;

import com.cylerix.translate.database.model.RecentWord;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps RecentWord rows to and from the RecentWord table. Each adapter owns one fixed SQL
 * statement, and its placeholders are bound by position, starting at 1.
 */
public final class RecentWordDaoImpl implements RecentWordDao {
  public final c.t.k __db;

  public final c.t.f_2<RecentWord> __insertionAdapterOfRecentWord;

  public final c.t.e_2<RecentWord> __deletionAdapterOfRecentWord;

  public final c.t.e_2<RecentWord> __updateAdapterOfRecentWord;

  public RecentWordDaoImpl(c.t.k __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentWord = new c.t.f_2<RecentWord>(__db) {
      @Override
      public String c() {
        // OR ABORT makes a constraint violation fail this statement and throw, rather than
        // replacing or skipping the row. Placeholders 1 to 3 follow the column order listed here.
        return "INSERT OR ABORT INTO `RecentWord` (`id`,`text`,`time`) VALUES (?,?,?)";
      }

      @Override
      public void e(c.v.a.f_2 statement, RecentWord entity) {
        // A null id or text is bound as SQL NULL. time is a primitive long, so it is always bound.
        if (entity.getId() == null) {
          statement.N(1);
        } else {
          statement.w(1, entity.getId());
        }
        if (entity.getText() == null) {
          statement.N(2);
        } else {
          statement.w(2, entity.getText());
        }
        statement.t0(3, entity.getTime());
      }
    };
    this.__deletionAdapterOfRecentWord = new c.t.e_2<RecentWord>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `RecentWord` WHERE `id` = ?";
      }

      @Override
      public void e(c.v.a.f_2 statement, RecentWord entity) {
        if (entity.getId() == null) {
          statement.N(1);
        } else {
          statement.w(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfRecentWord = new c.t.e_2<RecentWord>(__db) {
      @Override
      public String c() {
        // The id is bound twice. Placeholder 1 writes it back with the same value and placeholder
        // 4 selects the row, so the row is found by the entity's current id.
        return "UPDATE OR ABORT `RecentWord` SET `id` = ?,`text` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void e(c.v.a.f_2 statement, RecentWord entity) {
        if (entity.getId() == null) {
          statement.N(1);
        } else {
          statement.w(1, entity.getId());
        }
        if (entity.getText() == null) {
          statement.N(2);
        } else {
          statement.w(2, entity.getText());
        }
        statement.t0(3, entity.getTime());
        // Placeholder 4 feeds the WHERE clause and must carry the same id as placeholder 1.
        if (entity.getId() == null) {
          statement.N(4);
        } else {
          statement.w(4, entity.getId());
        }
      }
    };
  }

  @Override
  public RecentWord findByText(String word) {
    // With LIKE, any % or _ in word acts as a wildcard, and ASCII letters match regardless of
    // case. Several rows may match, but only the first is returned, and null when none do.
    final String _sql = "SELECT * FROM RecentWord WHERE text LIKE ?";
    final m _statement = m.e(_sql, 1);
    int _argIndex = 1;
    // A null word binds NULL, and LIKE NULL matches no row, so the result is null.
    if (word == null) {
      _statement.N(_argIndex);
    } else {
      _statement.w(_argIndex, word);
    }
    __db.b();
    final Cursor _cursor = c.t.q.b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = c.i.b.e_2.y(_cursor, "id");
      final int _cursorIndexOfText = c.i.b.e_2.y(_cursor, "text");
      final int _cursorIndexOfTime = c.i.b.e_2.y(_cursor, "time");
      final RecentWord _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result = new RecentWord(_tmpId,_tmpText,_tmpTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.f();
    }
  }

  @Override
  public List<RecentWord> getAllRecentWords() {
    // Returns at most 30 entries, newest time first. An empty table gives an empty list, never
    // null.
    final String _sql = "SELECT * FROM RecentWord ORDER BY time DESC LIMIT 30";
    final m _statement = m.e(_sql, 0);
    __db.b();
    final Cursor _cursor = c.t.q.b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = c.i.b.e_2.y(_cursor, "id");
      final int _cursorIndexOfText = c.i.b.e_2.y(_cursor, "text");
      final int _cursorIndexOfTime = c.i.b.e_2.y(_cursor, "time");
      final List<RecentWord> _result = new ArrayList<RecentWord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecentWord _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item = new RecentWord(_tmpId,_tmpText,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.f();
    }
  }

  @Override
  public void insert(RecentWord word) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfRecentWord.f(word);
      // Reached only when the adapter call did not throw. The finally call runs in both cases.
      __db.n();
    } finally {
      __db.f();
    }
  }

  @Override
  public void update(RecentWord word) {
    __db.b();
    __db.c();
    try {
      __updateAdapterOfRecentWord.f(word);
      __db.n();
    } finally {
      __db.f();
    }
  }

  @Override
  public void delete(RecentWord word) {
    __db.b();
    __db.c();
    try {
      __deletionAdapterOfRecentWord.f(word);
      __db.n();
    } finally {
      __db.f();
    }
  }
}
