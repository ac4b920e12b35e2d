/*
 * Sends one method call from Android to Dart over a MethodChannel and relays Dart's reply to an
 * optional NoOpMethodResult. Subclasses override methodName, logTag, logType and isReportable,
 * whose defaults throw. Callers then chain setArguments and setChannel, often through
 * attachChannel, before calling invoke. invoke checks released, the name and the channel on the
 * calling thread, then posts the actual invokeMethod to the main thread, where the reply callbacks
 * log the elapsed time and forward the outcome.
 */
package app.flutter.channel

import app.logger.LogManager
import app.util.MainThreadExecutor
import app.util.StopWatch
import io.flutter.plugin.common.MethodChannel

/**
 * MethodChannel methodInvoke工具类
 * 提供 method 调用的便利方法
 */
open class MethodInvoker {
    /**
     * method 调用的参数
     */
    private var arguments: Any? = null

    /**
     * MethodChannel 实例
     */
    private var channel: MethodChannel? = null

    /**
     * 回收标识
     */
    private var released: Boolean = false

    /**
     * 获取 methodName
     */
    open val methodName: String
        get() {
            // The default throws, so any subclass used with invoke must override it; invoke reads
            // it right after the released check.
            throw NullPointerException()
        }

    /**
     * 获取 logTag
     */
    open val logTag: String
        get() {
            // Read by every log and report call, including those for failed invokes, so this must
            // be overridden as well.
            throw NullPointerException()
        }

    /**
     * 获取 logType
     */
    open val logType: Int
        get() {
            throw NullPointerException()
        }

    /**
     * 获取 reportable
     */
    open val isReportable: Boolean
        get() {
            // Read only when Dart replies with an error, to choose between reporting the error and
            // only logging it.
            throw NullPointerException()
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

    /**
     * setArguments
     *
     * @param arguments arguments
     */
    open fun setArguments(arguments: Any): MethodInvoker {
        // The value is stored as given and passed to invokeMethod, so it must suit the channel's
        // codec, for example JSON-compatible types on a JSONMethodCodec channel.
        this.arguments = arguments
        return this
    }

    /**
     * setChannel
     *
     * @param methodChannel methodChannel
     */
    open fun setChannel(methodChannel: MethodChannel?): MethodInvoker {
        // A null channel is accepted here and rejected later by invoke with an error log.
        channel = methodChannel
        return this
    }

    /**
     * invoke
     */
    fun invoke() {
        // Fire-and-forget: replies are still logged, but no callback receives them.
        invoke(null)
    }

    /**
     * invoke
     *
     * @param callback callback
     */
    open fun invoke(callback: NoOpMethodResult?) {
        // Each failed check logs and returns without calling Dart, and the callback receives
        // nothing.
        if (released) {
            logError("invoke failed -> already released")
            return
        }
        if (methodName.isEmpty()) {
            logError("invoke failed -> methodName is empty")
            return
        }
        if (channel == null) {
            logError("invoke failed -> mMethodChannel is null")
            return
        }
        logInfo("start invoke")
        // Started before posting, so the logged time covers the wait for the main thread plus
        // Dart's handling.
        val stopWatch = StopWatch().start()
        val invoker = this
        // Flutter channel calls belong on the platform main thread, so the call is posted even
        // when invoke runs on a background thread.
        MainThreadExecutor.post {
            try {
                // The channel is read inside the posted block, so a setChannel made between invoke
                // and execution decides which channel is used.
                val methodChannel = invoker.channel
                methodChannel?.invokeMethod(
                    invoker.methodName, invoker.arguments,
                    object : MethodChannel.Result {
                        override fun success(result: Any?) {
                            // released is checked again in each reply, because the reply can
                            // arrive long after invoke returned.
                            if (invoker.released) {
                                return
                            }
                            invoker.logInfo("invoke success took " + stopWatch.end() + "ms")
                            callback?.success(result)
                        }

                        override fun error(
                            errorCode: String,
                            errorMessage: String?,
                            errorDetails: Any?
                        ) {
                            if (invoker.released) {
                                return
                            }
                            val errorLog =
                                ("invoke method(" + invoker.methodName) + ") error" + " -> " +
                                        "errorCode(" + errorCode + ") errorMessage(" + errorMessage + ")"
                            // Reportable errors go to errorWithDetail with report type 3007; all
                            // others are only logged.
                            if (invoker.isReportable) {
                                invoker.reportError(errorLog, "3007")
                            } else {
                                invoker.logError(errorLog)
                            }
                            callback?.error(errorCode, errorMessage, errorDetails)
                        }

                        override fun notImplemented() {
                            if (invoker.released) {
                                return
                            }
                            invoker.logError("invoke method(" + invoker.methodName + ") error -> notImplemented")
                            callback?.notImplemented()
                        }
                    })
            } catch (e: Exception) {
                // Catches exceptions thrown synchronously by invokeMethod; the callback gets no
                // reply in that case.
                invoker.logError("invoke method(" + invoker.methodName + ") failed -> " + e.message)
            }
        }
    }

    companion object
}
