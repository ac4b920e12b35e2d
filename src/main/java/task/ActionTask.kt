/*
 * Adapts a lambda into a Task2 whose execute runs it and always returns -1L.
 */
package task

class ActionTask(
		name: String,
		isDaemon: Boolean,
		private val action: () -> Unit
)
	: Task2(name, isDaemon)
{
	override fun execute(): Long
	{
		action.invoke()
		return -1L
	}
}
