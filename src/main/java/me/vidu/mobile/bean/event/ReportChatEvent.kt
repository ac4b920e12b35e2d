package me.vidu.mobile.bean.event

/** The user [uid] of room [roomNumber] was reported for the reason at [reportIndex]. */
data class ReportChatEvent(val roomNumber: String, val uid: String, val reportIndex: String)
