/*
 * Open base whose reset, handle and release throw NullPointerException unless overridden; onIdle
 * does nothing.
 */
package ralteza

open class StubBase {
    open fun reset() {
        throw NullPointerException()
    }

    open fun onIdle() {}
    open fun handle(isSuccess: Boolean, result: String?) {
        throw NullPointerException()
    }

    open fun release() {
        throw NullPointerException()
    }
}
