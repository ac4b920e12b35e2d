/*
 * Base class for handlers that bind a Flutter MethodChannel to an engine looked up by entry point
 * name. initialize() first fetches or creates the engine through FlutterEngineManager. It then
 * builds a JSON-codec channel on that engine's Dart executor and routes each incoming call to the
 * subclass's onMethodCall. Subclasses supply the channel and entry point names plus logging
 * identifiers, and hand the channel to MethodInvoker instances through attachChannel for calls
 * toward Dart.
 */
package app.flutter.channel

import app.logger.LogManager
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONException

/**
 * MethodChannel 基础处理器
 * 提供 method 调用的注册、回调管理等基础能力
 */
abstract class BaseMethodChannelHandler {

    /**
     * FlutterEngine 实例
     */
    var engine: FlutterEngine? = null

    /**
     * MethodChannel 实例
     */
    var channel: MethodChannel? = null

    /**
     * 获取 channelName
     */
    abstract val channelName: String

    /**
     * 获取 entryPointName
     */
    abstract val entryPointName: String

    abstract val logTag: String

    abstract val logType: Int

    abstract val errorReportType: String

    /**
     * 初始化 MethodChannelHandler
     */
    open fun initialize() {
        // Must run before createMethodChannel, which reads engine to reach the Dart executor.
        obtainEngine()
        createMethodChannel()
    }

    /**
     * method 调用时的回调
     *
     * @param call   call
     * @param result result
     */
    @Throws(JSONException::class)
    abstract fun onMethodCall(call: MethodCall, result: MethodChannel.Result)

    /**
     * 获取 engine
     */
    private fun obtainEngine() {
        engine = FlutterEngineManager.getOrCreateEngine(entryPointName)
    }

    /**
     * 创建 method channel
     */
    private fun createMethodChannel() {
        logInfo("createMethodChannel($channelName)")
        val dartExec = engine?.dartExecutor
        if (dartExec != null) {
            channel = MethodChannel(dartExec, channelName, JSONMethodCodec.INSTANCE)
        }
        // If the engine had no executor, channel stays null and no handler is registered.
        channel?.setMethodCallHandler { call, result ->
            try {
                onMethodCall(call, result)
            } catch (e: Exception) {
                // Exceptions from onMethodCall are reported under errorReportType instead of
                // propagating back into Flutter.
                reportError(e.message, errorReportType)
            }
            // After onMethodCall returns, or its exception has been reported, the call is answered
            // with a null success.
            result.success(null)
        }
    }

    /**
     * attachChannel
     *
     * @param method MethodInvoker
     */
    protected fun attachChannel(method: MethodInvoker): MethodInvoker {
        // The current channel is captured here, so calling this before initialize() gives the
        // invoker a null channel, and its invoke() then logs an error and returns.
        method.setChannel(channel)
        return method
    }

    /**
     * logDebug
     *
     * @param message message
     */
    fun logDebug(message: String?) {
        LogManager.debug(logType, logTag, message)
    }

    /**
     * logError
     *
     * @param message message
     */
    fun logError(message: String) {
        LogManager.error(logType, logTag, message)
    }

    /**
     * logInfo
     *
     * @param message message
     */
    fun logInfo(message: String) {
        LogManager.info(logType, logTag, message)
    }

    /**
     * reportError
     *
     * @param message    message
     * @param reportType reportType
     */
    fun reportError(message: String?, reportType: String) {
        LogManager.errorWithDetail(logType, logTag, message, reportType)
    }

    companion object
}
