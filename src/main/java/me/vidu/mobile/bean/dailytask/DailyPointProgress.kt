/*
 * Three mutable Int progress counters, all zero by default, with the same current and total fields
 * as TotalMatchesProgress but no inheritance.
 */
package me.vidu.mobile.bean.dailytask

class DailyPointProgress {
    var currentProgress: Int = 0
    var totalProgress: Int = 0
    var standardProgress: Int = 0

    override fun toString(): String {
        return "DailyPointProgress(currentProgress=$currentProgress, totalProgress=$totalProgress, standardProgress=$standardProgress)"
    }
}
