/*
 * Daily summary row whose finalPoints, finalCoins and matchCount getters show "--" in place of a
 * stored "-1". getFormatDate renders dayStartTime with DAY_MONTH for dates in the current year and
 * DAY_MONTH_YEAR otherwise.
 */
package me.vidu.mobile.bean.record

import me.vidu.mobile.utils.DateUtil
import java.util.Date

class TotalReport {
    var type: Int = 0
    var dayStartTime: Long = 0L
    var currentDate: String = ""
    /**
     * Setting "-1" stores it unchanged; only reads return "--", and toString also goes through the
     * getter.
     */
    var finalPoints: String = "0"
        get() = if (field == "-1") "--" else field

    var finalCoins: String = "0"
        get() = if (field == "-1") "--" else field

    var matchCount: String = "0"
        get() = if (field == "-1") "--" else field

    /**
     * A date in this year leaves the year out of the text, while any other date includes it.
     */
    fun getFormatDate(): String {
        val date = Date(dayStartTime)
        return if (DateUtil.isThisYear(date)) {
            DateUtil.formatDateWithTemplate(date, DateUtil.Template.DAY_MONTH)
        } else {
            DateUtil.formatDateWithTemplate(date, DateUtil.Template.DAY_MONTH_YEAR)
        }
    }

    override fun toString(): String {
        return "TotalReport(type=$type, dayStartTime=$dayStartTime, finalPoints='$finalPoints', finalCoins='$finalCoins', matchCount='$matchCount')"
    }
}
