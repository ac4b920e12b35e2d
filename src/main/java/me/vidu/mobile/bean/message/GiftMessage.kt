package me.vidu.mobile.bean.message

import androidx.databinding.BaseObservable
import me.vidu.mobile.bean.user.IMUser

class GiftMessage : BaseObservable() {
    var giftName: String? = null
    var picUrl: String? = null
    var svgaUrl: String? = null
    var giftId: String? = null
    var giftAmount: String? = null
        get() {
            // A null or empty amount reads as "1", so a count is always shown.
            return if (field.isNullOrEmpty()) "1" else field
        }
    var giftAccepted: Boolean = false
    var giftAcceptExpiredTime: Long = 0L
    var fromUser: IMUser? = null
    var toUserId: String? = null

    fun isGiftExpired(): Boolean {
        // Compared with epoch milliseconds; the default 0 makes a new gift count as expired at
        // once.
        return System.currentTimeMillis() >= giftAcceptExpiredTime
    }

    override fun toString(): String {
        return "GiftMessage(giftName=$giftName, picUrl=$picUrl, svgaUrl=$svgaUrl, giftId=$giftId, giftAmount=$giftAmount, giftAccepted=$giftAccepted, giftAcceptExpiredTime=$giftAcceptExpiredTime, fromUser=$fromUser, toUserId=$toUserId)"
    }
}
