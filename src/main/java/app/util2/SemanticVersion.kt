package app.util2

/**
 * Semantic version model.
 *
 * This model is not intended to support pre-release versions, valid format is: {major.minor.patch}
 */
class SemanticVersion internal constructor(
    private val major: Int,
    private val minor: Int,
    private val patch: Int
) : Comparable<SemanticVersion> {

    /**
     * Packed into one int so ordering and equality compare a single value; 1.7.10 packs to 65536 +
     * 1792 + 10 = 67338.
     */
    private val code: Int = packVersion(major, minor, patch)

    /**
     * 运算公式：(major << 16) + (minor << 8) + patch，等同于 (major * 65536) + (minor * 256) + patch
     * 左移运算符“ <<”将左操作数的值向左移动右操作数指定的位数。
     * 每一位的范围为 0 ~ 255。
     */
    private fun packVersion(major: Int, minor: Int, patch: Int) = if (major in 0..255 && minor in 0..255 && patch in 0..255) {
        (major shl 16) + (minor shl 8) + patch } else {
        // 如果 (major in 0..255 && minor in 0..255 && patch in 0..255) 为真则返回 "{ (major shl 16) + (minor shl 8) + patch }" 否则
        throw IllegalArgumentException("Version components are out of range: $major.$minor.$patch")
    }

    /**
     * Subtraction cannot overflow, because packed codes stay within 0..16777215.
     */
    override fun compareTo(other: SemanticVersion): Int = code - other.code

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SemanticVersion) return false

        return code == other.code
    }

    /**
     * Matches equals, which compares only the packed code.
     */
    override fun hashCode(): Int = code

    override fun toString(): String = "$major.$minor.$patch"

    companion object {

        /**
         * Current version, provided by [VersionHolder]
         */
        @JvmField
        val CURRENT = VersionHolder.current()
    }
}
