/*
 * Callable that takes two arguments, first and second, and returns R.
 */
package functions

interface Function2<in P1, in P2, out R> : kotlin.Function<R> {
    operator fun invoke(first: P1, second: P2): R
}
