/*
 * Stores reply templates in the DbReplyTemplate table: insert or replace, delete by id, rewrite
 * the content by id, and read every row. The constructor builds the insert adapter and two shared
 * statements once. Each write method acquires its statement, binds the arguments, runs it in a
 * transaction and releases it afterwards. Every method first asserts that the caller is not inside
 * a suspending transaction.
 */
package app.account.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import me.vidu.mobile.db.model.DbReplyTemplate;

public final class ReplyTemplateDaoImpl implements ReplyTemplateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbReplyTemplate> __insertionAdapterOfDbReplyTemplate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateContent;

  public ReplyTemplateDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbReplyTemplate = new EntityInsertionAdapter<DbReplyTemplate>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new template gets its id from SQLite,
        // while a nonzero id replaces the row that has it.
        return "INSERT OR REPLACE INTO `DbReplyTemplate` (`id`,`content`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbReplyTemplate value) {
        // The id is a primitive long and is bound directly; content may be null and is then stored
        // as NULL.
        stmt.bindLong(1, value.getId());
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DbReplyTemplate WHERE id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DbReplyTemplate SET content=(?) WHERE id=(?)";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DbReplyTemplate template) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigned, e.g. the freshly made id when the template's id was 0.
      long _result = __insertionAdapterOfDbReplyTemplate.insertAndReturnId(template);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran, so an insert that throws is
      // rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls; releasing it in finally hands it back even when
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // An id with no row deletes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void updateContent(final long id, final String content) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateContent.acquire();
    // Argument 1 is the new content and argument 2 the id, in the order of the SQL placeholders.
    int _argIndex = 1;
    if (content == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, content);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateContent.release(_stmt);
    }
  }

  @Override
  public List<DbReplyTemplate> getAll() {
    final String _sql = "SELECT * FROM DbReplyTemplate";
    // The query takes zero arguments; it is released in finally together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name and throw if the table lacks the column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      // The list is sized to the row count, so an empty table gives an empty list, not null.
      final List<DbReplyTemplate> _result = new ArrayList<DbReplyTemplate>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbReplyTemplate _item;
        _item = new DbReplyTemplate();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpContent;
        // A NULL content column stays null on the item.
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
