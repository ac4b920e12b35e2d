/*
 * Extends BaseUserInfo with nullable applyId and id; toString shows only these two fields.
 */
package me.vidu.mobile.bean.contacts

import me.vidu.mobile.bean.user.BaseUserInfo

class FriendRequest : BaseUserInfo() {
    var applyId: String? = null
    var id: String? = null

    override fun toString(): String {
        return "FriendRequest(applyId=$applyId, id=$id)"
    }
}
