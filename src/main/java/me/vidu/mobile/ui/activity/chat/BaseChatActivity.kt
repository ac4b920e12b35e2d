package me.vidu.mobile.ui.activity.chat

import android.os.Bundle
import android.view.SurfaceView
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import app.prefs.SessionPreferences
import ci.GiftAnimMessage
import json.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import me.vidu.mobile.bean.chat.BaseRoomInfo
import me.vidu.mobile.bean.event.MuteAudioEvent
import me.vidu.mobile.bean.im.channel.ChannelMessage
import me.vidu.mobile.ui.activity.base.PermissionActivity
import me.vidu.mobile.view.chat.DefaultChatViewGroup
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import rtc2.RtcEngineController
import task.TaskScope

/**
 * Base of the video chat screens (match and private): holds the room, its RTC engine and the chat
 * view group, hands the room's IM channel messages to [handleChannelMessage] (a gift to the view group's gift
 * animation) and pauses/resumes
 * the local video with the activity.
 */
abstract class BaseChatActivity : PermissionActivity() {

    var roomInfo: BaseRoomInfo? = null

    internal var rtcEngine: RtcEngineController? = null

    var chatView: DefaultChatViewGroup? = null

    var viewModelProvider: ViewModelProvider? = null

    val taskScope = TaskScope(SupervisorJob() + Dispatchers.Main)

    private var chatReleased = false

    // The match screen's names for the same room and view group.
    protected var mRoomInfo: BaseRoomInfo?
        get() = roomInfo
        set(value) { roomInfo = value }

    protected var mChatViewGroup: DefaultChatViewGroup?
        get() = chatView
        set(value) { chatView = value }

    fun updateRoomInfo(info: BaseRoomInfo?) {
        roomInfo = info
    }

    internal fun updateRtcEngine(engine: RtcEngineController?) {
        rtcEngine = engine
    }

    open fun pageName(): String = logTag

    open fun getRemoteView(): SurfaceView? = null

    open fun getRemoteRenderView(): SurfaceView? = getRemoteView()

    open fun handleImMessage(type: String, content: String) {}

    open fun handleChannelMessage(type: String, content: String) {
        handleImMessage(type, content)
    }

    /** True: the chat is released as soon as the screen starts finishing. */
    open fun isAutoCloseEnabled(): Boolean = false

    open fun isChatInForeground(): Boolean = SessionPreferences.isOnForeground

    open fun usesAgoraEngine(): Boolean = false

    override fun usesEventBus(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        viewModelProvider = ViewModelProvider(this)
    }

    override fun onPause() {
        if (isFinishing && isAutoCloseEnabled()) {
            release()
        }
        super.onPause()
    }

    override fun releaseResources() {
        super.releaseResources()
        release()
    }

    /** Runs once: releases the chat view group and stops the screen's tasks. */
    open fun release() {
        if (chatReleased) return
        chatReleased = true
        chatView?.release()
        taskScope.close()
    }

    fun updateRtcEngineOnBackground() {
        rtcEngine?.muteLocalVideo(true)
    }

    fun updateRtcEngineOnForeground() {
        rtcEngine?.muteLocalVideo(false)
    }

    fun pauseChat() {
        updateRtcEngineOnBackground()
    }

    fun resumeChat() {
        updateRtcEngineOnForeground()
    }

    /**
     * Hands the remote surface to the view group again. (The controller's startPreview() is the media engine's channel
     * leave, which would end the chat.)
     */
    fun resetAndStartVideoOutputs() {
        getRemoteRenderView()?.let { chatView?.setRemoteRender(it) }
    }

    fun resumeMonitor() {
        chatView?.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveChannelMessage(message: ChannelMessage) {
        if (message.channelName != roomInfo?.roomNumber) return
        val type = try {
            JSONObject(message.content).optString("type")
        } catch (e: Exception) {
            logWarn("receiveChannelMessage -> bad content(${message.content})")
            return
        }
        // A gift the other user sends in the room plays the view group's gift animation.
        if (type == ChannelMessage.GIFT) {
            JsonUtils.fromJson(message.content, GiftAnimMessage::class.java)?.let { chatView?.setMedia(it) }
            return
        }
        handleChannelMessage(type, message.content)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMutedAudioEvent(event: MuteAudioEvent) {
        if (event.roomNumber != roomInfo?.roomNumber) return
        rtcEngine?.muteRemoteAudio(event.uid, event.muted)
    }
}
