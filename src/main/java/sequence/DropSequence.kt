package sequence

/**
 * A sequence that returns the values from the underlying [sequence], drops the first [count] values, and lazily returns
 * the remaining values.
 *
 * If this sequence contains less than [count] elements, the resulting sequence will be empty.
 *
 * @param sequence the underlying source sequence.
 * @param count the number of initial values to drop from [sequence].
 */
internal class DropSequence<T>(
    private val sequence: Sequence<T>,
    private val count: Int
) : Sequence<T>, DropTaking<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun drop(n: Int): Sequence<T> {
        val newCount = count + n
        // If count + n overflows Int it wraps negative, so this sequence is wrapped instead of
        // merging the two counts.
        return if (newCount < 0) DropSequence(this, n) else DropSequence(sequence, newCount)
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var left = count

        // Skipping is lazy, on the first hasNext or next. If the source runs out before count is
        // reached, the result is empty.
        private fun drop() {
            while (left > 0 && iterator.hasNext()) {
                iterator.next()
                left--
            }
        }

        override fun next(): T {
            drop()
            return iterator.next()
        }

        override fun hasNext(): Boolean {
            drop()
            return iterator.hasNext()
        }
    }
}
