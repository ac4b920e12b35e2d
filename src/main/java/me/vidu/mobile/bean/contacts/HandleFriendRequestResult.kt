/*
 * Data class holding an optional DbMessage, which stays null unless set.
 */
package me.vidu.mobile.bean.contacts

import me.vidu.mobile.db.model.DbMessage

data class HandleFriendRequestResult(
    var message: DbMessage? = null
    
)
