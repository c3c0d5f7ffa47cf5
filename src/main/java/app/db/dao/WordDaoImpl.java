/*
 * Reads Word rows from the Dictionary table through Room with raw SELECTs. Both methods follow the
 * same steps: they acquire a pooled query, run it, copy the first row's id, name and definition
 * into a new Word, then close the cursor and release the query in finally. Neither method writes
 * or opens a transaction, and each returns null when the query yields no row.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.cylerix.translate.database.model.Word;

public final class WordDaoImpl implements WordDao {
  public final androidx.room.RoomDatabase __db;

  public WordDaoImpl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Word findByName(String word) {
    // The WHERE clause names Name while the cursor is read by name. SQLite column names ignore
    // case, so both refer to the same column. LIKE also treats % and _ in word as wildcards.
    final String _sql = "SELECT * FROM Dictionary WHERE Name LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDefinition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "definition");
      final Word _result;
      // Only the first matching row is used, and with several matches and no ORDER BY, which one
      // comes back is not fixed.
      if(_cursor.moveToFirst()) {
        // Fields are set one by one after construction, and a NULL column leaves its field null.
        _result = new Word();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDefinition)) {
          _result.definition = null;
        } else {
          _result.definition = _cursor.getString(_cursorIndexOfDefinition);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Word getRandom() {
    // ORDER BY RANDOM() gives each row a random sort key and LIMIT 1 keeps one row, so each call
    // may return a different word. An empty table gives null.
    final String _sql = "SELECT * FROM Dictionary ORDER BY RANDOM() LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDefinition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "definition");
      final Word _result;
      if(_cursor.moveToFirst()) {
        _result = new Word();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDefinition)) {
          _result.definition = null;
        } else {
          _result.definition = _cursor.getString(_cursorIndexOfDefinition);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
