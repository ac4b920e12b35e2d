/*
 * Groups rate reports for all time, yesterday and last week, plus a total report; every part may
 * be null.
 */
package me.vidu.mobile.bean.record

class CallStatistics {

    var all: RateReport? = null
    var yesterday: RateReport? = null
    var lastWeek: RateReport? = null
    var total: TotalRateReport? = null

    override fun toString(): String {
        return "CallStatistics(all=$all, yesterday=$yesterday, lastWeek=$lastWeek, total=$total)"
    }
}
