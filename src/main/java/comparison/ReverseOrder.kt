package comparison

/**
 * A comparator that imposes the reverse ("descending") ordering of values whose natural order is given
 * by the [Comparable] implementation of their type [T].
 *
 * @see Comparator.reversed
 */
internal object ReverseOrder : Comparator<Comparable<Any>> {
    /** Compares two [Comparable] objects in reverse natural order. */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    /**
     * Returns a comparator imposing the reverse order of this comparator.
     */
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}
