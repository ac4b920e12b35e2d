/*
 * Mutable holder for daily and half-month match and point totals, each paired with a nullable
 * IntArray named for per-level counts, plus nextTimestamp.
 */
package me.vidu.mobile.bean.dailytask

class TaskProgressResult {
    /**
     * The Int totals default to 0, so an unfilled object reads the same as one with real zero
     * values.
     */
    var currentDayMatchCount: Int = 0
    var currentDayPoint: Int = 0
    /**
     * The arrays stay null until assigned, so readers must handle a missing array separately from
     * an empty one.
     */
    var dailyMatchLevelCountArray: IntArray? = null
    var dailyPointLevelCountArray: IntArray? = null
    var halfMonthMatchCount: Int = 0
    var halfMonthMatchLevelCountArray: IntArray? = null
    var halfMonthPoint: Int = 0
    var halfMonthPointLevelCountArray: IntArray? = null
    var nextTimestamp: Long = 0L

    override fun toString(): String {
        // Uses contentToString so arrays print their elements rather than an identity hash, and
        // null arrays print as null.
        return "TaskProgressResult(currentDayMatchCount=$currentDayMatchCount, currentDayPoint=$currentDayPoint, dailyMatchLevelCountArray=${dailyMatchLevelCountArray?.contentToString()}, dailyPointLevelCountArray=${dailyPointLevelCountArray?.contentToString()}, halfMonthMatchCount=$halfMonthMatchCount, halfMonthMatchLevelCountArray=${halfMonthMatchLevelCountArray?.contentToString()}, halfMonthPoint=$halfMonthPoint, halfMonthPointLevelCountArray=${halfMonthPointLevelCountArray?.contentToString()}, nextTimestamp=$nextTimestamp)"
    }
}
