package me.vidu.mobile.bean.record

/**
 * 匹配报表日数据
 * @constructor
 * @param faceRate 对脸率
 * @param invalidMatchCount 无效匹配次数
 * @param validMatchCount 有效匹配次数
 * @param totalSeconds 总时长
 * @param count 每天次数
 * @param validCount 每天有效次数
 * @param currentDate 当前日期
 */
data class MatchReportDay(
    var faceRate: Int?,
    var invalidMatchCount: Int?,
    var validMatchCount: Int?,
    var totalSeconds: String? = null,
    var count:String?=null,
    var validCount:String?=null,
    var currentDate:String? = null
)
