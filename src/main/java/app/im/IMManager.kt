/*
 * Routes instant-messaging traffic between the app and a single IMEngine held in a mutable field.
 * Outgoing calls serialize their payload with the shared Gson instance and pass it to sendToEngine
 * with a numeric message type and a receiver, which is "0" for channel operations. Incoming
 * traffic arrives through EngineCallback, which init registers with the engine. Messages fan out
 * to the consumers list by type, and connection changes post IMStatusEvent and, on login, clean up
 * a channel still recorded in preferences. Sends are dropped until init runs, and release clears
 * the engine so a later init builds a new one.
 */
package app.im

import app.cache.ListParameterizedType
import org.greenrobot.eventbus.EventBus
import app.im.consumer.ImConsumer
import app.im.consumer.InstantMessageConsumer
import app.im.consumer.JoinChannelConsumer
import app.im.consumer.JoinChannelResultConsumer
import app.im.consumer.LeaveChannelConsumer
import app.im.consumer.LeaveChannelResultConsumer
import app.im.consumer.ReceiveChannelMessageConsumer
import app.im.consumer.SendChannelMessageResultConsumer
import app.im.engine.IMEngine
import app.im.engine.IMEngineListener
import app.im.engine.PermissionCallback
import app.logger.LogManager
import app.prefs.AppPreferences
import app.prefs.SessionPreferences
import app.report.ReportManager
import app.util.DeviceUtil
import app.util.StopWatch
import com.google.gson.Gson
import consumers.TextChatConsumer
import me.vidu.mobile.bean.chat.private_.CallEvent
import me.vidu.mobile.bean.event.IMStatusEvent
import me.vidu.mobile.bean.im.channel.ChannelMessage
import me.vidu.mobile.bean.im.channel.JoinChannelMessage
import me.vidu.mobile.bean.im.channel.LeaveChannelMessage
import me.vidu.mobile.db.model.DbMessage
import me.vidu.mobile.manager.im.base.IMConnectionStatus
import me.vidu.mobile.manager.im.engine.flutter.FlutterIMEngine

/**
 * IM 管理器
 *
 * 负责 IM 消息的接收、发送、解码派发；维护当前使用的 [IMEngine] 实例。
 */
object IMManager {
    private const val TAG = "IMManager"

    /** 当前使用的 IM 引擎 */
    private var engine: IMEngine? = null

    /** 各类型消息的消费者列表 */
    private val consumers: List<ImConsumer> = listOf(
        JoinChannelConsumer(),
        JoinChannelResultConsumer(),
        LeaveChannelConsumer(),
        LeaveChannelResultConsumer(),
        ReceiveChannelMessageConsumer(),
        SendChannelMessageResultConsumer(),
        InstantMessageConsumer()
    )

    private val gson = Gson()

    /**
     * 发送消息到引擎
     *
     * @param receiver 接收者 id，群消息时为 "0"
     * @param type 消息类型
     * @param json 消息内容 json
     * @param qos 消息是否可靠，可靠性 QOS
     */
    private fun sendToEngine(
        receiver: String,
        type: Int,
        json: String,
        qos: Boolean
    ) {
        // With no engine the message is silently dropped; callers get no error.
        engine?.sendMessage(receiver, type, json, qos)
    }

    /**
     * 将消息交给 [TextChatConsumer] 处理
     */
    fun dispatchMessage(message: DbMessage, reLink: Boolean) {
        // If either lookup finds nothing, the cast throws before the try block, so only failures
        // from processMessage are caught and logged.
        val instantConsumer = consumers.firstOrNull { it is InstantMessageConsumer } as InstantMessageConsumer
        val textChatConsumer = instantConsumer.handlers.firstOrNull { it is TextChatConsumer } as TextChatConsumer
        try {
            textChatConsumer.processMessage(message, reLink)
        } catch (e: Exception) {
            LogManager.error(TAG, "textChatConsumer.handleMessage failed -> ${e.message}")
        }
    }

    /**
     * IM 连接状态改变后的事件后处理
     */
    private fun postDisconnected() {
        EventBus.getDefault().post(IMStatusEvent(false))
    }

    /**
     * IM 连接状态改变后的事件后处理
     */
    private fun onConnected() {
        // Runs on LOGIN_SUCCESS. A channel still stored as the last channel is treated as left
        // over from a crash: it is reported, left and cleared, and its saved call events get one
        // more entry and are uploaded.
        EventBus.getDefault().post(IMStatusEvent(true))
        val lastChannel = AppPreferences.getLastChannel()
        if (lastChannel.isNullOrEmpty()) {
            return
        }
        LogManager.error(TAG, "find last channel -> $lastChannel")
        ReportManager.reportRoomCrash(roomNumber = lastChannel, isCrash = true)
        leaveChannel(lastChannel)
        // Cleared before the call events are handled, so a later login does not report the same
        // channel again.
        AppPreferences.setLastChannel("")
        AppPreferences.getCallEvents(lastChannel)?.let {
            if (it.isNotEmpty()) {
                gson.fromJson<MutableList<CallEvent>>(it, ListParameterizedType(CallEvent::class.java))?.let { eventList ->
                    if (eventList.isNotEmpty()) {
                        // 追加当前时间的事件后重新保存并上报
                        eventList.add(CallEvent(System.currentTimeMillis(), 307))
                        AppPreferences.setCallEvents(lastChannel, eventList)
                        // The upload sends the string as re-read from preferences after the new
                        // CallEvent was appended.
                        val eventString = AppPreferences.getCallEvents(lastChannel)!!
                        ReportManager.uploadChatEvent(10, lastChannel, "", eventString)
                    }
                }
            }
        }
    }

    /**
     * 接收消息并交给 [dispatchMessage] 处理
     */
    fun receiveMessage(message: DbMessage) {
        // Incoming messages always go through with reLink set to true.
        dispatchMessage(message, true)
    }

    /**
     * 加群
     *
     * @param channel 群 id
     */
    fun joinChannel(channel: String, chatId: String?) {
        // The stopwatch times only serialization and handing the message to the engine, not any
        // server reply.
        val stopWatch = StopWatch().start()
        val joinChannelMessage = JoinChannelMessage(channel, chatId)
        val json: String = gson.toJson(joinChannelMessage)
        sendToEngine("0", 3001, json, true)
        LogManager.info(TAG, "joinChannel -> channel(${channel}) chatId($chatId) costTime(${stopWatch.end()}ms)")
    }

    /**
     * 退群
     *
     * @param channel 群 id
     */
    fun leaveChannel(channel: String, chatId: String? = null, action: String? = null) {
        val stopWatch = StopWatch().start()
        val leaveChannelMessage = LeaveChannelMessage(channel, chatId, action)
        val json: String = gson.toJson(leaveChannelMessage)
        sendToEngine("0", 3011, json, true)
        LogManager.info(TAG, "leaveChannel -> channel($channel) chatId($chatId) action($action) costTime(${stopWatch.end()}ms)")
    }

    /**
     * 发送群消息
     *
     * @param channel 群 id
     * @param obj 消息内容，序列化为 json 后发送
     */
    fun sendChannelMessage(
        channel: String,
        obj: Any,
        qos: Boolean = true
    ) {
        val stopWatch = StopWatch().start()
        // obj is serialized first and that JSON text is wrapped in a ChannelMessage with the
        // channel, which is serialized again to form the payload under type 3021.
        val json: String = gson.toJson(obj)
        val channelMessage = ChannelMessage(channel, json)
        val channelJson = gson.toJson(channelMessage)
        sendToEngine("0", 3021, channelJson, qos)
        LogManager.debug(TAG, "sendChannelMessage channel($channel) QoS($qos) costTime(${stopWatch.end()}ms)")
    }

    /**
     * 发送单聊消息
     *
     * @param receiveUid receiver的产品id
     * @param obj 消息内容，序列化为 json 后发送
     */
    fun sendInstantMessage(receiveUid: String, obj: Any) {
        sendInstantMessage(receiveUid, obj, true)
    }

    /**
     * 发送单聊消息
     *
     * @param receiveUid receiver的产品id
     * @param obj 消息内容，序列化为 json 后发送
     * @param qos 消息是否可靠，可靠性 QOS
     */
    fun sendInstantMessage(receiveUid: String, obj: Any, qos: Boolean) {
        val stopWatch = StopWatch().start()
        val json: String = gson.toJson(obj)
        // Direct messages go to the receiver uid with message type -1, unlike the "0" receiver and
        // 30xx types of channel operations.
        sendToEngine(receiveUid, -1, json, qos)
        LogManager.debug(TAG, "sendInstantMessage costTime(${stopWatch.end()}ms)")
    }

    /**
     * 初始化 Engine
     */
    fun init() {
        // The engine is created only once, but init and start run on every call, each time
        // registering a new EngineCallback.
        if (null == engine) {
            engine = FlutterIMEngine()
        }
        engine?.run {
            init(EngineCallback())
            start()
        }
    }

    /**
     * 查询引擎是否可用，没有引擎时直接回调 false
     *
     * @param callback 结果回调
     */
    fun queryAvailability(callback: PermissionCallback?) {
        // Without an engine the callback is answered at once with false, and a null callback is
        // skipped.
        if (null == engine) {
            callback?.onResult(false)
            return
        }
        engine?.run {
            queryLoginStatus(callback)
        }
    }

    /**
     * 释放引擎相关资源
     */
    fun release() {
        LogManager.info(1, TAG, "release")
        // Nulling the field after release makes the next init create a fresh FlutterIMEngine
        // instead of restarting the released one.
        engine?.release()
        engine = null
    }

    /**
     * 将状态标记转交给引擎
     */
    fun setActive(active: Boolean) {
        // The flag is forwarded unchanged to setAppInBackground.
        engine?.setAppInBackground(active)
    }

    /**
     * Bridges engine events to LogManager, EventBus and the consumers list; one instance is
     * created per init call.
     */
    private class EngineCallback : IMEngineListener {
        override fun logError(tag: String?, msg: String?) {
            LogManager.error(1, tag, msg)
        }

        override fun logInfo(tag: String?, msg: String?) {
            LogManager.info(1, tag, msg)
        }

        override fun logDebug(tag: String?, msg: String?) {
            LogManager.debug(1, tag, msg)
        }

        override fun onAddressUnavailable(
            url: String?,
            host: String?,
            networkType: String?,
            errMsg: String?
        ) {
            LogManager.error(1, TAG, "onAddressUnavailable -> url($url) host($host) errMsg($errMsg)")

            // 网络不可用或不在前台时不处理
            if (!DeviceUtil.isNetworkAvailable() || !SessionPreferences.isOnForeground) {
                return
            }

            // 30 秒内只上报一次
            if (System.currentTimeMillis() - SessionPreferences.getUpdateImUrlTime() < 30000L) {
                return
            }
            SessionPreferences.setUpdateImUrlTime(System.currentTimeMillis())
            // The detail names the url, or the host when the url is null or empty.
            ReportManager.submitCode(
                code = "3017",
                detail = "cannot connect to(${if (url.isNullOrEmpty()) host else url}) networkType($networkType) errMsg($errMsg)"
            )
        }

        override fun onConnectionStateUpdated(status: IMConnectionStatus?) {
            // A null status or any other state falls into the else branch and changes nothing.
            when (status) {
                IMConnectionStatus.UNCONNECTED, IMConnectionStatus.NETWORK_UNAVAILABLE -> {
                    postDisconnected()
                }
                IMConnectionStatus.LOGIN_SUCCESS -> {
                    onConnected()
                }
                else -> {
                    // ignore
                }
            }
        }

        override fun onMessageReceived(target: String?, type: Int, data: String?, extra: String?) {
            try {
                // Every consumer whose type() contains the type receives the message, so one
                // message may be consumed several times. Because the try wraps the whole loop, an
                // exception from one consumer stops the consumers after it.
                consumers.forEach { consumer ->
                    if (consumer.type().contains(type)) {
                        consumer.consume(type, target, data, extra)
                    }
                }
            } catch (e: Exception) {
                LogManager.errorWithDetail(1, TAG, "consume failed -> ${e.message}", "3009")
            }
        }

        /**
         * reportType is passed through as the detail code for LogManager.errorWithDetail.
         */
        override fun reportError(tag: String?, msg: String?, reportType: String) {
            LogManager.errorWithDetail(1, tag, msg, reportType)
        }

        override fun onLogFlush() {
            LogManager.flush()
        }

    }
}
