/*
 * Holds the online-mode setting: a type code, background start and end times as strings, and a
 * background-online flag.
 */
package me.vidu.mobile.bean.settings

data class WorkMode(
    var backgroundEndTime: String,
    var backgroundStartTime: String,
    var isBackgroundOnline: Boolean,
    var type: Int
) {

    companion object{
        const val TYPE_WORK_TIME = 10
        const val TYPE_CHANGE_MANAULLY = 20

    }

    /**
     * True only for type 20; type 10 or any other code gives false.
     */
    fun isChangeManaullyMode() = type == TYPE_CHANGE_MANAULLY

}
