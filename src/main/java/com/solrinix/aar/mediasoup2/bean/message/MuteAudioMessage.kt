/*
 * Carries a single muted flag to and from JSON under the key muted, so a string from toJson can be
 * parsed back through create.
 */
package com.solrinix.aar.mediasoup2.bean.message

import org.json.JSONObject

data class MuteAudioMessage(
    val muted: Boolean
) {
    fun toJson(): String {
        return JSONObject().apply {
            put(KEY_MUTED, muted)
        }.toString()
    }

    companion object {
        fun create(jsonObject: JSONObject): MuteAudioMessage {
            jsonObject.run {
                // getBoolean throws JSONException when the key is missing.
                val muted = getBoolean(KEY_MUTED)
                return MuteAudioMessage(muted)
            }
        }

        const val KEY_MUTED = "muted"
    }
}
