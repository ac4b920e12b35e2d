/*
 * Callable that takes no arguments and returns R through invoke.
 */
package functions

interface Function0<out R> : kotlin.Function<R> {
    operator fun invoke(): R
}
