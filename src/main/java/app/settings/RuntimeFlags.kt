/*
 * Exposes a single read-only flag that starts as false.
 */
package app.settings

object RuntimeFlags {
    private var enabled = false
    fun isEnabled() = enabled
}
