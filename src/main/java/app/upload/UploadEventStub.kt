/*
 * Offers open no-op message and status hooks, while abort throws a NullPointerException unless a
 * subclass overrides it.
 */
package app.upload

open class UploadEventStub {
    open fun onMessage(message: String?) {}
    open fun onStatus(operate: Int) {}
    open fun abort(operate: Any?) {
        throw NullPointerException()
    }
}
