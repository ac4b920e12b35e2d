/*
 * Wraps a single nullable DbMessage as the result type.
 */
package me.vidu.mobile.bean.chat.private_

import me.vidu.mobile.db.model.DbMessage

data class FinishInvitationResult(
    var message: DbMessage?
)
