/*
 * Callable that takes one argument of type P1 and returns R.
 */
package functions

interface Function1<in P1, out R> : kotlin.Function<R> {
    operator fun invoke(arg: P1): R
}
