/*
 * Lets a wrapped sequence be iterated once: getAndSet(null) hands out the sequence atomically, so
 * any later iterator() call throws IllegalStateException.
 */
package sequence

import java.util.concurrent.atomic.AtomicReference

internal class ConsumeOnceSequence<T>(sequence: Sequence<T>) : Sequence<T> {

    private val sequence: AtomicReference<Sequence<T>?> = AtomicReference(sequence)

    override fun iterator(): Iterator<T> {
        return sequence.getAndSet(null)?.iterator()
            ?: throw IllegalStateException("This sequence can be consumed only once.")
    }
}
