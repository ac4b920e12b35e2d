package sequence

/** A sequence that can merge a further [drop] into itself instead of wrapping. */
internal interface DropTaking<T> : Sequence<T> {
    fun drop(n: Int): Sequence<T>
}
