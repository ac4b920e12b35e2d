/*
 * Serializable record of one balance change. Amount and direction stay private and are read only
 * through formatAmount, which adds a "-" sign when direction is 20 and "+" otherwise. The date
 * helpers read createdTime as epoch milliseconds through DateUtil.
 */
package me.vidu.mobile.bean.record

import me.vidu.mobile.utils.DateUtil
import java.io.Serializable
import java.util.Date

class Record : Serializable {
    companion object {
        /**
         * Fixed so that Records already serialized still match this class; changing it makes them
         * fail to deserialize.
         */
        private const val serialVersionUID: Long = -128
    }
    // 唯一Id
    var id: String? = null

    // 金额
    private var amount: String? = null

    // 方向
    private var direction: Int? = null

    // 备注
    var remark: String? = null

    // 创建时间
    var createdTime: Long = 0

    // 当前余额
    var currentAmount: String? = null

    // 类型
    var type: String? = null

    // 通话时长
    var duration: String? = null

    // 时间
    var dateText: String? = null

    fun formatAmount(): String {
        // 20：减少
        return if (isDecrease()) "-" + amount else "+" + amount
    }

    fun formatDate(): String {
        return DateUtil.formatTimestamp(createdTime)
    }

    fun isDecrease(): Boolean {
        return direction != null && direction == 20
    }

    fun isToday(): Boolean {
        return DateUtil.isToday(Date(createdTime))
    }

    override fun toString(): String =
        "Record(id=$id, amount=$amount, direction=$direction, remark=$remark, createdTime=$createdTime, currentAmount=$currentAmount, type=$type, duration=$duration, dateText=$dateText)"
}
