package im.parser

import app.im.engine.IMEngineListener

/**
 * Parses each message on the calling (main) thread while the app is in foreground.
 */
class ForegroundMessageParser : BaseMessageParser() {
    private var released = false

    override val tag: String get() {
        return "ForegroundIMParser"
    }

    override val isAlive: Boolean get() {
        return !released
    }

    fun init(listener: IMEngineListener?) {
        engineListener = listener
    }

    override fun parseMessage(msgId: String, arguments: Any?): Boolean {
        if (released) {
            return false
        }
        return deliver(msgId, arguments)
    }

    override fun release() {
        released = true
        engineListener = null
    }
}
