package me.vidu.mobile.bean.rtc

/**
 * Edge node configuration
 */
data class RtcEdgeNodeConfig(
    val url: String,
    val stunServer: String?,
    val turnServer: RtcTurnServer? = null
)
