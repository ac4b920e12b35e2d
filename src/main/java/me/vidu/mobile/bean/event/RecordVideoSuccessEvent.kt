package me.vidu.mobile.bean.event

/** A selfie video recorded for the slot [sort] (as the recorder was given it), saved at [videoSavePath]. */
data class RecordVideoSuccessEvent(val sort: Int, val videoSavePath: String)
