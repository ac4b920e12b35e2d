/*
 * Counts today's matches and the minimum task seconds, 17 by default.
 */
package me.vidu.mobile.bean.chat.match

data class TodayValidMatch(
    var todayMatchCount: Int = 0,
    var taskMinSeconds: Int = MIN_VALID_MATCH_TIME
) {
    companion object {
        const val MIN_VALID_MATCH_TIME = 17
    }
}
