/*
 * Holds shared marker symbols and a saturating scale-up of delay values.
 */
package continuation

import kotlinx.coroutines.internal.Symbol

object DelayUtils {

    @JvmStatic
    @get:JvmName("getRemovedTask")
    val REMOVED_TASK = Symbol("REMOVED_TASK")

    @JvmStatic
    @get:JvmName("getClosedEmpty")
    val CLOSED_EMPTY = Symbol("CLOSED_EMPTY")

    /**
     * Non-positive values give 0, and values from Long.MAX_VALUE / 1,000,000 upward saturate
     * instead of overflowing. For example, 5 gives 5,000,000.
     */
    @JvmStatic
    fun delayToMillis(delay: Long): Long =
        when {
            delay <= 0 -> 0
            delay >= (Long.MAX_VALUE / 1_000_000L) -> Long.MAX_VALUE
            else -> delay * 1_000_000L
        }
}
