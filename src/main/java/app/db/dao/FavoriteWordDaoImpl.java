package app.db.dao;

import android.database.Cursor;

import c.t.m;

import com.cylerix.translate.database.model.FavoriteWord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteWordDaoImpl implements FavoriteWordDao {
  public final c.t.k __db;

  public final c.t.f_2<FavoriteWord> __insertionAdapterOfFavoriteWord;

  public final c.t.e_2<FavoriteWord> __deletionAdapterOfFavoriteWord;

  public FavoriteWordDaoImpl(final c.t.k __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteWord = new c.t.f_2<FavoriteWord>(__db) {
      @Override
      public String c() {
        // OR ABORT: a row that breaks a table constraint fails this statement instead of replacing
        // the existing row.
        return "INSERT OR ABORT INTO `FavoriteWord` (`id`,`text`,`time`) VALUES (?,?,?)";
      }

      @Override
      public void e(final c.v.a.f_2 statement, final FavoriteWord entity) {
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
    this.__deletionAdapterOfFavoriteWord = new c.t.e_2<FavoriteWord>(__db) {
      @Override
      public String c() {
        // Only the id is matched; text and time of the passed object are ignored, and an unknown
        // id deletes nothing.
        return "DELETE FROM `FavoriteWord` WHERE `id` = ?";
      }

      @Override
      public void e(final c.v.a.f_2 statement, final FavoriteWord entity) {
        if (entity.getId() == null) {
          statement.N(1);
        } else {
          statement.w(1, entity.getId());
        }
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public void insert(final FavoriteWord word) {
    __db.b();
    __db.c();
    try {
      // The adapter call sits between __db.c() and __db.n(); __db.f() in finally runs even when it
      // throws.
      __insertionAdapterOfFavoriteWord.f(word);
      __db.n();
    } finally {
      __db.f();
    }
  }

  @Override
  public void delete(final FavoriteWord word) {
    __db.b();
    __db.c();
    try {
      // Same wrapping as insert: __db.f() runs even if the delete throws.
      __deletionAdapterOfFavoriteWord.f(word);
      __db.n();
    } finally {
      __db.f();
    }
  }

  @Override
  public List<FavoriteWord> getAllFavorites() {
    // Newest first by time; rows with equal time come back in no fixed order.
    final String _sql = "SELECT * FROM FavoriteWord ORDER BY time DESC";
    final m _statement = m.e(_sql, 0);
    __db.b();
    final Cursor _cursor = c.t.q.b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = c.i.b.e_2.y(_cursor, "id");
      final int _cursorIndexOfText = c.i.b.e_2.y(_cursor, "text");
      final int _cursorIndexOfTime = c.i.b.e_2.y(_cursor, "time");
      final List<FavoriteWord> _result = new ArrayList<FavoriteWord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FavoriteWord _item;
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
        // Argument order id, text, time must match the FavoriteWord constructor.
        _item = new FavoriteWord(_tmpId,_tmpText,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.f();
    }
  }

  @Override
  public FavoriteWord findByText(final String text) {
    // LIKE ignores ASCII case and treats % and _ in text as wildcards, so "Cafe" also finds
    // "cafe".
    final String _sql = "SELECT * FROM FavoriteWord WHERE text LIKE ?";
    final m _statement = m.e(_sql, 1);
    int _argIndex = 1;
    if (text == null) {
      _statement.N(_argIndex);
    } else {
      _statement.w(_argIndex, text);
    }
    __db.b();
    final Cursor _cursor = c.t.q.b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = c.i.b.e_2.y(_cursor, "id");
      final int _cursorIndexOfText = c.i.b.e_2.y(_cursor, "text");
      final int _cursorIndexOfTime = c.i.b.e_2.y(_cursor, "time");
      final FavoriteWord _result;
      // Only the first matching row is used; with several matches and no ORDER BY, which one is
      // not fixed. No match returns null.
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
        _result = new FavoriteWord(_tmpId,_tmpText,_tmpTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.f();
    }
  }
}
