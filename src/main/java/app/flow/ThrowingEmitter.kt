/*
 * An emitter that rethrows its stored error on every emit, whatever value is passed.
 */
package app.flow

class ThrowingEmitter(@JvmField val error: Throwable) : FlowEmitter<Any?> {
    override suspend fun emit(value: Any?) {
        throw error
    }
}
