/*
 * Open base class holding current and total progress counters, both zero by default, extended by
 * DailyMatchesProgress.
 */
package me.vidu.mobile.bean.dailytask

open class TotalMatchesProgress {
    var currentProgress: Int = 0
    var totalProgress: Int = 0

    override fun toString(): String {
        return "TotalMatchesProgress(currentProgress=$currentProgress, totalProgress=$totalProgress)"
    }
}
