package me.vidu.mobile.bean.event

/** A message of [uid]'s chat was recalled; [serverId] names it. */
data class RecallEvent(val uid: String, val serverId: String)
