/*
 * Room data-access interface for conversation rows in DbChatUser, matched in most statements by
 * user_id. It inserts with replacement and reads the most recent conversations. It deletes rows
 * selectively or all at once, and updates single columns such as name, avatar, unread count, send
 * status, receipt state, friendship and pinning.
 */
package app.account.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import me.vidu.mobile.db.model.DbChatUser

@Dao
interface ChatUserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(chatUser: DbChatUser): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(chatUsers: List<@JvmSuppressWildcards DbChatUser>)

    @Query("UPDATE DbChatUser SET type=(:type) , created_time=(:createdTime) WHERE message_server_id=(:serverMessageId)")
    fun updateType(serverMessageId: String, type: Int, createdTime: Long)

    @Query("DELETE FROM DbChatUser WHERE user_id =(:uid)")
    fun deleteByUserId(uid: String)

    /**
     * Keeps only the listed users; under SQL NOT IN, rows whose user_id is null are not deleted.
     */
    @Query("DELETE FROM DbChatUser WHERE user_id not in (:exceptUids)")
    fun deleteExcept(exceptUids: List<String>)

    @Query("DELETE FROM DbChatUser")
    fun deleteAll()

    /**
     * Newest first by created_time, capped at 1000 rows.
     */
    @Query("SELECT * FROM DbChatUser ORDER BY created_time DESC LIMIT 1000")
    fun getRecentChatUsers(): List<DbChatUser>

    @Query("UPDATE DbChatUser SET username = (:username) WHERE user_id=(:uid)")
    fun updateUsername(uid: String, username: String)

    @Query("UPDATE DbChatUser SET tag=(:tag) WHERE user_id=(:uid)")
    fun updateTag(uid: String, tag: String)

    @Query("UPDATE DbChatUser SET avatar = (:avatar) WHERE user_id=(:uid)")
    fun updateAvatar(uid: String, avatar: String)

    /**
     * There is no WHERE clause, so every row receives the value; passing 0 sets each
     * conversation's unread_count to 0.
     */
    @Query("UPDATE DbChatUser SET unread_count =(:unreadNumber)")
    fun updateAllUnreadCount(unreadNumber: Int)

    @Query("UPDATE DbChatUser SET unread_count =(:unreadNumber) WHERE user_id =(:uid)")
    fun updateUnreadCount(uid: String, unreadNumber: Int)

    @Query("UPDATE DbChatUser SET send_status=(:sendStatus),send_failed_reason=(:sendFailedReason) WHERE user_id=(:uid)")
    fun updateSendStatus(uid: String, sendStatus: Int, sendFailedReason: Int)

    /**
     * The receipt_state guard only ever raises the state: a row at 3 ignores an update to 2 but
     * accepts 4, so late or repeated receipts cannot move it backwards.
     */
    @Query("UPDATE DbChatUser SET receipt_state=(:receiptState) WHERE message_server_id in (:serverIds) AND receipt_state<(:receiptState)")
    fun updateReceiptStateByIds(serverIds: List<String>, receiptState: Int)

    @Query("UPDATE DbChatUser SET receipt_state=(:receiptState) WHERE owner_id=(:uid) AND receipt_state<(:receiptState)")
    fun updateReceiptStateByOwner(uid: String, receiptState: Int)

    @Query("UPDATE DbChatUser SET is_friend=(:isFriend) WHERE user_id=(:uid)")
    fun updateFriend(uid: String, isFriend: Boolean)

    @Query("UPDATE DbChatUser SET sticky_on_top=(:stickyOnTop),sticky_on_top_time=(:stickyOnTopTime) WHERE user_id=(:uid)")
    fun updateStickyOnTop(uid: String, stickyOnTop: Boolean, stickyOnTopTime: Long)
}
