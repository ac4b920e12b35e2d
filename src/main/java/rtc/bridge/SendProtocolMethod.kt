/*
 * Defines a public, reportable MethodInvoker named sendProtocol, with log type 1 and no arguments
 * set here.
 */
package rtc.bridge

import app.flutter.channel.MethodInvoker

class SendProtocolMethod : MethodInvoker() {
    override val isReportable: Boolean
        get() = true

    override val logTag: String
        get() = "SendProtocolMethod"

    override val logType: Int
        get() = 1

    override val methodName: String
        get() = "sendProtocol"

    companion object
}
