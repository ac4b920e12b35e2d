/*
 * Declares a suspending source that, when given an emitter, pushes its values into it.
 */
package app.flow

interface FlowCollector<T> {
    suspend fun collect(emitter: FlowEmitter<T>)
}
