/*
 * Checks accounts, messages with their unread counts, a migration from version 1, and reply
 * templates with search records against DbManager's database. Two tests swap DbManager's private
 * static database field by reflection. openAt empties it and opens DbManager on a chosen file, and
 * setDatabase puts the earlier instance back. The extra instance is closed first, so later tests
 * keep the one the repositories' DAOs came from. Each check on queued repository work runs through
 * await, which idles the main looper and polls for up to ten seconds.
 */
package me.vidu.mobile.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import app.account.AccountManager;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import me.vidu.mobile.db.model.DbAccount;
import me.vidu.mobile.db.model.DbChatUser;
import me.vidu.mobile.db.model.DbMessage;
import me.vidu.mobile.db.model.DbReplyTemplate;
import me.vidu.mobile.db.model.DbSearch;
import me.vidu.mobile.db.repository.ChatUserRepository;
import me.vidu.mobile.db.repository.MessageRepository;
import me.vidu.mobile.db.repository.ReplyTemplateRepository;
import me.vidu.mobile.db.repository.SearchRepository;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local database through DbManager (Room on the WCDB stand-in, real SQLite) and the repositories, on the database the
 * app's start opens (VApp, DbInitializer) once per process; the repositories keep the DAOs they looked up then.
 */
@RunWith(RobolectricTestRunner.class)
public class DbTest {

    @Test
    public void accountSavedByAccountManagerIsReadBackAfterReopen() throws Exception {
        Database database = DbManager.INSTANCE.getDatabase();
        database.accountDao().deleteAll(); // accounts that earlier tests in this process signed in
        DbAccount account = new DbAccount();
        account.setId(7);
        account.setUsername("Ann");
        account.setToken("t-7");
        account.setTabShowType(2);
        // updateAccount completes later, so await polls the DAO until id 7 is stored.
        AccountManager.INSTANCE.updateAccount(account, true);
        await(() -> database.accountDao().getAccount() != null && database.accountDao().getAccount().getId() == 7);

        // The file path of the open database, so the reopen reads the same data from disk.
        File file = new File(database.getOpenHelper().getReadableDatabase().getPath());
        // The app's database stays open: the repositories keep its DAOs for the tests after this one.
        openAt(file);
        // DbManager now returns the instance openAt created, so these values come from the file
        // rather than from objects in memory.
        DbAccount stored = DbManager.INSTANCE.getDatabase().accountDao().getAccount();
        assertEquals(7, stored.getId());
        assertEquals("Ann", stored.getUsername());
        assertEquals("t-7", stored.getToken());
        assertEquals(2, stored.getTabShowType());
        // The extra instance is closed before the original is put back, so only the original stays
        // open.
        DbManager.INSTANCE.getDatabase().close();
        setDatabase(database);
    }

    @Test
    public void messagesComeBackInTimeOrderAndUnreadFollowsReadMarks() throws Exception {
        ChatUserRepository chatUsers = ChatUserRepository.INSTANCE;
        MessageRepository messages = MessageRepository.INSTANCE;
        boolean[] loaded = {false};
        // The Kotlin callback must return Unit. Setting the flag lets await see the load finish.
        chatUsers.loadChatUsersFromDb(false, () -> { loaded[0] = true; return kotlin.Unit.INSTANCE; });
        await(() -> loaded[0]);

        int[] saved = {0};
        // Saved out of time order, 300 then 100 then 200, so the load below must sort by
        // createdTime, not by insertion.
        for (long time : new long[] {300, 100, 200}) {
            DbMessage message = new DbMessage();
            message.setId("m" + time);
            message.setOwnerId("42");
            message.setSendUserId("42");
            message.setType(DbMessage.TEXT);
            message.setContent("hello " + time);
            message.setCreatedTime(time);
            messages.saveMessage(message, (position, m) -> saved[0]++);
        }
        await(() -> saved[0] == 3);
        // Three saved messages from user 42 must leave 42's unread count at 3.
        assertEquals(3, chatUsers.getChatUser(5, "42").getUnreadCount());

        messages.clearCache();
        List<Long> times = new ArrayList<>();
        messages.loadMessages("42", new MessageRepository.MessagesCallback() {
            @Override
            public void onMessagesLoaded(String ownerId, List<DbMessage> list) {
                for (DbMessage m : list) times.add(m.getCreatedTime());
            }
        });
        await(() -> times.size() == 3);
        assertEquals(List.of(100L, 200L, 300L), times);

        messages.readMessageByUid("42");
        chatUsers.clearUnreadNumber(5, "42");
        // The in-memory count drops at once. The wait below covers the database rows.
        assertEquals(0, chatUsers.getChatUser(5, "42").getUnreadCount());
        Database database = DbManager.INSTANCE.getDatabase();
        // Both reads go to the DAOs directly: every message of owner 42 must be read, and 42's
        // chat user must be stored with no unread.
        await(() -> database.messageDao().getByOwner("42").stream().allMatch(DbMessage::getRead)
                && database.chatUserDao().getRecentChatUsers().stream().anyMatch(u -> u.getUserId().equals("42") && u.getUnreadCount() == 0));
        boolean[] reloaded = {false};
        // Reloading from the database shows the stored unread count, and that the last message is
        // m300, the one with the latest time.
        chatUsers.loadChatUsersFromDb(false, () -> { reloaded[0] = true; return kotlin.Unit.INSTANCE; });
        await(() -> reloaded[0]);
        DbChatUser row = chatUsers.getChatUser(5, "42");
        assertEquals(0, row.getUnreadCount());
        assertEquals("m300", row.getLastMessage().getId());

        // A conversation with no message yet sorts beside one that has a message.
        List<DbChatUser> rows = new ArrayList<>(List.of(row, new DbChatUser("43")));
        // sort(null) uses DbChatUser's own compareTo, which must put the conversation without a
        // message first.
        rows.sort(null);
        assertEquals("43", rows.get(0).getUserId());
        // The same holds beside a sticky row, and two rows with no message tie.
        row.setStickyOnTop(true);
        rows = new ArrayList<>(List.of(row, new DbChatUser("43")));
        rows.sort(null);
        assertEquals("43", rows.get(0).getUserId());
        assertEquals(0, new DbChatUser("43").compareTo(new DbChatUser("44")));
    }

    @Test
    public void databaseAtVersion1IsMigratedTo4() throws Exception {
        // A file of the test's own, apart from the app's database, built by hand at version 1.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("vidu-db-at-1");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE `DbAccount` (`id` INTEGER NOT NULL, `serial` TEXT, `token` TEXT, `avatar` TEXT, `gender` INTEGER NOT NULL, `age` TEXT, `username` TEXT, `birthday` TEXT, `county_code` TEXT, `biography` TEXT, `video` TEXT, `followed_count` TEXT, `following_count` TEXT, `friend_count` TEXT, `is_reminder` INTEGER NOT NULL, `reminder_frequency` INTEGER NOT NULL, `convertible_point` TEXT, `coin` TEXT, `grand_price` TEXT, `is_agent_user` INTEGER NOT NULL, `chat_total_second` INTEGER NOT NULL, `is_match_worker` INTEGER NOT NULL, `enabled_kcp` INTEGER NOT NULL, `phone_number_account` TEXT, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `DbChatUser` (`user_id` TEXT NOT NULL, `username` TEXT, `avatar` TEXT, `unread_count` INTEGER NOT NULL, `online_status` INTEGER NOT NULL, `sticky_on_top` INTEGER NOT NULL, `sticky_on_top_time` INTEGER NOT NULL, `vip` INTEGER NOT NULL, `id` INTEGER, `message_server_id` TEXT, `owner_id` TEXT, `type` INTEGER, `send_user_id` TEXT, `send_user_avatar` TEXT, `send_username` TEXT, `receive_user_id` TEXT, `content` TEXT, `created_time` INTEGER, `send_status` INTEGER, `send_failed_reason` INTEGER, `read` INTEGER, `local_save_path` TEXT, `server_save_path` TEXT, `is_robot` INTEGER, `show_translation` INTEGER, `translation` TEXT, `chat_user_type` INTEGER, `is_friend` INTEGER, `tag` TEXT, `receipt_state` INTEGER, `enable_receipt` INTEGER, `send_user_is_vip` INTEGER, `send_user_vip_expiry_time` INTEGER, PRIMARY KEY(`user_id`))");
        old.execSQL("CREATE TABLE `DbMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_server_id` TEXT, `owner_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `send_user_id` TEXT, `send_user_avatar` TEXT, `send_username` TEXT, `receive_user_id` TEXT, `content` TEXT, `created_time` INTEGER NOT NULL, `send_status` INTEGER NOT NULL, `send_failed_reason` INTEGER NOT NULL, `read` INTEGER NOT NULL, `local_save_path` TEXT, `server_save_path` TEXT, `is_robot` INTEGER NOT NULL, `show_translation` INTEGER NOT NULL, `translation` TEXT, `chat_user_type` INTEGER NOT NULL, `is_friend` INTEGER NOT NULL, `tag` TEXT, `receipt_state` INTEGER NOT NULL, `enable_receipt` INTEGER NOT NULL, `send_user_is_vip` INTEGER NOT NULL, `send_user_vip_expiry_time` INTEGER NOT NULL)");
        old.execSQL("CREATE UNIQUE INDEX `index_DbMessage_message_server_id` ON `DbMessage` (`message_server_id`)");
        old.execSQL("CREATE TABLE `DbReplyTemplate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT)");
        old.execSQL("CREATE TABLE `DbSearch` (`searchType` INTEGER NOT NULL, `keyword` TEXT, `tagId` TEXT, `create_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The only account row (id 5) and chat user row ('9', 2 unread) that the migration must
        // carry over.
        old.execSQL("INSERT INTO DbAccount (id, username, gender, is_reminder, reminder_frequency, is_agent_user, chat_total_second, is_match_worker, enabled_kcp) VALUES (5, 'Old', 1, 0, 0, 1, 0, 0, 0)");
        old.execSQL("INSERT INTO DbChatUser (user_id, unread_count, online_status, sticky_on_top, sticky_on_top_time, vip) VALUES ('9', 2, 0, 0, 0, 0)");
        // user_version 1 makes the reopen below run the migrations up to 4.
        old.setVersion(1);
        old.close();

        // The database DbManager held before, put back in finally.
        Database app = openAt(file);
        Database database = DbManager.INSTANCE.getDatabase();
        try {
            DbAccount account = database.accountDao().getAccount();
            assertEquals("Old", account.getUsername());
            assertTrue(account.isAgentUser());
            // Columns added after version 1 must read as tab show type 1 and random match on for
            // the migrated account.
            assertEquals(1, account.getTabShowType());
            assertTrue(account.getEnableRandomMatch());
            DbChatUser user = database.chatUserDao().getRecentChatUsers().get(0);
            assertEquals(2, user.getUnreadCount());
            assertEquals(0, user.getAvailableStatus());
            assertEquals(4, database.getOpenHelper().getReadableDatabase().getVersion());
        } finally {
            database.close();
            setDatabase(app);
        }
    }

    @Test
    public void replyTemplatesAndSearchRecordsAreStored() throws Exception {
        DbReplyTemplate template = new DbReplyTemplate();
        template.setContent("See you soon");
        // await treats a positive id on this same object as the save having finished.
        ReplyTemplateRepository.INSTANCE.saveReplyTemplate(template);
        // Keyword "anna" with no tag id and create time 1000.
        SearchRepository.INSTANCE.saveRecord(new DbSearch(DbSearch.SEARCH_BY_KEYWORD, "anna", null, 1000L));
        Database database = DbManager.INSTANCE.getDatabase();
        await(() -> template.getId() > 0 && database.searchDao().getAll().stream().anyMatch(s -> "anna".equals(s.getKeyword())));

        // Updates by the id the save assigned. The wait polls the DAO until that row reads
        // "Later".
        ReplyTemplateRepository.INSTANCE.updateReplyTemplate(template.getId(), "Later");
        await(() -> database.replyTemplateDao().getAll().stream().anyMatch(t -> t.getId() == template.getId() && "Later".equals(t.getContent())));
        DbSearch search = database.searchDao().getAll().stream().filter(s -> "anna".equals(s.getKeyword())).findFirst().get();
        // The stored record keeps the create time it was built with.
        assertEquals(1000L, search.getCreateTime());
    }

    /**
     * Opens DbManager's database anew on the given file, as the app's next start does (a device keeps one data dir; the
     * host gives each test its own), and returns the database DbManager had.
     */
    private static Database openAt(File file) throws Exception {
        // The field is emptied before openDatabase runs, and the instance it held goes back to the
        // caller for restoring.
        Database previous = setDatabase(null);
        // Every database name resolves to the given file, so DbManager opens that file whatever
        // name it asks for.
        DbManager.INSTANCE.openDatabase(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getDatabasePath(String name) {
                return file;
            }
        });
        return previous;
    }

    private static Database setDatabase(Database database) throws Exception {
        // The field is private and static, so it is read and written by reflection with a null
        // instance.
        Field field = DbManager.class.getDeclaredField("database");
        field.setAccessible(true);
        Database previous = (Database) field.get(null);
        field.set(null, database);
        return previous;
    }

    /** Runs the main looper until the IO-thread work the repositories queued has shown its result. */
    private static void await(Callable<Boolean> done) throws Exception {
        // Ten seconds from now; past that the test fails with "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // idle runs the tasks queued on the main looper, and the short sleep lets other
            // threads move before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
