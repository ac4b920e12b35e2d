/*
 * Wraps a check outcome and a notice code; isMatchPorn combines both.
 */
package me.vidu.mobile.bean.checkporn

data class MatchCheckPornResult(val isLikelyPorn: Boolean, val randomLimitNoticeCode: Int) {
    companion object {
        private const val PORN_FEMALE = 20001
        private const val PORN_OTHER = 20002
    }

    fun isMatchPorn(): Boolean {
        // Example: (false, 20002) gives true, while (false, 0) gives false.
        return isLikelyPorn || randomLimitNoticeCode == PORN_FEMALE || randomLimitNoticeCode == PORN_OTHER
    }
}
