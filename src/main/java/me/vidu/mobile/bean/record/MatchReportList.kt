package me.vidu.mobile.bean.record

/**
 * 匹配报表分页数据
 * @constructor
 * @param nextMonthTimestamp 下个周期时间
 * @param isHasNext 是否有下个周期数据
 * @param cycleList 周期列表数据
 */
data class MatchReportList(
    var isHasNext: Boolean?,
    var nextMonthTimestamp:String? = null,
    var cycleList:List<MatchReportMonth>? = null
)
