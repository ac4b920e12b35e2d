/*
 * Totals of a rate report held as display strings, all printed by toString.
 */
package me.vidu.mobile.bean.record

class TotalRateReport {
    // 数量
    var count: String = ""

    // 总计
    var grandTotal: String = ""

    // 平均呼叫
    var averageCall: String = ""

    override fun toString(): String {
        return "TotalRateReport(count=$count, grandTotal=$grandTotal, averageCall=$averageCall)"
    }
}
