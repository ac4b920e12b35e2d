/*
 * Extends the base user record with a block timestamp that can be shown as localized text.
 */
package me.vidu.mobile.bean.settings

import me.vidu.mobile.R
import me.vidu.mobile.bean.user.BaseUserInfo
import me.vidu.mobile.utils.DateUtil
import app.util.ResourceHelper

class BlockedUser:BaseUserInfo() {
    private var blockedTime:Long=0

    /**
     * Formats blockedTime through DateUtil and fills the blocked_time string resource; a zero time
     * is formatted like any other value.
     */
    fun formatDate():String{
        return ResourceHelper.getString(R.string.blocked_time,DateUtil.formatTimestamp(blockedTime))
    }

    override fun toString(): String {
        return "BlockedUser(blockedTime=$blockedTime)"
    }


}
