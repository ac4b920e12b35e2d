/*
 * Base for cancellation callbacks that are both lock-free list nodes and callable functions;
 * subclasses implement onCancel.
 */
@file:OptIn(InternalCoroutinesApi::class)

package continuation

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * 作为无锁链表节点的取消处理程序。
 */
abstract class CancelHandler : LockFreeLinkedListNode(), Function1<Throwable?, Unit> {
    abstract fun onCancel(cause: Throwable?)
}
