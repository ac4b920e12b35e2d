/*
 * Bundles the labels from one classification run with an optional file path and the bitmap that
 * was classified. Equality compares the result lists element by element, then the path and the
 * bitmap, and the hash mixes all three in that order.
 */
package dranorex

import android.graphics.Bitmap

class DranoRexResults(
    val results: List<DranoRexResult>,
    val filePath: String?,
    val bitmap: Bitmap
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DranoRexResults) {
            return false
        }
        if (results != other.results) {
            return false
        }
        if (filePath != other.filePath) {
            return false
        }
        if (bitmap != other.bitmap) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = this.results.hashCode()
        // A null path contributes 0 to the hash.
        result = 31 * result + (this.filePath?.hashCode() ?: 0)
        return 31 * result + this.bitmap.hashCode()
    }

    override fun toString(): String {
        return "DranoRexResults(results=" + this.results + ", filePath=" + this.filePath + ", bitmap=" + this.bitmap + ')'
    }
}
