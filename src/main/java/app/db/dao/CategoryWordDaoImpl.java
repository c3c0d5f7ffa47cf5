/*
 * Runs three fixed SELECT statements against the word table and turns each row's id, categoryId,
 * word and photo columns into a CategoryWord. Every method follows the same order: acquire a
 * pooled RoomSQLiteQuery, bind any argument, run it through DBUtil.query, resolve column indexes,
 * copy the rows out, then close the cursor and release the statement in finally. The two list
 * methods return an empty list when nothing matches, while findRandomWord returns null on an empty
 * table. All calls block the calling thread and share no state beyond the database handle.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.cylerix.translate.database.model.CategoryWord;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryWordDaoImpl implements CategoryWordDao {
  public final androidx.room.RoomDatabase __db;

  public CategoryWordDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<CategoryWord> getWordsByCategory(final String categoryId) {
    // LIKE rather than =, so with SQLite defaults the match ignores ASCII case and any % or _
    // inside categoryId acts as a wildcard; "ANIMALS" also finds rows stored as "animals".
    final String _sql = "SELECT * FROM word WHERE categoryId LIKE ?";
    // Pooled statement sized for one argument; release() in the finally block hands it back, so it
    // must not be used after the method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null categoryId is bound as SQL NULL, and categoryId LIKE NULL is never true, so null
    // yields an empty list, not every row.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first and null means no cancellation
    // signal; the cursor stays open until finally closes it.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before the loop, and each lookup throws
      // IllegalArgumentException if the result lacks that column.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfWord = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfPhoto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      // Presized to the row count, so a query returning 12 rows fills the list without regrowing
      // it.
      final List<CategoryWord> _result = new ArrayList<CategoryWord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CategoryWord _item;
        final String _tmpId;
        // Each column is tested for SQL NULL before reading, so a missing value reaches the
        // CategoryWord constructor as a Java null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpWord;
        if (_cursor.isNull(_cursorIndexOfWord)) {
          _tmpWord = null;
        } else {
          _tmpWord = _cursor.getString(_cursorIndexOfWord);
        }
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        _item = new CategoryWord(_tmpId,_tmpCategoryId,_tmpWord,_tmpPhoto);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both cleanup steps run even when a column lookup or row read throws partway through.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CategoryWord> getAllWords() {
    // No WHERE clause: the whole table is loaded into one list, and an empty table gives an empty
    // list.
    final String _sql = "SELECT * FROM word";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfWord = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfPhoto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final List<CategoryWord> _result = new ArrayList<CategoryWord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CategoryWord _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpWord;
        if (_cursor.isNull(_cursorIndexOfWord)) {
          _tmpWord = null;
        } else {
          _tmpWord = _cursor.getString(_cursorIndexOfWord);
        }
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        _item = new CategoryWord(_tmpId,_tmpCategoryId,_tmpWord,_tmpPhoto);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CategoryWord findRandomWord() {
    // RANDOM() gives every row a random sort key before LIMIT 1 keeps one, so each call sorts the
    // whole table and two calls can return the same row.
    final String _sql = "SELECT * FROM word ORDER BY RANDOM() LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfWord = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfPhoto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final CategoryWord _result;
      // moveToFirst is false only when the table is empty, and then the method returns null rather
      // than throwing.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpWord;
        if (_cursor.isNull(_cursorIndexOfWord)) {
          _tmpWord = null;
        } else {
          _tmpWord = _cursor.getString(_cursorIndexOfWord);
        }
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        _result = new CategoryWord(_tmpId,_tmpCategoryId,_tmpWord,_tmpPhoto);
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
