package me.vidu.mobile.bean.event

/** The chat user [uid] is typing. */
data class TypingEvent(val uid: String)
