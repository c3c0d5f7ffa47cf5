/*
 * Implements the recent-word store on a Room database. Three statement adapters are built once in
 * the constructor and turn a RecentWord into bound INSERT, UPDATE and DELETE statements. Two read
 * methods run SELECTs and rebuild RecentWord objects from cursor rows. Every method first checks
 * that it is not running inside a suspending transaction. Writes then run inside an explicit
 * transaction that commits only if the adapter returns normally, and reads close the cursor and
 * release the pooled query in finally.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.cylerix.translate.database.model.RecentWord;

import java.util.ArrayList;
import java.util.List;

public final class RecentWordDaoImpl implements RecentWordDao {
  /**
   * Shared by all three adapters and every method, so every read and write goes through this one
   * database.
   */
  public final androidx.room.RoomDatabase __db;

  public final androidx.room.EntityInsertionAdapter<RecentWord> __insertionAdapterOfRecentWord;

  public final androidx.room.EntityDeletionOrUpdateAdapter<RecentWord> __deletionAdapterOfRecentWord;

  public final androidx.room.EntityDeletionOrUpdateAdapter<RecentWord> __updateAdapterOfRecentWord;

  public RecentWordDaoImpl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    // SQLite parameters are 1-based, so positions 1 to 3 match id, text and time in the column
    // list. A null string is bound as SQL NULL instead of being passed to bindString.
    this.__insertionAdapterOfRecentWord = new androidx.room.EntityInsertionAdapter<RecentWord>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a row that breaks a table constraint undoes the statement and raises an
        // exception in insert(), whose transaction then rolls back.
        return "INSERT OR ABORT INTO `RecentWord` (`id`,`text`,`time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, RecentWord entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getText());
        }
        // time is a primitive long, so it needs no null check and is always bound as a number.
        statement.bindLong(3, entity.getTime());
      }
    };
    this.__deletionAdapterOfRecentWord = new androidx.room.EntityDeletionOrUpdateAdapter<RecentWord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `RecentWord` WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, RecentWord entity) {
        // With a null id, the WHERE clause compares against NULL, which SQL never treats as equal,
        // so no row is deleted and no error is raised.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfRecentWord = new androidx.room.EntityDeletionOrUpdateAdapter<RecentWord>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `RecentWord` SET `id` = ?,`text` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, RecentWord entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getText());
        }
        statement.bindLong(3, entity.getTime());
        // The id is bound twice: position 1 rewrites it in SET and position 4 finds the row in
        // WHERE. For id "a", text "b" and time 5 the statement becomes SET id='a', text='b',
        // time=5 WHERE id='a', so the key stays the same and the other columns are replaced.
        if (entity.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getId());
        }
      }
    };
  }

  @Override
  public RecentWord findByText(String word) {
    // LIKE makes this a pattern match, so % and _ inside word act as wildcards, and by default
    // SQLite compares ASCII letters without regard to case.
    final String _sql = "SELECT * FROM RecentWord WHERE text LIKE ?";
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
      final int _cursorIndexOfText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final RecentWord _result;
      // Only the first row is read, and with several matches and no ORDER BY, which one that is is
      // not fixed. No match gives null.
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
      _statement.release();
    }
  }

  @Override
  public List<RecentWord> getAllRecentWords() {
    // Returns at most 30 rows, newest time first. An empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM RecentWord ORDER BY time DESC LIMIT 30";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // getCount sizes the list to the number of rows, which is at most 30 here.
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
      _statement.release();
    }
  }

  @Override
  public void insert(RecentWord word) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentWord.insert(word);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(RecentWord word) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and that count is ignored here. An id that
      // matches no row updates nothing and does not fail.
      __updateAdapterOfRecentWord.handle(word);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RecentWord word) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with update, an id that matches no row is not an error, and the count of deleted rows
      // is dropped.
      __deletionAdapterOfRecentWord.handle(word);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
