/*
 * Holds one day of payment history, with remaining balances, the date and a private list of
 * changes. Only the first entry of that list feeds coins, desc and points, and each falls back to
 * "0" or "" when the list is null or empty.
 */
package me.vidu.mobile.bean.record

class PaymentHistoryDay {
    // 剩余点数
    var surplusPoints: String? = null

    // 剩余A币
    var surplusCoins: String? = null

    // 当前日期
    var currentDate: String? = null

    // 当日的变动
    private var infoList: List<PaymentHistory>? = null

    /**
     * 取infoList第一条的金币数，没有数据时为"0"
     */
    val coins: String
        get() = if (!infoList.isNullOrEmpty()) infoList!![0].coin.toString() else "0"

    /**
     * 取infoList第一条的描述，没有数据时为""
     */
    val desc: String?
        get() = if (!infoList.isNullOrEmpty()) infoList!![0].description else ""

    /**
     * 取infoList第一条的点数，没有数据时为"0"
     */
    val points: String
        get() = if (!infoList.isNullOrEmpty()) infoList!![0].point.toString() else "0"

    /**
     * Prints the raw list rather than the derived getters, so logs show every change of the day.
     */
    override fun toString(): String {
        return "PaymentHistoryDay(surplusPoints=$surplusPoints, surplusCoins=$surplusCoins, currentDate=$currentDate, infoList=$infoList)"
    }
}
