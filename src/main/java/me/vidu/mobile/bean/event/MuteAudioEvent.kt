package me.vidu.mobile.bean.event

/** The user [uid] of room [roomNumber] muted or unmuted the microphone. */
data class MuteAudioEvent(val roomNumber: String, val uid: String, val muted: Boolean)
