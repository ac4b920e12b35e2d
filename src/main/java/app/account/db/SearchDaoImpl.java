/*
 * Keeps search history in the DbSearch table: it can insert or replace one entry and read back
 * every entry. The insert runs in its own transaction and returns the row id. getAll maps each row
 * into a DbSearch; its query sets no order and no limit.
 */
package app.account.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import me.vidu.mobile.db.model.DbSearch;

public final class SearchDaoImpl implements SearchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbSearch> __insertionAdapterOfDbSearch;

  public SearchDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbSearch = new EntityInsertionAdapter<DbSearch>(__db) {
      @Override
      public String createQuery() {
        // The id is the last column; nullif(?, 0) lets an id of 0 take a new row id, while a
        // nonzero id replaces that row.
        return "INSERT OR REPLACE INTO `DbSearch` (`searchType`,`keyword`,`tagId`,`create_time`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbSearch value) {
        // Bind positions follow the column list: searchType 1, keyword 2, tagId 3, create_time 4,
        // id 5.
        stmt.bindLong(1, value.getSearchType());
        // Keyword and tagId may be null and are then stored as NULL.
        if (value.getKeyword() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyword());
        }
        if (value.getTagId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTagId());
        }
        stmt.bindLong(4, value.getCreateTime());
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long insert(final DbSearch searchHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // endTransaction in finally commits only after setTransactionSuccessful, so a failed insert
      // rolls back.
      long _result = __insertionAdapterOfDbSearch.insertAndReturnId(searchHistory);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DbSearch> getAll() {
    final String _sql = "SELECT * FROM DbSearch";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSearchType = CursorUtil.getColumnIndexOrThrow(_cursor, "searchType");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Sized to the row count; an empty table yields an empty list.
      final List<DbSearch> _result = new ArrayList<DbSearch>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbSearch _item;
        final int _tmpSearchType;
        _tmpSearchType = _cursor.getInt(_cursorIndexOfSearchType);
        final String _tmpKeyword;
        if (_cursor.isNull(_cursorIndexOfKeyword)) {
          _tmpKeyword = null;
        } else {
          _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
        }
        final String _tmpTagId;
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _tmpTagId = null;
        } else {
          _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        // The constructor takes the four data columns; the id is not among its arguments, so it is
        // set afterwards.
        _item = new DbSearch(_tmpSearchType,_tmpKeyword,_tmpTagId,_tmpCreateTime);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the query are released in finally, even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
