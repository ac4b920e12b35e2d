package me.vidu.mobile.bean.record

/**
 * 打赏记录
 * @constructor
 * @param description 消费描述
 * @param point 积分
 * @param coin 金币
 */
data class PaymentHistory(
    var description: String? = null,
    var point: Int = 0,
    var coin: Int = 0
)
