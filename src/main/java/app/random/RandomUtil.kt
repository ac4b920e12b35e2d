package app.random

object RandomUtil {
    /** The upper bitCount bits of value, as an Int (0 when bitCount is 0). */
    fun takeUpperBits(value: Int, bitCount: Int): Int = value.ushr(32 - bitCount) and (-bitCount).shr(31)
}
