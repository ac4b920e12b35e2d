/*
 * Data class carrying an IMUser, a reportUid and a reportPornography flag; because the defaulted
 * type sits between required parameters, callers must use named arguments to keep "report".
 */
package me.vidu.mobile.bean.im.channel

import me.vidu.mobile.bean.user.IMUser

data class ReportMessage(
    val user: IMUser,
    val type: String = "report",
    val reportUid: String,
    val reportPornography: Boolean
)
