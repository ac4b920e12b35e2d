package me.vidu.mobile.bean.event

/** AI suggestion messages of the chat with [uid] are to be fetched. */
data class PullAIMessageEvent(val uid: String)
