/*
 * Wraps a channel name with string content, and its companion defines the string tags that the
 * typed message classes use.
 */
package me.vidu.mobile.bean.im.channel

data class ChannelMessage(
    val channelName: String,
    val content: String
) {
    /**
     * These are compile-time constants, so the message classes below can use them as default
     * constructor arguments.
     */
    companion object {
        const val OPEN_TRANSLATION = "openTranslation"
        const val CLOSE_TRANSLATION = "closeTranslation"
        const val UPDATE_LANGUAGE = "updateLanguage"
        const val OPEN_MICROPHONE = "openMicrophone"
        const val CLOSE_MICROPHONE = "closeMicrophone"
        const val GIFT = "gift"
        const val SPEECH = "speech"
        const val DELETE_SPEECH = "deleteSpeech"
        const val TEXT = "text"
        const val REPORT = "report"
        const val HAS_FACE_DATA = "hasFaceData"
        /**
         * The value is noFaceData, which does not follow the constant's name, so code that matches
         * incoming strings must use the value itself.
         */
        const val NOT_HAS_FACE_DATA = "noFaceData"
        const val REMOTE_LIKELY_PORNOGRAPHY = "remoteLikelyPornography"
        const val REMOVE_BLUR = "removeBlur"
        const val PRIVATE_MODE_INVITATION = "privateModeInvitation"
        const val PRIVATE_MODE_ACCEPTED = "privateModeAccepted"
        const val PRIVATE_MODE_REJECTED = "privateModeRejected"
    }
}
