/*
 * Wraps a nullable list of ReportItem entries and, unlike ReportItem, is not Serializable.
 */
package me.vidu.mobile.bean.report

data class ReportItemList(var reportingList: List<ReportItem>?)
