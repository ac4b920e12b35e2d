/*
 * compareValues sorts nulls first and otherwise defers to compareTo, while naturalOrder returns
 * the shared NaturalOrder comparator cast to T.
 */
package comparison

public fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    if (a === b) return 0
    if (a === null) return -1
    if (b === null) return 1
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

public fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
    return NaturalOrder as Comparator<T>
}
