/*
 * Declares a suspending receiver of values; the in variance lets an emitter of a supertype stand
 * in for one of a subtype.
 */
package app.flow

interface FlowEmitter<in T> {
    suspend fun emit(value: T)
}
