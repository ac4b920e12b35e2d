/*
 * A cancellation handler that unlinks the given list node; both invoke and onCancel remove it,
 * whatever the cause.
 */
package continuation

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal class RemoveOnCancel(private val node: LockFreeLinkedListNode) : CancelHandlerBase() {
    override fun invoke(cause: Throwable?) = onCancel(cause)

    override fun onCancel(cause: Throwable?) {
        node.remove()
    }

    override fun toString(): String = "RemoveOnCancel[$node]"
}
