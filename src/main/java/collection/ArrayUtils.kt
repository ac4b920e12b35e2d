package collection

/**
 * List helpers shared by the record and media screens. Every method returns a new list and leaves
 * its argument as it was, except sort, which sorts the given list in place.
 */
object ArrayUtils {

    /** A new mutable list holding the same elements in the same order. */
    @JvmStatic
    fun <T> copyList(list: List<T>): MutableList<T> = ArrayList(list)

    /** A new mutable list of the array's elements, in array order. */
    @JvmStatic
    fun <T> asList(array: Array<out T>): MutableList<T> = array.toMutableList()

    /** A new mutable list without repeated elements (by equals), keeping each first occurrence. */
    @JvmStatic
    fun <T> distinctList(list: List<T>): MutableList<T> = LinkedHashSet(list).toMutableList()

    /** Sorts the list in place by the elements' natural order. */
    @JvmStatic
    fun <T : Comparable<T>> sort(list: MutableList<T>) {
        list.sort()
    }
}
