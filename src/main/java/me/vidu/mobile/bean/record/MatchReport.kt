package me.vidu.mobile.bean.record

/**
 * 匹配报表
 * @constructor
 * @param totalCount  总时长
 * @param totalValidMatchCount 总有效匹配次数
 * @param totalInvalidMatchCount 总无效匹配次数
 * @param averageFaceRate 平均对脸率
 * @param date 周期内平均日期
 * @param isHalfMonthReport 是否是半月报表
 * @param cycleEndTime 周期结束日期
 */
data class MatchReport(
    var totalCount: String? = null,
    var totalValidMatchCount: Int? = null,
    var totalInvalidMatchCount: Int? = null,
    var averageFaceRate: Int? = null,
    var date: String? = null,
    var isHalfMonthReport: Boolean = false,
    var cycleEndTime: Long? = null
)
