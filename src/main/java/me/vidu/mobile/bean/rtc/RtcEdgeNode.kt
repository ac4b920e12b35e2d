/*
 * Immutable edge node address made of an endpoint string and its port.
 */
package me.vidu.mobile.bean.rtc

data class RtcEdgeNode(
    val endpoint: String,
    val endpointPort: Int
)
