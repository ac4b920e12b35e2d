/*
 * Keeps a process-wide last-in-first-out stack of weak references to IDActivity instances and
 * tells each registered StackListener the new size after pushes, removals and clears. Changes to
 * the stack lock on the stack itself. Listeners live in a CopyOnWriteArrayList, so one can be
 * added while a notification is iterating. clearAll finishes every activity that is still
 * reachable as it empties the stack, and a thrown exception is reported to listeners through
 * onAddFailed rather than rethrown.
 */
package activitystack

import com.solrinix.aar.activity.IDActivity
import java.lang.ref.WeakReference
import java.util.Stack
import java.util.concurrent.CopyOnWriteArrayList

object ActivityStack {

    private val stack = Stack<WeakReference<IDActivity>>()

    fun push(ref: WeakReference<IDActivity>) {
        // A reference whose activity has already been collected is ignored, with no push and no
        // notification.
        if (ref.get() == null) return

        synchronized(stack) {
            stack.push(ref)
        }

        notifyChanged()
    }

    private val listeners: MutableList<StackListener> = CopyOnWriteArrayList()

    fun addListener(listener: StackListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }


    fun peek(): WeakReference<IDActivity>? {
        return synchronized(stack) {
            if (!stack.empty()) {
                stack.peek()
            } else {
                null
            }
        }
    }

    fun dispatchMessage(message: String) {
        listeners.forEach {
            it.onAddFailed(message)
        }
    }

    fun notifyChanged() {
        listeners.forEach {
            it.onSizeChanged(stack.size)
        }
    }

    fun remove(ref: WeakReference<IDActivity>) {
        if (stack.empty()) return

        synchronized(stack) {
            stack.remove(ref)
        }

        notifyChanged()
    }

    fun clearAll() {
        if (stack.isEmpty()) return
        try {
            synchronized(stack) {
                stack.listIterator()
                    .run {
                        while (hasNext()) {
                            next()?.get()?.finish()
                            remove()
                        }
                    }
            }
            notifyChanged()
        } catch (e: Exception) {
            dispatchMessage("removeAll failed -> ${e.message}")
        }
    }
}
