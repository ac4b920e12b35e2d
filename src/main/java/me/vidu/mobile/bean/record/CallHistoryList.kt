/*
 * Wraps a nullable CallHistoryPage as the only field.
 */
package me.vidu.mobile.bean.record

data class CallHistoryList(
    var historyPage: CallHistoryPage?
)
