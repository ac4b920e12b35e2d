package me.vidu.mobile.bean.record

/**
 * 违规
 */
data class Violation(
    /**
     * 消息内容
     */
    var violationContent:String?,

    /**
     * 扣除点数
     */
    var point:Int=0,

    /**
     * 扣除A币
     */
    var coin:Int=0
)
