/*
 * Wraps a nullable list of Record items as the only field.
 */
package me.vidu.mobile.bean.record

data class LogList(
    var list: List<Record>?
)
