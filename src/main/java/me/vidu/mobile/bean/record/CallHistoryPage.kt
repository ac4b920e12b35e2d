/*
 * One page of call records, with a nullable total row count.
 */
package me.vidu.mobile.bean.record

data class CallHistoryPage(
    var totalRow: Int? = null,
    var list: List<CallHistory>? = null
)
