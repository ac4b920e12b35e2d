/*
 * Pairs two nullable lists, edge nodes and their configs; either may be absent.
 */
package me.vidu.mobile.bean.rtc

data class RtcEdgeNodes(
    val rtcEndpointList: List<RtcEdgeNode>?,
    val rtcEndpointConfigList: List<RtcEdgeNodeConfig>?
)
