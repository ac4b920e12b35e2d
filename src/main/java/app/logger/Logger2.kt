/*
 * Contract for the loggers LogManager keeps; type() is the key that register and dispatch match
 * on.
 */
package app.logger

interface Logger2 {

    fun debug(tag: String?, msg: String?)

    fun info(tag: String?, msg: String?)

    fun error(tag: String?, msg: String?)

    fun errorWithDetail(tag: String?, msg: String?, code: String?)

    fun type(): Int
}
