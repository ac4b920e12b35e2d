/*
 * Holds an immutable offset along the x, y and z axes.
 */
package imageutil

class Translation(val offsetX: Float, val offsetY: Float, val offsetZ: Float) {
}
