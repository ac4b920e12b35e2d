/*
 * Turns timestamps, second counts and the current time into display strings, and compares dates by
 * calendar day and year using the default Calendar. formatTimestamp chooses a Template pattern by
 * whether the date is today, in this year or older, then goes through formatDateWithTemplate and
 * formatDate, which creates a new English-locale SimpleDateFormat on each call. isToday and
 * isThisYear compare a date with the current time through private Calendar helpers that throw
 * IllegalArgumentException on a null date.
 */
package me.vidu.mobile.utils

import app.logger.LogManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtil {

    fun formatTimestamp(timestamp: Long): String {
        // Zero is treated as no timestamp and gives an empty string.
        if (timestamp == 0L) {
            return ""
        }
        return Date(timestamp).let {
            if (isToday(it)) {
                formatDateWithTemplate(it, Template.HH_MM)
            } else if (isThisYear(it)) {
                formatDateWithTemplate(it, Template.DAY_MONTH)
            } else {
                formatDateWithTemplate(it, Template.DAY_MONTH_YEAR)
            }
        }
    }

    fun formatMillis(timestamp: Long, template: Template): String {
        return formatDate(Date(timestamp), template.pattern)
    }

    /**
     * Splits a whole number of seconds into parts: "3725" gives 5 seconds, 62 minutes, 1 hour,
     * minute 2, so "01:02:05"; "125" gives "02:05", or "00:02:05" with forceHour. A null or
     * non-numeric input is caught and logged, and "" is returned.
     */
    fun formatSeconds(duration: String?, forceHour: Boolean = false): String {
        return try {
            val duration = duration!!.toInt()

            val seconds = duration % 60
            val minutes = (duration - seconds) / 60
            // Hours come from whole 60-minute blocks: 62 minutes gives (62 - 2) / 60 = 1.
            val hours = (minutes - (minutes % 60)) / 60
            val minute = minutes % 60
            val minuteText = if (minute < 10) "0$minute" else "$minute"
            val secondText = if (seconds < 10) "0$seconds" else "$seconds"

            if (forceHour) {
                return "${if (hours < 10) "0$hours" else "$hours"}:$minuteText:$secondText"
            }

            if (hours < 10) {
                if (hours == 0) {
                    return "$minuteText:$secondText"
                } else {
                    return "0$hours:$minuteText:$secondText"

                }
            } else {
                return "$hours:$minuteText:$secondText"
            }
        } catch (e: Exception) {
            LogManager.error("DateUtil", "format failed -> ${e.message}")
            ""
        }
    }

    /**
     * Each pattern is a SimpleDateFormat pattern applied with the English locale.
     */
    enum class Template constructor(val pattern: String) {
        HH_MM_DAY_MONTH_YEAR("hh:mm MM-dd-yyyy"),
        DAY_MONTH_YEAR("MM-dd-yyyy"),
        DAY_MONTH("MM-dd"),
        HH_MM("HH:mm aa"),
        HH_MM_SS("HH:mm:ss aa")
    }

    fun formatDate(date: Date?, format: String): String {
        // A null date gives an empty string.
        return date?.let {
            val dateFormat = SimpleDateFormat(format, Locale.ENGLISH)
            return@let dateFormat.format(it)
        } ?: ""
    }


    fun formatDateWithTemplate(date: Date?, template: Template): String {
        return formatDate(date, template.pattern)
    }

    fun getCurrentDate(): String {
        val now = Calendar.getInstance()
        val nowYear = now[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so 1 is added; month 3 and day 5 are zero-padded to
        // "-03-05" after the year.
        val nowMonth = now[Calendar.MONTH] + 1
        val nowDay = now[Calendar.DAY_OF_MONTH]

        return StringBuilder().apply {
            append("$nowYear")
            if (nowMonth < 10) {
                append("-0$nowMonth")
            } else {
                append("-$nowMonth")
            }
            if (nowDay < 10) {
                append("-0$nowDay")
            } else {
                append("-$nowDay")
            }
        }.toString()
    }

    fun getCurrentSecondOfDay(): Int {
        val calendar = Calendar.getInstance()
        // 13:05:10 gives (13 * 60 + 5) * 60 + 10 = 47110.
        return (calendar[Calendar.HOUR_OF_DAY] * 60 + calendar[Calendar.MINUTE]) * 60 + calendar[Calendar.SECOND]
    }

    /**
     * 获取0:00时间戳
     */
    fun getStartOfToday(): Long {
        val currentTime = System.currentTimeMillis()
        // Shifts to local time by rawOffset, which leaves out daylight saving; the remainder of
        // one day (86,400,000 ms) is the time elapsed since local midnight, e.g. at 10:30 local it
        // is 10.5 hours, which is subtracted from the current time.
        val millis = currentTime + TimeZone.getDefault().rawOffset
        return currentTime - millis % (1000 * 60 * 60 * 24)
    }

    private fun isSameDay(date1: Calendar?, date2: Calendar?): Boolean {
        if (date1 == null || date2 == null) {
            throw IllegalArgumentException("Date is null")
        }
        // Matching era, year and day of year means the same calendar day in the default time zone.
        return date1[Calendar.ERA] == date2[Calendar.ERA] &&
                date1[Calendar.YEAR] == date2[Calendar.YEAR] &&
                date1[Calendar.DAY_OF_YEAR] == date2[Calendar.DAY_OF_YEAR]
    }

    fun isSameDayOf(date1: Date?, date2: Date?): Boolean {
        if (date1 == null || date2 == null) {
            throw IllegalArgumentException("Date is null")
        }
        val calendar1: Calendar = Calendar.getInstance().also { it.time = date1 }
        val calendar2: Calendar = Calendar.getInstance().also { it.time = date2 }
        return isSameDay(calendar1, calendar2)
    }


    private fun isSameYear(date1: Calendar?, date2: Calendar?): Boolean {
        if (date1 == null || date2 == null) {
            throw IllegalArgumentException("Date is null")
        }
        return date1[Calendar.ERA] == date2[Calendar.ERA] &&
                date1[Calendar.YEAR] == date2[Calendar.YEAR]
    }

    private fun isSameYearOf(date1: Date?, date2: Date?): Boolean {
        if (date1 == null || date2 == null) {
            throw IllegalArgumentException("Date is null")
        }
        val calendar1: Calendar = Calendar.getInstance().also { it.time = date1 }
        val calendar2: Calendar = Calendar.getInstance().also { it.time = date2 }
        return isSameYear(calendar1, calendar2)

    }

    fun isToday(date: Date): Boolean {
        // Compares against a fresh Calendar set to the current time.
        return isSameDayOf(date, Calendar.getInstance().time)
    }

    fun isThisYear(date: Date): Boolean {
        return isSameYearOf(date, Calendar.getInstance().time)
    }

}
