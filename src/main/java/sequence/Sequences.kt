/*
 * Wraps a sequence or an iterator so it can be iterated once; existing wrappers are reused.
 */
package sequence

internal fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    return if (this is ConsumeOnceSequence<*>) this else ConsumeOnceSequence<T>(this)
}

internal fun <T> Iterator<T>.asSequence(): Sequence<T> {
    val sequence = Sequence { this }
    return sequence.constrainOnce()
}
