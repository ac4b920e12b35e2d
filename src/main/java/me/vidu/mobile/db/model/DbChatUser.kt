/*
 * Stores one chat-list partner as a Room row keyed by user_id, with the last message embedded in
 * the same row, and exposes its state to data binding. Username, avatar, lastMessage and vip each
 * have a one-argument setter that calls a two-argument form with notify true. Most of the
 * two-argument forms write only on a real change and then, if asked, fire notifyPropertyChanged so
 * bound list items refresh. The getters taking an ignored argument map availableStatus and
 * unreadCount to text, colours and drawables for layouts. compareTo orders rows with no last
 * message first, then sticky rows by newest sticky time, then the rest by newest message.
 */
package me.vidu.mobile.db.model

import android.graphics.drawable.Drawable
import androidx.annotation.NonNull
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import me.vidu.mobile.BR
import me.vidu.mobile.R
import me.vidu.mobile.bean.user.TextChatUser
import app.util.ResourceHelper
import java.io.Serializable

@Entity(tableName = "DbChatUser")
open class DbChatUser : BaseObservable, Comparable<DbChatUser>, Serializable{

    companion object{
        // service
        const val CUSTOMER_SERVICE = 1
        const val GIFT = 2
        const val FRIEND_REQUEST = 3
        const val NOTIFICATION = 4

        const val NORMAL = 5

        /**
         * These are the values expected in availableStatus. The status getters below treat any
         * value other than 0, 10 and 20 as offline.
         */
        const val AVAILABLE_STATUS_UNKNOWN = 0
        const val AVAILABLE_STATUS_ONLINE = 10
        const val AVAILABLE_STATUS_OFFLINE = 30
        // 20 busy
        const val AVAILABLE_STATUS_BUSY = 20
    }

    /**
     * The default is an empty string, which matches none of the fixed ids checked by
     * isCustomerService, isNotification, isFriendRequest and isGift.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    var userId = ""
    private var username: String? = null
    private var avatar: String? = null
    /**
     * Embedded flattens the DbMessage columns into this table instead of using a separate table.
     */
    @Embedded
    private var lastMessage: DbMessage? = null
    @ColumnInfo(name = "unread_count")
    @get:Bindable
    var unreadCount = 0

    @ColumnInfo(name = "online_status")
    var onlineStatus = false

    @ColumnInfo(name = "available_status")
    @get:Bindable
    var availableStatus = 0

    @ColumnInfo(name = "sticky_on_top")
    private var stickyOnTop = false
    @ColumnInfo(name = "sticky_on_top_time")
    var stickyOnTopTime : Long = 0

    @ColumnInfo(name = "vip")
    private var vip = false

    constructor()

    constructor(userId: String) {
        this.userId = userId
    }

    constructor(userId: String, unread: Int){
        this.userId = userId
        this.unreadCount = unread
    }

    /**
     * Never returns null: a null username reads as "".
     */
    @Bindable
    fun getUsername(): String {
        // trims like java.lang.String.trim()
        return username?.trim { it <= ' ' } ?: ""
    }

    fun setUsername(username: String?) {
        setUsername(username, true)
    }

    @Bindable
    fun getAvatar(): String? {
        return avatar
    }

    fun setAvatar(avatar: String?) {
        setAvatar(avatar, true)
    }

    @Bindable
    fun getLastMessage(): DbMessage? {
        return lastMessage
    }

    fun setLastMessage(lastMessage: DbMessage?) {
        setLastMessage(lastMessage, true)
    }

    @Bindable
    fun isStickyOnTop(): Boolean {
        return stickyOnTop
    }

    fun setStickyOnTop(stickyOnTop: Boolean) {
        // Stores the value without notifying. A caller that needs the list item to update calls
        // notifyStickyOnTopChanged afterwards.
        if (this.stickyOnTop != stickyOnTop) {
            this.stickyOnTop = stickyOnTop
        }
    }

    @Bindable
    fun isVip(): Boolean {
        return vip
    }

    fun setVip(vip: Boolean) {
        setVip(vip, true)
    }

    fun getStickyDrawable() : Drawable?{
        return ResourceHelper.getDrawable(R.drawable.ic_sticky_newmessage)
    }

    fun getAvatarDrawable(): Drawable? {
        // Only the four special rows get a fixed placeholder drawable; ordinary users get null.
        return if (isCustomerService) {
            ResourceHelper.getDrawable(R.drawable.img_vt_user_app_default)
        } else if (isGift) {
            ResourceHelper.getDrawable(R.drawable.img_vt_empty_gift)
        } else if (isFriendRequest) {
            ResourceHelper.getDrawable(R.drawable.img_vt_empty_default_02)
        } else if (isNotification) {
            ResourceHelper.getDrawable(R.drawable.img_vt_empty_notification)
        } else {
            null
        }
    }

    /**
     * Copies only userId and the raw username and avatar fields, so the name is not trimmed the
     * way getUsername trims it.
     */
    fun createTextChatUser(): TextChatUser {
        val textChatUser = TextChatUser()
        textChatUser.userId = userId
        textChatUser.username = username
        textChatUser.avatar = avatar
        return textChatUser
    }

    /**
     * Special rows are recognised only by an exact userId string match, so a padded or differently
     * written number does not match.
     */
    val isCustomerService: Boolean
        get() = userId.equals("5017")

    val isNotification: Boolean
        get() = userId.equals("0")

    val isFriendRequest: Boolean
        get() = userId.equals("-2")

    val isGift: Boolean
        get() = userId.equals("-1")

    fun getUnreadCountText(ignore: Any?): String {
        // Caps the label at two digits: 150 gives "99+" and 99 gives "99". The argument is never
        // read.
        return if (unreadCount > 99) {
            "99+"
        } else {
            unreadCount.toString()
        }
    }

    fun getAvailableStatusTextColor(ignore: Any): Int {
        // An unknown status yields 0 as the colour int. Online and busy both use white, and every
        // other value, including unrecognised ones, falls to dark gray.
        return when (availableStatus) {
            AVAILABLE_STATUS_UNKNOWN -> {
                0
            }
            AVAILABLE_STATUS_ONLINE -> {
                ResourceHelper.getColor(android.R.color.white)
            }
            AVAILABLE_STATUS_BUSY -> {
                ResourceHelper.getColor(android.R.color.white)
            }
            else -> {
                ResourceHelper.getColor(R.color.gray_dark_gray)
            }
        }
    }

    fun getAvailableStatusText(ignore: Any): String? {
        // Returns null for an unknown status. Any value besides 0, 10 and 20 reads as offline.
        return when (availableStatus) {
            AVAILABLE_STATUS_UNKNOWN -> {
                null
            }
            AVAILABLE_STATUS_ONLINE -> {
                ResourceHelper.getString(R.string.general_online)
            }
            AVAILABLE_STATUS_BUSY -> {
                ResourceHelper.getString(R.string.general_busy)
            }
            else -> {
                ResourceHelper.getString(R.string.general_offline)
            }
        }
    }

    fun getAvailableStatusPoint(ignore: Any): Drawable? {
        return when (availableStatus) {
            AVAILABLE_STATUS_UNKNOWN -> {
                null
            }
            AVAILABLE_STATUS_ONLINE -> {
                ResourceHelper.getDrawable(R.drawable.img_vt_point_online_bg)
            }
            AVAILABLE_STATUS_BUSY -> {
                ResourceHelper.getDrawable(R.drawable.img_vt_point_busy_bg)
            }
            else -> {
                ResourceHelper.getDrawable(R.drawable.img_vt_point_offline_bg)
            }
        }
    }

    fun getAvailableStatusBg(ignore: Any): Drawable? {
        // Uses the same status mapping as the text and point getters, with null for unknown.
        return when (availableStatus) {
            AVAILABLE_STATUS_UNKNOWN -> {
                null
            }
            AVAILABLE_STATUS_ONLINE -> {
                ResourceHelper.getDrawable(R.drawable.img_vt_report_dialog_delete_button_bg)
            }
            AVAILABLE_STATUS_BUSY -> {
                ResourceHelper.getDrawable(R.drawable.img_vt_bg_copy_id)
            }
            else -> {
                ResourceHelper.getDrawable(R.drawable.bg_vt_input_dialog_button_bg)
            }
        }
    }

    fun setVip(vip: Boolean, notify: Boolean) {
        if (this.vip != vip) {
            this.vip = vip
            if (notify) {
                notifyPropertyChanged(BR.vip)
            }
        }
    }

    /**
     * The notify flag lets a caller skip the BR.availableStatus event. The plain property setter
     * from the var declaration sends no event at all.
     */
    fun setAvailableStatus(availableStatus: Int, notify: Boolean) {
        if (this.availableStatus != availableStatus) {
            this.availableStatus = availableStatus
            if (notify) {
                notifyPropertyChanged(BR.availableStatus)
            }
        }
    }

    fun setUsername(username: String?, notify: Boolean) {
        // Null or empty input is ignored and the old name is kept, so neither a caller nor
        // replace() can clear a name this way. setAvatar follows the same rule.
        if (!username.isNullOrEmpty()) {
            if (this.username != username) {
                this.username = username
                if (notify) {
                    notifyPropertyChanged(BR.username)
                }
            }
        }
    }

    fun setLastMessage(lastMessage: DbMessage?, notify: Boolean) {
        // Unlike the other setters, this one always stores the value and, if asked, notifies, even
        // when the message is unchanged.
        this.lastMessage = lastMessage
        if (notify) {
            notifyPropertyChanged(BR.lastMessage)
        }
    }

    fun setAvatar(avatar: String?, notify: Boolean) {
        if (!avatar.isNullOrEmpty()) {
            if (this.avatar != avatar) {
                this.avatar = avatar
                if (notify) {
                    notifyPropertyChanged(BR.avatar)
                }
            }
        }
    }

    /**
     * Returns this so a caller can chain another call after updating the count.
     */
    fun setUnreadCount(unreadCount: Int, notify: Boolean): DbChatUser {
        if (this.unreadCount != unreadCount) {
            this.unreadCount = unreadCount
            if (notify) {
                notifyPropertyChanged(BR.unreadCount)
            }
        }
        return this
    }

    fun notifyStickyOnTopChanged(){
        notifyPropertyChanged(BR.stickyOnTop)
    }

    /**
     * Copies another row into this one, leaving onlineStatus and stickyOnTopTime as they were.
     * Username, avatar, unread count and vip go through their notifying setters. lastMessage,
     * availableStatus and stickyOnTop are assigned directly and raise no change event. An empty
     * username or avatar in the source leaves the current one in place.
     */
    fun replace(dbChatUser: DbChatUser) {
        userId = dbChatUser.userId
        setUsername(dbChatUser.username, true)
        setAvatar(dbChatUser.avatar, true)
        lastMessage = dbChatUser.lastMessage
        setUnreadCount(dbChatUser.unreadCount, true)
        availableStatus = dbChatUser.availableStatus
        stickyOnTop = dbChatUser.stickyOnTop
        setVip(dbChatUser.vip, true)
    }

    fun isAvailableStatusUnknown(ignore: Any): Boolean {
        return availableStatus == AVAILABLE_STATUS_UNKNOWN
    }

    override fun toString(): String {
        return "DbChatUser(userId='$userId', username=$username, avatar=$avatar, lastMessage=$lastMessage, unreadCount=$unreadCount, onlineStatus=$onlineStatus, availableStatus=$availableStatus, stickyOnTop=$stickyOnTop, stickyOnTopTime=$stickyOnTopTime, vip=$vip)"
    }


    // Sticky conversations first, then the newest last message first
    override fun compareTo(other: DbChatUser): Int {
        // A row with no last message sorts first, whatever either row's sticky state; two such
        // rows are equal.
        if (other.lastMessage == null){
            return if (lastMessage == null) 0 else 1
        }
        if (lastMessage == null) {
            return -1
        }

        if (stickyOnTop){
            if (other.stickyOnTop){
                // When both rows are sticky, the larger stickyOnTopTime comes first. For example,
                // times 200 against 100 give -1, and 100 against 200 give 1.
                return if (stickyOnTopTime - other.stickyOnTopTime <= 0){
                    if (stickyOnTopTime == other.stickyOnTopTime){
                        0
                    }else 1
                }else{
                    -1
                }
            }
        }else{
            // A non-sticky row always follows a sticky one. Between two non-sticky rows,
            // createdTime 500 against 300 gives -1, so the newer message is placed first.
            if (other.stickyOnTop){
                return 1
            }

            // When neither row is sticky, the newer createdTime comes first.
            return if (lastMessage!!.createdTime - other.lastMessage!!.createdTime <= 0){
                if (lastMessage!!.createdTime == other.lastMessage!!.createdTime){
                    0
                }else 1
            }else{
                -1
            }
        }

        // This line is reached only when this row is sticky and the other is not, which places
        // this row first.
        return -1
    }
}
