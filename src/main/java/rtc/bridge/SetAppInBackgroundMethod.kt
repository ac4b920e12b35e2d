/*
 * Defines a public, reportable MethodInvoker named setAppInBackground, with log type 1 and no
 * arguments set here.
 */
package rtc.bridge

import app.flutter.channel.MethodInvoker

class SetAppInBackgroundMethod : MethodInvoker() {
    override val isReportable: Boolean
        get() = true

    override val logTag: String
        get() = "SetAppInBackgroundMethod"

    override val logType: Int
        get() = 1

    override val methodName: String
        get() = "setAppInBackground"

    companion object
}
