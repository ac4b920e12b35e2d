/*
 * Reads and writes the DbChatUser table of a Room database, where each row holds one chat
 * partner's profile and list flags plus a flattened copy of that conversation's last message in
 * the columns from `id` to `send_user_vip_expiry_time`. Writes go through the insertion adapter or
 * one of the shared prepared statements built once in the constructor. Each write method binds its
 * arguments, runs its statement inside its own transaction, ends the transaction and then releases
 * or closes the statement. The two methods that take ID lists build their SQL per call with one
 * placeholder per list element. The only read, getRecentChatUsers, turns cursor rows back into
 * DbChatUser objects, rebuilding the message from the same columns the insert writes, and booleans
 * are stored as 1 or 0 and read back as true for any nonzero value.
 */
package app.account.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import me.vidu.mobile.db.model.DbChatUser;
import me.vidu.mobile.db.model.DbMessage;

/**
 * Implements ChatUserDao on top of the RoomDatabase passed to the constructor; every method here
 * runs synchronously on the calling thread.
 */
public final class ChatUserDaoImpl implements ChatUserDao {
  /**
   * The database that all statements compile against and whose transactions wrap every write
   * below.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole DbChatUser, including its embedded last message, with INSERT OR REPLACE; insert
   * and insertAll both go through it.
   */
  private final EntityInsertionAdapter<DbChatUser> __insertionAdapterOfDbChatUser;

  /**
   * Each SharedSQLiteStatement below holds one fixed SQL string and lets Room reuse a single
   * compiled statement across calls. A caller acquires it, binds, executes and must release it so
   * the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUsername;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAvatar;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSendStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUnreadCountAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUnreadCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStickyOnTop;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTypeAndCreatedTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateReceiptState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFriend;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTag;

  /**
   * Only builds the adapter and statement objects; none of them touches the database until a DAO
   * method uses it.
   */
  public ChatUserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbChatUser = new EntityInsertionAdapter<DbChatUser>(__db) {
      @Override
      public String createQuery() {
        // The 34 placeholders match the 34 listed columns in order, and bind below fills every
        // index from 1 to 34 on both branches. A row that clashes with an existing primary key or
        // unique value is deleted and replaced rather than rejected.
        return "INSERT OR REPLACE INTO `DbChatUser` (`user_id`,`username`,`avatar`,`unread_count`,`online_status`,`available_status`,`sticky_on_top`,`sticky_on_top_time`,`vip`,`id`,`message_server_id`,`owner_id`,`type`,`send_user_id`,`send_user_avatar`,`send_username`,`receive_user_id`,`content`,`created_time`,`send_status`,`send_failed_reason`,`read`,`local_save_path`,`server_save_path`,`is_robot`,`show_translation`,`translation`,`chat_user_type`,`is_friend`,`tag`,`receipt_state`,`enable_receipt`,`send_user_is_vip`,`send_user_vip_expiry_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbChatUser value) {
        // Nullable strings must go through bindNull, because bindString does not take a null
        // value; the same null check guards every string column below.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUsername());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        // Numeric fields are bound as longs. Booleans such as onlineStatus are first mapped to 1
        // or 0, since SQLite has no boolean type.
        stmt.bindLong(4, value.getUnreadCount());
        final int _tmp;
        _tmp = value.getOnlineStatus() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getAvailableStatus());
        final int _tmp_1;
        _tmp_1 = value.isStickyOnTop() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindLong(8, value.getStickyOnTopTime());
        final int _tmp_2;
        _tmp_2 = value.isVip() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        // The last message is stored flattened into the same row, so parameters 10 to 34 all come
        // from this one object.
        final DbMessage _tmpLastMessage = value.getLastMessage();
        if (_tmpLastMessage != null) {
          // The message's local ID goes to column `id`, while its getId value goes to
          // `message_server_id`; the reader below maps these columns back the same way.
          stmt.bindLong(10, _tmpLastMessage.getLocalId());
          if (_tmpLastMessage.getId() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpLastMessage.getId());
          }
          if (_tmpLastMessage.getOwnerId() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpLastMessage.getOwnerId());
          }
          stmt.bindLong(13, _tmpLastMessage.getType());
          if (_tmpLastMessage.getSendUserId() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpLastMessage.getSendUserId());
          }
          if (_tmpLastMessage.getSendUserAvatar() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpLastMessage.getSendUserAvatar());
          }
          if (_tmpLastMessage.getSendUsername() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpLastMessage.getSendUsername());
          }
          if (_tmpLastMessage.getReceiveUserId() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpLastMessage.getReceiveUserId());
          }
          if (_tmpLastMessage.getContent() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpLastMessage.getContent());
          }
          stmt.bindLong(19, _tmpLastMessage.getCreatedTime());
          stmt.bindLong(20, _tmpLastMessage.getSendStatus());
          stmt.bindLong(21, _tmpLastMessage.getSendFailedReason());
          final int _tmp_3;
          _tmp_3 = _tmpLastMessage.getRead() ? 1 : 0;
          stmt.bindLong(22, _tmp_3);
          if (_tmpLastMessage.getLocalSavePath() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpLastMessage.getLocalSavePath());
          }
          if (_tmpLastMessage.getServerSavePath() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpLastMessage.getServerSavePath());
          }
          final int _tmp_4;
          _tmp_4 = _tmpLastMessage.isRobot() ? 1 : 0;
          stmt.bindLong(25, _tmp_4);
          final int _tmp_5;
          _tmp_5 = _tmpLastMessage.getShowTranslation() ? 1 : 0;
          stmt.bindLong(26, _tmp_5);
          if (_tmpLastMessage.getTranslation() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpLastMessage.getTranslation());
          }
          stmt.bindLong(28, _tmpLastMessage.getChatUserType());
          final int _tmp_6;
          _tmp_6 = _tmpLastMessage.isFriend() ? 1 : 0;
          stmt.bindLong(29, _tmp_6);
          if (_tmpLastMessage.getTag() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpLastMessage.getTag());
          }
          stmt.bindLong(31, _tmpLastMessage.getReceiptState());
          final int _tmp_7;
          _tmp_7 = _tmpLastMessage.getEnableReceipt() ? 1 : 0;
          stmt.bindLong(32, _tmp_7);
          final int _tmp_8;
          _tmp_8 = _tmpLastMessage.getSendUserIsVip() ? 1 : 0;
          stmt.bindLong(33, _tmp_8);
          stmt.bindLong(34, _tmpLastMessage.getSendUserVipExpiryTime());
        } else {
          // With no last message, all 25 message columns are written as NULL. getRecentChatUsers
          // relies on exactly this all-NULL pattern to hand back a null last message again.
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
        }
      }
    };
    // Empties the table; deleteAll is its only user.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DbChatUser";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUsername = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DbChatUser SET username = (?) WHERE user_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAvatar = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DbChatUser SET avatar = (?) WHERE user_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSendStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes the send status fields of the stored last message for one chat partner, matched
        // by user_id.
        final String _query = "UPDATE DbChatUser SET send_status=(?),send_failed_reason=(?) WHERE user_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUnreadCountAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it sets the same unread count on every row in the table.
        final String _query = "UPDATE DbChatUser SET unread_count =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DbChatUser SET unread_count =(?) WHERE user_id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStickyOnTop = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the flag and its timestamp together so the two never disagree after one call.
        final String _query = "UPDATE DbChatUser SET sticky_on_top=(?),sticky_on_top_time=(?) WHERE user_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DbChatUser WHERE user_id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTypeAndCreatedTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the server ID of the stored last message, not on user_id, so it changes
        // whichever row currently holds that message as its last one.
        final String _query = "UPDATE DbChatUser SET type=(?) , created_time=(?) WHERE message_server_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReceiptState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The `receipt_state < ?` guard makes the update move the state only upward. For example,
        // a row at 2 is raised by a new value of 3, but left alone by a new value of 1 or 2.
        final String _query = "UPDATE DbChatUser SET receipt_state=(?) WHERE owner_id=(?) AND receipt_state<(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFriend = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DbChatUser SET is_friend=(?) WHERE user_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DbChatUser SET tag=(?) WHERE user_id=(?)";
        return _query;
      }
    };
  }

  /**
   * Raises receipt_state to receiptState on every row whose last message's server ID is in ids,
   * skipping rows already at or above that state. The SQL is built per call because the
   * placeholder count depends on the list size.
   */
  @Override
  public void updateReceiptStateByIds(List<String> ids, int receiptState) {
    // Throws if called from inside a suspending Room transaction, where this blocking call would
    // not take part in that transaction.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE DbChatUser SET receipt_state=(");
    _stringBuilder.append("?");
    _stringBuilder.append(") WHERE message_server_id in (");
    final int _inputSize = ids.size();
    // Adds one comma-separated placeholder per element. For three IDs the SQL reads `...
    // message_server_id in (?,?,?) AND receipt_state<(?)`. An empty list yields `in ()`, which
    // SQLite treats as matching nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND receipt_state<(");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // The same receiptState value fills two places: index 1 is the new value and the last index is
    // the upper bound in the guard.
    _stmt.bindLong(_argIndex, receiptState);
    _argIndex = 2;
    for (String _item : ids) {
      // A null element is bound as NULL, and `x IN (NULL)` is never true in SQL, so such an
      // element matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // After n IDs in indexes 2 to n+1, the bound sits at 2+n. With three IDs, the state goes to
    // index 1, the IDs to 2, 3 and 4, and the state again to 5.
    _argIndex = 2 + _inputSize;
    _stmt.bindLong(_argIndex, receiptState);
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the update back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // This statement is not shared, so it is closed here once the transaction has ended.
      try {
        _stmt.close();
      } catch (Exception ignored) {
        // Nothing more can be released if closing fails.
      }
    }
  }

  /**
   * Raises receipt_state for every row whose last message has the given owner_id, with the same
   * only-upward guard as the list version. A null ownerId binds NULL, and `owner_id = NULL` is
   * never true, so nothing changes.
   */
  @Override
  public void updateReceiptStateByOwner(final String ownerId, final int receiptState) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement when it is free. Every path must reach the
    // matching release in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReceiptState.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, receiptState);
    _argIndex = 2;
    if (ownerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerId);
    }
    _argIndex = 3;
    // Index 3 is the guard bound from the SQL's `receipt_state<(?)`, so it takes the same value as
    // index 1.
    _stmt.bindLong(_argIndex, receiptState);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction ends before the statement is released, so the statement is never handed to
      // another caller while this update is still open.
      __db.endTransaction();
      __preparedStmtOfUpdateReceiptState.release(_stmt);
    }
  }

  /**
   * Sets the avatar for rows with the given user_id; a null avatar clears the column. Like the
   * other user_id updates, a null userId matches no row because `user_id = NULL` is never true.
   */
  @Override
  public void updateAvatar(final String userId, final String avatar) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAvatar.acquire();
    int _argIndex = 1;
    if (avatar == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, avatar);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAvatar.release(_stmt);
    }
  }

  /**
   * Removes every chat user row in one transaction, so a failure leaves the table unchanged.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Stores the tag of the last message for one chat partner; a null tag writes NULL.
   */
  @Override
  public void updateTag(final String userId, final String tag) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTag.acquire();
    int _argIndex = 1;
    if (tag == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tag);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTag.release(_stmt);
    }
  }

  /**
   * The boolean is stored as 1 or 0 so it reads back through the `!= 0` check in
   * getRecentChatUsers.
   */
  @Override
  public void updateFriend(final String userId, final boolean isFriend) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFriend.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isFriend ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFriend.release(_stmt);
    }
  }

  /**
   * Renames one chat partner; rows with other user IDs and a missing user leave the table
   * unchanged.
   */
  @Override
  public void updateUsername(final String userId, final String username) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUsername.acquire();
    int _argIndex = 1;
    if (username == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, username);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUsername.release(_stmt);
    }
  }

  /**
   * Inserts or replaces the whole list in one transaction. If any row fails, the exception skips
   * setTransactionSuccessful, so none of the list is kept.
   */
  @Override
  public void insertAll(List<DbChatUser> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbChatUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the type and created_time of the stored last message with this server ID. Because
   * getRecentChatUsers sorts by created_time, this can also move the row within that list.
   */
  @Override
  public void updateType(final String messageId, final int type, final long createTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTypeAndCreatedTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, createTime);
    _argIndex = 3;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTypeAndCreatedTime.release(_stmt);
    }
  }

  /**
   * Deletes the row for one user ID; a null userId deletes nothing, since `user_id = NULL` is
   * never true.
   */
  @Override
  public void deleteByUserId(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  /**
   * Applies unreadCount to all rows at once, for example 0 to clear every unread badge in one
   * statement.
   */
  @Override
  public void updateAllUnreadCount(int unreadCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnreadCountAll.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, unreadCount);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUnreadCountAll.release(_stmt);
    }
  }

  /**
   * Returns at most 1000 chat users, newest last message first. Rows with no last message have a
   * NULL created_time, and SQLite sorts NULL below every value, so in DESC order those rows come
   * last.
   */
  @Override
  public List<DbChatUser> getRecentChatUsers() {
    final String _sql = "SELECT * FROM DbChatUser ORDER BY created_time DESC LIMIT 1000";
    // The query has no parameters, hence the argument count of 0. The statement comes from a pool
    // and is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by column name and throws if the column is absent, so a schema
      // mismatch fails here, before any row is read.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
      final int _cursorIndexOfAvailableStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "available_status");
      final int _cursorIndexOfStickyOnTop = CursorUtil.getColumnIndexOrThrow(_cursor, "sticky_on_top");
      final int _cursorIndexOfStickyOnTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sticky_on_top_time");
      final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "vip");
      // Column `id` maps back to the message's local ID and `message_server_id` to its getId
      // field, mirroring the binding in the insertion adapter.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_server_id");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSendUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "send_user_id");
      final int _cursorIndexOfSendUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "send_user_avatar");
      final int _cursorIndexOfSendUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "send_username");
      final int _cursorIndexOfReceiveUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_user_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "send_status");
      final int _cursorIndexOfSendFailedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "send_failed_reason");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfLocalSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_save_path");
      final int _cursorIndexOfServerSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "server_save_path");
      final int _cursorIndexOfIsRobot = CursorUtil.getColumnIndexOrThrow(_cursor, "is_robot");
      final int _cursorIndexOfShowTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "show_translation");
      final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
      final int _cursorIndexOfChatUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_user_type");
      final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfReceiptState = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_state");
      final int _cursorIndexOfEnableReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_receipt");
      final int _cursorIndexOfSendUserIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "send_user_is_vip");
      final int _cursorIndexOfSendUserVipExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_user_vip_expiry_time");
      // The list is sized up front from the cursor's row count.
      final List<DbChatUser> _result = new ArrayList<DbChatUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbChatUser _item;
        _item = new DbChatUser();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        _item.setUnreadCount(_tmpUnreadCount);
        final boolean _tmpOnlineStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOnlineStatus);
        // Any nonzero stored value reads as true, not only the 1 that the writers store.
        _tmpOnlineStatus = _tmp != 0;
        _item.setOnlineStatus(_tmpOnlineStatus);
        final int _tmpAvailableStatus;
        _tmpAvailableStatus = _cursor.getInt(_cursorIndexOfAvailableStatus);
        _item.setAvailableStatus(_tmpAvailableStatus);
        final boolean _tmpStickyOnTop;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStickyOnTop);
        _tmpStickyOnTop = _tmp_1 != 0;
        _item.setStickyOnTop(_tmpStickyOnTop);
        final long _tmpStickyOnTopTime;
        _tmpStickyOnTopTime = _cursor.getLong(_cursorIndexOfStickyOnTopTime);
        _item.setStickyOnTopTime(_tmpStickyOnTopTime);
        final boolean _tmpVip;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfVip);
        _tmpVip = _tmp_2 != 0;
        _item.setVip(_tmpVip);
        final DbMessage _tmpLastMessage;
        // A last message counts as absent only when all 25 message columns are NULL, the exact
        // pattern the insertion adapter writes for a null message. If even one column holds a
        // value, a DbMessage is built from all of them.
        if (_cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfSendUserId) && _cursor.isNull(_cursorIndexOfSendUserAvatar) && _cursor.isNull(_cursorIndexOfSendUsername) && _cursor.isNull(_cursorIndexOfReceiveUserId) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfSendStatus) && _cursor.isNull(_cursorIndexOfSendFailedReason) && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfLocalSavePath) && _cursor.isNull(_cursorIndexOfServerSavePath) && _cursor.isNull(_cursorIndexOfIsRobot) && _cursor.isNull(_cursorIndexOfShowTranslation) && _cursor.isNull(_cursorIndexOfTranslation) && _cursor.isNull(_cursorIndexOfChatUserType) && _cursor.isNull(_cursorIndexOfIsFriend) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfReceiptState) && _cursor.isNull(_cursorIndexOfEnableReceipt) && _cursor.isNull(_cursorIndexOfSendUserIsVip) && _cursor.isNull(_cursorIndexOfSendUserVipExpiryTime)) {
          _tmpLastMessage = null;
        } else {
          _tmpLastMessage = new DbMessage();
          final long _tmpLocalId;
          // Each message field is copied column by column in the same order the adapter binds
          // them.
          _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
          _tmpLastMessage.setLocalId(_tmpLocalId);
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _tmpLastMessage.setId(_tmpId);
          final String _tmpOwnerId;
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
          _tmpLastMessage.setOwnerId(_tmpOwnerId);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          _tmpLastMessage.setType(_tmpType);
          final String _tmpSendUserId;
          _tmpSendUserId = _cursor.getString(_cursorIndexOfSendUserId);
          _tmpLastMessage.setSendUserId(_tmpSendUserId);
          final String _tmpSendUserAvatar;
          _tmpSendUserAvatar = _cursor.getString(_cursorIndexOfSendUserAvatar);
          _tmpLastMessage.setSendUserAvatar(_tmpSendUserAvatar);
          final String _tmpSendUsername;
          _tmpSendUsername = _cursor.getString(_cursorIndexOfSendUsername);
          _tmpLastMessage.setSendUsername(_tmpSendUsername);
          final String _tmpReceiveUserId;
          _tmpReceiveUserId = _cursor.getString(_cursorIndexOfReceiveUserId);
          _tmpLastMessage.setReceiveUserId(_tmpReceiveUserId);
          final String _tmpContent;
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
          _tmpLastMessage.setContent(_tmpContent);
          final long _tmpCreatedTime;
          _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
          _tmpLastMessage.setCreatedTime(_tmpCreatedTime);
          final int _tmpSendStatus;
          _tmpSendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
          _tmpLastMessage.setSendStatus(_tmpSendStatus);
          final int _tmpSendFailedReason;
          _tmpSendFailedReason = _cursor.getInt(_cursorIndexOfSendFailedReason);
          _tmpLastMessage.setSendFailedReason(_tmpSendFailedReason);
          final boolean _tmpRead;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfRead);
          _tmpRead = _tmp_3 != 0;
          _tmpLastMessage.setRead(_tmpRead);
          final String _tmpLocalSavePath;
          _tmpLocalSavePath = _cursor.getString(_cursorIndexOfLocalSavePath);
          _tmpLastMessage.setLocalSavePath(_tmpLocalSavePath);
          final String _tmpServerSavePath;
          _tmpServerSavePath = _cursor.getString(_cursorIndexOfServerSavePath);
          _tmpLastMessage.setServerSavePath(_tmpServerSavePath);
          final boolean _tmpIsRobot;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsRobot);
          _tmpIsRobot = _tmp_4 != 0;
          _tmpLastMessage.setRobot(_tmpIsRobot);
          final boolean _tmpShowTranslation;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfShowTranslation);
          _tmpShowTranslation = _tmp_5 != 0;
          _tmpLastMessage.setShowTranslation(_tmpShowTranslation);
          final String _tmpTranslation;
          _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
          _tmpLastMessage.setTranslation(_tmpTranslation);
          final int _tmpChatUserType;
          _tmpChatUserType = _cursor.getInt(_cursorIndexOfChatUserType);
          _tmpLastMessage.setChatUserType(_tmpChatUserType);
          final boolean _tmpIsFriend;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsFriend);
          _tmpIsFriend = _tmp_6 != 0;
          _tmpLastMessage.setFriend(_tmpIsFriend);
          final String _tmpTag;
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
          _tmpLastMessage.setTag(_tmpTag);
          final int _tmpReceiptState;
          _tmpReceiptState = _cursor.getInt(_cursorIndexOfReceiptState);
          _tmpLastMessage.setReceiptState(_tmpReceiptState);
          final boolean _tmpEnableReceipt;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfEnableReceipt);
          _tmpEnableReceipt = _tmp_7 != 0;
          _tmpLastMessage.setEnableReceipt(_tmpEnableReceipt);
          final boolean _tmpSendUserIsVip;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfSendUserIsVip);
          _tmpSendUserIsVip = _tmp_8 != 0;
          _tmpLastMessage.setSendUserIsVip(_tmpSendUserIsVip);
          final long _tmpSendUserVipExpiryTime;
          _tmpSendUserVipExpiryTime = _cursor.getLong(_cursorIndexOfSendUserVipExpiryTime);
          _tmpLastMessage.setSendUserVipExpiryTime(_tmpSendUserVipExpiryTime);
        }
        // The row's last message is set even when it is null, so callers must handle a DbChatUser
        // without one.
        _item.setLastMessage(_tmpLastMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to its pool on every path, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets send_status and send_failed_reason of the stored last message for one user_id; the two
   * values are bound to indexes 1 and 2, and the user ID to 3.
   */
  @Override
  public void updateSendStatus(final String userId, final int sendStatus,
      final int sendFailedReason) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSendStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, sendStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, sendFailedReason);
    _argIndex = 3;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSendStatus.release(_stmt);
    }
  }

  /**
   * Deletes every row whose user_id is not in exceptIds. An empty list gives `not in ()`, which
   * SQLite treats as true for every row, so all rows are deleted. A null element makes `NOT IN`
   * evaluate to NULL for every row not matched, so no row is deleted at all.
   */
  @Override
  public void deleteExcept(List<String> exceptIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Rows whose own user_id is NULL are never deleted, because `NULL not in (...)` is NULL rather
    // than true.
    _stringBuilder.append("DELETE FROM DbChatUser WHERE user_id not in (");
    final int _inputSize = exceptIds.size();
    // One placeholder per kept ID. For two IDs the SQL becomes `DELETE FROM DbChatUser WHERE
    // user_id not in (?,?)`, bound at indexes 1 and 2.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : exceptIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // The delete runs in a transaction, so if it throws, the table is left as it was.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // This statement is not shared, so it is closed here once the transaction has ended.
      try {
        _stmt.close();
      } catch (Exception ignored) {
        // Nothing more can be released if closing fails.
      }
    }
  }

  /**
   * Sets the unread count for one chat partner; updateAllUnreadCount is the variant for all rows.
   */
  @Override
  public void updateUnreadCount(final String userId, final int unreadCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnreadCount.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, unreadCount);
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUnreadCount.release(_stmt);
    }
  }

  /**
   * Inserts or replaces one user and returns the row ID that the insert reports. The call runs in
   * its own transaction, so a thrown error leaves nothing written.
   */
  @Override
  public long insert(DbChatUser obj) {
    __db.assertNotSuspendingTransaction();
    long _result;
    __db.beginTransaction();
    try {
      _result = __insertionAdapterOfDbChatUser.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  /**
   * Stores the sticky flag as 1 or 0 together with its timestamp for the row with the given
   * user_id.
   */
  @Override
  public void updateStickyOnTop(final String userId, final boolean stickyOnTop,
      final long stickyOnTopTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStickyOnTop.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = stickyOnTop ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, stickyOnTopTime);
    _argIndex = 3;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStickyOnTop.release(_stmt);
    }
  }
}
