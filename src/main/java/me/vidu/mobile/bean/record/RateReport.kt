/*
 * Call statistics for display: the counts are strings, connectedRate is an Int and avgScore is a
 * Float. toString lists every field for logging.
 */
package me.vidu.mobile.bean.record

class RateReport {
    // 接通
    var connectedCount: String = ""

    // 未接通
    var missedCount: String = ""

    // 接通率
    var connectedRate = 0

    // 平均评分
    var avgScore = 0f

    // 高评分数量
    var scoreCountHigh: String = ""

    // 低评分数量
    var scoreCountLow: String = ""

    override fun toString(): String {
        return "RateReport(connectedCount=$connectedCount, missedCount=$missedCount, connectedRate=$connectedRate, avgScore=$avgScore, scoreCountHigh=$scoreCountHigh, scoreCountLow=$scoreCountLow)"
    }
}
