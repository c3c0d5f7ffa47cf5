/*
 * Stores and reads entries in the FavoriteWord table, whose rows carry id, text and time. Writes
 * go through two adapters built once in the constructor, an INSERT and a DELETE keyed by id, and
 * each write runs in its own transaction. Reads bind to pooled RoomSQLiteQuery statements, copy
 * rows into new FavoriteWord objects and close the cursor and release the statement in finally.
 * getAllFavorites returns an empty list when there are no rows, and findByText returns null when
 * nothing matches.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.cylerix.translate.database.model.FavoriteWord;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteWordDaoImpl implements FavoriteWordDao {
  public final androidx.room.RoomDatabase __db;

  // Built once and shared by every insert call.
  public final androidx.room.EntityInsertionAdapter<FavoriteWord> __insertionAdapterOfFavoriteWord;

  public final androidx.room.EntityDeletionOrUpdateAdapter<FavoriteWord> __deletionAdapterOfFavoriteWord;

  public FavoriteWordDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteWord = new androidx.room.EntityInsertionAdapter<FavoriteWord>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a violated constraint makes the insert throw and nothing is written; an
        // existing row is never replaced.
        return "INSERT OR ABORT INTO `FavoriteWord` (`id`,`text`,`time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final FavoriteWord entity) {
        // Bind slots are 1-based and follow the column order in the INSERT: id at 1, text at 2,
        // time at 3; null strings become SQL NULL.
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
      }
    };
    this.__deletionAdapterOfFavoriteWord = new androidx.room.EntityDeletionOrUpdateAdapter<FavoriteWord>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id alone, so an object with a matching id but different text still removes
        // the stored row.
        return "DELETE FROM `FavoriteWord` WHERE `id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final FavoriteWord entity) {
        // A null id binds NULL, id = NULL matches no row, so deleting such an entry removes
        // nothing and does not throw.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
  }

  @Override
  public void insert(final FavoriteWord word) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter call sits between __db.beginTransaction() and __db.setTransactionSuccessful(); __db.endTransaction() in finally runs even when it
      // throws.
      __insertionAdapterOfFavoriteWord.insert(word);
      // Reached only when the insert did not throw; otherwise endTransaction rolls the insert
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FavoriteWord word) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same wrapping as insert: __db.endTransaction() runs even if the delete throws.
      __deletionAdapterOfFavoriteWord.handle(word);
      // The removed-row count from handle is discarded, so deleting an absent entry still commits
      // normally.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FavoriteWord> getAllFavorites() {
    // Largest time first; rows with equal time come back in no fixed order.
    final String _sql = "SELECT * FROM FavoriteWord ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time");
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
        // time is read with getLong and no isNull check, unlike the two string columns.
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item = new FavoriteWord(_tmpId,_tmpText,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FavoriteWord findByText(final String text) {
    // LIKE, so ASCII case is ignored and % or _ in text act as wildcards: "Hello" matches "hello",
    // and "h%" matches any text starting with h.
    final String _sql = "SELECT * FROM FavoriteWord WHERE text LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null text binds NULL, which matches nothing, so the result is null.
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final FavoriteWord _result;
      // Only the first matching row is used; with no ORDER BY, which of several matches is
      // returned is not fixed.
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
      _statement.release();
    }
  }
}
