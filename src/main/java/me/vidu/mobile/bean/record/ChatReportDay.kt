/*
 * Holds one day's report figures and the violations charged against it. Days sort by dayStartTime.
 * The two getters total the coin and point fields across violationList and are kept separate from
 * the stored deduction fields.
 */
package me.vidu.mobile.bean.record

data class ChatReportDay(
    var violationList: List<Violation>?,
    var faceRate: Int,
    var answerRate: Int,
    var currentDate: String?,
    var deductionPoints: Int,
    var deductionCoins: Int,
    var finalCoins: Int,
    var finalPoints: Int,
    var totalPoints: Int,
    var totalCoins: Int,
    var dayStartTime: Long,
    var dayEndTime: Long
) : Comparable<ChatReportDay> {

    /** Days sort by start time, oldest first (ArrayUtils.sort in ChatReportFragment). */
    override fun compareTo(other: ChatReportDay): Int = dayStartTime.compareTo(other.dayStartTime)


    /**
     * A null or empty list gives 0. The return inside the inline let exits the whole function. The
     * sum is plain Int addition with no overflow check.
     */
    fun getViolationCoins(): Int {
        var totalCoins = 0
        violationList?.let { data ->
            if (data.isEmpty()) {
                return totalCoins
            }
            for (item in data) {
                totalCoins += item.coin
            }
        }
        return totalCoins
    }

    /**
     * Mirrors getViolationCoins but adds item.point instead.
     */
    fun getViolationPoints(): Int {
        var totalPoints = 0
        violationList?.let { data ->
            if (data.isEmpty()) {
                return totalPoints
            }
            for (item in data) {
                totalPoints += item.point
            }
        }
        return totalPoints
    }
}
