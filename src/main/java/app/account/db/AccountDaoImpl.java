/*
 * Persists account rows in the `DbAccount` SQLite table through Room and reads one back. The
 * constructor builds one insertion adapter and a set of reusable shared statements, all bound to
 * the same `RoomDatabase`. The operations are a full-row insert that replaces a conflicting row, a
 * delete of every row, single-column updates keyed by `id`, and a read of the first row. Each
 * write acquires its statement, binds arguments by position, runs it inside a transaction, and
 * releases the statement in a `finally` block. Booleans are written as 0/1 integers and turned
 * back into booleans when read.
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

import me.vidu.mobile.db.model.DbAccount;

/**
 * Implements `AccountDao`; every method runs its SQL directly on the calling thread through the
 * shared `__db`, with no background dispatch here.
 */
public final class AccountDaoImpl implements AccountDao {
  /**
   * Single database handle used by the adapter, every shared statement, each transaction and the
   * read query.
   */
  private final RoomDatabase __db;

  /**
   * Holds the 27-column `INSERT OR REPLACE` statement together with the binder that fills its
   * placeholders from a `DbAccount`.
   */
  private final EntityInsertionAdapter<DbAccount> __insertionAdapterOfDbAccount;

  /**
   * Each `SharedSQLiteStatement` field wraps one compiled SQL string that Room can reuse between
   * calls, so every `acquire` must be paired with a `release`.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Binds three arguments, unlike the later update statements, which take just a value and an id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateReminder;

  /**
   * This and the following statements each set a single column for the row whose `id` matches the
   * last bound argument.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAvatar;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUsername;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBirthday;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBiography;

  private final SharedSQLiteStatement __preparedStmtOfUpdateVideo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFollowedCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFollowingCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAgentUser;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGrandPrice;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePhoneNumber;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTabShowType;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMatchWorker;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRandomMatch;

  public AccountDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder positions in the query and indexes in `bind` must stay in the same order; adding
    // a column means adding both a placeholder and a matching bind index.
    this.__insertionAdapterOfDbAccount = new EntityInsertionAdapter<DbAccount>(__db) {
      @Override
      public String createQuery() {
        // `OR REPLACE` makes a conflicting insert overwrite the existing row instead of failing.
        // The column listed as `county_code` is filled from `getCountryCode`, and `getAccount`
        // reads the same column name back.
        return "INSERT OR REPLACE INTO `DbAccount` (`id`,`serial`,`token`,`avatar`,`gender`,`age`,`username`,`birthday`,`county_code`,`biography`,`video`,`followed_count`,`following_count`,`friend_count`,`is_reminder`,`reminder_frequency`,`convertible_point`,`coin`,`grand_price`,`is_agent_user`,`chat_total_second`,`is_match_worker`,`enabled_kcp`,`phone_number_account`,`server_sodium_key`,`tab_show_type`,`enable_random_match`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Nullable string fields are written as SQL `NULL` through `bindNull` when absent, and as
      // text otherwise. Numeric and boolean fields are bound without a null check.
      @Override
      public void bind(SupportSQLiteStatement stmt, DbAccount value) {
        // The id always occupies placeholder 1 and is bound as a long.
        stmt.bindLong(1, value.getId());
        if (value.getSerial() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSerial());
        }
        if (value.getToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToken());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar());
        }
        // Gender is bound as an integer with no null branch, unlike the text fields around it.
        stmt.bindLong(5, value.getGender());
        if (value.getAge() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAge());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUsername());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBirthday());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCountryCode());
        }
        if (value.getBiography() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBiography());
        }
        if (value.getVideo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getVideo());
        }
        // The follower, following and friend counts are stored as text, so a count such as "12" is
        // written as the string "12" rather than as a number.
        if (value.getFollowedCount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFollowedCount());
        }
        if (value.getFollowingCount() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFollowingCount());
        }
        if (value.getFriendCount() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFriendCount());
        }
        // Booleans become integers: `isReminder()` true binds 1, false binds 0. `getAccount`
        // converts back with a `!= 0` test.
        final int _tmp;
        _tmp = value.isReminder() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        // The reminder frequency is bound as a plain integer, with no range check.
        stmt.bindLong(16, value.getReminderFrequency());
        if (value.getConvertiblePoint() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getConvertiblePoint());
        }
        if (value.getCoin() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCoin());
        }
        if (value.getGrandPrice() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getGrandPrice());
        }
        final int _tmp_1;
        _tmp_1 = value.isAgentUser() ? 1 : 0;
        stmt.bindLong(20, _tmp_1);
        // The total chat seconds value is bound directly as a long at position 21.
        stmt.bindLong(21, value.getChatTotalSecond());
        final int _tmp_2;
        _tmp_2 = value.isMatchWorker() ? 1 : 0;
        stmt.bindLong(22, _tmp_2);
        // The `enabled_kcp` flag goes through the same 0/1 conversion as the other booleans, at
        // position 23.
        final int _tmp_3;
        _tmp_3 = value.getEnabledKcp() ? 1 : 0;
        stmt.bindLong(23, _tmp_3);
        if (value.getPhoneNumberAccount() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getPhoneNumberAccount());
        }
        // The value is stored exactly as supplied, or as `NULL`, like the other text columns.
        if (value.getServerSodiumKey() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getServerSodiumKey());
        }
        // The tab show type is written as an integer with no validation of its range.
        stmt.bindLong(26, value.getTabShowType());
        final int _tmp_4;
        // The last placeholder, 27, carries `enable_random_match` as 0 or 1; its position must
        // match the end of the column list.
        _tmp_4 = value.getEnableRandomMatch() ? 1 : 0;
        stmt.bindLong(27, _tmp_4);
      }
    };
    // The statement has no `WHERE` clause, so it empties the whole table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DbAccount";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReminder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is `is_reminder`, `reminder_frequency`, then `id`; `updateReminder`
        // binds its arguments in that order.
        final String _query = "UPDATE DbAccount SET is_reminder =(?),reminder_frequency =(?) WHERE id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAvatar = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // If no row has the given id, the `UPDATE` changes nothing and raises no error.
        final String _query = "UPDATE DbAccount SET avatar=(?) WHERE id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUsername = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DbAccount SET username=(?) WHERE id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBirthday = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DbAccount SET birthday=(?) WHERE id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBiography = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DbAccount SET biography=(?) WHERE id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateVideo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DbAccount SET video=(?) WHERE id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFollowedCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DbAccount SET followed_count=(?) WHERE id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFollowingCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DbAccount SET following_count=(?) WHERE id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAgentUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The agent flag is stored as 0/1, consistent with the insert binder.
        final String _query = "UPDATE DbAccount SET is_agent_user=(?) WHERE id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGrandPrice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DbAccount SET grand_price=(?) WHERE id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePhoneNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DbAccount SET phone_number_account=(?) WHERE id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTabShowType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DbAccount SET tab_show_type=(?) WHERE id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMatchWorker = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same value-then-id layout as the other single-column updates, for `is_match_worker`.
        final String _query = "UPDATE DbAccount SET is_match_worker=(?) WHERE id =(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRandomMatch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The random-match flag is written as 0/1 for the row with the given id.
        final String _query = "UPDATE DbAccount SET enable_random_match=(?) WHERE id =(?)";
        return _query;
      }
    };
  }

  /**
   * Writes the whole account row in one transaction. A failing insert leaves the table unchanged,
   * because `setTransactionSuccessful` is never reached.
   */
  @Override
  public void insert(final DbAccount account) {
    // Room guard that throws if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbAccount.insert(account);
      // Marks the transaction for commit; if the insert throws, this line is skipped and
      // `endTransaction` rolls the transaction back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties `DbAccount` inside a transaction, so a failure leaves the previous rows in place.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens. It is released after
    // `endTransaction` in `finally`, so it returns to reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of affected rows returned here is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Sets both reminder columns at once. For example, `id` 7, `isReminder` true and frequency 3
   * bind 1, 3 and 7, running `SET is_reminder=1, reminder_frequency=3 WHERE id=7`.
   */
  @Override
  public void updateReminder(final long id, final boolean isReminder, final int reminderFrequency) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReminder.acquire();
    int _argIndex = 1;
    // Converts the boolean to 1 or 0, because the column holds an integer.
    final int _tmp = isReminder ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, reminderFrequency);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReminder.release(_stmt);
    }
  }

  /**
   * Replaces the avatar of one row. A null `url` writes SQL `NULL` into the column instead of
   * leaving the old value.
   */
  @Override
  public void updateAvatar(final long id, final String url) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAvatar.acquire();
    int _argIndex = 1;
    // The null branch is needed because binding a null through `bindString` is not allowed, so
    // `NULL` goes through `bindNull`.
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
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
   * Writes the username for the given id, clearing it to `NULL` when `username` is null.
   */
  @Override
  public void updateUsername(final long id, final String username) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUsername.acquire();
    int _argIndex = 1;
    if (username == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, username);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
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
   * Stores the birthday string as given; no date parsing or format check happens here.
   */
  @Override
  public void updateBirthday(final long id, final String birthday) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBirthday.acquire();
    int _argIndex = 1;
    if (birthday == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, birthday);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBirthday.release(_stmt);
    }
  }

  /**
   * Updates the biography text, using the same acquire, bind, transaction and release sequence as
   * the other single-column updates.
   */
  @Override
  public void updateBiography(final long id, final String biography) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBiography.acquire();
    int _argIndex = 1;
    if (biography == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, biography);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBiography.release(_stmt);
    }
  }

  /**
   * Writes the video value for one row; the id always goes to placeholder 2, after the value.
   */
  @Override
  public void updateVideo(final long id, final String video) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVideo.acquire();
    int _argIndex = 1;
    if (video == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, video);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVideo.release(_stmt);
    }
  }

  /**
   * The count arrives as a `String` and is stored as text. For example, "150" for id 4 sets
   * `followed_count` to "150" on that row only.
   */
  @Override
  public void updateFollowedCount(final long id, final String count) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFollowedCount.acquire();
    int _argIndex = 1;
    if (count == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, count);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFollowedCount.release(_stmt);
    }
  }

  /**
   * Mirrors `updateFollowedCount` but targets the `following_count` column.
   */
  @Override
  public void updateFollowingCount(final long id, final String count) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFollowingCount.acquire();
    int _argIndex = 1;
    if (count == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, count);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFollowingCount.release(_stmt);
    }
  }

  /**
   * Stores 1 when `isAgent` is true and 0 when it is false, for the row with the given id.
   */
  @Override
  public void updateAgentUser(final long id, final boolean isAgent) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAgentUser.acquire();
    int _argIndex = 1;
    final int _tmp = isAgent ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAgentUser.release(_stmt);
    }
  }

  /**
   * Writes the `grand_price` column as text; despite the parameter name `count`, it is bound as a
   * string like the other text fields.
   */
  @Override
  public void updateGrandPrice(final long id, final String count) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGrandPrice.acquire();
    int _argIndex = 1;
    if (count == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, count);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGrandPrice.release(_stmt);
    }
  }

  /**
   * A null `phoneNumber` clears the column to `NULL`.
   */
  @Override
  public void updatePhoneNumber(final long id, final String phoneNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePhoneNumber.acquire();
    int _argIndex = 1;
    if (phoneNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, phoneNumber);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePhoneNumber.release(_stmt);
    }
  }

  /**
   * Binds `tabShowType` as a long and writes any integer value unchanged.
   */
  @Override
  public void updateTabShowType(final long id, final int tabShowType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTabShowType.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tabShowType);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTabShowType.release(_stmt);
    }
  }

  /**
   * Sets `is_match_worker` to 1 or 0 inside its own transaction.
   */
  @Override
  public void updateMatchWorker(final long id, final boolean isMatchWorker) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMatchWorker.acquire();
    int _argIndex = 1;
    final int _tmp = isMatchWorker ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMatchWorker.release(_stmt);
    }
  }

  /**
   * Sets `enable_random_match` to 1 or 0 for the given id. The statement is released in `finally`
   * after the transaction ends.
   */
  @Override
  public void updateRandomMatch(final long id, final boolean isRandom) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRandomMatch.acquire();
    int _argIndex = 1;
    final int _tmp = isRandom ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRandomMatch.release(_stmt);
    }
  }

  /**
   * Returns the first row of the table as a `DbAccount`, or null when the table is empty. With
   * `LIMIT 1` and no `ORDER BY`, the query does not fix which row is returned if several exist.
   */
  @Override
  public DbAccount getAccount() {
    final String _sql = "SELECT * FROM DbAccount LIMIT 1";
    // Takes a pooled query object with zero bind arguments; it must be released, which the
    // `finally` block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on `__db` and returns a cursor that this method owns and closes.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved before `moveToFirst`, so a table missing any of these columns
      // makes this method throw even when it has no rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      // Reads the `county_code` column into the country code property, matching the name used by
      // the insert.
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "county_code");
      final int _cursorIndexOfBiography = CursorUtil.getColumnIndexOrThrow(_cursor, "biography");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfFollowedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_count");
      final int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "following_count");
      final int _cursorIndexOfFriendCount = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_count");
      final int _cursorIndexOfIsReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reminder");
      final int _cursorIndexOfReminderFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_frequency");
      final int _cursorIndexOfConvertiblePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "convertible_point");
      final int _cursorIndexOfCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "coin");
      final int _cursorIndexOfGrandPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "grand_price");
      final int _cursorIndexOfIsAgentUser = CursorUtil.getColumnIndexOrThrow(_cursor, "is_agent_user");
      final int _cursorIndexOfChatTotalSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_total_second");
      final int _cursorIndexOfIsMatchWorker = CursorUtil.getColumnIndexOrThrow(_cursor, "is_match_worker");
      final int _cursorIndexOfEnabledKcp = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled_kcp");
      final int _cursorIndexOfPhoneNumberAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number_account");
      final int _cursorIndexOfServerSodiumKey = CursorUtil.getColumnIndexOrThrow(_cursor, "server_sodium_key");
      final int _cursorIndexOfTabShowType = CursorUtil.getColumnIndexOrThrow(_cursor, "tab_show_type");
      final int _cursorIndexOfEnableRandomMatch = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_random_match");
      final DbAccount _result;
      // `moveToFirst` is false for an empty result, which leads to the null return.
      if (_cursor.moveToFirst()) {
        _result = new DbAccount();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        // `getString` yields null for a SQL `NULL`, so text fields written as `NULL` come back as
        // null.
        _result.setSerial(_cursor.getString(_cursorIndexOfSerial));
        _result.setToken(_cursor.getString(_cursorIndexOfToken));
        _result.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
        _result.setGender(_cursor.getInt(_cursorIndexOfGender));
        _result.setAge(_cursor.getString(_cursorIndexOfAge));
        _result.setUsername(_cursor.getString(_cursorIndexOfUsername));
        _result.setBirthday(_cursor.getString(_cursorIndexOfBirthday));
        _result.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
        _result.setBiography(_cursor.getString(_cursorIndexOfBiography));
        _result.setVideo(_cursor.getString(_cursorIndexOfVideo));
        _result.setFollowedCount(_cursor.getString(_cursorIndexOfFollowedCount));
        _result.setFollowingCount(_cursor.getString(_cursorIndexOfFollowingCount));
        _result.setFriendCount(_cursor.getString(_cursorIndexOfFriendCount));
        final int _tmp;
        // Any nonzero stored integer reads as true: 1 gives true, 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfIsReminder);
        _result.setReminder(_tmp != 0);
        _result.setReminderFrequency(_cursor.getInt(_cursorIndexOfReminderFrequency));
        _result.setConvertiblePoint(_cursor.getString(_cursorIndexOfConvertiblePoint));
        _result.setCoin(_cursor.getString(_cursorIndexOfCoin));
        _result.setGrandPrice(_cursor.getString(_cursorIndexOfGrandPrice));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAgentUser);
        _result.setAgentUser(_tmp_1 != 0);
        _result.setChatTotalSecond(_cursor.getInt(_cursorIndexOfChatTotalSecond));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsMatchWorker);
        _result.setMatchWorker(_tmp_2 != 0);
        // Same nonzero test for `enabled_kcp`: a stored 1 becomes true.
        final boolean _tmpEnabledKcp;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEnabledKcp);
        _tmpEnabledKcp = _tmp_3 != 0;
        _result.setEnabledKcp(_tmpEnabledKcp);
        _result.setPhoneNumberAccount(_cursor.getString(_cursorIndexOfPhoneNumberAccount));
        _result.setServerSodiumKey(_cursor.getString(_cursorIndexOfServerSodiumKey));
        _result.setTabShowType(_cursor.getInt(_cursorIndexOfTabShowType));
        // The random-match flag is decoded last, mirroring its final position in the insert
        // binder.
        final boolean _tmpEnableRandomMatch;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfEnableRandomMatch);
        _tmpEnableRandomMatch = _tmp_4 != 0;
        _result.setEnableRandomMatch(_tmpEnableRandomMatch);
      } else {
        _result = null;
      }
      // The result is either a fully populated account or null; there is no partially filled
      // object.
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in `finally` frees both even if a column
      // lookup or mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
