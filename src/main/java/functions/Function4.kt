/*
 * Callable that takes four arguments, first through fourth, and returns R.
 */
package functions

interface Function4<in P1, in P2, in P3, in P4, out R> : kotlin.Function<R> {
    operator fun invoke(first: P1, second: P2, third: P3, fourth: P4): R
}
