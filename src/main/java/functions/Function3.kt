/*
 * Callable that takes three arguments, first through third, and returns R.
 */
package functions

interface Function3<in P1, in P2, in P3, out R> : kotlin.Function<R> {
    operator fun invoke(first: P1, second: P2, third: P3): R
}
