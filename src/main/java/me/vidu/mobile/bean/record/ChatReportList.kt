/*
 * Holds nullable report days, a has-next flag and a next-month timestamp.
 */
package me.vidu.mobile.bean.record

data class ChatReportList(
    var dayList: List<ChatReportDay>?,
    var isHasNext: Boolean,
    var nextMonthTimestamp: Long
)
