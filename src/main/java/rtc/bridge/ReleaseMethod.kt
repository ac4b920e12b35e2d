/*
 * Defines a public, reportable MethodInvoker named release, with log type 1 and no arguments.
 */
package rtc.bridge

import app.flutter.channel.MethodInvoker

class ReleaseMethod : MethodInvoker() {
    override val isReportable: Boolean
        get() = true

    override val logTag: String
        get() = "ReleaseMethod"

    override val logType: Int
        get() = 1

    override val methodName: String
        get() = "release"

    companion object
}
