/*
 * Defines a reportable MethodInvoker named connect, with log type 1 and no arguments set here.
 */
package rtc.bridge

import app.flutter.channel.MethodInvoker

internal class ConnectMethod : MethodInvoker() {
    override val isReportable: Boolean
        get() = true

    override val logTag: String
        get() = "ConnectMethod"

    override val logType: Int
        get() = 1

    override val methodName: String
        get() = "connect"

    companion object
}
