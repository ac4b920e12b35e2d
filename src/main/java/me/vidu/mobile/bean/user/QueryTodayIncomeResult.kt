/*
 * Carries today's income as two nullable strings: convertible points and coins.
 */
package me.vidu.mobile.bean.user

data class QueryTodayIncomeResult(
    var todayIncomeConvertiblePoint: String?,
    var todayIncomeCoin: String?)
