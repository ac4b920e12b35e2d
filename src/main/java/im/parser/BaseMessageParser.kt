package im.parser

import app.im.engine.IMEngineListener
import im.engine.MessageParser
import org.json.JSONObject

/**
 * Shared decoding of the parsers. A frame mirrors what FlutterIMEngine.sendMessage sends:
 * "from" (sender uid), "typeu" (message type, -1 for instant messages), "dataContent" (payload)
 * and "fp" (fingerprint).
 */
abstract class BaseMessageParser : MessageParser {
    @Volatile
    protected var engineListener: IMEngineListener? = null

    abstract val tag: String

    /**
     * Decodes the frame on the calling thread and hands it to the listener. With no listener, or
     * a frame that is not a JSON object, nothing is delivered and false is returned.
     */
    protected fun deliver(msgId: String, arguments: Any?): Boolean {
        val listener = engineListener ?: return false
        return try {
            val obj = if (arguments is Map<*, *>) JSONObject(arguments) else JSONObject(arguments.toString())
            val type = obj.optInt("typeu", -1)
            listener.logDebug(tag, "parseMessage -> id($msgId) type($type)")
            listener.onMessageReceived(obj.text("from"), type, obj.text("dataContent"), obj.text("fp"))
            true
        } catch (e: Exception) {
            listener.logError(tag, "parseMessage failed -> id($msgId) ${e.message}")
            false
        }
    }

    private fun JSONObject.text(key: String): String? {
        return if (isNull(key)) null else getString(key)
    }
}
