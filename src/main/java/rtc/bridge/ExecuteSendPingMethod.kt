/*
 * Defines a reportable MethodInvoker whose method name is executeSendPingTask, with log type 1 and
 * no arguments set here.
 */
package rtc.bridge

import app.flutter.channel.MethodInvoker

internal class ExecuteSendPingMethod : MethodInvoker() {
    override val isReportable: Boolean
        get() = true

    override val logTag: String
        get() = "ExecuteSendPingMethod"

    override val logType: Int
        get() = 1

    override val methodName: String
        get() = "executeSendPingTask"

    companion object
}
