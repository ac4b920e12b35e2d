/*
 * Four double edge offsets; only right and bottom are publicly readable.
 */
package imageutil

class Insets(private val left: Double, private val top: Double, val right: Double, val bottom: Double) {
}
