/*
 * Callbacks from an IM engine to its owner: log lines, error reports, unreachable addresses,
 * connection state, incoming messages and log flushes.
 */
package app.im.engine

import me.vidu.mobile.manager.im.base.IMConnectionStatus

/**
 * What an IM engine (and its message parsers) report back to IMManager.
 */
interface IMEngineListener {
    fun logError(tag: String?, msg: String?)

    fun logInfo(tag: String?, msg: String?)

    fun logDebug(tag: String?, msg: String?)

    fun reportError(tag: String?, msg: String?, reportType: String)

    fun onAddressUnavailable(url: String?, host: String?, networkType: String?, errMsg: String?)

    fun onConnectionStateUpdated(status: IMConnectionStatus?)

    fun onMessageReceived(target: String?, type: Int, data: String?, extra: String?)

    fun onLogFlush()

    /**
     * It has an empty default body, so implementers may leave out pong handling.
     */
    fun onReceivePong() {}
}
