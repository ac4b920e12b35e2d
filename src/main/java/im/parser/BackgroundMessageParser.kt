package im.parser

import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import app.im.engine.IMEngineListener

/**
 * Parses messages one by one on its own HandlerThread, in arrival order.
 */
class BackgroundMessageParser : BaseMessageParser() {
    private val thread = HandlerThread("BackgroundIMParser", Process.THREAD_PRIORITY_BACKGROUND).apply { start() }
    private val handler = Handler(thread.looper)

    override val tag: String get() {
        return "BackgroundIMParser"
    }

    override val isAlive: Boolean get() {
        return thread.isAlive
    }

    fun setListener(listener: IMEngineListener?) {
        engineListener = listener
    }

    /**
     * Queues the message; returns false when the thread has quit and the message was not queued.
     */
    override fun parseMessage(msgId: String, arguments: Any?): Boolean {
        return handler.post { deliver(msgId, arguments) }
    }

    override fun release() {
        // Messages already queued are still delivered before the thread ends.
        thread.quitSafely()
    }
}
