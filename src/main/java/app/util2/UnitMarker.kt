/*
 * Singleton whose toString returns the same text as Kotlin's Unit.
 */
package app.util2

object UnitMarker {
    override fun toString() = "kotlin.Unit"
}
