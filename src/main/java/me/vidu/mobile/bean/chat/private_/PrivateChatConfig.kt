/*
 * Mutable set of private chat switches and numbers. Every field defaults to false or zero, so an
 * instance that is never filled leaves each flag off.
 */
package me.vidu.mobile.bean.chat.private_

class PrivateChatConfig {

    var enableMuteAudio: Boolean = false
    var finishChatWhenDisconnect: Boolean = false
    var needMessageFilter: Boolean = false
    var checkFace: Boolean = false
    var enabledFaceRecording: Boolean = false
    /**
     * Stays 0 unless set; nothing here ties it to enabledFaceRecording.
     */
    var faceRecordingSecond: Int = 0
    var isCheckPorn: Boolean = false
    var bgiScore: Float = 0f
    var autoTurnOnRemoteVoiceTranslation: Boolean = false


    /**
     * Lists every field, so a new field must also be added here to appear in the string.
     */
    override fun toString(): String {
        return "PrivateChatConfig(enableMuteAudio=$enableMuteAudio, finishChatWhenDisconnect=$finishChatWhenDisconnect, needMessageFilter=$needMessageFilter, checkFace=$checkFace, enabledFaceRecording=$enabledFaceRecording, faceRecordingSecond=$faceRecordingSecond, isCheckPorn=$isCheckPorn, bgiScore=$bgiScore, autoTurnOnRemoteVoiceTranslation=$autoTurnOnRemoteVoiceTranslation)"
    }

}
