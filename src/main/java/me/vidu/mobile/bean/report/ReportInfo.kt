/*
 * Serializable record of a report's type, uid, room number and submit flag, none defaulted.
 */
package me.vidu.mobile.bean.report

import java.io.Serializable

data class ReportInfo(
    var type: Int,
    var uid: String,
    var roomNumber: String,
    var submit: Boolean,
) : Serializable
