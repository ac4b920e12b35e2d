package comparison

/**
 * A comparator that imposes the natural ("ascending") ordering of values whose natural order is given
 * by the [Comparable] implementation of their type [T].
 *
 * @see naturalOrder
 * @see Comparator.reversed
 */
internal object NaturalOrder : Comparator<Comparable<Any>> {
    /** Compares two [Comparable] objects. */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    /**
     * Returns a comparator imposing the reverse order of this comparator.
     */
    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrder
}
