/*
 * One page of monthly daily payment history, plus the cursor for the next page.
 */
package me.vidu.mobile.bean.record

data class PaymentHistoryList(
    // 一个月的数据
    var dayList: List<PaymentHistoryDay>?=null,
    // 下一页是否还有数据
    var hasNext: Boolean? = null,
    // 下一页的开始时间
    var nextMonthTimestamp: Long? = null
)
