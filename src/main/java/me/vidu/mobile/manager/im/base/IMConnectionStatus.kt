/*
 * Connection states that the IM engine reports to its listener.
 */
package me.vidu.mobile.manager.im.base

enum class IMConnectionStatus {
    NETWORK_UNAVAILABLE,
    CONNECTING,
    CONNECTED,
    LOGIN_SUCCESS,
    UNCONNECTED
}
