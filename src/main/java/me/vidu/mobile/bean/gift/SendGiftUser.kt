/*
 * Chat user extended with gift fields for data binding. notAcceptedCount notifies bound views only
 * when its value actually changes, and getNotAcceptedCountText caps the displayed count.
 */
package me.vidu.mobile.bean.gift

import androidx.databinding.Bindable
import me.vidu.mobile.BR
import me.vidu.mobile.db.model.DbChatUser

class SendGiftUser : DbChatUser() {

    @get:Bindable
    var notAcceptedCount = 0
        set(value) {
            if (value != field) {
                field = value
                notifyPropertyChanged(BR.notAcceptedCount)
            }
        }
    var newVip = false
    var countryFlag: String? = null

    // The argument is ignored.
    fun getNotAcceptedCountText(any: Any?): String {
        // Counts above 99, for example 150, show as 99+; a count of 99 shows as 99.
        return if (notAcceptedCount > 99) "99+" else notAcceptedCount.toString()
    }

    override fun toString(): String {
        return "SendGiftUser(newVip=$newVip, countryFlag=$countryFlag)"
    }


}
