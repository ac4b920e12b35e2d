/*
 * Turns an incoming JSON object into a message type, a data payload and the sender, each read as a
 * string under the keys defined in the companion.
 */
package com.solrinix.aar.mediasoup2.bean.message

import org.json.JSONObject

data class RTCReceiveMessage(
    val type: String,
    val data: String,
    val from: String
) {
    companion object {
        fun create(jsonObject: JSONObject): RTCReceiveMessage {
            jsonObject.run {
                // Each getString call throws JSONException if its key is absent, so one missing
                // field fails the whole parse.
                val type = getString(KEY_TYPE)
                val data = getString(KEY_DATA)
                val from = getString(KEY_FROM)
                return RTCReceiveMessage(type, data, from)
            }
        }

        const val KEY_TYPE = "type"
        const val KEY_DATA = "data"
        const val KEY_FROM = "from"
    }
}
