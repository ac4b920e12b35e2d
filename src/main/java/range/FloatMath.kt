package range

/** Float helpers used by the detector's box arithmetic. */
object FloatMath {
    fun max(a: Float, b: Float): Float = if (a >= b) a else b

    fun min(a: Float, b: Float): Float = if (a <= b) a else b

    /** The encoder's width rounded down to an even number of pixels (I420 frames need even sides). */
    fun alignWidth(width: Int, height: Int): Int = width and 1.inv()

    /** The encoder's height rounded down to an even number of pixels. */
    fun alignHeight(width: Int, height: Int): Int = height and 1.inv()
}
