/*
 * Pairs a nullable dialing user with a nullable chat record id.
 */
package me.vidu.mobile.bean.chat.private_

import me.vidu.mobile.bean.user.UserDetail

data class AcceptInvitationResult(
    var dialingUser: UserDetail?,
    var chatRecordId: String?,
)
