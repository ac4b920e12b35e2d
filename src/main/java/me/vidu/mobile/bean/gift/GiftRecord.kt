/*
 * Observable gift record whose display getters work out the countdown, colour, description and
 * status text from accepted and acceptExpiredTime. Each getter compares against the current clock
 * every time it is read, so nothing is cached. In countDownTime, stateColor and state, a record
 * that is accepted, or whose expiry time has passed, counts as finished.
 */
package me.vidu.mobile.bean.gift

import androidx.databinding.BaseObservable
import app.util.ResourceHelper
import me.vidu.mobile.R
import me.vidu.mobile.utils.DateUtil

class GiftRecord : BaseObservable() {

    var id: String? = null
    var giftName: String? = null
    var amount = 0

    /**
     * 是否领取
     */
    var accepted = false

    /**
     * 过期时间，毫秒级
     */
    var acceptExpiredTime: Long = 0

    /**
     * Whole seconds left before expiry, truncated by integer division; for example, 2500 ms left
     * gives 2. It is zero once the gift is accepted or expired.
     */
    val countDownTime: Long
        get() = if (accepted || System.currentTimeMillis() >= acceptExpiredTime) {
            0
        } else (acceptExpiredTime - System.currentTimeMillis()) / 1000

    var createdTime: Long = 0

    val formatTime: String
        get() = DateUtil.formatTimestamp(createdTime)

    /**
     * Red only while the gift is neither accepted nor expired; otherwise the title text colour.
     */
    val stateColor: Int
        get() = if (accepted) ResourceHelper.getColor(R.color.app_base_text_title) else if (System.currentTimeMillis() >= acceptExpiredTime) {
            ResourceHelper.getColor(R.color.app_base_text_title)
        } else ResourceHelper.getColor(R.color.red)

    /**
     * Shows giftName once accepted, otherwise a fixed placeholder string, together with amount.
     */
    val desc: String
        get() = ResourceHelper.getString(R.string.app_gift_records_item_desc, if (accepted) giftName else ResourceHelper.getString(
            R.string.app_gift_records_item_desc2), amount)

    /**
     * Pending records format the seconds remaining into the state2 text. The clock is read
     * separately from countDownTime, so the two can differ slightly.
     */
    val state: String
        get() {
            var state: String
            if (accepted) {
                state = ResourceHelper.getString(R.string.app_gift_records_item_state1)
            } else if (System.currentTimeMillis() >= acceptExpiredTime) {
                state = ResourceHelper.getString(R.string.app_gift_records_item_state3)
            } else {
                state = ResourceHelper.getContext()!!.getString(R.string.app_gift_records_item_state2, DateUtil.formatSeconds((
                        (acceptExpiredTime - System.currentTimeMillis()) / 1000).toString(), true))
            }
            return state
        }

    override fun toString(): String {
        return "GiftRecord(id=$id, giftName=$giftName, amount=$amount, accepted=$accepted, " +
                "acceptExpiredTime=$acceptExpiredTime, createdTime=$createdTime)"
    }

}
