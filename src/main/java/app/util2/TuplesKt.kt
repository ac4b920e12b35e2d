@file:kotlin.jvm.JvmName("TuplesKt")

package app.util2

/**
 * Creates a tuple of type [Pair] from this and [that].
 */
infix fun <A, B> A.to(that: B): Pair<A, B> = Pair(this, that)
