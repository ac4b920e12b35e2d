/*
 * Pairs the total count of unaccepted gifts with the last sending chat user, if there is one.
 */
package me.vidu.mobile.bean.gift

import me.vidu.mobile.db.model.DbChatUser

data class NotAcceptedGiftCount(var totalNotAcceptedCount: Int, var lastSendUser: DbChatUser?)
