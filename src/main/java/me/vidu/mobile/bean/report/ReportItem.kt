/*
 * Serializable report choice with nullable index and title; the companion holds named report
 * category codes.
 */
package me.vidu.mobile.bean.report

import java.io.Serializable

data class ReportItem(var index: String?, var title: String?) : Serializable {
    companion object {
        /**
         * Set explicitly so Java serialization does not compute a differing version.
         */
        private const val serialVersionUID: Long = -61

        const val REPORT_MATCH = 20
        const val REPORT_1V1 = 10
        const val REPORT_FRIEND = 30
        const val REPORT_PROFILE = 40
    }
}
