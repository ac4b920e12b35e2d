/*
 * Read-only, covariant contract that exposes a value and an isInitialized check.
 */
package app.util2

interface LazyValue<out T> {

    val value: T

    fun isInitialized(): Boolean
}
