/*
 * A named task base that binds to at most one TaskQueue; subclasses supply execute, and toString
 * prints the name.
 */
package task

import okhttp3.internal.concurrent.TaskQueue

abstract class Task2(val name: String, val isDaemon: Boolean = true)
{
	var queue: TaskQueue? = null
		private set

	var scheduledTime = -1L

	fun assignQueue(queue: TaskQueue)
	{
		// Assigning the same queue again does nothing; a different queue throws
		// IllegalStateException.
		if (this.queue === queue) return
		check(this.queue == null) { "task is in multiple queues" }
		this.queue = queue
	}

	abstract fun execute(): Long

	override fun toString(): String {
        return name
    }
}
