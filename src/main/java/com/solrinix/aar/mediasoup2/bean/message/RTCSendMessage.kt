/*
 * Builds an outgoing message as a JSON string with type and data fields. A data payload that is
 * itself JSON, such as MuteAudioMessage.toJson output, is stored as an escaped string.
 */
package com.solrinix.aar.mediasoup2.bean.message

import org.json.JSONObject

data class RTCSendMessage(
    val type: String,
    val data: String
) {
    fun toJson(): String {
        return JSONObject().apply {
            put(KEY_TYPE, type)
            put(KEY_DATA, data)
        }.toString()
    }

    companion object {
        const val MESSAGE_USER_MUTE_AUDIO = "mute_audio"

        const val KEY_TYPE = "type"
        const val KEY_DATA = "data"
    }
}
