/*
 * Defines a reportable ping MethodInvoker with log type 1. The caller's address list is converted
 * by JsonUtils.toJson at construction and stored under the key addresses.
 */
package rtc.bridge

import app.flutter.channel.MethodInvoker
import json.JsonUtils
import me.vidu.mobile.bean.rtc.PingAddress

internal class PingMethod(list: List<PingAddress>) : MethodInvoker() {
    override val isReportable: Boolean
        get() = true

    override val logTag: String
        get() = "PingMethod"

    override val logType: Int
        get() = 1

    override val methodName: String
        get() = "ping"

    init {
        val hashMap = HashMap<String, Any>()
        hashMap["addresses"] = JsonUtils.toJson(list)
        setArguments(hashMap)
    }

    companion object
}
