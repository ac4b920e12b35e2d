/*
 * Room data-access interface for the locally stored account. It offers an insert that replaces on
 * conflict, a single-row read, a full clear, and column updates that each match rows by id. Room
 * builds the implementation from the annotated SQL, so each parameter name must match its
 * :placeholder. An update whose id matches no row changes nothing and reports no error.
 */
package app.account.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import me.vidu.mobile.db.model.DbAccount

@Dao
interface AccountDao {

    /**
     * A row whose key already exists is replaced by the new one, so saving the account again keeps
     * one row holding the latest values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(account: DbAccount)

    /**
     * Returns the first row Room reads, or null when the table is empty; no ordering is applied.
     */
    @Query("SELECT * FROM DbAccount LIMIT 1")
    fun getAccount(): DbAccount?

    @Query("DELETE FROM DbAccount")
    fun deleteAll()

    @Query("UPDATE DbAccount SET username=(:nickname) WHERE id =(:id)")
    fun updateUsername(id: Long, nickname: String)

    @Query("UPDATE DbAccount SET phone_number_account=(:phoneNumber) WHERE id =(:id)")
    fun updatePhoneNumber(id: Long, phoneNumber: String)

    @Query("UPDATE DbAccount SET followed_count=(:fansNumber) WHERE id =(:id)")
    fun updateFollowedCount(id: Long, fansNumber: String)

    @Query("UPDATE DbAccount SET following_count=(:followsCount) WHERE id =(:id)")
    fun updateFollowingCount(id: Long, followsCount: String)

    @Query("UPDATE DbAccount SET biography=(:biography) WHERE id =(:id)")
    fun updateBiography(id: Long, biography: String)

    @Query("UPDATE DbAccount SET birthday=(:birthday) WHERE id =(:id)")
    fun updateBirthday(id: Long, birthday: String)

    @Query("UPDATE DbAccount SET avatar=(:avatar) WHERE id =(:id)")
    fun updateAvatar(id: Long, avatar: String)

    @Query("UPDATE DbAccount SET video=(:video) WHERE id =(:id)")
    fun updateVideo(id: Long, video: String)

    @Query("UPDATE DbAccount SET tab_show_type=(:tabType) WHERE id =(:id)")
    fun updateTabShowType(id: Long, tabType: Int)

    @Query("UPDATE DbAccount SET grand_price=(:videoChatPrice) WHERE id =(:id)")
    fun updateGrandPrice(id: Long, videoChatPrice: String)

    /**
     * Writes both reminder columns in one statement, so the flag and the frequency change
     * together.
     */
    @Query("UPDATE DbAccount SET is_reminder =(:enable),reminder_frequency =(:frequency) WHERE id =(:id)")
    fun updateReminder(id: Long, enable: Boolean ,frequency : Int)

    @Query("UPDATE DbAccount SET enable_random_match=(:enable) WHERE id =(:id)")
    fun updateRandomMatch(id: Long, enable: Boolean)

    @Query("UPDATE DbAccount SET is_match_worker=(:isMatchWorker) WHERE id =(:id)")
    fun updateMatchWorker(id: Long, isMatchWorker: Boolean)


    @Query("UPDATE DbAccount SET is_agent_user=(:anchor) WHERE id =(:id)")
    fun updateAgentUser(id: Long, anchor:Boolean)
}
