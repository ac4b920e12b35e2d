/*
 * Stores one chat message as a Room row in the DbMessage table and exposes it to data binding as
 * an observable for message list views. The integer type decides how content is read: text types
 * use it directly, while structured types parse it as JSON on every access, through getters that
 * return null when the type does not match or parsing throws. parseContent combines type, sender
 * and translation state into the string a list item shows. Bindable setters notify only on a real
 * change, update copies a newer copy of the same message into this instance, and createChatUser
 * and createTextChatUser build conversation entries from it.
 */
package me.vidu.mobile.db.model

import app.account.AccountManager
import androidx.annotation.NonNull
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import json.JsonUtils.fromJson
import java.io.Serializable
import app.logger.LogManager
import me.vidu.mobile.BR
import me.vidu.mobile.R
import me.vidu.mobile.bean.message.AudioMessage
import me.vidu.mobile.bean.message.ChatStatus
import me.vidu.mobile.bean.message.CustomerServicePicture
import me.vidu.mobile.bean.message.CustomerServiceVideo
import me.vidu.mobile.bean.message.GiftMessage
import me.vidu.mobile.bean.message.InstantPicture
import me.vidu.mobile.bean.message.InstantVideo
import me.vidu.mobile.bean.message.NormalPicture
import me.vidu.mobile.bean.message.NormalVideo
import me.vidu.mobile.bean.message.TextGuardian
import me.vidu.mobile.bean.message.TextNotification
import me.vidu.mobile.bean.user.TextChatUser
import app.prefs.SessionPreferences
import app.screen.DensityUtil
import app.util.DeviceUtil
import app.util.ResourceHelper

/**
 * The unique index makes a second row with the same non-null message_server_id conflict on insert,
 * while SQLite lets any number of rows have NULL there.
 */
@Entity(
    tableName = "DbMessage",
    indices = [
        Index("message_server_id", unique = true),
    ]
)
/**
 * Comparable orders messages newest first by createdTime, and Serializable lets a whole message be
 * passed as one object.
 */
class DbMessage : BaseObservable(), Comparable<DbMessage>, Serializable {

    companion object {
        const val TAG = "DbMessage"
        /**
         * Marks a message whose type was never set; isEmptyMessage tests for it and parseContent
         * shows the empty-message string for it.
         */
        const val EMPTY = -1

        /**
         * Type codes stored in the type column; parseContent maps each one to display text and
         * falls back to the unsupported string for any other value.
         */
        const val TEXT = 10
        const val TEXT_NOTIFICATION = 11
        const val TEXT_GUARDIAN = 12
        const val CHAT_STATUS = 20
        const val GIFT = 30
        const val AUDIO = 40
        const val NORMAL_PICTURE = 60
        const val NORMAL_VIDEO = 70
        const val INSTANT_PICTURE = 80
        const val INSTANT_VIDEO = 90
        const val RECALL = 999
        const val CUSTOMER_SERVICE_TEXT = 210
        const val CUSTOMER_SERVICE_PICTURE = 260
        const val CUSTOMER_SERVICE_VIDEO = 270
        const val NOTIFICATION_TEXT = 110

        /**
         * Values kept in sendFailedReason; a message starts with FAILED_REASON_NULL.
         */
        const val FAILED_REASON_NULL = 0
        const val FAILED_REASON_UPLOAD = -1
        const val FAILED_REASON_API = -2

        /**
         * Values kept in sendStatus and read by isSending, isSendSuccess and isSendFailed; a new
         * message starts as SENDING.
         */
        const val SENDING = 0
        const val SEND_SUCCESS = 1
        const val SEND_FAILED = -1

        const val RECEIVED = 0
        const val READ = 1

        const val NOT_RECEIVED = -1

        /**
         * isAIMessage compares tag with TAG_AI, and only counts the match when isRobot is also
         * true.
         */
        const val TAG_AI = "AiMessage"
        const val TAG_FRIEND = "Friend"
    }

    /**
     * Passed with !! to SessionPreferences.hasTextChatUid and to the DbChatUser constructor, so a
     * null ownerId throws in isInTextChatting and createChatUser.
     */
    @NonNull
    @ColumnInfo(name = "owner_id")
    var ownerId: String? = ""

    /**
     * With autoGenerate, Room treats 0 as unset and assigns a new row id on insert.
     */
    @NonNull
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var localId: Long = 0

    /**
     * Server-side id, stored in the unique-indexed column; update overwrites it from the newer
     * copy.
     */
    @ColumnInfo(name = "message_server_id")
    var id: String? = null

    /**
     * Selects the branch in parseContent and which JSON getter returns a value; it stays EMPTY
     * until set.
     */
    var type: Int = EMPTY

    @ColumnInfo(name = "send_user_id")
    var sendUserId: String? = null

    @ColumnInfo(name = "send_user_avatar")
    @get:Bindable
    var sendUserAvatar: String? = null
        set(value) {
            // Null, empty or unchanged values are ignored, so the avatar can't be cleared through
            // this property and observers are notified only when it really changes.
            if (!value.isNullOrEmpty() && value != field) {
                field = value
                notifyPropertyChanged(BR.sendUserAvatar)
            }
        }

    @ColumnInfo(name = "send_username")
    var sendUsername: String? = null

    @ColumnInfo(name = "receive_user_id")
    var receiveUserId: String? = null

    @get:Bindable
    var content: String? = null
        set(value) {
            // Same rule as the avatar: null or empty is ignored. As a result, update with a
            // message whose content is null keeps the old content.
            if (!value.isNullOrEmpty() && value != field) {
                field = value
                notifyPropertyChanged(BR.content)
            }
        }

    @ColumnInfo(name = "created_time")
    var createdTime: Long = 0

    @ColumnInfo(name = "send_status")
    @get:Bindable
    var sendStatus: Int = SENDING
        set(value) {
            // Notifies only on a real change, so setting the same status twice redraws nothing.
            if (value != field) {
                field = value
                notifyPropertyChanged(BR.sendStatus)
            }
        }

    var read: Boolean = false

    @ColumnInfo(name = "send_failed_reason")
    var sendFailedReason: Int = FAILED_REASON_NULL

    @ColumnInfo(name = "local_save_path")
    var localSavePath: String? = null

    @ColumnInfo(name = "server_save_path")
    var serverSavePath: String? = null

    @ColumnInfo(name = "is_robot")
    var isRobot: Boolean = false

    /**
     * Only affects parseContent for received text-type messages; for messages the current user
     * sent, content is always shown.
     */
    @get:Bindable
    @ColumnInfo(name = "show_translation")
    var showTranslation: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                notifyPropertyChanged(BR.showTranslation)
            }
        }

    @get:Bindable
    var translation: String? = null
        set(value) {
            // Ignores null or empty like content does. parseContent may still return a null
            // translation if showTranslation is set before any translation arrives.
            if (!value.isNullOrEmpty() && value != field) {
                field = value
                notifyPropertyChanged(BR.translation)
            }
        }

    @ColumnInfo(name = "chat_user_type")
    var chatUserType: Int = 0

    /**
     * The notification uses BR.friend because data binding names the property of an isFriend
     * getter without its "is" prefix.
     */
    @ColumnInfo(name = "is_friend")
    @get:Bindable
    var isFriend: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                notifyPropertyChanged(BR.friend)
            }
        }

    @Ignore
    @Transient
    private var suppressTagNotify: Boolean = false

    @get:Bindable
    var tag: String? = null
        set(value) {
            // Compares before assigning, so an unchanged tag neither changes the field nor
            // notifies, whatever the suppress flag is.
            if (value != field) {
                field = value
                if (!suppressTagNotify) notifyPropertyChanged(BR.tag)
            }
        }

    @ColumnInfo(name = "receipt_state")
    @get:Bindable
    var receiptState: Int = 0
        set(value) {
            // Notifies only on change, so repeated receipts with the same state cause no redraw.
            if (value != field) {
                field = value
                notifyPropertyChanged(BR.receiptState)
            }
        }

    /**
     * A stored flag copied by update, separate from the computed isReceiptEnabled.
     */
    @ColumnInfo(name = "enable_receipt")
    var enableReceipt: Boolean = false

    @ColumnInfo(name = "send_user_is_vip")
    var sendUserIsVip: Boolean = false

    /**
     * Compared with System.currentTimeMillis in isOwnerVip, so it holds epoch milliseconds.
     */
    @ColumnInfo(name = "send_user_vip_expiry_time")
    var sendUserVipExpiryTime: Long = 0

    private val isNormalPicture: Boolean
        get() = type == NORMAL_PICTURE

    private val isNormalVideo: Boolean
        get() = type == NORMAL_VIDEO

    /**
     * Each checks sendStatus against one constant. Any value other than the three constants makes
     * all three false.
     */
    val isSending: Boolean
        get() = sendStatus == SENDING

    val isSendSuccess: Boolean
        get() = sendStatus == SEND_SUCCESS

    val isSendFailed: Boolean
        get() = sendStatus == SEND_FAILED

    val isEmptyMessage: Boolean
        get() = type == EMPTY

    val isTextMessage: Boolean
        get() = type == TEXT

    private val isCustomerServicePicture: Boolean
        get() = type == CUSTOMER_SERVICE_PICTURE

    private val isCustomerServiceVideo: Boolean
        get() = type == CUSTOMER_SERVICE_VIDEO

    private val isCustomerServiceText: Boolean
        get() = type == CUSTOMER_SERVICE_TEXT

    val isTextNotification: Boolean
        get() = type == TEXT_NOTIFICATION

    private val isNotificationText: Boolean
        get() = type == NOTIFICATION_TEXT

    /**
     * The same three types for which parseContent can swap content for translation.
     */
    val isTranslateEnabled: Boolean
        get() = isTextMessage || isNotificationText || isCustomerServiceText

    /**
     * Computed from the current screen width on every read, so it follows rotation. For example, a
     * 1080 px screen where 105 dp is 315 px gives 765 px.
     */
    val textChatSendTextMaxWidth: Int
        get() = DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(105)

    val textChatReceiveTextMaxWidth: Int
        get() = DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(105)

    val textChatReceiveCustomerServiceTextMaxWidth: Int
        get() = DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(105)

    val textChatSendCustomerServiceTextMaxWidth: Int
        get() = DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(105)

    val textChatReceiveNotificationTextMaxWidth: Int
        get() = DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(105)

    /**
     * The AI variants subtract 108 dp instead of 105 dp.
     */
    val aiMessageSendTextMaxWidth: Int
        get() = DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(108)

    val aiMessageReceiveTextMaxWidth: Int
        get() = DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(108)

    /**
     * Parses content again on every read. It returns null when the type is not INSTANT_PICTURE or
     * when fromJson throws; the error is logged and not rethrown. The other JSON getters below
     * follow the same pattern.
     */
    val instantPicture: InstantPicture?
        get() {
            var instantImage: InstantPicture? = null
            if (isInstantPicture) {
                try {
                    instantImage = fromJson(content, InstantPicture::class.java)
                } catch (e: Exception) {
                    LogManager.error(TAG, "getInstantPicture failed -> " + e.message)
                }
            }
            return instantImage
        }

    val textGuardian: TextGuardian?
        get() {
            var textGuardian: TextGuardian? = null
            if (isTextGuardian) {
                try {
                    textGuardian = fromJson(content, TextGuardian::class.java)
                } catch (e: Exception) {
                    LogManager.error(TAG, "getTextGuardian failed -> " + e.message)
                }
            }
            return textGuardian
        }

    /**
     * Delegates to getGiftMessage with the current content, so it is also null for non-gift types.
     */
    val giftMessage: GiftMessage?
        get() = getGiftMessage(content)


    /**
     * text starts as "", so a structured type whose JSON fails to parse shows an empty string.
     * Text types can still return null when content or translation is null. Example: a received
     * TEXT with showTranslation true returns translation, while the sender's own copy returns
     * content.
     */
    @get:Bindable
    val parseContent: String? get() {
        var text: String? = ""
        when (type) {
            TEXT, CUSTOMER_SERVICE_TEXT, NOTIFICATION_TEXT -> text = if (isMySend || !showTranslation) content else translation
            // If textNotification is null, the let block is skipped and text stays "".
            TEXT_NOTIFICATION -> textNotification?.let {
                text = if (isMySend) {
                    it.getNotificationTextForSendUser()
                } else {
                    it.getNotificationTextForReceiveUser()
                }
            }
            TEXT_GUARDIAN -> textGuardian?.let {
                text = if (isMySend) {
                    it.getNotificationTextForSendUser()
                } else {
                    it.getNotificationTextForReceiveUser()
                }
            }
            CUSTOMER_SERVICE_PICTURE -> text = ResourceHelper.getString(R.string.message_send_image)
            CUSTOMER_SERVICE_VIDEO -> text = ResourceHelper.getString(R.string.message_send_video)
            // A missing gift or gift name gives the default string. A sent gift shows its name and
            // amount. A received gift uses the accept string, and when giftAccepted is false the
            // blocked string takes the place of the gift name.
            GIFT -> {
                val giftMessage = giftMessage
                if (giftMessage == null) {
                    text = ResourceHelper.getString(R.string.gift_message_default)
                } else if (giftMessage.giftName.isNullOrEmpty()) {
                    text = ResourceHelper.getString(R.string.gift_message_default)
                } else if (isMySend) {
                    text = ResourceHelper.getString(R.string.gift_message_receipt_send_gift, giftMessage.giftName, giftMessage.giftAmount)
                } else {
                    if (giftMessage.giftAccepted) {
                        text = ResourceHelper.getString(R.string.gift_message_receipt_accept_gift, giftMessage.giftName, giftMessage.giftAmount)
                    } else {
                        text = ResourceHelper.getString(R.string.gift_message_receipt_accept_gift,
                            ResourceHelper.getString(R.string.gift_message_blocked), giftMessage.giftAmount)
                    }
                }
            }
            NORMAL_PICTURE -> text = ResourceHelper.getString(R.string.message_send_image)
            NORMAL_VIDEO -> text = ResourceHelper.getString(R.string.message_send_video)
            INSTANT_PICTURE -> text = ResourceHelper.getString(R.string.message_parsecontent_image)
            INSTANT_VIDEO -> text = ResourceHelper.getString(R.string.message_parsecontent_video)
            AUDIO -> text = ResourceHelper.getString(R.string.message_parsecontent_audio)
            // text stays "" when chatStatus is null or getContent(false) returns null.
            CHAT_STATUS -> chatStatus?.getContent(false)?.let { text = it }
            // The receiver's text is formatted with sendUsername, so it shows who recalled the
            // message.
            RECALL -> text = if (isMySend) {
                ResourceHelper.getString(R.string.message_recall_send)
            } else {
                ResourceHelper.getString(R.string.message_recall_receive, sendUsername)
            }
            EMPTY -> text = ResourceHelper.getString(R.string.message_empty)
            else -> text = ResourceHelper.getString(R.string.message_supernotsupport)
        }
        return text
    }

    val instantVideo: InstantVideo?
        get() {
            var instantVideo: InstantVideo? = null
            if (isInstantVideo) {
                try {
                    instantVideo = fromJson(content, InstantVideo::class.java)
                } catch (e: Exception) {
                    LogManager.error(TAG, "getInstantVideo failed -> " + e.message)
                }
            }
            return instantVideo
        }

    /**
     * These two owner-id checks can't both be true. isNormal holds for every other ownerId,
     * including null and "".
     */
    val isNotification: Boolean
        get() = ownerId == "0"

    val isCustomerService: Boolean
        get() = ownerId == "5017"

    val isNormal: Boolean
        get() = !isNotification && !isCustomerService

    private val isTextGuardian: Boolean
        get() = type == TEXT_GUARDIAN

    val isInstantPicture: Boolean
        get() = type == INSTANT_PICTURE

    val isInstantVideo: Boolean
        get() = type == INSTANT_VIDEO

    val textNotification: TextNotification?
        get() {
            var textNotification: TextNotification? = null
            if (isTextNotification) {
                try {
                    textNotification = fromJson(content, TextNotification::class.java)
                } catch (e: Exception) {
                    LogManager.error(TAG, "getTextNotification failed -> " + e.message)
                }
            }
            return textNotification
        }

    val isAudioMessage: Boolean
        get() = type == AUDIO

    val audioMessage: AudioMessage?
        get() {
            var message: AudioMessage? = null
            if (isAudioMessage) {
                try {
                    message = fromJson(content, AudioMessage::class.java)
                } catch (e: Exception) {
                    LogManager.error(TAG, "getAudioMessage failed -> " + e.message)
                }
            }
            return message
        }

    private val isChatStatusMessage: Boolean
        get() = type == CHAT_STATUS

    val chatStatus: ChatStatus?
        get() {
            var chatStatus: ChatStatus? = null
            if (isChatStatusMessage) {
                try {
                    chatStatus = fromJson(content, ChatStatus::class.java)
                } catch (e: Exception) {
                    LogManager.error(TAG, "getChatStatus failed -> " + e.message)
                }
            }
            return chatStatus
        }

    /**
     * Compares the sender with the signed-in account's userId, and decides nearly every "mine or
     * theirs" branch in this class.
     */
    val isMySend: Boolean
        get() = sendUserId == AccountManager.userId

    /**
     * A conversation whose uid is recorded in SessionPreferences counts as open; createChatUser
     * then gives no unread count.
     */
    val isInTextChatting: Boolean
        get() = SessionPreferences.hasTextChatUid(ownerId!!)

    /**
     * Avatar and username are copied only for normal owners. The unread count is 1 only for a
     * received, non-empty message whose conversation is not open; for example, a received TEXT
     * while that chat is closed gives 1, and one's own message gives 0. For received messages, VIP
     * status is read back from the message just set as the last message, using isOwnerVip.
     */
    fun createChatUser(): DbChatUser {
        val chatUser = DbChatUser(ownerId!!)
        if (isNormal) {
            chatUser.setAvatar(sendUserAvatar)
            chatUser.setUsername(sendUsername)
        }
        chatUser.setLastMessage(this)
        val unreadCount = if (!isInTextChatting && !isMySend && !isEmptyMessage) 1 else 0
        chatUser.setUnreadCount(unreadCount, true)

        if (!isMySend) {
            chatUser.setVip(chatUser.getLastMessage()!!.isOwnerVip)
        }

        return chatUser
    }

    /**
     * Same 105 dp margin as the text widths, applied to chat-status bubbles.
     */
    val textChatSendChatStatusMaxWidth: Int
        get() = DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(105)

    val textChatReceiveChatStatusMaxWidth: Int
        get() = DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(105)

    /**
     * Unlike createChatUser, this copies avatar and username without checking isNormal; userId may
     * be null here, because ownerId is not forced.
     */
    fun createTextChatUser(): TextChatUser {
        val user = TextChatUser()
        user.userId = ownerId
        user.username = sendUsername
        user.avatar = sendUserAvatar
        return user
    }

    val isGiftMessage: Boolean
        get() = type == GIFT

    val normalPicture: NormalPicture?
        get() {
            var normalPicture: NormalPicture? = null
            if (isNormalPicture) {
                try {
                    normalPicture = fromJson(content, NormalPicture::class.java)
                } catch (e: Exception) {
                    LogManager.error(TAG, "getNormalPicture failed -> " + e.message)
                }
            }
            return normalPicture
        }

    val normalVideo: NormalVideo?
        get() {
            var normalVideo: NormalVideo? = null
            if (isNormalVideo) {
                try {
                    normalVideo = fromJson(content, NormalVideo::class.java)
                } catch (e: Exception) {
                    LogManager.error(TAG, "getNormalVideo failed -> " + e.message)
                }
            }
            return normalVideo
        }

    val customerServicePicture: CustomerServicePicture?
        get() {
            var customerServicePicture: CustomerServicePicture? = null
            if (isCustomerServicePicture) {
                try {
                    customerServicePicture = fromJson(content, CustomerServicePicture::class.java)
                } catch (e: Exception) {
                    LogManager.error(TAG, "getCustomerServicePicture failed -> " + e.message)
                }
            }
            return customerServicePicture
        }

    val customerServiceVideo: CustomerServiceVideo?
        get() {
            var customerServiceVideo: CustomerServiceVideo? = null
            if (isCustomerServiceVideo) {
                try {
                    customerServiceVideo = fromJson(content, CustomerServiceVideo::class.java)
                } catch (e: Exception) {
                    LogManager.error(TAG, "getCustomerServiceVideo failed -> " + e.message)
                }
            }
            return customerServiceVideo
        }

    /**
     * 是否启用送达回执
     *
     * 文本消息、语音消息、立即查看图片、立即查看视频、普通图片、普通视频需要送达回执，机器人消息除外
     */
    val isReceiptEnabled: Boolean
        get() = (isTextMessage || isAudioMessage || isInstantPicture || isInstantVideo || isNormalPicture || isNormalVideo) && !isRobot

    /**
     * Needs both the flag and an expiry still in the future. With the default expiry of 0, it is
     * always false even when sendUserIsVip is true.
     */
    val isOwnerVip: Boolean
        get() = sendUserIsVip && System.currentTimeMillis() < sendUserVipExpiryTime

    /**
     * Parses the content argument as GiftMessage only when the type is GIFT. A parse failure is
     * logged and gives null.
     */
    private fun getGiftMessage(content: String?): GiftMessage? {
        var giftMessage: GiftMessage? = null
        if (isGiftMessage) {
            try {
                giftMessage = fromJson(content, GiftMessage::class.java)
            } catch (e: Exception) {
                LogManager.error(TAG, "getGiftMessage failed -> " + e.message)
            }
        }
        return giftMessage
    }

    /**
     * A later createdTime sorts first: 200 against 100 returns -1, and 100 against 200 returns 1.
     * Sorting in ascending order therefore lists messages newest first.
     */
    override fun compareTo(other: DbMessage): Int {
        return if (createdTime - other.createdTime > 0) {
            -1
        } else if (createdTime == other.createdTime) {
            0
        } else {
            1
        }
    }

    /**
     * Copies the mutable fields of a newer copy of the same message. localId, ownerId, type,
     * sendUserId, receiveUserId, isRobot and chatUserType are kept. Save paths are replaced only
     * by non-empty values, and the avatar, content and translation setters drop null or empty
     * values. Assigning through the bindable setters fires change notifications for the values
     * that differ.
     */
    fun update(message: DbMessage) {
        id = message.id
        sendUserAvatar = message.sendUserAvatar
        sendUsername = message.sendUsername
        content = message.content
        createdTime = message.createdTime
        sendStatus = message.sendStatus
        sendFailedReason = message.sendFailedReason
        read = message.read
        if (!message.localSavePath.isNullOrEmpty()) localSavePath = message.localSavePath
        if (!message.serverSavePath.isNullOrEmpty()) serverSavePath = message.serverSavePath
        showTranslation = message.showTranslation
        translation = message.translation
        isFriend = message.isFriend
        tag = message.tag
        receiptState = message.receiptState
        enableReceipt = message.enableReceipt
        sendUserIsVip = message.sendUserIsVip
        sendUserVipExpiryTime = message.sendUserVipExpiryTime
    }

    /**
     * The flag is raised only around the assignment and then reset, so later tag assignments
     * notify as usual. Equal tags return early, so the flag is left alone.
     */
    fun setTag(tag: String?, notify: Boolean) {
        if (tag != this.tag) {
            suppressTagNotify = !notify
            this.tag = tag
            suppressTagNotify = false
        }
    }

    /**
     * Requires both the robot flag and the AI tag. A robot message with any other tag is not
     * counted.
     */
    fun isAIMessage(): Boolean = isRobot && tag == TAG_AI

    // Only messages sent by the current user show a status; a successful send shows it only with receipts enabled
    fun showMessageStatus(): Boolean {
        if (!isMySend) {
            return false
        }
        return if (isSendSuccess) isReceiptEnabled else true
    }

    /**
     * Lists every persisted column, including content, so any JSON payload appears in full in
     * logs.
     */
    override fun toString(): String {
        return "DbMessage(" +
                "localId=$localId, " +
                "id=$id, " +
                "ownerId=$ownerId, " +
                "type=$type, " +
                "sendUserId=$sendUserId, " +
                "sendUserAvatar=$sendUserAvatar, " +
                "sendUsername=$sendUsername, " +
                "receiveUserId=$receiveUserId, " +
                "content=$content, " +
                "createdTime=$createdTime, " +
                "sendStatus=$sendStatus, " +
                "read=$read, " +
                "sendFailedReason=$sendFailedReason, " +
                "localSavePath=$localSavePath, " +
                "serverSavePath=$serverSavePath, " +
                "isRobot=$isRobot, " +
                "showTranslation=$showTranslation, " +
                "translation=$translation, " +
                "chatUserType=$chatUserType, " +
                "isFriend=$isFriend, " +
                "tag=$tag, " +
                "receiptState=$receiptState, " +
                "enableReceipt=$enableReceipt, " +
                "sendUserIsVip=$sendUserIsVip, " +
                "sendUserVipExpiryTime=$sendUserVipExpiryTime" +
                ")"
    }
}
