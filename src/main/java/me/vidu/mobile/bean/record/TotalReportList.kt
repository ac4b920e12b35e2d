/*
 * One page of daily reports, with the timestamp and flag used to page onward.
 */
package me.vidu.mobile.bean.record

data class TotalReportList(
    var nextMonthTimestamp:Long,
    var dayList: MutableList<TotalReport>,
    var hasNext:Boolean
)
