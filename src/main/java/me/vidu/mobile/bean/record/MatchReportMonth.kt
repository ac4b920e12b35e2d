package me.vidu.mobile.bean.record

/**
 * 匹配报表周期数据
 * @constructor
 * @param dayList 匹配报表日数据
 * @param totalValidCount 有效时长
 * @param totalValidMatchCount 有效匹配次数
 * @param totalInvalidMatchCount 无效匹配次数
 * @param remark 周期内平均日期
 * @param averageFaceRate 对脸率平均值
 * @param cycleEndTime 周期结束日期
 */
data class MatchReportMonth(
    var dayList: List<MatchReportDay>?,
    var totalValidCount: String?,
    var totalValidMatchCount: Int?,
    var totalInvalidMatchCount: Int?,
    var remark: String?,
    var averageFaceRate: Int?,
    var cycleEndTime:Long?
)
