/*
 * Result of an add-friend request, holding the relation string and any returned message; a null
 * relation makes isFriend false.
 */
package me.vidu.mobile.bean.contacts

import me.vidu.mobile.db.model.DbMessage

data class AddFriendResult(
    /**
     *  relation=="friends",表示已为好友
     */
    var relation: String? = null,

    /**
     * 添加好友时返回的消息
     */
    var message: DbMessage? = null
) {
    /**
     * 是否,成为好友
     */
    fun isFriend(): Boolean = "friends" == relation
}
