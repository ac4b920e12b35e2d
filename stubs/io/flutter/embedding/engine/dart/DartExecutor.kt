// Stand-in for io.flutter.embedding.engine.dart.DartExecutor (Flutter engine, a host not rebuilt): the messenger between the app's
// MethodChannels and "the Dart side". No Dart runs on the host: whoever plays the Dart side (a test, the IM stand-in) registers a
// handler per channel name in dartHandlers, and calls the app through callApp(); without one, the app's calls get notImplemented.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class DartExecutor {
    private val appHandlers = HashMap<String, MethodChannel.MethodCallHandler?>()

    class DartEntrypoint(val pathToBundle: String, val dartEntrypointFunctionName: String)

    internal fun setAppHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        synchronized(appHandlers) { appHandlers[channel] = handler }
        if (handler != null) {
            synchronized(executors) { executors[channel] = this }
        }
    }

    internal fun sendToDart(channel: String, call: MethodCall, result: MethodChannel.Result?) {
        val dart = dartHandlers[channel]
        if (dart == null) {
            result?.notImplemented()
        } else {
            dart.onMethodCall(call, result ?: IgnoredResult)
        }
    }

    internal fun detach() {
        synchronized(appHandlers) { appHandlers.clear() }
        synchronized(executors) { executors.values.removeAll { it === this } }
    }

    private fun deliver(channel: String, call: MethodCall, result: MethodChannel.Result): Boolean {
        val handler = synchronized(appHandlers) { appHandlers[channel] } ?: return false
        handler.onMethodCall(call, result)
        return true
    }

    private object IgnoredResult : MethodChannel.Result {
        override fun success(result: Any?) {}
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
        override fun notImplemented() {}
    }

    companion object {
        /** The Dart side of each channel, set by whoever stands in for the Flutter code. */
        @JvmField
        val dartHandlers: MutableMap<String, MethodChannel.MethodCallHandler> = java.util.concurrent.ConcurrentHashMap()

        private val executors = HashMap<String, DartExecutor>()

        /** The Dart side calls the app's handler on [channel]; false when no app handler listens there. */
        @JvmStatic
        fun callApp(channel: String, method: String, arguments: Any?, result: MethodChannel.Result = IgnoredResult): Boolean {
            val executor = synchronized(executors) { executors[channel] } ?: return false
            return executor.deliver(channel, MethodCall(method, arguments), result)
        }
    }
}
