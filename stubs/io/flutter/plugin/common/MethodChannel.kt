// Stand-in for io.flutter.plugin.common.MethodChannel (Flutter engine, a host not rebuilt): a named channel on a DartExecutor;
// invokeMethod goes to the channel's Dart side (see DartExecutor.dartHandlers), and the handler set here receives the Dart side's calls.
package io.flutter.plugin.common

import io.flutter.embedding.engine.dart.DartExecutor

class MethodChannel(private val messenger: DartExecutor, private val name: String, private val codec: JSONMethodCodec) {

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setAppHandler(name, handler)
    }

    fun invokeMethod(method: String, arguments: Any?, callback: Result?) {
        messenger.sendToDart(name, MethodCall(method, arguments), callback)
    }

    fun invokeMethod(method: String, arguments: Any?) {
        invokeMethod(method, arguments, null)
    }
}
