/*
 * Declares a source that reports whether it holds a given event code and can be released.
 */
package app.match

interface MatchEventSource {
    fun release()

    fun hasEvent(event: Int): Boolean
}
