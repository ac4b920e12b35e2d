/*
 * Pairs a completion value with the handler to run if cancellation arrives after completion;
 * equality and hashing cover both fields.
 */
package continuation

class CompletedWithCancellation(
    @JvmField
    val result: Any?,
    @JvmField
    val onCancellation: (cause: Throwable)->Unit
) {
    /**
     * The handler is compared with !=, so two separate lambda instances usually differ even when
     * their bodies match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompletedWithCancellation) return false
        if (result != other.result) return false
        if (onCancellation != other.onCancellation) return false
        return true
    }

    /**
     * For example, a null result gives 0, so the hash is just the handler's hash.
     */
    override fun hashCode(): Int {
        var result1 = result?.hashCode() ?: 0
        result1 = 31 * result1 + onCancellation.hashCode()
        return result1
    }


    override fun toString(): String = "CompletedWithCancellation(result=$result, onCancellation=$onCancellation)"
}
