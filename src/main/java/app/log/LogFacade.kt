/*
 * Each method first checks LogConfig2.isEnabled() and returns silently when it is false. Otherwise
 * it fetches LogConfig2.sink() and forwards the call to it, so the sink is looked up again on each
 * call.
 */
package app.log

object LogFacade {
    fun debug(tag: String, msg: String) {
        if (!LogConfig2.isEnabled()) return
        LogConfig2.sink().debug(tag, msg)
    }

    fun warn(tag: String, msg: String) {
        if (!LogConfig2.isEnabled()) return
        LogConfig2.sink().warn(tag, msg)
    }


    fun error(tag: String, msg: String) {
        if (!LogConfig2.isEnabled()) return
        LogConfig2.sink().error(tag, msg, null)
    }

    fun errorWithThrowable(tag: String, msg: String, throwable: Throwable) {
        if (!LogConfig2.isEnabled()) return
        LogConfig2.sink().error(tag, msg, throwable)
    }

    /**
     * Uses the throwable's own message as the text; that message may be null, which LogSink.error
     * accepts.
     */
    fun errorOf(tag: String, throwable: Throwable) {
        if (!LogConfig2.isEnabled()) return
        LogConfig2.sink().error(tag, throwable.message, throwable)
    }

    fun info(tag: String, msg: String) {
        if (!LogConfig2.isEnabled()) return
        LogConfig2.sink().info(tag, msg)
    }

}
