/*
 * Room data-access interface for chat messages in DbMessage. Rows are addressed three ways. The id
 * column is used for deletion, translation, send status and save path. message_server_id is used
 * for content, the read flag, type and time. owner_id groups all messages of one conversation.
 * Inserts replace on conflict and return row ids.
 */
package app.account.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import me.vidu.mobile.db.model.DbMessage

@Dao
interface MessageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(message: DbMessage) : Long

    /**
     * Returns one row id per input message, in the order of the list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(messages: List<DbMessage>) : LongArray

    @Query("DELETE FROM DbMessage")
    fun deleteAll()

    @Query("DELETE FROM DbMessage WHERE id =(:localId)")
    fun deleteById(localId: Long)

    /**
     * Ascending by created_time, so when more than 20000 rows exist the oldest 20000 are returned
     * and the newest are left out.
     */
    @Query("SELECT * FROM DbMessage ORDER BY created_time LIMIT 20000")
    fun getAll(): List<DbMessage>

    @Query("SELECT * FROM DbMessage WHERE owner_id =(:uid) ORDER BY created_time")
    fun getByOwner(uid: String): List<DbMessage>

    /**
     * Returns null when no row has this server id; if several match, Room returns the first one
     * read.
     */
    @Query("SELECT * FROM DbMessage WHERE message_server_id=(:serverId)")
    fun getByServerId(serverId: String): DbMessage?

    @Query("UPDATE DbMessage SET read=(:read)")
    fun markAllRead(read: Boolean)

    @Query("UPDATE DbMessage SET read=(:read) WHERE owner_id =(:uid)")
    fun markReadByOwner(uid: String, read: Boolean)

    @Query("UPDATE DbMessage SET read=(:read) WHERE message_server_id=(:serverId)")
    fun markReadByServerId(serverId: String, read: Boolean)

    @Query("UPDATE DbMessage SET content= (:content) WHERE message_server_id=(:serverId)")
    fun updateContent(serverId: String, content: String)

    @Query("UPDATE DbMessage SET show_translation =(:showTranslation), translation=(:translation) WHERE id =(:localId)")
    fun updateTranslation(localId: Long, showTranslation: Boolean, translation: String)


    @Query("UPDATE DbMessage SET send_status =(:sendStatus),send_failed_reason=(:sendFailedReason) WHERE id =(:localId)")
    fun updateSendStatusById(localId: Long, sendStatus: Int, sendFailedReason: Int)

    @Query("UPDATE DbMessage SET send_status=(:sendStatus),send_failed_reason=(:sendFailedReason) WHERE owner_id=(:uid)")
    fun updateSendStatusByOwner(uid: String, sendStatus: Int, sendFailedReason: Int)


    /**
     * Like the other receipt updates, the guard only raises receipt_state. This variant also
     * requires the owner to match, so the same server id in another conversation is left
     * untouched.
     */
    @Query("UPDATE DbMessage SET receipt_state=(:receiptState) WHERE owner_id=(:uid) AND message_server_id=(:serverId) AND receipt_state<(:receiptState)")
    fun updateReceiptState(uid: String, serverId: String, receiptState: Int)

    @Query("UPDATE DbMessage SET receipt_state=(:receiptState) WHERE message_server_id in (:list) AND receipt_state<(:receiptState)")
    fun updateReceiptStateByServerIds(list: List<String>, receiptState: Int)

    @Query("UPDATE DbMessage SET receipt_state=(:receiptState) WHERE owner_id =(:uid) AND receipt_state<(:receiptState)")
    fun updateReceiptStateByOwner(uid: String, receiptState: Int)

    @Query("UPDATE DbMessage SET send_user_avatar=(:avatar) WHERE owner_id =(:uid)")
    fun updateSendUserAvatar(uid: String, avatar: String)

    @Query("UPDATE DbMessage SET show_translation =(:showTranslation) WHERE id =(:localId)")
    fun updateShowTranslation(localId: Long, showTranslation: Boolean)

    @Query("UPDATE DbMessage SET server_save_path =(:serverSavePath) WHERE id =(:localId)")
    fun updateServerSavePath(localId: Long, serverSavePath: String)

    /**
     * Changes type and created_time together; created_time also sets the order of getAll and
     * getByOwner.
     */
    @Query("UPDATE DbMessage SET type=(:type), created_time=(:createdTime) WHERE message_server_id=(:serverId)")
    fun updateTypeAndTime(serverId: String ,type : Int ,createdTime: Long)


}
