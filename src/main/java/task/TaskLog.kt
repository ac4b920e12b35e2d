/*
 * Logs task events at fine level and formats nanosecond durations into rounded strings with units,
 * padded to six characters.
 */
package task

object TaskLog
{
	@JvmStatic
	fun logTask(task: Task2, queue: TaskQueue, adverb: String)
	{
		writeLog(task, queue, adverb)
	}

	private fun writeLog(task: Task2, queue: TaskQueue, adverb: String)
	{
		val logger = TaskRunner.logger
        // The adverb is left-justified to 22 characters so task names line up.
        logger.fine("${queue.name} ${"%-22s".format(adverb)}: ${task.name}")
	}

	@JvmStatic
	fun formatDuration(ns: Long): String
	{
		val s = when
		{
			// Negative values subtract half a unit before dividing, because integer division
			// truncates toward zero; -1_500 ns gives (-2_000)/1_000 = -2 µs.
			ns <= -999_500_000L -> "${(ns - 500_000_000) / 1_000_000_000} s "
			ns <= -999_500L -> "${(ns - 500_000) / 1_000_000} ms"
			ns <= 0 -> "${(ns - 500) / 1_000} \u00b5s"
			// The cutoff of 999_500 rather than 1_000_000 keeps rounding from printing "1000 µs":
			// 999_500 goes to ms as (999_500+500_000)/1_000_000 = 1 ms.
			ns < 999_500L -> "${(ns + 500) / 1_000} \u00b5s"
			ns < 999_500_000L -> "${(ns + 500_000) / 1_000_000} ms"
			else -> "${(ns + 500_000_000) / 1_000_000_000} s "
		}

		return "%6s".format(s)
	}
}
