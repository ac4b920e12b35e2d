package range

/** Float helpers used by the detector's box arithmetic. */
object FloatMath {
    fun max(a: Float, b: Float): Float = if (a >= b) a else b

    fun min(a: Float, b: Float): Float = if (a <= b) a else b
}
