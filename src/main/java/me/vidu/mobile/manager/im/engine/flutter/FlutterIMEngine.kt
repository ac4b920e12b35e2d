/*
 * Bridges the app's IM engine interface to an IM SDK running in Flutter, over the method channel
 * "flutter.im". Native code sends commands such as init, connect, send protocol, background flag,
 * login query, ping addresses and release, and the Dart side calls back with connection states,
 * logs, messages, alarm requests and ping results. Starting is deferred: start() only records a
 * request until onSdkReady runs InitMethod, and that call's success sets sdkReady and sends the
 * connect call. Keepalive pings run from a system alarm whose broadcast takes a short wake lock,
 * asks Dart to ping and releases the lock when that call returns.
 */
package me.vidu.mobile.manager.im.engine.flutter

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import app.account.AccountManager
import app.alarm.AlarmActions
import app.cache.ListParameterizedType
import app.flutter.channel.BaseMethodChannelHandler
import app.flutter.channel.FlutterEngineManager
import app.flutter.channel.NoOpMethodResult
import json.JsonUtils
import app.prefs.SessionPreferences
import app.util.AlarmUtil
import app.util.ResourceHelper
import app.im.engine.IMEngine
import app.im.engine.IMEngineListener
import im.engine.MessageParser
import app.im.engine.PermissionCallback
import im.parser.BackgroundMessageParser
import im.parser.ForegroundMessageParser
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.UUID
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.rtc.PingAddress
import me.vidu.mobile.bean.rtc.PingResult
import me.vidu.mobile.bean.rtc.RtcEdgeNodes
import me.vidu.mobile.manager.im.base.IMConnectionStatus
import org.json.JSONObject
import rtc.RtcReporter
import rtc.bridge.ConnectMethod
import rtc.bridge.ExecuteSendPingMethod
import rtc.bridge.InitMethod
import rtc.bridge.PingMethod
import rtc.bridge.QueryLoginStatusMethod
import rtc.bridge.ReleaseMethod
import rtc.bridge.SendProtocolMethod
import rtc.bridge.SetAppInBackgroundMethod

/**
 * Flutter IM引擎
 */
class FlutterIMEngine : BaseMethodChannelHandler(), IMEngine {
    companion object {}

    /**
     * Set by init and cleared by clearEngine; every use goes through ?. so events arriving after
     * release are dropped.
     */
    private var listener: IMEngineListener? = null
    /**
     * True only after InitMethod succeeds; reset on its error, on notImplemented and in
     * clearEngine.
     */
    private var sdkReady = false
    /**
     * Records a start() that arrived before the SDK was ready, so that notifySdkReady can send the
     * connect call later.
     */
    private var startPending = false
    /**
     * Keeps registerReceiver and unregisterReceiver from registering or unregistering the alarm
     * receiver twice.
     */
    private var receiverRegistered = false
    /**
     * Current ping alarm; kept so it can be cancelled before a replacement is scheduled or when
     * Dart asks to cancel it.
     */
    private var alarmIntent: PendingIntent? = null
    /**
     * Created lazily under lock and set back to null after each release, so the next alarm builds
     * a fresh lock.
     */
    private var pingWakeLock: PowerManager.WakeLock? = null
    /**
     * Used for messages received while the app is in the foreground; rebuilt by
     * ensureForegroundParser when it is no longer alive.
     */
    private var foregroundParser: MessageParser? = null
    private var backgroundParser: MessageParser? = null

    /**
     * Must match the channel name used on the Dart side, or no calls arrive.
     */
    override val channelName: String get() {
        return "flutter.im"
    }

    override val entryPointName: String get() {
        return "main"
    }

    override val logTag: String get() {
        return "FlutterIMEngine"
    }

    override val logType: Int get() {
        return 1
    }

    override val errorReportType: String get() {
        return "3008"
    }

    /**
     * Dispatches calls coming from Dart by method name; unknown names are only logged.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "onConnectionStateUpdated" -> {
                var imStatus: IMConnectionStatus? = null
                // Both "disconnected" and "idle" map to UNCONNECTED; any other string leaves
                // imStatus null, and that null is still passed to the listener.
                when (call.arguments.toString()) {
                    "disconnected" -> imStatus = IMConnectionStatus.UNCONNECTED
                    "connecting" -> imStatus = IMConnectionStatus.CONNECTING
                    "networkUnavailable" -> imStatus = IMConnectionStatus.NETWORK_UNAVAILABLE
                    "connected" -> imStatus = IMConnectionStatus.CONNECTED
                    "idle" -> imStatus = IMConnectionStatus.UNCONNECTED
                    "loggedIn" -> imStatus = IMConnectionStatus.LOGIN_SUCCESS
                }
                listener?.onConnectionStateUpdated(imStatus)
            }

            "onLogDebug" -> {
                listener?.logDebug(logTag, call.arguments.toString())
            }

            "onLogInfo" -> {
                listener?.logInfo(logTag, call.arguments.toString())
            }

            "onLogError" -> {
                listener?.logError(logTag, call.arguments.toString())
            }

            "onLogReportError" -> {
                // An error whose text contains this start-failure message is dropped without being
                // reported.
                if (call.arguments.toString().contains("start failed -> Null check operator used on a null value")) {
                    return
                }
                listener?.reportError(logTag, call.arguments.toString(), errorReportType)
            }

            "onSdkReady" -> {
                // Runs the init handshake first; edge nodes are fetched only when random match is
                // enabled.
                notifySdkReady()
                if (AccountManager.isRandomMatchEnabled) {
                    fetchRtcEdgeNodes()
                }
            }

            "onStartAlarm" -> {
                // Arguments are JSON with "alarmAction" and "alarmInterval"; any other action is
                // ignored, and the old alarm is cancelled first so only one stays scheduled.
                val obj = JSONObject(call.arguments.toString())
                val alarmActions = obj.getString("alarmAction")
                if (alarmActions == AlarmActions.action()) {
                    AlarmUtil.cancelAlarm(alarmIntent)
                    alarmIntent = null
                    alarmIntent = AlarmUtil.startAlarm(alarmActions, obj.getLong("alarmInterval"))
                    // Rescheduling the alarm also tells Dart the app is in the foreground when it
                    // is.
                    if (SessionPreferences.isOnForeground) {
                        setAppInBackground(false)
                    }
                }
            }

            "onPingResult" -> {
                // The payload is parsed as a JSON list of PingResult; a null or empty result is
                // not reported.
                val pingResults = JsonUtils.fromJson<MutableList<PingResult>>(call.arguments.toString(), ListParameterizedType(PingResult::class.java))
                if (pingResults != null && !pingResults.isEmpty()) {
                    RtcReporter.reportPingResults(pingResults)
                }
            }

            "onCancelAlarm" -> {
                // Here the raw argument itself is compared with the action string, not parsed as
                // JSON.
                if (call.arguments == AlarmActions.action()) {
                    AlarmUtil.cancelAlarm(alarmIntent)
                    alarmIntent = null
                }
            }

            "onReceiveProto" -> {
                // A random id tags each message so that log lines from either parser can be
                // matched.
                val msgId = UUID.randomUUID().toString()
                logInfo("receiveMessage -> id($msgId)")
                if (SessionPreferences.isOnForeground) {
                    ensureForegroundParser()
                    // A missing parser or a false return both count as failure and send the same
                    // message to the background parser.
                    var isSuccess = foregroundParser?.parseMessage(msgId, call.arguments) == true
                    if (!isSuccess) {
                        logError("ForegroundIMParser parseMessage failed, use BackgroundIMParser instead")
                        ensureBackgroundParser()
                        backgroundParser?.parseMessage(msgId, call.arguments)
                    }
                } else {
                    ensureBackgroundParser()
                    backgroundParser?.parseMessage(msgId, call.arguments)
                }
            }

            "onReceivePong" -> {
                listener?.onReceivePong()
            }

            "onAddressUnavailable" -> {
                // All four fields are read with getString, which throws JSONException if one is
                // missing.
                val obj = JSONObject(call.arguments.toString())
                listener?.onAddressUnavailable(
                    obj.getString("url"),
                    obj.getString("host"),
                    obj.getString("networkType"),
                    obj.getString("errMsg")
                )
            }

            else -> {
                logError("unknown method(${call.method})")
            }
        }
    }

    /**
     * If the SDK is not ready, only the request is remembered; notifySdkReady sends it once
     * InitMethod succeeds.
     */
    override fun start() {
        if (sdkReady) {
            startPending = false
            sendStart()
        } else {
            startPending = true
        }
    }

    /**
     * Sets the listener before the engine starts and registers the alarm receiver;
     * registerReceiver returns early on repeat calls.
     */
    override fun init(listener: IMEngineListener) {
        this.listener = listener
        initialize()
        registerReceiver()
    }

    /**
     * 发送消息
     * @param type 消息类型
     * @param content 消息内容
     * @param qos 是否确认
     */
    override fun sendMessage(receiverUid: String, type: Int, content: String, qos: Boolean) {
        // Type and QoS are sent as strings and the sender is the current user id; for example,
        // type 3 with qos true gives "typeu"="3" and "QoS"="true".
        val args = hashMapOf<String,Any>(
            "typeu" to type.toString(),
            "from" to AccountManager.userId,
            "to" to receiverUid,
            "dataContent" to content,
            "QoS" to qos.toString()
        )
        attachChannel(SendProtocolMethod())
            .setArguments(args)
            .invoke()
    }

    override fun setAppInBackground(appInBackground: Boolean) {
        val args = hashMapOf<String,Any>(
            "appInBackground" to appInBackground
        )
        attachChannel(SetAppInBackgroundMethod())
            .setArguments(args)
            .invoke()
    }

    /**
     * Dart must answer with a Boolean, since the result is cast directly; error and notImplemented
     * both report false.
     */
    override fun queryLoginStatus(callback: PermissionCallback?) {
        attachChannel(QueryLoginStatusMethod())
            .invoke(object : NoOpMethodResult() {
                override fun success(result: Any?) {
                    super.success(result)
                    callback?.onResult(result as Boolean)
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    super.error(errorCode, errorMessage, errorDetails)
                    callback?.onResult(false)
                }

                override fun notImplemented() {
                    super.notImplemented()
                    callback?.onResult(false)
                }
            })
    }

    /**
     * clearEngine runs on success, error and notImplemented, so teardown happens however Dart
     * answers.
     */
    override fun release() {
        attachChannel(ReleaseMethod())
            .invoke(object : NoOpMethodResult() {
                override fun success(result: Any?) {
                    super.success(result)
                    clearEngine()
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    super.error(errorCode, errorMessage, errorDetails)
                    clearEngine()
                }

                override fun notImplemented() {
                    super.notImplemented()
                    clearEngine()
                }
            })
    }

    /**
     * 清除引擎
     */
    private fun clearEngine() {
        logError("clear")

        // Listener and flags are cleared first so that late callbacks find nothing to notify and a
        // later start() waits for a new ready signal.
        listener = null
        sdkReady = false
        startPending = false

        channel = null
        unregisterReceiver()

        foregroundParser?.release()
        foregroundParser = null

        backgroundParser?.release()
        backgroundParser = null

        // The engine is removed from the manager under "main", the same name as entryPointName.
        engine?.destroy()
        FlutterEngineManager.removeEngine("main")

        engine = null
    }

    /**
     * 通知Flutter SDK准备完毕
     */
    private fun notifySdkReady() {
        // Sends the native init call; only its success marks the SDK ready.
        attachChannel(InitMethod())
            .invoke(object : NoOpMethodResult() {
                override fun success(result: Any?) {
                    super.success(result)
                    sdkReady = true
                    // A start() that came earlier is carried out now.
                    if (startPending) {
                        sendStart()
                    }
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    super.error(errorCode, errorMessage, errorDetails)
                    sdkReady = false
                }

                override fun notImplemented() {
                    super.notImplemented()
                    sdkReady = false
                }
            })
    }

    private fun sendStart() {
        attachChannel(ConnectMethod())
            .invoke()
    }

    /**
     * 创建BackgroundIMParser
     */
    @Synchronized
    private fun ensureBackgroundParser() {
        // A parser that is no longer alive is released and replaced; @Synchronized keeps two
        // threads from building two parsers.
        if (backgroundParser != null && !backgroundParser!!.isAlive) {
            logError("release old BackgroundIMParser")
            backgroundParser!!.release()
            backgroundParser = null
        }
        if (backgroundParser == null) {
            logInfo("create BackgroundIMParser")
            // The background parser gets the listener through setListener, while the foreground
            // one gets it through init.
            backgroundParser = BackgroundMessageParser().apply {
                setListener(listener)
            }
        }
    }

    /**
     * 创建ForegroundIMParser
     */
    @Synchronized
    private fun ensureForegroundParser() {
        if (foregroundParser != null && !foregroundParser!!.isAlive) {
            logError("release old ForegroundIMParser")
            foregroundParser!!.release()
            foregroundParser = null
        }
        if (foregroundParser == null) {
            logInfo("create ForegroundIMParser")
            foregroundParser = ForegroundMessageParser().apply {
                init(listener)
            }
        }
    }

    /**
     * 获取RTC服务地址
     */
    private fun fetchRtcEdgeNodes() {
        // Requests RTC edge nodes through the io scheduler and the shared transformer.
        ApiClient.service.getRtcEdgeNodes()
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<RtcEdgeNodes>() {
                override fun onSuccess(t: RtcEdgeNodes) {
                    val addresses = mutableListOf<PingAddress>()
                    // Each endpoint becomes one PingAddress with its host and port.
                    t?.rtcEndpointList?.forEach {
                        addresses.add(
                            PingAddress(
                                it.endpoint, it.endpointPort,
                                1000, 2
                            )
                        )
                    }
                    // Pings are sent only when there is at least one address, but the TURN/STUN
                    // list is stored in every success case, even when null.
                    if (!addresses.isEmpty()) {
                        sendPingAddresses(addresses)
                    }
                    SessionPreferences.rtcTurnStunServers = t?.rtcEndpointConfigList
                }

                override fun onApiError(exception: ResponseException) {
                    // Failures here are not shown to the user as a toast.
                    exception.isToast = false
                    super.onApiError(exception)
                }
            })
    }

    /**
     * 发送RTC探测地址至Flutter SDK
     * @param addresses RTC服务地址列表
     */
    private fun sendPingAddresses(addresses: List<PingAddress>) {
        attachChannel(PingMethod(addresses))
            .invoke()
    }

    /**
     * 注册闹钟广播接收器
     */
    private fun registerReceiver() {
        if (receiverRegistered) {
            return
        }
        // The flag is set before the attempt; a failed attempt is only logged, and later calls
        // return early.
        receiverRegistered = true

        val intentFilter = IntentFilter()
        intentFilter.addAction(AlarmActions.action())

        try {
            // With a null context nothing is registered and nothing is logged.
            ResourceHelper.getContext()?.registerReceiver(broadcastReceiver, intentFilter)
        } catch (e: Exception) {
            logError("registerReceiver failed -> ${e.message}")
        }
    }

    /**
     * 反注册闹钟广播接收器
     */
    private fun unregisterReceiver() {
        if (!receiverRegistered) {
            return
        }
        receiverRegistered = false

        try {
            ResourceHelper.getContext()?.unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            logError("unregisterReceiver failed -> ${e.message}")
        }
    }

    /**
     * 获取WakeLock
     */
    private fun acquirePingWakeLock() {
        // Shares lock with releasePingWakeLock, so creating, acquiring and releasing the lock
        // never overlap.
        synchronized(lock) {
            val ctx = ResourceHelper.getContext()
            val powerManager = ctx!!.getSystemService(Context.POWER_SERVICE) as PowerManager
            if (pingWakeLock == null) {
                try {
                    pingWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "FlutterIMEngine:PingWakeLock")
                } catch (ignore: Exception) {
                    logError("newWakeLock failed -> ${ignore.message}")
                }
            }
            if (pingWakeLock != null) {
                if (!pingWakeLock!!.isHeld) {
                    try {
                        logDebug("acquirePingWakeLock")
                        // The 2000 ms timeout (1000 × 2) lets the lock expire by itself if Dart
                        // never answers the ping call.
                        pingWakeLock!!.acquire(1000 * 2L)
                    } catch (ignore: Exception) {
                        logError("acquirePingWakeLock failed -> ${ignore.message}")
                    }
                } else {
                    // A lock that is still held is not acquired again or extended.
                    logError("acquirePingWakeLock failed -> PingWakeLock is held")
                }
            }
        }
    }

    /**
     * 释放WakeLock
     */
    private fun releasePingWakeLock() {
        synchronized(lock) {
            if (pingWakeLock != null && pingWakeLock!!.isHeld) {
                try {
                    logInfo("releasePingWakeLock")
                    // With reference counting off, one release() drops the hold; finally then
                    // clears the field whether or not release throws.
                    pingWakeLock!!.setReferenceCounted(false)
                    pingWakeLock!!.release()
                } catch (ignore: Exception) {
                    logError("releasePingWakeLock failed -> ${ignore.message}")
                } finally {
                    pingWakeLock = null
                }
            }
        }
    }

    /**
     * Monitor for the wake-lock methods; it is set during construction, before any broadcast can
     * use it.
     */
    private val lock = Any()

    /**
     * 广播接收器
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        // For the ping alarm action, holds a wake lock while Dart sends a ping and releases it on
        // success, error or notImplemented.
        override fun onReceive(context: Context, intent: Intent) {
            logInfo("onReceive -> intent($intent)")
            if (intent.action == AlarmActions.action()) {
                acquirePingWakeLock()
                attachChannel(ExecuteSendPingMethod())
                    .invoke(object : NoOpMethodResult() {
                        override fun success(result: Any?) {
                            super.success(result)
                            releasePingWakeLock()
                        }

                        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                            super.error(errorCode, errorMessage, errorDetails)
                            releasePingWakeLock()
                        }

                        override fun notImplemented() {
                            super.notImplemented()
                            releasePingWakeLock()
                        }
                    })
            }
        }
    }
}
