/*
 * Event carrying a room number and whether voice translation starts or stops.
 */
package me.vidu.mobile.bean.event

data class VoiceTranslateEvent(
    val roomNumber: String,
    val action: Int
) {
    companion object {
        const val ACTION_START = 0
        const val ACTION_STOP = 1
    }
}
