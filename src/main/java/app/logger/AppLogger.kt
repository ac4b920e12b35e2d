/*
 * Type-0 BaseLogger, the default target of LogManager's untyped calls; always writes through xlog.
 */
package app.logger

class AppLogger : BaseLogger() {

    companion object {}

    override fun isConsoleOpen(): Boolean {
        return true
    }

    override fun getTag(): String {
        return "AppLogger"
    }

    override fun type(): Int {
        return 0
    }

}
