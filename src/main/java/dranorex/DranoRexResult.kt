/*
 * Holds one classification label and its confidence score with value semantics: two results are
 * equal only when both the name and the confidence match, and hashCode and toString are built from
 * those same two fields.
 */
package dranorex

class DranoRexResult(
    val name: String,
    val confidence: Float
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DranoRexResult) {
            return false
        }
        if (this.name != other.name) {
            return false
        }
        if (this.confidence != other.confidence) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = this.name.hashCode()
        result = 31 * result + this.confidence.hashCode()
        return result
    }

    override fun toString(): String {
        return "DranoRexResult(name=" + this.name + ", confidence=" + this.confidence + ")"
    }
}
