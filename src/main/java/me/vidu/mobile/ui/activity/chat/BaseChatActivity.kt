package me.vidu.mobile.ui.activity.chat

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.SurfaceView
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.prefs.SessionPreferences
import ci.GiftAnimMessage
import json.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import me.vidu.mobile.bean.chat.BaseRoomInfo
import me.vidu.mobile.bean.event.MuteAudioEvent
import me.vidu.mobile.bean.event.ShowPopupWindowEvent
import me.vidu.mobile.bean.im.channel.ChannelMessage
import me.vidu.mobile.receiver.HomeKeyReceiver
import me.vidu.mobile.service.PopupWindowService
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
 * the local video with the activity. The menu's picture-in-picture button ([ShowPopupWindowEvent]) and the home key
 * ([HomeKeyReceiver]) put the chat in the back with the remote video in the floating window ([PopupWindowService]),
 * whose tap brings the chat back.
 */
abstract class BaseChatActivity : PermissionActivity() {

    var roomInfo: BaseRoomInfo? = null

    internal var rtcEngine: RtcEngineController? = null

    var chatView: DefaultChatViewGroup? = null

    var viewModelProvider: ViewModelProvider? = null

    val taskScope = TaskScope(SupervisorJob() + Dispatchers.Main)

    private var chatReleased = false

    // Bound to PopupWindowService while the floating window shows.
    private var popupConnection: ServiceConnection? = null

    private var homeKeyReceiver: HomeKeyReceiver? = null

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
        homeKeyReceiver = HomeKeyReceiver(object : HomeKeyReceiver.OnHomeKeyListener {
            override fun onHomeKeyPressed() = showPopupWindow()
        })
        ContextCompat.registerReceiver(this, homeKeyReceiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS),
            ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onResume() {
        super.onResume()
        // Back in front (a tap on the floating window): the window goes and the remote video is the chat's again.
        if (popupConnection != null) {
            unbindPopupWindow()
            resetAndStartVideoOutputs()
        }
    }

    /** The chat goes to the back, its remote video in the floating window; a tap on the window brings the chat to the front. */
    private fun showPopupWindow() {
        if (popupConnection != null || chatReleased || isFinishing) return
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                if (popupConnection !== this || service == null) return
                PopupWindowService.getService(service).show(getRemoteRenderView(), object : PopupWindowService.OnTapListener {
                    override fun onTap() {
                        startActivity(Intent(this@BaseChatActivity, this@BaseChatActivity.javaClass)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
                    }
                })
            }

            override fun onServiceDisconnected(name: ComponentName?) {}
        }
        popupConnection = connection
        bindService(Intent(this, PopupWindowService::class.java), connection, Context.BIND_AUTO_CREATE)
        moveTaskToBack(true)
    }

    /** The service removes its window once unbound. */
    private fun unbindPopupWindow() {
        popupConnection?.let { unbindService(it) }
        popupConnection = null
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
        unbindPopupWindow()
        homeKeyReceiver?.let {
            it.clearListener()
            unregisterReceiver(it)
        }
        homeKeyReceiver = null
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
    fun receiveShowPopupWindowEvent(event: ShowPopupWindowEvent) {
        showPopupWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMutedAudioEvent(event: MuteAudioEvent) {
        if (event.roomNumber != roomInfo?.roomNumber) return
        rtcEngine?.muteRemoteAudio(event.uid, event.muted)
    }
}
