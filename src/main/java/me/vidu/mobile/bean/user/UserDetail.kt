/*
 * Models a user's full profile on top of BaseUserInfo, adding social counts, call permissions,
 * media lists and client type. Some getters reshape stored values on read: the count fields pass
 * through NumberUtil.formatBigNumber, and chatGoodCount falls back to "0". Derived members combine
 * inherited presence checks with the call flags to build the call button label and its enabled
 * state.
 */
package me.vidu.mobile.bean.user

import app.account.AccountManager

import app.util.NumberUtil
import app.util.ResourceHelper

import me.vidu.mobile.R
import me.vidu.mobile.bean.album.Album
import me.vidu.mobile.bean.gift.Gift
import me.vidu.mobile.bean.tag.AnchorTag
import me.vidu.mobile.utils.DateUtil

class UserDetail : BaseUserInfo() {
    //正常状态的im在线状态=10
    companion object {
        /**
         * isIMOnline is true only for this value; any other value, including the default 0, counts
         * as not online.
         */
        private const val IM_STATUS_ONLINE = 10

        //设备来源web端
        const val OS_WEB = 30
    }

    //im 在线状态
    var imOnlineStatus: Int = 0
    var friendAlias: String? = null
    var isFriend: Boolean = false
    var isFreeToTarget: Boolean = false
    var isFreeToMe: Boolean = false
    var isCanBeCalled: Boolean = false
    /**
     * When isCanBeCalled is false, callButtonName converts this to a string and passes it to
     * DateUtil.formatSeconds.
     */
    var cannotBeCalledSeconds: Long = 0

    //用户偏好标签
    var interestTagList: List<Interest>? = null

    //是否关注此用户
    var following: Boolean = false
    var video: String? = null
    var isStar: Boolean = false

    //关注数量
  var followingCount: String? = null
        get() = field?.let { NumberUtil.formatBigNumber(it) }

    //被关注数量
    var followedCount: String? = null
        get() = field?.let { NumberUtil.formatBigNumber(it) }

    //访客人数
    var visitorCount: String? = null
        get() = field?.let { NumberUtil.formatBigNumber(it) }

    //评分
    var score = 0f
    var isAgentUser: Boolean = false
    var isBlockToTarget: Boolean = false
    var isBackground: Boolean = false
    var onlineStartTime: String? = null
    var onlineEndTime: String? = null

    //接通概率
    var connectionProbability: String? = null

    //用户当地日期
    var userLocalDate: String? = null

    //累计总量
    var grandTotal: String? = null
    var albumList: List<Album>? = null
    /**
     * The getter returns "0" for a null or empty stored value, so readers never get null; the
     * stored value is left unchanged.
     */
    var chatGoodCount: String? = null
        get() =
            if (field.isNullOrEmpty()) {
                "0"
            } else {
                field
            }

    //标签
    var userTagList: List<AnchorTag>? = null
    var giftList: List<Gift>? = null

    //累计创收
    var grandPrice: String? = null

    //是否只是语音
    var isOnlyVoice: Boolean = false

    //语音翻译语言
    var voiceTranslateLangCode: String? = null

    //客户端类型
    var osType: Int = 0
    var isCn: Boolean = false

    /**
     * The default osType of 0 gives false.
     */
    val isWebUser: Boolean
        get() = osType == OS_WEB

    /**
     * Compared on every read with AccountManager.userId, not cached.
     */
    val isMyself: Boolean
        get() = AccountManager.userId == userId

    /**
     * Unlike HomeUser and IMUser, this does not append super.toString(); the count fields print
     * their formatted getter values.
     */
    override fun toString(): String {
        return "UserDetail(imOnlineStatus=$imOnlineStatus, friendAlias=$friendAlias, isFriend=$isFriend," +
                " isFreeToTarget=$isFreeToTarget, isFreeToMe=$isFreeToMe, isCanBeCalled=$isCanBeCalled, " +
                "cannotBeCalledSeconds=$cannotBeCalledSeconds, interestTagList=$interestTagList, " +
                "following=$following, video=$video, isStar=$isStar, " + "followingCount=$followingCount," +
                " followedCount=$followedCount, visitorCount=$visitorCount," + " score=$score, isAgentUser=$isAgentUser, isBlockToTarget=$isBlockToTarget, isBackground=$isBackground," +
                " onlineStartTime=$onlineStartTime, onlineEndTime=$onlineEndTime, connectionProbability=$connectionProbability, userLocalDate=$userLocalDate, " +
                "grandTotal=$grandTotal, albumList=$albumList," + " chatGoodCount=$chatGoodCount, userTagList=$userTagList, giftList=$giftList, grandPrice=$grandPrice," +
                " isOnlyVoice=$isOnlyVoice, voiceTranslateLangCode=$voiceTranslateLangCode, osType=$osType, isCn=$isCn)"
    }

    fun showProhibitPornTip(): Boolean {
        return isCn
    }

    /**
     * Assigns id, name, avatar and newVip to a new IMUser, so later reassignments here do not
     * reach it.
     */
    fun getIMUser(): IMUser {
        val imUser = IMUser()
        imUser.userId = userId
        imUser.username = username
        imUser.avatar = avatar
        imUser.vip = newVip
        return imUser
    }

    val callButtonName: String
        get() {
            // If isFree() holds, the label is the voice or video call text when calling is
            // allowed, else "Locked " plus the formatted seconds. Otherwise busy is checked before
            // offline, and any other state gives "".
            val content = if (isFree()) {
                //是否可以通话
                if (isCanBeCalled)
                    if (isOnlyVoice) ResourceHelper.getString(R.string.user_voice_call) else ResourceHelper.getString(R.string.user_video_call)
                else
                    "Locked " + DateUtil.formatSeconds(cannotBeCalledSeconds.toString(), true)
            } else {
                if (isBusy()) ResourceHelper.getString(R.string.text_busy) else if (isOffline()) ResourceHelper.getString(R.string.text_offline)
                else ""
            }
            return content
        }

    val isIMOnline: Boolean
        get() = imOnlineStatus == IM_STATUS_ONLINE

    /**
     * True only when the inherited availableStatus is exactly 40.
     */
    fun isFullRequest(): Boolean {
        return availableStatus == 40
    }

    /**
     * All four checks must pass; unlike callButtonName, this does not consult isFree() and also
     * rejects the state where isFullRequest() is true.
     */
    fun isCallButtonEnable(): Boolean {
        return !isBusy() && !isOffline() && !isFullRequest() && isCanBeCalled
    }
}
