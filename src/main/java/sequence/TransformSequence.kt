package sequence

/**
 * A sequence which returns the results of applying the given [transformer] function to the values in the underlying [sequence].
 */
internal class TransformSequence<T, R>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R
) : Sequence<R> {
    /**
     * The transformer runs lazily, once per next() call. hasNext never calls it, and each
     * iterator() call starts over.
     */
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun next(): R {
            return transformer(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }
}
