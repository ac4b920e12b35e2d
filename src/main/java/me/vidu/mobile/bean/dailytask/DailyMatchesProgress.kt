/*
 * Adds standardProgress to the inherited current and total progress; toString prints only
 * standardProgress.
 */
package me.vidu.mobile.bean.dailytask

class DailyMatchesProgress : TotalMatchesProgress() {
    var standardProgress: Int = 0

    override fun toString(): String {
        return "DailyMatchesProgress(standardProgress=$standardProgress)"
    }
}
