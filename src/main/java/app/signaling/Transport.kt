/*
 * Opens, sends JSON over and closes a signalling connection; its listener hears messages,
 * connection, retries, disconnects, closes and failures.
 */
package app.signaling

import org.json.JSONObject

/** A signalling connection carrying JSON messages. */
interface Transport {

    fun open()

    fun send(message: JSONObject)

    fun close()

    interface TransportListener {

        fun onMessage(message: JSONObject)

        fun onRetry()

        fun onDisconnected()

        fun onClosed()

        fun onFailed(reason: String?, serverError: Boolean)

        fun onConnected()
    }
}
