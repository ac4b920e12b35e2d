/*
 * Serializable result of a finished chat, carrying user detail, record id, action, duration and
 * income strings, flags and an optional database message. The duration and income fields never
 * read back as null or empty.
 */
package me.vidu.mobile.bean.chat.private_

import java.io.Serializable

import me.vidu.mobile.bean.user.UserDetail
import me.vidu.mobile.db.model.DbMessage

class FinishChatResult : Serializable {

    /**
     *  聊天结束消息包含的用户信息
     */
    var detail: UserDetail? = null
    /**
     * 结束聊天的记录ID
     */
    var chatRecordId: String? = null

    var action: String? = null

    /**
     * The getter turns null or "" into "0" while the setter stores whatever it gets; setting ""
     * and then reading returns "0".
     */
    var duration: String? = null
        get() {
            return if (field.isNullOrEmpty()) "0" else field
        }

    var coinIncome: String? = null
        get() {
            return if (field.isNullOrEmpty()) "0" else field
        }

    var pointIncome: String? = null
        get() {
            return if (field.isNullOrEmpty()) "0" else field
        }

    var pornType: Int = 0

    var isCreator: Boolean = false

    var message: DbMessage? = null
    /**
     * 是否需要单独拉取一个ai聊天消息
     */
    var isPullAiMessage = false

    /**
     * Reads through the getters, so unset duration and income fields print as 0.
     */
    override fun toString(): String {
        return "FinishChatResult(isCreator=$isCreator, message=$message, detail=$detail, chatRecordId=$chatRecordId, action=$action, duration=$duration, coinIncome=$coinIncome, pointIncome=$pointIncome, pornType=$pornType, isPullAiMessage=$isPullAiMessage)"
    }

    companion object {
        /**
         * Serialized instances stay compatible only while this value is left unchanged.
         */
        private const val serialVersionUID = -1121750763L
    }
}
