/*
 * Stores and loads chat message records in the DbMessage table through Room, using blocking calls
 * on the caller's thread. The constructor builds one insertion adapter and a set of reusable
 * shared statements. Each write method binds its arguments, runs its statement inside a
 * transaction it opens itself, and then ends that transaction and hands the statement back in a
 * finally block. Each read method takes a pooled query, walks a Cursor, copies each of the 25
 * columns into a new DbMessage, and closes the cursor and releases the query in a finally block.
 * Two keys coexist: the id column holds the value exposed as localId, and message_server_id holds
 * the value exposed as id.
 */
package app.account.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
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

import me.vidu.mobile.db.model.DbMessage;

/**
 * Every public method first calls assertNotSuspendingTransaction. Three places must change
 * together whenever a column is added or renamed: the column list in the insert query, the bind
 * positions in the adapter, and the column names looked up in the three read methods.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDaoImpl implements MessageDao {
  // The database that every statement and query runs against. Each write method begins and ends
  // its own transaction on it, so a caller that already holds a transaction gets these writes
  // nested inside it.
  private final RoomDatabase __db;

  // Writes a whole DbMessage row with INSERT OR REPLACE. Both insert and insertAll use it, and it
  // binds the fields of each object in the column order of its query.
  private final EntityInsertionAdapter<DbMessage> __insertionAdapterOfDbMessage;

  // Sets send_status and send_failed_reason on every row that has a given owner_id. Only
  // updateSendStatusByOwner uses it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSendStatus;

  // Sets the read flag on the rows that have a given message_server_id. Used by
  // markReadByServerId.
  private final SharedSQLiteStatement __preparedStmtOfUpdateReadByServerId;

  // Sets the read flag on every row of one owner_id. Used by markReadByOwner.
  private final SharedSQLiteStatement __preparedStmtOfUpdateReadByOwner;

  // Sets the read flag on the whole table, because its query has no WHERE clause. Used by
  // markAllRead.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAllRead;

  // Rewrites type and created_time on the rows that match a message_server_id. Used by
  // updateTypeAndTime.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTypeAndCreatedTime;

  // Raises receipt_state for a single owner and server id pair, and only when the stored state is
  // lower. Used by updateReceiptState.
  private final SharedSQLiteStatement __preparedStmtOfUpdateReceiptStateByOwnerAndServerId;

  // Raises receipt_state on every row of one owner that is still below the new state. Used by
  // updateReceiptStateByOwner.
  private final SharedSQLiteStatement __preparedStmtOfUpdateReceiptStateByOwner;

  // Sets the send status and failure reason, keyed by the local id column rather than the server
  // id. Used by updateSendStatusById.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSendStatusById;

  // Removes rows by the local id column. Used by deleteById.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Replaces send_user_avatar on every row of one owner. Used by updateSendUserAvatar.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAvatarByOwner;

  // Sets server_save_path, keyed by the local id column. Used by updateServerSavePath.
  private final SharedSQLiteStatement __preparedStmtOfUpdateServerSavePath;

  // Replaces content on the rows that match a message_server_id. Used by updateContent.
  private final SharedSQLiteStatement __preparedStmtOfUpdateContentByServerId;

  // Toggles show_translation alone, keyed by the local id. Used by updateShowTranslation.
  private final SharedSQLiteStatement __preparedStmtOfUpdateShowTranslation;

  // Sets show_translation and the translation text together in one statement, keyed by the local
  // id. Used by updateTranslation.
  private final SharedSQLiteStatement __preparedStmtOfUpdateShowTranslationAndTranslation;

  // Empties the table. Used by deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Creating a SharedSQLiteStatement only records how to build its query. The SQL is compiled the
  // first time acquire is called, so building all fifteen here costs nothing until each one is
  // used.
  public MessageDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbMessage = new EntityInsertionAdapter<DbMessage>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final DbMessage value) {
        // Position 1 is the id column, the local key. Because the query wraps this placeholder in
        // nullif(?, 0), a localId of 0 is stored as NULL rather than 0, so a message that was
        // never saved does not take key 0.
        stmt.bindLong(1, value.getLocalId());
        // Position 2 is message_server_id, filled from getId. Each nullable String is bound
        // explicitly as NULL, because bindString does not accept a null value.
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getOwnerId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOwnerId());
        }
        // type is stored as a plain integer, and the read methods hand it back unchanged through
        // setType.
        stmt.bindLong(4, value.getType());
        if (value.getSendUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSendUserId());
        }
        if (value.getSendUserAvatar() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSendUserAvatar());
        }
        if (value.getSendUsername() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSendUsername());
        }
        if (value.getReceiveUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReceiveUserId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContent());
        }
        // created_time is a long. getByOwner and getAll sort on this column, so its units decide
        // the order of the results.
        stmt.bindLong(10, value.getCreatedTime());
        // send_status and send_failed_reason are stored as integers. The two send-status updates
        // later overwrite them as a pair.
        stmt.bindLong(11, value.getSendStatus());
        stmt.bindLong(12, value.getSendFailedReason());
        // Booleans are stored as 1 or 0. The read methods turn any nonzero value back into true.
        final int _tmp = value.getRead() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        if (value.getLocalSavePath() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLocalSavePath());
        }
        if (value.getServerSavePath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getServerSavePath());
        }
        // is_robot follows the same 1-or-0 encoding. The read methods restore it through setRobot.
        final int _tmp_1 = value.isRobot() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        // show_translation uses the 1-or-0 encoding, and updateShowTranslation and
        // updateTranslation later rewrite it the same way.
        final int _tmp_2 = value.getShowTranslation() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        if (value.getTranslation() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTranslation());
        }
        // chat_user_type is stored and restored as an int with no conversion.
        stmt.bindLong(19, value.getChatUserType());
        // is_friend is 1 or 0, and the read methods restore it through setFriend.
        final int _tmp_3 = value.isFriend() ? 1 : 0;
        stmt.bindLong(20, _tmp_3);
        if (value.getTag() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTag());
        }
        // receipt_state is an int. The conditional updates compare it with <, so larger values
        // count as later states.
        stmt.bindLong(22, value.getReceiptState());
        // enable_receipt and send_user_is_vip both use the 1-or-0 encoding.
        final int _tmp_4 = value.getEnableReceipt() ? 1 : 0;
        stmt.bindLong(23, _tmp_4);
        final int _tmp_5 = value.getSendUserIsVip() ? 1 : 0;
        stmt.bindLong(24, _tmp_5);
        // Position 25 is the last placeholder. The number of bind calls must equal the 25 question
        // marks in createQuery, or the statement rejects the bind.
        stmt.bindLong(25, value.getSendUserVipExpiryTime());
      }

      @Override
      @NonNull
      public String createQuery() {
        // The n-th column name takes the n-th placeholder, and that fixes the positions used in
        // bind. With OR REPLACE, a row that clashes on a unique key is deleted and this row is
        // written in its place, so re-inserting a message with an existing localId overwrites that
        // row instead of failing.
        return "INSERT OR REPLACE INTO `DbMessage` (`id`,`message_server_id`,`owner_id`,`type`,`send_user_id`,`send_user_avatar`,`send_username`,`receive_user_id`,`content`,`created_time`,`send_status`,`send_failed_reason`,`read`,`local_save_path`,`server_save_path`,`is_robot`,`show_translation`,`translation`,`chat_user_type`,`is_friend`,`tag`,`receipt_state`,`enable_receipt`,`send_user_is_vip`,`send_user_vip_expiry_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfUpdateSendStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The bind order is status, then reason, then owner_id. The parentheses around each
        // placeholder only group it and do not change the match.
        final String _query = "UPDATE DbMessage SET send_status=(?),send_failed_reason=(?) WHERE owner_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReadByServerId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on the server id, so every local row that carries that message_server_id is
        // changed.
        final String _query = "UPDATE DbMessage SET read=(?) WHERE message_server_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReadByOwner = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A bound NULL owner never matches, because = NULL is not true for any row in SQL.
        final String _query = "UPDATE DbMessage SET read=(?) WHERE owner_id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllRead = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With no WHERE clause, this flips every message in the table in a single statement.
        final String _query = "UPDATE DbMessage SET read=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTypeAndCreatedTime = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The placeholders are type, created_time and the server id, in that order, matching the
        // bind calls in updateTypeAndTime.
        final String _query = "UPDATE DbMessage SET type=(?), created_time=(?) WHERE message_server_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReceiptStateByOwnerAndServerId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The fourth placeholder is bound to the same value as the first, so the state only moves
        // forward. For example, a row at 2 asked to become 1 stays at 2, while a row at 1 asked to
        // become 3 becomes 3.
        final String _query = "UPDATE DbMessage SET receipt_state=(?) WHERE owner_id=(?) AND message_server_id=(?) AND receipt_state<(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReceiptStateByOwner = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The same forward-only guard as the owner-and-server-id form, applied to every row of one
        // owner.
        final String _query = "UPDATE DbMessage SET receipt_state=(?) WHERE owner_id =(?) AND receipt_state<(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSendStatusById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Keyed by the local id column. The parameters are status, reason and id.
        final String _query = "UPDATE DbMessage SET send_status =(?),send_failed_reason=(?) WHERE id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes by local key. An id that matches nothing simply removes zero rows.
        final String _query = "DELETE FROM DbMessage WHERE id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAvatarByOwner = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The avatar is the first placeholder and the owner is the second. updateSendUserAvatar
        // binds them in that order even though its parameter list puts ownerId first.
        final String _query = "UPDATE DbMessage SET send_user_avatar=(?) WHERE owner_id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateServerSavePath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The path is bound first and the local id second.
        final String _query = "UPDATE DbMessage SET server_save_path =(?) WHERE id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateContentByServerId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The new content is bound first and the server id second, matching updateContent's bind
        // order rather than its parameter order.
        final String _query = "UPDATE DbMessage SET content= (?) WHERE message_server_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateShowTranslation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The flag is bound as 1 or 0 first, then the local id.
        final String _query = "UPDATE DbMessage SET show_translation =(?) WHERE id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateShowTranslationAndTranslation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Writing the flag and the text in one statement means a reader never sees the flag set
        // without its translation.
        final String _query = "UPDATE DbMessage SET show_translation =(?), translation=(?) WHERE id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row while keeping the table itself.
        final String _query = "DELETE FROM DbMessage";
        return _query;
      }
    };
  }

  // Writes one message in its own transaction and returns the rowid that SQLite reports for the
  // inserted row. When localId was 0, that rowid is the newly assigned key.
  @Override
  public long insert(final DbMessage message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the adapter throws, the success mark below is skipped, and endTransaction in the
      // finally block rolls the insert back.
      final long _result = __insertionAdapterOfDbMessage.insertAndReturnId(message);
      // Only a transaction marked successful commits when endTransaction runs. Without this mark,
      // every insert would be discarded.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the whole list in one transaction, so either all rows commit or none do. The returned
  // ids follow the order of the list, and an empty list gives an empty array.
  @Override
  public long[] insertAll(final List<DbMessage> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reuses a single compiled statement for every element, binding each message in
      // turn.
      final long[] _result = __insertionAdapterOfDbMessage.insertAndReturnIdsArray(messages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates every message of one owner. A null ownerId is bound as NULL and matches no row, so
  // nothing changes.
  @Override
  public void updateSendStatusByOwner(final String ownerId, final int sendStatus,
      final int sendFailedReason) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. If another call is holding it, a fresh
    // statement is built instead, so concurrent callers do not overwrite each other's bindings.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSendStatus.acquire();
    int _argIndex = 1;
    // Bind positions follow the placeholders in the SQL, not the order of the parameters: status
    // is 1, reason is 2 and owner is 3.
    _stmt.bindLong(_argIndex, sendStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, sendFailedReason);
    _argIndex = 3;
    if (ownerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerId);
    }
    // Binding happens before the transaction opens. Only the execution itself runs inside it.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed, and that number is dropped here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction ends before the statement is released, so the statement goes back for
      // reuse even when execution throws.
      __db.endTransaction();
      __preparedStmtOfUpdateSendStatus.release(_stmt);
    }
  }

  // Rewrites type and created_time on every row that carries this server id. A null serverId
  // matches nothing.
  @Override
  public void updateTypeAndTime(final String serverId, final int type, final long createdTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTypeAndCreatedTime.acquire();
    int _argIndex = 1;
    // type goes in at position 1 and createdTime at position 2, the order of the SET clause.
    _stmt.bindLong(_argIndex, type);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, createdTime);
    _argIndex = 3;
    if (serverId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serverId);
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

  // Moves one owner's message with this server id to receiptState, but only upward. A null ownerId
  // or serverId matches nothing, because each is compared with =.
  @Override
  public void updateReceiptState(final String ownerId, final String serverId,
      final int receiptState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReceiptStateByOwnerAndServerId.acquire();
    int _argIndex = 1;
    // receiptState is bound at position 1 as the new value and again at position 4 as the guard.
    // Both must get the same number for the forward-only rule to hold.
    _stmt.bindLong(_argIndex, receiptState);
    _argIndex = 2;
    if (ownerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerId);
    }
    _argIndex = 3;
    if (serverId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serverId);
    }
    _argIndex = 4;
    // For example, with receiptState 2, a stored 1 passes 1 < 2 and becomes 2, while a stored 2 or
    // 3 is left alone.
    _stmt.bindLong(_argIndex, receiptState);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReceiptStateByOwnerAndServerId.release(_stmt);
    }
  }

  // Builds the SQL on every call because the number of IN placeholders depends on the size of the
  // list. For that reason it compiles its own statement and does not use a shared one.
  @Override
  public void updateReceiptStateByServerIds(final List<String> serverIds, final int receiptState) {
    __db.assertNotSuspendingTransaction();
    // StringUtil.newStringBuilder only supplies an empty StringBuilder, which the next lines fill
    // with the query text.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE DbMessage SET receipt_state=(");
    _stringBuilder.append("?");
    _stringBuilder.append(") WHERE message_server_id in (");
    // A null list throws NullPointerException here, before any SQL is built or run.
    final int _inputSize = serverIds.size();
    // appendPlaceholders writes n comma-separated question marks. With 3 ids the final SQL is
    // UPDATE DbMessage SET receipt_state=(?) WHERE message_server_id in (?,?,?) AND
    // receipt_state<(?), which has 5 placeholders.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND receipt_state<(");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // This statement belongs to this call alone, so it is closed here and never released to a
    // pool.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, receiptState);
    _argIndex = 2;
    // The ids fill positions 2 through n+1 in list order. A null entry is bound as NULL and
    // matches no row, and a duplicate id just repeats a match.
    for (String _item : serverIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The guard value goes at position 2 + n, for example 5 when n is 3. The loop has already left
    // _argIndex at that position.
    _argIndex = 2 + _inputSize;
    _stmt.bindLong(_argIndex, receiptState);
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

  // Raises receipt_state on every row of this owner that is currently below receiptState. Rows
  // already at or above it keep their value.
  @Override
  public void updateReceiptStateByOwner(final String ownerId, final int receiptState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReceiptStateByOwner.acquire();
    int _argIndex = 1;
    // As in updateReceiptState, the same value fills the new state at position 1 and the guard at
    // position 3.
    _stmt.bindLong(_argIndex, receiptState);
    _argIndex = 2;
    if (ownerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerId);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, receiptState);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReceiptStateByOwner.release(_stmt);
    }
  }

  // Sets the send status by local key. This suits a message that has no server id yet, which the
  // owner and server-id forms cannot reach.
  @Override
  public void updateSendStatusById(final long localId, final int sendStatus,
      final int sendFailedReason) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSendStatusById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, sendStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, sendFailedReason);
    _argIndex = 3;
    // The local id is bound last because it sits in the WHERE clause, after both SET values.
    _stmt.bindLong(_argIndex, localId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSendStatusById.release(_stmt);
    }
  }

  // Deletes by the local id column. An unknown id deletes nothing and raises no error.
  @Override
  public void deleteById(final long localId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, localId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Sets the read flag on every message in the table, whoever its owner is.
  @Override
  public void markAllRead(final boolean read) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllRead.acquire();
    int _argIndex = 1;
    // true is bound as 1 and false as 0, the same encoding the insert adapter uses for read.
    final int _tmp = read ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllRead.release(_stmt);
    }
  }

  // Sets the read flag for one owner's messages. A null ownerId changes nothing.
  @Override
  public void markReadByOwner(final String ownerId, final boolean read) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadByOwner.acquire();
    int _argIndex = 1;
    final int _tmp = read ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (ownerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReadByOwner.release(_stmt);
    }
  }

  // Sets the read flag on the rows that share this server id. A null serverId changes nothing.
  @Override
  public void markReadByServerId(final String serverId, final boolean read) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadByServerId.acquire();
    int _argIndex = 1;
    final int _tmp = read ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (serverId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serverId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReadByServerId.release(_stmt);
    }
  }

  // Replaces content for this server id. A null content is stored as NULL, and the read methods
  // hand that back as a null String.
  @Override
  public void updateContent(final String serverId, final String content) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateContentByServerId.acquire();
    int _argIndex = 1;
    if (content == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, content);
    }
    _argIndex = 2;
    if (serverId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serverId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateContentByServerId.release(_stmt);
    }
  }

  // Changes show_translation alone and leaves any stored translation text as it is.
  @Override
  public void updateShowTranslation(final long localId, final boolean showTranslation) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShowTranslation.acquire();
    int _argIndex = 1;
    final int _tmp = showTranslation ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, localId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateShowTranslation.release(_stmt);
    }
  }

  // Sets the flag and the translation in one statement. A null translation clears the stored text.
  @Override
  public void updateTranslation(final long localId, final boolean showTranslation,
      final String translation) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShowTranslationAndTranslation.acquire();
    int _argIndex = 1;
    final int _tmp = showTranslation ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (translation == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, translation);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, localId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateShowTranslationAndTranslation.release(_stmt);
    }
  }

  // Sets server_save_path for one local id. A null path is stored as NULL.
  @Override
  public void updateServerSavePath(final long localId, final String serverSavePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateServerSavePath.acquire();
    int _argIndex = 1;
    if (serverSavePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serverSavePath);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, localId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateServerSavePath.release(_stmt);
    }
  }

  // Sets the same avatar on every message of one owner. A null avatarUrl stores NULL on all of
  // them.
  @Override
  public void updateSendUserAvatar(final String ownerId, final String avatarUrl) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAvatarByOwner.acquire();
    int _argIndex = 1;
    if (avatarUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, avatarUrl);
    }
    _argIndex = 2;
    if (ownerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAvatarByOwner.release(_stmt);
    }
  }

  // Deletes every message. The statement has no parameters, so nothing is bound before it runs.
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

  // Returns all messages of one owner, oldest created_time first. It returns an empty list, never
  // null, when nothing matches, including when ownerId is null.
  @Override
  public List<DbMessage> getByOwner(final String ownerId) {
    // ORDER BY sorts by created_time ascending. Rows that share a created_time come back in no
    // guaranteed order.
    final String _sql = "SELECT * FROM DbMessage WHERE owner_id =(?) ORDER BY created_time";
    // Takes a pooled query object sized for one argument. It has to be released in the finally
    // block to go back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs without copying the cursor and without a cancellation signal, so a long read cannot be
    // cancelled from outside.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name, so their order in SELECT * does not matter. A missing column
      // makes getColumnIndexOrThrow throw IllegalArgumentException before any row is read.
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
      // The list is pre-sized to the number of rows in the cursor, so adding rows never needs to
      // grow it.
      final List<DbMessage> _result = new ArrayList<DbMessage>(_cursor.getCount());
      // The cursor starts before the first row, so an empty result skips the loop entirely and
      // returns the empty list.
      while (_cursor.moveToNext()) {
        final DbMessage _item;
        _item = new DbMessage();
        final long _tmpLocalId;
        // The id column fills localId, not id. id is set from message_server_id two steps later.
        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        _item.setLocalId(_tmpLocalId);
        final String _tmpId;
        // Each nullable text column is checked with isNull and left as a Java null rather than
        // read as text.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        _item.setOwnerId(_tmpOwnerId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpSendUserId;
        if (_cursor.isNull(_cursorIndexOfSendUserId)) {
          _tmpSendUserId = null;
        } else {
          _tmpSendUserId = _cursor.getString(_cursorIndexOfSendUserId);
        }
        _item.setSendUserId(_tmpSendUserId);
        final String _tmpSendUserAvatar;
        if (_cursor.isNull(_cursorIndexOfSendUserAvatar)) {
          _tmpSendUserAvatar = null;
        } else {
          _tmpSendUserAvatar = _cursor.getString(_cursorIndexOfSendUserAvatar);
        }
        _item.setSendUserAvatar(_tmpSendUserAvatar);
        final String _tmpSendUsername;
        if (_cursor.isNull(_cursorIndexOfSendUsername)) {
          _tmpSendUsername = null;
        } else {
          _tmpSendUsername = _cursor.getString(_cursorIndexOfSendUsername);
        }
        _item.setSendUsername(_tmpSendUsername);
        final String _tmpReceiveUserId;
        if (_cursor.isNull(_cursorIndexOfReceiveUserId)) {
          _tmpReceiveUserId = null;
        } else {
          _tmpReceiveUserId = _cursor.getString(_cursorIndexOfReceiveUserId);
        }
        _item.setReceiveUserId(_tmpReceiveUserId);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        _item.setCreatedTime(_tmpCreatedTime);
        final int _tmpSendStatus;
        _tmpSendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        _item.setSendStatus(_tmpSendStatus);
        final int _tmpSendFailedReason;
        _tmpSendFailedReason = _cursor.getInt(_cursorIndexOfSendFailedReason);
        _item.setSendFailedReason(_tmpSendFailedReason);
        final boolean _tmpRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        // Any nonzero stored value counts as true. For example, 1 gives true and 0 gives false.
        _tmpRead = _tmp != 0;
        _item.setRead(_tmpRead);
        final String _tmpLocalSavePath;
        if (_cursor.isNull(_cursorIndexOfLocalSavePath)) {
          _tmpLocalSavePath = null;
        } else {
          _tmpLocalSavePath = _cursor.getString(_cursorIndexOfLocalSavePath);
        }
        _item.setLocalSavePath(_tmpLocalSavePath);
        final String _tmpServerSavePath;
        if (_cursor.isNull(_cursorIndexOfServerSavePath)) {
          _tmpServerSavePath = null;
        } else {
          _tmpServerSavePath = _cursor.getString(_cursorIndexOfServerSavePath);
        }
        _item.setServerSavePath(_tmpServerSavePath);
        final boolean _tmpIsRobot;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRobot);
        _tmpIsRobot = _tmp_1 != 0;
        _item.setRobot(_tmpIsRobot);
        final boolean _tmpShowTranslation;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowTranslation);
        _tmpShowTranslation = _tmp_2 != 0;
        _item.setShowTranslation(_tmpShowTranslation);
        final String _tmpTranslation;
        if (_cursor.isNull(_cursorIndexOfTranslation)) {
          _tmpTranslation = null;
        } else {
          _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
        }
        _item.setTranslation(_tmpTranslation);
        final int _tmpChatUserType;
        _tmpChatUserType = _cursor.getInt(_cursorIndexOfChatUserType);
        _item.setChatUserType(_tmpChatUserType);
        final boolean _tmpIsFriend;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFriend);
        _tmpIsFriend = _tmp_3 != 0;
        _item.setFriend(_tmpIsFriend);
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        _item.setTag(_tmpTag);
        final int _tmpReceiptState;
        _tmpReceiptState = _cursor.getInt(_cursorIndexOfReceiptState);
        _item.setReceiptState(_tmpReceiptState);
        // enable_receipt and send_user_is_vip are decoded the same way, by comparing with zero.
        final boolean _tmpEnableReceipt;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfEnableReceipt);
        _tmpEnableReceipt = _tmp_4 != 0;
        _item.setEnableReceipt(_tmpEnableReceipt);
        final boolean _tmpSendUserIsVip;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSendUserIsVip);
        _tmpSendUserIsVip = _tmp_5 != 0;
        _item.setSendUserIsVip(_tmpSendUserIsVip);
        final long _tmpSendUserVipExpiryTime;
        // The last column read. It mirrors position 25 in the insert adapter.
        _tmpSendUserVipExpiryTime = _cursor.getLong(_cursorIndexOfSendUserVipExpiryTime);
        _item.setSendUserVipExpiryTime(_tmpSendUserVipExpiryTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on both the return path and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a message by server id. If several rows share the id, only the first one the cursor
  // returns is used, and the others are ignored.
  @Override
  public DbMessage getByServerId(final String id) {
    final String _sql = "SELECT * FROM DbMessage WHERE message_server_id=(?)";
    // A one-argument pooled query. It is given back in the finally block whatever the outcome.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // The same cursor setup as getByOwner: no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are again found by name, so a renamed column fails here rather than reading the
      // wrong field.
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
      final DbMessage _result;
      // moveToFirst is false when no row matched, which leads to the null result below. A null id
      // always takes that path.
      if (_cursor.moveToFirst()) {
        _result = new DbMessage();
        final long _tmpLocalId;
        // As in the list readers, the id column goes to localId and message_server_id goes to id.
        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        _result.setLocalId(_tmpLocalId);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        _result.setOwnerId(_tmpOwnerId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpSendUserId;
        if (_cursor.isNull(_cursorIndexOfSendUserId)) {
          _tmpSendUserId = null;
        } else {
          _tmpSendUserId = _cursor.getString(_cursorIndexOfSendUserId);
        }
        _result.setSendUserId(_tmpSendUserId);
        final String _tmpSendUserAvatar;
        if (_cursor.isNull(_cursorIndexOfSendUserAvatar)) {
          _tmpSendUserAvatar = null;
        } else {
          _tmpSendUserAvatar = _cursor.getString(_cursorIndexOfSendUserAvatar);
        }
        _result.setSendUserAvatar(_tmpSendUserAvatar);
        final String _tmpSendUsername;
        if (_cursor.isNull(_cursorIndexOfSendUsername)) {
          _tmpSendUsername = null;
        } else {
          _tmpSendUsername = _cursor.getString(_cursorIndexOfSendUsername);
        }
        _result.setSendUsername(_tmpSendUsername);
        final String _tmpReceiveUserId;
        if (_cursor.isNull(_cursorIndexOfReceiveUserId)) {
          _tmpReceiveUserId = null;
        } else {
          _tmpReceiveUserId = _cursor.getString(_cursorIndexOfReceiveUserId);
        }
        _result.setReceiveUserId(_tmpReceiveUserId);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _result.setContent(_tmpContent);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        _result.setCreatedTime(_tmpCreatedTime);
        final int _tmpSendStatus;
        _tmpSendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        _result.setSendStatus(_tmpSendStatus);
        final int _tmpSendFailedReason;
        _tmpSendFailedReason = _cursor.getInt(_cursorIndexOfSendFailedReason);
        _result.setSendFailedReason(_tmpSendFailedReason);
        final boolean _tmpRead;
        final int _tmp;
        // read, is_robot, show_translation, is_friend, enable_receipt and send_user_is_vip are
        // each decoded as nonzero meaning true.
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        _tmpRead = _tmp != 0;
        _result.setRead(_tmpRead);
        final String _tmpLocalSavePath;
        if (_cursor.isNull(_cursorIndexOfLocalSavePath)) {
          _tmpLocalSavePath = null;
        } else {
          _tmpLocalSavePath = _cursor.getString(_cursorIndexOfLocalSavePath);
        }
        _result.setLocalSavePath(_tmpLocalSavePath);
        final String _tmpServerSavePath;
        if (_cursor.isNull(_cursorIndexOfServerSavePath)) {
          _tmpServerSavePath = null;
        } else {
          _tmpServerSavePath = _cursor.getString(_cursorIndexOfServerSavePath);
        }
        _result.setServerSavePath(_tmpServerSavePath);
        final boolean _tmpIsRobot;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRobot);
        _tmpIsRobot = _tmp_1 != 0;
        _result.setRobot(_tmpIsRobot);
        final boolean _tmpShowTranslation;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowTranslation);
        _tmpShowTranslation = _tmp_2 != 0;
        _result.setShowTranslation(_tmpShowTranslation);
        final String _tmpTranslation;
        if (_cursor.isNull(_cursorIndexOfTranslation)) {
          _tmpTranslation = null;
        } else {
          _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
        }
        _result.setTranslation(_tmpTranslation);
        final int _tmpChatUserType;
        _tmpChatUserType = _cursor.getInt(_cursorIndexOfChatUserType);
        _result.setChatUserType(_tmpChatUserType);
        final boolean _tmpIsFriend;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFriend);
        _tmpIsFriend = _tmp_3 != 0;
        _result.setFriend(_tmpIsFriend);
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        _result.setTag(_tmpTag);
        final int _tmpReceiptState;
        _tmpReceiptState = _cursor.getInt(_cursorIndexOfReceiptState);
        _result.setReceiptState(_tmpReceiptState);
        final boolean _tmpEnableReceipt;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfEnableReceipt);
        _tmpEnableReceipt = _tmp_4 != 0;
        _result.setEnableReceipt(_tmpEnableReceipt);
        final boolean _tmpSendUserIsVip;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSendUserIsVip);
        _tmpSendUserIsVip = _tmp_5 != 0;
        _result.setSendUserIsVip(_tmpSendUserIsVip);
        final long _tmpSendUserVipExpiryTime;
        _tmpSendUserVipExpiryTime = _cursor.getLong(_cursorIndexOfSendUserVipExpiryTime);
        _result.setSendUserVipExpiryTime(_tmpSendUserVipExpiryTime);
      } else {
        // Callers must handle null here, because an absent message gives no exception and no empty
        // object.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns at most 20000 messages across all owners, starting with the oldest. Rows past that
  // limit are not returned and nothing signals that they were cut.
  @Override
  public List<DbMessage> getAll() {
    final String _sql = "SELECT * FROM DbMessage ORDER BY created_time LIMIT 20000";
    // This query takes no arguments, so the pooled query is acquired with zero slots and nothing
    // is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // It reads with no copy and no cancellation, like the other two readers.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column lookup matches getByOwner, so a schema change must be applied to all three
      // readers.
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
      // The list is pre-sized to the row count, which is at most 20000 because of the LIMIT.
      final List<DbMessage> _result = new ArrayList<DbMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbMessage _item;
        _item = new DbMessage();
        final long _tmpLocalId;
        // Each row is copied field by field into a new DbMessage, with no object shared between
        // rows.
        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        _item.setLocalId(_tmpLocalId);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        _item.setOwnerId(_tmpOwnerId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpSendUserId;
        if (_cursor.isNull(_cursorIndexOfSendUserId)) {
          _tmpSendUserId = null;
        } else {
          _tmpSendUserId = _cursor.getString(_cursorIndexOfSendUserId);
        }
        _item.setSendUserId(_tmpSendUserId);
        final String _tmpSendUserAvatar;
        if (_cursor.isNull(_cursorIndexOfSendUserAvatar)) {
          _tmpSendUserAvatar = null;
        } else {
          _tmpSendUserAvatar = _cursor.getString(_cursorIndexOfSendUserAvatar);
        }
        _item.setSendUserAvatar(_tmpSendUserAvatar);
        final String _tmpSendUsername;
        if (_cursor.isNull(_cursorIndexOfSendUsername)) {
          _tmpSendUsername = null;
        } else {
          _tmpSendUsername = _cursor.getString(_cursorIndexOfSendUsername);
        }
        _item.setSendUsername(_tmpSendUsername);
        final String _tmpReceiveUserId;
        if (_cursor.isNull(_cursorIndexOfReceiveUserId)) {
          _tmpReceiveUserId = null;
        } else {
          _tmpReceiveUserId = _cursor.getString(_cursorIndexOfReceiveUserId);
        }
        _item.setReceiveUserId(_tmpReceiveUserId);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        _item.setCreatedTime(_tmpCreatedTime);
        final int _tmpSendStatus;
        _tmpSendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        _item.setSendStatus(_tmpSendStatus);
        final int _tmpSendFailedReason;
        _tmpSendFailedReason = _cursor.getInt(_cursorIndexOfSendFailedReason);
        _item.setSendFailedReason(_tmpSendFailedReason);
        final boolean _tmpRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        // A nonzero read column becomes true, the same rule the other readers apply.
        _tmpRead = _tmp != 0;
        _item.setRead(_tmpRead);
        final String _tmpLocalSavePath;
        if (_cursor.isNull(_cursorIndexOfLocalSavePath)) {
          _tmpLocalSavePath = null;
        } else {
          _tmpLocalSavePath = _cursor.getString(_cursorIndexOfLocalSavePath);
        }
        _item.setLocalSavePath(_tmpLocalSavePath);
        final String _tmpServerSavePath;
        if (_cursor.isNull(_cursorIndexOfServerSavePath)) {
          _tmpServerSavePath = null;
        } else {
          _tmpServerSavePath = _cursor.getString(_cursorIndexOfServerSavePath);
        }
        _item.setServerSavePath(_tmpServerSavePath);
        final boolean _tmpIsRobot;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRobot);
        _tmpIsRobot = _tmp_1 != 0;
        _item.setRobot(_tmpIsRobot);
        final boolean _tmpShowTranslation;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowTranslation);
        _tmpShowTranslation = _tmp_2 != 0;
        _item.setShowTranslation(_tmpShowTranslation);
        final String _tmpTranslation;
        if (_cursor.isNull(_cursorIndexOfTranslation)) {
          _tmpTranslation = null;
        } else {
          _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
        }
        _item.setTranslation(_tmpTranslation);
        final int _tmpChatUserType;
        _tmpChatUserType = _cursor.getInt(_cursorIndexOfChatUserType);
        _item.setChatUserType(_tmpChatUserType);
        final boolean _tmpIsFriend;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFriend);
        _tmpIsFriend = _tmp_3 != 0;
        _item.setFriend(_tmpIsFriend);
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        _item.setTag(_tmpTag);
        final int _tmpReceiptState;
        _tmpReceiptState = _cursor.getInt(_cursorIndexOfReceiptState);
        _item.setReceiptState(_tmpReceiptState);
        final boolean _tmpEnableReceipt;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfEnableReceipt);
        _tmpEnableReceipt = _tmp_4 != 0;
        _item.setEnableReceipt(_tmpEnableReceipt);
        final boolean _tmpSendUserIsVip;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSendUserIsVip);
        _tmpSendUserIsVip = _tmp_5 != 0;
        _item.setSendUserIsVip(_tmpSendUserIsVip);
        final long _tmpSendUserVipExpiryTime;
        _tmpSendUserVipExpiryTime = _cursor.getLong(_cursorIndexOfSendUserVipExpiryTime);
        // This completes the 25 fields. The item is added to the list only after every field has
        // been set.
        _item.setSendUserVipExpiryTime(_tmpSendUserVipExpiryTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even when a column read throws partway
      // through a row.
      _cursor.close();
      _statement.release();
    }
  }
}
