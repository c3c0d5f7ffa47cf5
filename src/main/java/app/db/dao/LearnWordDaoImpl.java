/*
 * Stores words and their definitions in the Word and Definition tables through one RoomDatabase
 * handle. The constructor builds three reusable write adapters, an INSERT for Word, an INSERT for
 * Definition and an UPDATE for Word keyed by id, and each write method runs one of them over its
 * whole varargs array inside a single transaction. Reads bind arguments to pooled RoomSQLiteQuery
 * statements, fill a new LearnWord or FullDefinition field by field for each row, then close the
 * cursor and release the statement in finally. Single lookups return null when no row matches;
 * list lookups return an empty list.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.cylerix.translate.parcelable.FullDefinition;
import com.cylerix.translate.parcelable.LearnWord;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LearnWordDaoImpl implements LearnWordDao {
  public final androidx.room.RoomDatabase __db;

  // Shared Word insert statement; insertWords passes it the whole array at once.
  public final androidx.room.EntityInsertionAdapter<LearnWord> __insertionAdapterOfLearnWord;

  // Shared Definition insert statement, used by insertDefinitions.
  public final androidx.room.EntityInsertionAdapter<FullDefinition> __insertionAdapterOfFullDefinition;

  // UPDATE keyed by each entity's own id, used by updateWords.
  public final androidx.room.EntityDeletionOrUpdateAdapter<LearnWord> __updateAdapterOfLearnWord;

  public LearnWordDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLearnWord = new androidx.room.EntityInsertionAdapter<LearnWord>(__db) {
      @Override
      public String createQuery() {
        // Column order fixes the bind slots below: sourceLang 1, id 2, name 3, pronunciation 4,
        // modifiedTime 5. OR ABORT makes a constraint conflict throw instead of replacing the
        // stored row.
        return "INSERT OR ABORT INTO `Word` (`sourceLang`,`id`,`name`,`pronunciation`,`modifiedTime`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final LearnWord entity) {
        if (entity.sourceLang == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.sourceLang);
        }
        if (entity.id == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.id);
        }
        if (entity.name == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.name);
        }
        // Pronunciation is taken through getPronunciation at insert time; LearnWordHelper calls
        // createPronunciationJSON just before inserting or updating.
        if (entity.getPronunciation() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPronunciation());
        }
        // modifiedTime is a number with no null branch.
        statement.bindLong(5, entity.modifiedTime);
      }
    };
    this.__insertionAdapterOfFullDefinition = new androidx.room.EntityInsertionAdapter<FullDefinition>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL in place of an id of 0, so a definition whose id is still 0
        // lets SQLite choose the key when id is an integer primary key; a nonzero id is inserted
        // as given, and a clash aborts.
        return "INSERT OR ABORT INTO `Definition` (`id`,`wordId`,`targetLang`,`type`,`meaning`,`modifiedTime`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final FullDefinition entity) {
        // Slot 1 feeds the nullif: id 0 becomes NULL in the row, while id 7 is written as 7.
        statement.bindLong(1, entity.id);
        if (entity.wordId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.wordId);
        }
        if (entity.targetLang == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.targetLang);
        }
        if (entity.type == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.type);
        }
        if (entity.meaning == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.meaning);
        }
        statement.bindLong(6, entity.modifiedTime);
      }
    };
    this.__updateAdapterOfLearnWord = new androidx.room.EntityDeletionOrUpdateAdapter<LearnWord>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites id with the same value the WHERE matches on, so an update never
        // moves a row to a different id.
        return "UPDATE OR ABORT `Word` SET `sourceLang` = ?,`id` = ?,`name` = ?,`pronunciation` = ?,`modifiedTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final LearnWord entity) {
        if (entity.sourceLang == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.sourceLang);
        }
        if (entity.id == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.id);
        }
        if (entity.name == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.name);
        }
        if (entity.getPronunciation() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPronunciation());
        }
        statement.bindLong(5, entity.modifiedTime);
        // Slot 6 is the WHERE id; a null id binds NULL, id = NULL matches nothing, and that word
        // is left unchanged without error.
        if (entity.id == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.id);
        }
      }
    };
  }

  @Override
  public void insertWords(final LearnWord... words) {
    // Room's check that this blocking write is not started inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All words go through one adapter call between __db.beginTransaction() and __db.setTransactionSuccessful(); __db.endTransaction() runs in
      // finally even if an insert aborts.
      __insertionAdapterOfLearnWord.insert(words);
      // Reached only if every insert in the array succeeded; if the third of three words aborts,
      // endTransaction rolls back the first two as well.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDefinitions(final FullDefinition... definitions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same wrapping as insertWords: one adapter call, with __db.endTransaction() always run in finally.
      __insertionAdapterOfFullDefinition.insert(definitions);
      // As with insertWords, all definitions passed in one call commit or roll back together.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateWords(final LearnWord... words) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each word is matched by id; words with no stored row change nothing, and the affected-row
      // count is discarded.
      __updateAdapterOfLearnWord.handleMultiple(words);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LearnWord findByName(final String name) {
    // Name is matched with LIKE, so ASCII case is ignored and % or _ act as wildcards, and a
    // source language of 'en' in any ASCII case, NULL or the empty string is accepted. Name and
    // name reach the same column because SQLite column names ignore case.
    final String _sql = "SELECT * FROM Word WHERE Name LIKE ? AND (sourceLang LIKE 'en' OR sourceLang IS NULL OR sourceLang LIKE '')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, so name LIKE NULL fails for every row and the result is null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSourceLang = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sourceLang");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPronunciation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pronunciation");
      final int _cursorIndexOfModifiedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTime");
      final LearnWord _result;
      // Only the first row is read; with no ORDER BY, when both an 'en' row and a NULL-language
      // row match, which one comes back is not fixed.
      if (_cursor.moveToFirst()) {
        // Filled field by field after the no-argument constructor; definitions are not loaded
        // here.
        _result = new LearnWord();
        if (_cursor.isNull(_cursorIndexOfSourceLang)) {
          _result.sourceLang = null;
        } else {
          _result.sourceLang = _cursor.getString(_cursorIndexOfSourceLang);
        }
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
        // Stored through setPronunciation as read; LearnWordHelper.attachDefinitions later calls
        // parsePronunciationJSON on it.
        if (_cursor.isNull(_cursorIndexOfPronunciation)) {
          _result.setPronunciation(null);
        } else {
          _result.setPronunciation(_cursor.getString(_cursorIndexOfPronunciation));
        }
        // modifiedTime is read with getLong and no isNull check.
        _result.modifiedTime = _cursor.getLong(_cursorIndexOfModifiedTime);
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
  public LearnWord findByNameAndLang(final String name, final String lang) {
    // Both arguments are LIKE patterns, and unlike findByName a word stored with a NULL or empty
    // sourceLang never matches; LearnWordHelper.findWord sends empty languages to findByName
    // instead.
    final String _sql = "SELECT * FROM Word WHERE Name LIKE ? AND sourceLang LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    // A null lang binds NULL, which matches no row, so the result is null.
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSourceLang = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sourceLang");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPronunciation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pronunciation");
      final int _cursorIndexOfModifiedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTime");
      final LearnWord _result;
      if (_cursor.moveToFirst()) {
        _result = new LearnWord();
        if (_cursor.isNull(_cursorIndexOfSourceLang)) {
          _result.sourceLang = null;
        } else {
          _result.sourceLang = _cursor.getString(_cursorIndexOfSourceLang);
        }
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
        if (_cursor.isNull(_cursorIndexOfPronunciation)) {
          _result.setPronunciation(null);
        } else {
          _result.setPronunciation(_cursor.getString(_cursorIndexOfPronunciation));
        }
        _result.modifiedTime = _cursor.getLong(_cursorIndexOfModifiedTime);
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
  public List<FullDefinition> getDefinitionsByWordIdAndLang(final String wordId,
      final String targetLang) {
    // Both filters use LIKE, so a targetLang of "EN" also returns definitions stored under "en".
    final String _sql = "SELECT * FROM Definition WHERE wordId LIKE ? AND targetLang LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (wordId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, wordId);
    }
    _argIndex = 2;
    // A null wordId or targetLang gives an empty list, since LIKE NULL never matches.
    if (targetLang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetLang);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWordId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wordId");
      final int _cursorIndexOfTargetLang = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "targetLang");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMeaning = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "meaning");
      final int _cursorIndexOfModifiedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTime");
      // Presized to the row count; an unknown wordId gives an empty list, never null.
      final List<FullDefinition> _result = new ArrayList<FullDefinition>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FullDefinition _item;
        _item = new FullDefinition();
        // id is read as an int, while modifiedTime below is read as a long.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfWordId)) {
          _item.wordId = null;
        } else {
          _item.wordId = _cursor.getString(_cursorIndexOfWordId);
        }
        if (_cursor.isNull(_cursorIndexOfTargetLang)) {
          _item.targetLang = null;
        } else {
          _item.targetLang = _cursor.getString(_cursorIndexOfTargetLang);
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfMeaning)) {
          _item.meaning = null;
        } else {
          _item.meaning = _cursor.getString(_cursorIndexOfMeaning);
        }
        _item.modifiedTime = _cursor.getLong(_cursorIndexOfModifiedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FullDefinition> getDefinitionsByWordId(final String wordId) {
    // Returns the word's definitions in every target language; LearnWordHelper uses it when no
    // target language is given.
    final String _sql = "SELECT * FROM Definition WHERE wordId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (wordId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, wordId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWordId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wordId");
      final int _cursorIndexOfTargetLang = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "targetLang");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMeaning = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "meaning");
      final int _cursorIndexOfModifiedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTime");
      final List<FullDefinition> _result = new ArrayList<FullDefinition>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FullDefinition _item;
        _item = new FullDefinition();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfWordId)) {
          _item.wordId = null;
        } else {
          _item.wordId = _cursor.getString(_cursorIndexOfWordId);
        }
        if (_cursor.isNull(_cursorIndexOfTargetLang)) {
          _item.targetLang = null;
        } else {
          _item.targetLang = _cursor.getString(_cursorIndexOfTargetLang);
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfMeaning)) {
          _item.meaning = null;
        } else {
          _item.meaning = _cursor.getString(_cursorIndexOfMeaning);
        }
        _item.modifiedTime = _cursor.getLong(_cursorIndexOfModifiedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LearnWord> getWordsModifiedSince(final long modifiedTime) {
    // Inclusive bound: passing 1000 returns a row whose modifiedTime is exactly 1000 as well as
    // later ones; rows with NULL modifiedTime never match.
    final String _sql = "SELECT * FROM Word WHERE modifiedTime >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The parameter is a primitive long, so there is no null case to bind.
    _statement.bindLong(_argIndex, modifiedTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSourceLang = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sourceLang");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPronunciation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pronunciation");
      final int _cursorIndexOfModifiedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTime");
      // Only the Word columns are copied; no definitions are attached to these words.
      final List<LearnWord> _result = new ArrayList<LearnWord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LearnWord _item;
        _item = new LearnWord();
        if (_cursor.isNull(_cursorIndexOfSourceLang)) {
          _item.sourceLang = null;
        } else {
          _item.sourceLang = _cursor.getString(_cursorIndexOfSourceLang);
        }
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfPronunciation)) {
          _item.setPronunciation(null);
        } else {
          _item.setPronunciation(_cursor.getString(_cursorIndexOfPronunciation));
        }
        _item.modifiedTime = _cursor.getLong(_cursorIndexOfModifiedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
