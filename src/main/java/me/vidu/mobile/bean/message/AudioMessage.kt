package me.vidu.mobile.bean.message

data class AudioMessage(var voiceUrl: String?, var second: Int = 0) {
    /**
     * Appends two apostrophes as a seconds mark, e.g. 12 gives 12''.
     */
    fun parseSecond(): String {
        return "${second}''"
    }
}
