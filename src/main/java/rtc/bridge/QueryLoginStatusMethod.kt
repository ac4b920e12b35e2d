/*
 * Defines a public, reportable MethodInvoker named queryLoginResult, with log type 1 and no
 * arguments set here.
 */
package rtc.bridge

import app.flutter.channel.MethodInvoker

class QueryLoginStatusMethod : MethodInvoker() {
    override val isReportable: Boolean
        get() = true

    override val logTag: String
        get() = "QueryLoginStatusMethod"

    override val logType: Int
        get() = 1

    override val methodName: String
        get() = "queryLoginResult"

    companion object
}
