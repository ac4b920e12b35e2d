/*
 * Implements the app's Room database with five tables (DbAccount, DbChatUser, DbMessage,
 * DbReplyTemplate, DbSearch) plus Room's own room_master_table. It hands out five lazily built DAO
 * objects and can wipe every row in one transaction. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, drops, opens and validates the schema at version 4.
 * createInvalidationTracker registers the same five table names for change notification. The table
 * list is repeated in createAllTables, dropAllTables, onValidateSchema, clearAllTables and the
 * tracker, so a schema change has to be made in all five places to stay consistent.
 */
package me.vidu.mobile.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.account.db.AccountDao;
import app.account.db.AccountDaoImpl;
import app.account.db.ChatUserDao;
import app.account.db.ChatUserDaoImpl;
import app.account.db.MessageDao;
import app.account.db.MessageDaoImpl;
import app.account.db.ReplyTemplateDao;
import app.account.db.ReplyTemplateDaoImpl;
import app.account.db.SearchDao;
import app.account.db.SearchDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class Database_Impl extends Database {
  /**
   * Each DAO field starts null and is set at most once by its getter. It is volatile so the
   * unlocked null check in the getter sees a fully constructed object when another thread
   * published it.
   */
  private volatile AccountDao accountDao;

  /**
   * Same lazy, volatile publication as accountDao; all five DAO fields are guarded by the same
   * monitor, this.
   */
  private volatile ChatUserDao chatUserDao;

  private volatile MessageDao messageDao;

  private volatile ReplyTemplateDao replyTemplateDao;

  private volatile SearchDao searchDao;

  /**
   * Double-checked locking: after the first call, callers return the cached AccountDaoImpl without
   * locking, and only the first callers pay for the synchronized block. The implementation
   * receives this database, so there is one DAO per database instance, not one per process.
   */
  @Override
  public AccountDao accountDao() {
    // Fast path with no lock; safe to read because the field is volatile.
    if (accountDao != null) {
      return accountDao;
    } else {
      // Locks on the database object itself, so first-time construction of any of the five DAOs
      // serializes against the others and against any other code that synchronizes on this
      // instance.
      synchronized(this) {
        // Re-check under the lock: two threads can both see null at the fast path, and without
        // this second test each would build and return its own AccountDaoImpl.
        if(accountDao == null) {
          accountDao = new AccountDaoImpl(this);
        }
        return accountDao;
      }
    }
  }

  /**
   * Same double-checked lazy construction as accountDao, caching a ChatUserDaoImpl in chatUserDao.
   */
  @Override
  public ChatUserDao chatUserDao() {
    if (chatUserDao != null) {
      return chatUserDao;
    } else {
      synchronized(this) {
        if(chatUserDao == null) {
          chatUserDao = new ChatUserDaoImpl(this);
        }
        return chatUserDao;
      }
    }
  }

  /**
   * Same double-checked lazy construction as accountDao, caching a MessageDaoImpl in messageDao.
   */
  @Override
  public MessageDao messageDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new MessageDaoImpl(this);
        }
        return messageDao;
      }
    }
  }

  /**
   * Deletes every row from the five entity tables but keeps the tables, the unique index and
   * room_master_table. All five deletes either commit together or, if one throws, roll back
   * together. The file is then checkpointed and vacuumed so the freed space is given back.
   */
  @Override
  public void clearAllTables() {
    // Checks through the base class that this blocking work is not being run on the main thread
    // before anything is touched.
    super.assertNotMainThread();
    // Opening the writable database here can itself trigger creation, migration and validation
    // through the open helper from createOpenHelper.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the base class's transaction methods rather than _db directly, so the same begin/end
      // path the DAOs go through is used here.
      super.beginTransaction();
      // Each DELETE removes all rows. AUTOINCREMENT counters for DbMessage, DbReplyTemplate and
      // DbSearch live in sqlite_sequence, which is not touched, so new ids continue past the old
      // ones.
      _db.execSQL("DELETE FROM `DbAccount`");
      _db.execSQL("DELETE FROM `DbChatUser`");
      _db.execSQL("DELETE FROM `DbMessage`");
      _db.execSQL("DELETE FROM `DbReplyTemplate`");
      _db.execSQL("DELETE FROM `DbSearch`");
      // Marks success only after all five deletes ran; if any throws, endTransaction in the
      // finally block rolls the whole set back.
      super.setTransactionSuccessful();
    } finally {
      // Always closes the transaction, committing or rolling back depending on whether
      // setTransactionSuccessful was reached.
      super.endTransaction();
      // A FULL WAL checkpoint copies committed pages from the write-ahead log back into the main
      // database file, so the VACUUM that follows works on the up-to-date content. The returned
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had an outer transaction open,
      // endTransaction above only ended the nested level, so the vacuum is skipped in that case.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker that watches the five entity tables for writes so observers of queries can
   * be told to re-run. Both maps are empty because this schema has no FTS shadow tables and no
   * views. A table missing from this list would still be written to but would never fire change
   * notifications.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DbAccount","DbChatUser","DbMessage","DbReplyTemplate","DbSearch");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is created with schema version 4. RoomOpenHelper calls createAllTables on a
    // fresh file, runs migrations or dropAllTables for an older version, and calls
    // onValidateSchema to check the resulting tables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The account row uses a caller-supplied id as primary key, with no AUTOINCREMENT. Every
        // INTEGER NOT NULL column here must match a true notNull flag for the same column in
        // onValidateSchema, or validation fails on each open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbAccount` (`id` INTEGER NOT NULL, `serial` TEXT, `token` TEXT, `avatar` TEXT, `gender` INTEGER NOT NULL, `age` TEXT, `username` TEXT, `birthday` TEXT, `county_code` TEXT, `biography` TEXT, `video` TEXT, `followed_count` TEXT, `following_count` TEXT, `friend_count` TEXT, `is_reminder` INTEGER NOT NULL, `reminder_frequency` INTEGER NOT NULL, `convertible_point` TEXT, `coin` TEXT, `grand_price` TEXT, `is_agent_user` INTEGER NOT NULL, `chat_total_second` INTEGER NOT NULL, `is_match_worker` INTEGER NOT NULL, `enabled_kcp` INTEGER NOT NULL, `phone_number_account` TEXT, `server_sodium_key` TEXT, `tab_show_type` INTEGER NOT NULL, `enable_random_match` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by the text user_id. The 25 columns from id onward have the same names as all of
        // DbMessage's columns, but here every one of them is nullable, so a chat user row can
        // exist with all of them NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbChatUser` (`user_id` TEXT NOT NULL, `username` TEXT, `avatar` TEXT, `unread_count` INTEGER NOT NULL, `online_status` INTEGER NOT NULL, `available_status` INTEGER NOT NULL, `sticky_on_top` INTEGER NOT NULL, `sticky_on_top_time` INTEGER NOT NULL, `vip` INTEGER NOT NULL, `id` INTEGER, `message_server_id` TEXT, `owner_id` TEXT, `type` INTEGER, `send_user_id` TEXT, `send_user_avatar` TEXT, `send_username` TEXT, `receive_user_id` TEXT, `content` TEXT, `created_time` INTEGER, `send_status` INTEGER, `send_failed_reason` INTEGER, `read` INTEGER, `local_save_path` TEXT, `server_save_path` TEXT, `is_robot` INTEGER, `show_translation` INTEGER, `translation` TEXT, `chat_user_type` INTEGER, `is_friend` INTEGER, `tag` TEXT, `receipt_state` INTEGER, `enable_receipt` INTEGER, `send_user_is_vip` INTEGER, `send_user_vip_expiry_time` INTEGER, PRIMARY KEY(`user_id`))");
        // Message ids come from AUTOINCREMENT, so SQLite never reuses an id even after rows are
        // deleted, including after clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_server_id` TEXT, `owner_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `send_user_id` TEXT, `send_user_avatar` TEXT, `send_username` TEXT, `receive_user_id` TEXT, `content` TEXT, `created_time` INTEGER NOT NULL, `send_status` INTEGER NOT NULL, `send_failed_reason` INTEGER NOT NULL, `read` INTEGER NOT NULL, `local_save_path` TEXT, `server_save_path` TEXT, `is_robot` INTEGER NOT NULL, `show_translation` INTEGER NOT NULL, `translation` TEXT, `chat_user_type` INTEGER NOT NULL, `is_friend` INTEGER NOT NULL, `tag` TEXT, `receipt_state` INTEGER NOT NULL, `enable_receipt` INTEGER NOT NULL, `send_user_is_vip` INTEGER NOT NULL, `send_user_vip_expiry_time` INTEGER NOT NULL)");
        // A unique index on message_server_id: a second row with the same non-null server id
        // violates it. SQLite still allows any number of rows whose message_server_id is NULL.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DbMessage_message_server_id` ON `DbMessage` (`message_server_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbReplyTemplate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT)");
        // The declared column order puts id last. That does not matter for validation, because
        // onValidateSchema compares columns by name through a map.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbSearch` (`searchType` INTEGER NOT NULL, `keyword` TEXT, `tagId` TEXT, `create_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Bookkeeping table for Room. The hash written into it is the same string passed as the
        // first hash argument to RoomOpenHelper below, and the two must stay equal for the file to
        // be accepted on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed primary key keeps exactly one row, so running this again
        // overwrites the stored hash instead of adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc7564a9373c1a944c137bbe16632fd7')");
      }

      // Used for a destructive reset, for example when no migration path exists. It drops the five
      // entity tables but not room_master_table, then tells each registered callback that data was
      // destroyed. RoomOpenHelper then recreates the schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DbAccount`");
        _db.execSQL("DROP TABLE IF EXISTS `DbChatUser`");
        _db.execSQL("DROP TABLE IF EXISTS `DbMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `DbReplyTemplate`");
        _db.execSQL("DROP TABLE IF EXISTS `DbSearch`");
        // mCallbacks is the base class's list of registered callbacks and is null when none were
        // added, hence the check before the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the base class before anything else, because the
        // invalidation tracker initialised on the next line and the callbacks after it may use the
        // database through it.
        mDatabase = _db;
        // Sets up the tracker's bookkeeping on this connection so writes to the five tables can be
        // detected from now on.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step and removes FTS sync triggers, so migrations start
        // without them in place.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity 27 equals the number of DbAccount columns. Each Column takes a name, a
        // type, a not-null flag, a primary-key position (1 for the key column, 0 otherwise), a
        // default value (null here) and where it came from.
        final HashMap<String, TableInfo.Column> _columnsDbAccount = new HashMap<String, TableInfo.Column>(27);
        // id is NOT NULL with primary-key position 1, matching PRIMARY KEY(id) in createAllTables.
        _columnsDbAccount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("serial", new TableInfo.Column("serial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("age", new TableInfo.Column("age", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("county_code", new TableInfo.Column("county_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("biography", new TableInfo.Column("biography", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("video", new TableInfo.Column("video", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("followed_count", new TableInfo.Column("followed_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("following_count", new TableInfo.Column("following_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("friend_count", new TableInfo.Column("friend_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("is_reminder", new TableInfo.Column("is_reminder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("reminder_frequency", new TableInfo.Column("reminder_frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("convertible_point", new TableInfo.Column("convertible_point", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("coin", new TableInfo.Column("coin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("grand_price", new TableInfo.Column("grand_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("is_agent_user", new TableInfo.Column("is_agent_user", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("chat_total_second", new TableInfo.Column("chat_total_second", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("is_match_worker", new TableInfo.Column("is_match_worker", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("enabled_kcp", new TableInfo.Column("enabled_kcp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("phone_number_account", new TableInfo.Column("phone_number_account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("server_sodium_key", new TableInfo.Column("server_sodium_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("tab_show_type", new TableInfo.Column("tab_show_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("enable_random_match", new TableInfo.Column("enable_random_match", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbAccount = new TableInfo("DbAccount", _columnsDbAccount, _foreignKeysDbAccount, _indicesDbAccount);
        // Reads the live table description from the open file. If the table is missing, the result
        // differs from the expected value and validation fails below.
        final TableInfo _existingDbAccount = TableInfo.read(_db, "DbAccount");
        // Equality covers columns, foreign keys and indices together. For example, if a migration
        // left gender nullable, the flag would be false in the file but true here, and the open
        // would fail with both descriptions in the message.
        if (!_infoDbAccount.equals(_existingDbAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "DbAccount(me.vidu.mobile.db.model.DbAccount).\n"
                  + " Expected:\n" + _infoDbAccount + "\n"
                  + " Found:\n" + _existingDbAccount);
        }
        // Capacity 34 equals DbChatUser's 9 own columns plus the 25 that share names with
        // DbMessage.
        final HashMap<String, TableInfo.Column> _columnsDbChatUser = new HashMap<String, TableInfo.Column>(34);
        // The text user_id is the only key column, with position 1. The id further down has
        // position 0 and is nullable, so it is an ordinary column in this table.
        _columnsDbChatUser.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("online_status", new TableInfo.Column("online_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("available_status", new TableInfo.Column("available_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("sticky_on_top", new TableInfo.Column("sticky_on_top", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("sticky_on_top_time", new TableInfo.Column("sticky_on_top_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("vip", new TableInfo.Column("vip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From here down every column is nullable (flag false). The same names in DbMessage are
        // mostly NOT NULL, so the two tables' flags cannot be copied across.
        _columnsDbChatUser.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("message_server_id", new TableInfo.Column("message_server_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("owner_id", new TableInfo.Column("owner_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("send_user_id", new TableInfo.Column("send_user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("send_user_avatar", new TableInfo.Column("send_user_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("send_username", new TableInfo.Column("send_username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("receive_user_id", new TableInfo.Column("receive_user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("created_time", new TableInfo.Column("created_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("send_status", new TableInfo.Column("send_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("send_failed_reason", new TableInfo.Column("send_failed_reason", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("read", new TableInfo.Column("read", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("local_save_path", new TableInfo.Column("local_save_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("server_save_path", new TableInfo.Column("server_save_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("is_robot", new TableInfo.Column("is_robot", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("show_translation", new TableInfo.Column("show_translation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("translation", new TableInfo.Column("translation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("chat_user_type", new TableInfo.Column("chat_user_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("is_friend", new TableInfo.Column("is_friend", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("receipt_state", new TableInfo.Column("receipt_state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("enable_receipt", new TableInfo.Column("enable_receipt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("send_user_is_vip", new TableInfo.Column("send_user_is_vip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChatUser.put("send_user_vip_expiry_time", new TableInfo.Column("send_user_vip_expiry_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbChatUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbChatUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbChatUser = new TableInfo("DbChatUser", _columnsDbChatUser, _foreignKeysDbChatUser, _indicesDbChatUser);
        final TableInfo _existingDbChatUser = TableInfo.read(_db, "DbChatUser");
        if (!_infoDbChatUser.equals(_existingDbChatUser)) {
          return new RoomOpenHelper.ValidationResult(false, "DbChatUser(me.vidu.mobile.db.model.DbChatUser).\n"
                  + " Expected:\n" + _infoDbChatUser + "\n"
                  + " Found:\n" + _existingDbChatUser);
        }
        // Capacity 25 equals DbMessage's column count.
        final HashMap<String, TableInfo.Column> _columnsDbMessage = new HashMap<String, TableInfo.Column>(25);
        _columnsDbMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("message_server_id", new TableInfo.Column("message_server_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // owner_id is the only TEXT column in DbMessage declared NOT NULL, matching
        // createAllTables.
        _columnsDbMessage.put("owner_id", new TableInfo.Column("owner_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("send_user_id", new TableInfo.Column("send_user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("send_user_avatar", new TableInfo.Column("send_user_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("send_username", new TableInfo.Column("send_username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("receive_user_id", new TableInfo.Column("receive_user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("created_time", new TableInfo.Column("created_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("send_status", new TableInfo.Column("send_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("send_failed_reason", new TableInfo.Column("send_failed_reason", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("local_save_path", new TableInfo.Column("local_save_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("server_save_path", new TableInfo.Column("server_save_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("is_robot", new TableInfo.Column("is_robot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("show_translation", new TableInfo.Column("show_translation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("translation", new TableInfo.Column("translation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("chat_user_type", new TableInfo.Column("chat_user_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("is_friend", new TableInfo.Column("is_friend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("receipt_state", new TableInfo.Column("receipt_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("enable_receipt", new TableInfo.Column("enable_receipt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("send_user_is_vip", new TableInfo.Column("send_user_is_vip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMessage.put("send_user_vip_expiry_time", new TableInfo.Column("send_user_vip_expiry_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbMessage = new HashSet<TableInfo.ForeignKey>(0);
        // DbMessage is the only table with an expected index. The name, uniqueness and single
        // column must match the CREATE UNIQUE INDEX statement exactly. A non-unique or renamed
        // index found in the file makes validation fail.
        final HashSet<TableInfo.Index> _indicesDbMessage = new HashSet<TableInfo.Index>(1);
        _indicesDbMessage.add(new TableInfo.Index("index_DbMessage_message_server_id", true, Arrays.asList("message_server_id")));
        final TableInfo _infoDbMessage = new TableInfo("DbMessage", _columnsDbMessage, _foreignKeysDbMessage, _indicesDbMessage);
        final TableInfo _existingDbMessage = TableInfo.read(_db, "DbMessage");
        if (!_infoDbMessage.equals(_existingDbMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "DbMessage(me.vidu.mobile.db.model.DbMessage).\n"
                  + " Expected:\n" + _infoDbMessage + "\n"
                  + " Found:\n" + _existingDbMessage);
        }
        // DbReplyTemplate has just two columns: the autoincrement key and nullable text content.
        final HashMap<String, TableInfo.Column> _columnsDbReplyTemplate = new HashMap<String, TableInfo.Column>(2);
        _columnsDbReplyTemplate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbReplyTemplate.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbReplyTemplate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbReplyTemplate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbReplyTemplate = new TableInfo("DbReplyTemplate", _columnsDbReplyTemplate, _foreignKeysDbReplyTemplate, _indicesDbReplyTemplate);
        final TableInfo _existingDbReplyTemplate = TableInfo.read(_db, "DbReplyTemplate");
        if (!_infoDbReplyTemplate.equals(_existingDbReplyTemplate)) {
          return new RoomOpenHelper.ValidationResult(false, "DbReplyTemplate(me.vidu.mobile.db.model.DbReplyTemplate).\n"
                  + " Expected:\n" + _infoDbReplyTemplate + "\n"
                  + " Found:\n" + _existingDbReplyTemplate);
        }
        // Capacity 5 equals DbSearch's column count. Because columns are compared by name, adding
        // them here in a different order from the CREATE statement does not affect the result.
        final HashMap<String, TableInfo.Column> _columnsDbSearch = new HashMap<String, TableInfo.Column>(5);
        _columnsDbSearch.put("searchType", new TableInfo.Column("searchType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbSearch.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbSearch.put("tagId", new TableInfo.Column("tagId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbSearch.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is the key with position 1, even though it is declared last in the CREATE statement.
        _columnsDbSearch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbSearch = new TableInfo("DbSearch", _columnsDbSearch, _foreignKeysDbSearch, _indicesDbSearch);
        final TableInfo _existingDbSearch = TableInfo.read(_db, "DbSearch");
        if (!_infoDbSearch.equals(_existingDbSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "DbSearch(me.vidu.mobile.db.model.DbSearch).\n"
                  + " Expected:\n" + _infoDbSearch + "\n"
                  + " Found:\n" + _existingDbSearch);
        }
        // Reached only when all five tables matched their expected description.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dc7564a9373c1a944c137bbe16632fd7", "920d77074a8a1dbddaf44d95712110b7");
    // The helper configuration carries the app context, the database file name from the Room
    // configuration, and the RoomOpenHelper callback built above. A null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The SQLite implementation comes from the factory in the configuration, so the schema logic
    // above does not depend on which SQLite driver is used underneath.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Same double-checked lazy construction as accountDao, caching a ReplyTemplateDaoImpl in
   * replyTemplateDao.
   */
  @Override
  public ReplyTemplateDao replyTemplateDao() {
    if (replyTemplateDao != null) {
      return replyTemplateDao;
    } else {
      synchronized(this) {
        if(replyTemplateDao == null) {
          replyTemplateDao = new ReplyTemplateDaoImpl(this);
        }
        return replyTemplateDao;
      }
    }
  }

  /**
   * Same double-checked lazy construction as accountDao, caching a SearchDaoImpl in searchDao. It
   * shares the monitor this with the other four getters.
   */
  @Override
  public SearchDao searchDao() {
    if (searchDao != null) {
      return searchDao;
    } else {
      synchronized(this) {
        if(searchDao == null) {
          searchDao = new SearchDaoImpl(this);
        }
        return searchDao;
      }
    }
  }
}
