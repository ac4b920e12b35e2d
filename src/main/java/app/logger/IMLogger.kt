/*
 * BaseLogger registered under type 1, reached through LogManager's typed overloads; always writes
 * through xlog.
 */
package app.logger

class IMLogger : BaseLogger() {

    companion object {}

    override fun isConsoleOpen(): Boolean {
        return true
    }

    override fun getTag(): String {
        return "IMLogger"
    }

    override fun type(): Int {
        return 1
    }

}
