package common

/** Log sink handed to the classifier runner and its detector. */
interface DebugLogger {
    fun info(tag: String, msg: String)

    fun error(tag: String, msg: String)
}
