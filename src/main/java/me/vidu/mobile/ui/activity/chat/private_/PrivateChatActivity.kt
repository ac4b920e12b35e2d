/*
 * Runs one private video call screen. onCreate checks the room passed in the intent, requests a
 * media token through ChatViewModel, builds the chat view and the local and remote renders, and
 * the first token delivered then joins the RTC channel. EventBus handlers on the main thread drive
 * the rest of the call: call event 210 marks the chat as started and launches the remaining-time
 * countdown and, when configured, the face check, while finish, porn, IM status, report and
 * refresh-token events end or adjust the call. mediaToken, lastDuration and the two countdown Jobs
 * are shared between the token observer, the countdown callbacks and the event handlers.
 */
package me.vidu.mobile.ui.activity.chat.private_

import android.content.Intent
import android.os.Bundle
import android.view.SurfaceView
import android.view.ViewGroup

import app.account.AccountManager
import app.im.IMManager
import app.prefs.SessionPreferences
import app.report.ReportManager
import app.room.RoomManager
import app.util.DeviceUtil
import app.util.ResourceHelper
import app.util.StopWatch

import call.CallEventManager
import call.RtmCallManager

import com.solrinix.aar.task.TaskUtil

import dialog2.LocalProhibitPornTipDialog
import dialog2.RemoteProhibitPornTipDialog

import kotlinx.coroutines.Job

import me.vidu.mobile.R
import me.vidu.mobile.bean.chat.RenderView
import me.vidu.mobile.bean.chat.private_.AgoraMediaToken
import me.vidu.mobile.bean.chat.private_.CallEvent
import me.vidu.mobile.bean.chat.private_.FinishChatResult
import me.vidu.mobile.bean.chat.private_.PrivateRoomInfo
import me.vidu.mobile.bean.event.FinishPrivateChatEvent
import me.vidu.mobile.bean.event.IMStatusEvent
import me.vidu.mobile.bean.event.RefreshTokenEvent
import me.vidu.mobile.bean.event.ReportChatEvent
import me.vidu.mobile.bean.im.channel.ReportMessage
import me.vidu.mobile.bean.im.transmission.RemotePornMessage
import me.vidu.mobile.ui.activity.chat.BaseChatActivity
import me.vidu.mobile.view.chat.ChatViewType
import me.vidu.mobile.view.chat.DefaultChatViewGroup
import me.vidu.mobile.view.chat.web.WebChatViewGroup
import me.vidu.mobile.viewmodel.chat.ChatViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import json.JsonUtils

/**
 * roomInfo, rtcEngine, chatView, taskScope and release come from BaseChatActivity, and almost
 * every helper here dereferences roomInfo with !!, so they assume validateRoomInfo has already
 * succeeded.
 */
class PrivateChatActivity : BaseChatActivity() {

    /**
     * Holds the first token received, but its mostDuration is later overwritten with the remaining
     * seconds, both by each countdown tick and by each refresh, so it also serves as the live
     * remaining-time store.
     */
    private var mediaToken: AgoraMediaToken? = null
    /**
     * mostDuration of the latest token response; a refresh subtracts it from the new mostDuration
     * so that only the newly granted extra time is added.
     */
    private var lastDuration = 0
    // 聊天时长计时
    private var stopWatch: StopWatch? = null
    /**
     * Set only by the first call event 210; it blocks a repeated 210 and gates onResume, token
     * refresh, IM disconnect handling and isChatInForeground.
     */
    private var chatStarted = false
    /**
     * Counts countdown ticks for the room message text; it is never reset, so a restarted
     * countdown continues the same count.
     */
    private var chatTickCount = 0
    // 总聊天时长Job
    private var restChatTimeJob: Job? = null
    // 是否处理过网络异常
    private var networkErrorHandled = false
    /**
     * Assigned in initRemoteRender and returned by getRemoteRenderView; it stays null if rtcEngine
     * was null.
     */
    private var remoteSurfaceView: SurfaceView? = null
    /**
     * Null when viewModelProvider is null, in which case no token is ever requested and the
     * channel is never joined.
     */
    private var chatViewModel: ChatViewModel? = null
    // 检查是否露脸Job
    private var checkShowingFaceJob: Job? = null

    // 露脸检测剩余秒数
    private var faceCheckCount = 0

    // 结束结果
    private var finishChatResult: FinishChatResult? = null

    // 取消露脸检测Job
    private fun cancelCheckShowingFaceJob() {
        // Clearing the field after cancelling makes repeated calls harmless and lets the start
        // method install a new job.
        checkShowingFaceJob?.let {
            logInfo("cancelCheckShowingFaceJob")

            it.cancel()
            checkShowingFaceJob = null
        }
    }

    // 取消总聊天时长Job
    private fun cancelRestChatTimeJob() {
        restChatTimeJob?.let {
            logInfo("cancelRestChatTimeJob")

            it.cancel()
            restChatTimeJob = null
        }
    }

    // 初始化ChatViewGroup
    private fun initChatViewGroup() {
        // Both !! rely on validateRoomInfo having passed, because onCreate returns before this
        // when it fails.
        val roomInfo = this.roomInfo!!
        val calledUser = roomInfo.calledUser!!
        // Web users get WebChatViewGroup, everyone else DefaultChatViewGroup; the rest of the
        // activity only uses the shared chatView type.
        val chatViewGroup = if (calledUser.isWebUser) {
            WebChatViewGroup(this)
        } else {
            DefaultChatViewGroup(this)
        }
        chatView = chatViewGroup

        val contentView = findViewById<ViewGroup>(android.R.id.content)
        // The group is added to the activity's content view; chatView must exist before
        // initLocalRender and initRemoteRender run, because both skip their view calls when it is
        // null.
        contentView?.addView(chatView)

        chatView?.let {
            it.setChatViewGroup(it)
            // rtcEngine is non-null here since validateRoomInfo finishes the activity when no
            // engine was found.
            it.setRtcEngine(rtcEngine!!)

            val room = roomInfo!!
            it.setRoomInfo(room)
            // 默认显示的控件
            it.findOrInflateView(ChatViewType.WAITING_REMOTE_JOIN)

            // 检测是否需要显示
            val calledUser = roomInfo!!.calledUser!!
            // The prohibit-porn tip is only set when the called user asks for it; otherwise the
            // view keeps its default.
            if (calledUser.showProhibitPornTip()) {
                val tip = getString(R.string.private_chat_activity_prohibit_porn_tip)
                it.setProhibitPornTip(tip)
            }
        }
    }

    // 初始化ChatActivityModel
    private fun initChatViewModel() {
        chatViewModel = viewModelProvider?.get(ChatViewModel::class.java)
        chatViewModel?.let { model ->
            model.tokenLiveData?.observe(this) {
                // The config is pushed to both the view and RoomManager on every delivery, first
                // or refreshed.
                it.config?.let { config ->
                    chatView?.setPrivateConfig(config)

                    val roomNumber = roomInfo!!.roomNumber!!
                    RoomManager.updateChatConfig(roomNumber, config)
                }

                if (it.refresh) {
                    logInfo("refreshToken -> newTime(${it.mostDuration}) oldTime($lastDuration) restTime(${mediaToken?.mostDuration})")

                    // 继续本次聊天
                    val newRestDuration = (it.mostDuration - lastDuration) + (mediaToken?.mostDuration ?: 0)
                    logInfo("refreshToken -> newRestTime($newRestDuration)")

                    val roomNumber = roomInfo!!.roomNumber!!
                    CallEventManager.appendCallEvent(roomNumber, CallEvent(219, "RestTime:${newRestDuration}s"))

                    // Zero or negative means no time is left, so the room is released at once with
                    // "active" for the room creator and "passive" otherwise.
                    if (newRestDuration <= 0) {
                        // 无剩余时长
                        val roomNumber = roomInfo!!.roomNumber!!
                        CallEventManager.addCallEvent(roomNumber, 306)

                        // 无剩余时长, 直接挂断
                        val roomNumber2 = roomInfo!!.roomNumber!!
                        RoomManager.releaseRoom(
                            roomNumber2,
                            if ((roomInfo as PrivateRoomInfo).roomCreator) "active" else "passive")
                    } else {
                        // The existing token object is updated in place, so countdown ticks keep
                        // writing the remaining time into the same object.
                        mediaToken?.let { stone ->
                            // 更新Token && 剩余时长
                            stone.token = it.token
                            stone.mostDuration = newRestDuration
                        }

                        // 本次最大时长, 用来计算本次消耗
                        lastDuration = it.mostDuration
                        // 超过总聊天时长将结束此次聊天
                        startRestChatTimeJob(newRestDuration)
                    }
                } else {
                    // The StopWatch started here is read in receiveFinishPrivateChatEvent to
                    // measure how long the call ran without a successful join.
                    mediaToken = it
                    lastDuration = it.mostDuration

                    // 启动聊天计时器
                    stopWatch = StopWatch().start()
                    // 加入频道
                    rtcEngine?.join(roomInfo!!.roomNumber!!, it.token!!, null)
                }
            }
        }

        // 请求Token
        chatViewModel?.requestToken(roomInfo!!.roomNumber!!)
    }

    // 打开聊天结果页面
    private fun openChatResult(result: FinishChatResult) {
        // The result travels as an extra, and finish() makes the result page replace the call
        // screen.
        val intent = Intent(this, PrivateChatResultActivity::class.java)
        intent.putExtra("finish_chat_result", result)
        startActivity(intent)
        finish()
    }

    // 验证房间信息是否合理
    private fun validateRoomInfo(): Boolean {
        // 房间信息
        updateRoomInfo(intent.getSerializableExtra("room") as PrivateRoomInfo?)
        if (roomInfo == null) {
            logWarn("mRoomInfo is null, finish now")
            finish()
            return false
        }

        // 邀请已取消
        val roomNumber = roomInfo!!.roomNumber!!
        // Remote invitation state 30 for this room is treated as a canceled invitation and ends
        // the screen before any setup.
        if (RtmCallManager.hasRemoteInvitationState(roomNumber, 30)) {
            logWarn("invitation is canceled, finish now")
            finish()
            return false
        }

        // 房间状态正常
        val roomNumber2 = roomInfo!!.roomNumber!!
        val roomSession = RoomManager.getRoom(roomNumber2)
        // The engine comes from the room session kept by RoomManager; when there is no session or
        // no engine, the null check below finishes the activity.
        updateRtcEngine(roomSession?.getRoomInfo())

        // 初始化引擎
        if (rtcEngine == null) {
            logWarn("not find RtcEngine, finish now")
            finish()
            return false
        }

        return true
    }

    // 显示本地鉴黄提示
    private fun showLocalPornDialog() {
        // Local Porn Content
        val roomNumber = roomInfo!!.roomNumber!!
        // Records event 239; on dismissal the result page opens if a FinishChatResult has already
        // arrived, otherwise the activity just finishes.
        CallEventManager.appendCallEvent(roomNumber, CallEvent(239, ""))

        val message = getString(R.string.private_chat_activity_local_porn_tip)
        LocalProhibitPornTipDialog(this, message).apply {
            setOnDismissListener {
                if (finishChatResult != null) {
                    openChatResult(finishChatResult!!)
                } else {
                    finish()
                }
            }
        }.show()
    }

    // 显示远端鉴黄提示
    private fun showRemotePornDialog() {
        // Remote Porn Content
        val roomNumber = roomInfo!!.roomNumber!!
        // Same dismissal rule as the local dialog, but records event 240.
        CallEventManager.appendCallEvent(roomNumber, CallEvent(240, ""))

        RemoteProhibitPornTipDialog(this).apply {
            setOnDismissListener {
                if (finishChatResult != null) {
                    openChatResult(finishChatResult!!)
                } else {
                    finish()
                }
            }
        }.show()
    }

    override val logTag: String
        get() = "PrivateChatActivity"

    // 禁用返回键
    override fun onBackPressed() {}

    /**
     * Extends the base release with both countdowns and the view model subscriptions; the porn
     * branches call it while their dialog is still showing.
     */
    override fun release() {
        super.release()

        // Job
        cancelRestChatTimeJob()
        cancelCheckShowingFaceJob()
        // Model
        chatViewModel?.clearSubscriptions()
    }

    override fun getRemoteRenderView(): SurfaceView? {
        return remoteSurfaceView
    }

    /**
     * True only after the remote side joined and while SessionPreferences reports the app as being
     * in the foreground.
     */
    override fun isChatInForeground(): Boolean {
        return chatStarted && SessionPreferences.isOnForeground
    }

    /**
     * Creates the remote surface, registers it with the engine under the called user's id, and
     * hands it to the view hidden until event 210 or onResume shows it.
     */
    private fun initRemoteRender() {
        rtcEngine?.let { engine ->
            remoteSurfaceView = engine.createRemoteRenderView(false, true)
            engine.setLocalView(RenderView(roomInfo!!.calledUser!!.userId!!, remoteSurfaceView!!, false))
        }
        chatView?.let {
            it.setRemoteVideoVisible(false)
            it.setRemoteRender(remoteSurfaceView!!)
        }
    }

    /**
     * Preview starts as soon as a local surface exists, before the join; if createLocalRenderView
     * returns null, nothing is previewed.
     */
    private fun initLocalRender() {
        rtcEngine?.let { engine ->
            engine.createLocalRenderView(true, true)?.let { sv ->
                chatView?.setLocalRender(sv)

                engine.startPreview(sv)
            }
        }
    }

    /**
     * Order matters: validation sets roomInfo and rtcEngine, which every init uses with !!, and
     * the view group must exist before the render setup hands surfaces to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!validateRoomInfo()) return
        initChatViewModel()
        initChatViewGroup()
        initLocalRender()
        initRemoteRender()
    }

    override fun onPause() {
        super.onPause()

        // pauseChat runs on every pause, while resuming below only happens once the chat has
        // started.
        pauseChat()
    }

    override fun onResume() {
        super.onResume()

        if (chatStarted) {
            resumeChat()
            resumeMonitor()
            // 显示远端画面
            chatView?.setRemoteVideoVisible(true)
        }
    }

    // 处理频道消息
    override fun handleChannelMessage(type: String, content: String) {
        when (type) {
            "report" -> {
                // Malformed JSON is ignored; only reports targeting the current account continue.
                val message = JsonUtils.fromJson(content, ReportMessage::class.java) ?: return
                if (message.reportUid != AccountManager.userId) {
                    return
                }

                val calledUser = roomInfo!!.calledUser!!
                // For a called user flagged isCn, the view receives onCountChanged(8), the same as
                // after sending a report.
                if (calledUser.isCn) {
                    chatView?.let { chatViewGroup ->
                        chatViewGroup.onCountChanged(8)
                    }
                }
            }
        }
    }

    // 接收通话事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCallEvent(event: CallEvent) {
        // Events for other rooms are dropped, and so are all events when roomInfo is null.
        if (event.roomNumber != roomInfo?.roomNumber) {
            logWarn("receiveCallEvent -> invalid roomNumber(${event.roomNumber}) and should be(${roomInfo?.roomNumber})")
            return
        }

        when (event.event) {
            107 -> {
                val calledUser = roomInfo!!.calledUser!!
                showToast(getString(R.string.invite_cancel_host, calledUser.username))

                val roomNumber = roomInfo!!.roomNumber!!
                // Shows the host-cancel toast and sets the room to state 2 through RoomManager
                // instead of finishing here.
                RoomManager.updateRoomState(roomNumber, 2)
            }

            210 -> {
                // 对方加入 => 私聊开始
                if (chatStarted) {
                    // A repeated 210 returns early, so the countdowns are not restarted.
                    return
                }
                chatStarted = true

                chatView?.findOrInflateView(ChatViewType.WAITING_REMOTE_JOIN)?.hide()
                // 检测免费时长
                val calledUser = roomInfo!!.calledUser!!
                // The room creator checks isFreeToMe and the callee isFreeToTarget; a free chat
                // resets the view and skips both the countdown and the face check.
                val freeToMe = if ((roomInfo as PrivateRoomInfo).roomCreator) {
                    calledUser.isFreeToMe
                } else {
                    calledUser.isFreeToTarget
                }
                freeToMe.also {
                    if (it) {
                        // 免费的情况不需要计时
                        chatView?.reset()
                    } else {
                        // 私聊总时长限制
                        startRestChatTimeJob(mediaToken!!.mostDuration)
                    }
                }
                // 显示远端画面
                chatView?.setRemoteVideoVisible(true)
                // 检查是否露脸
                if (!freeToMe) {
                    if (mediaToken!!.config!!.checkFace) {
                        // The face check starts with 20 seconds and only runs when the token
                        // config enables checkFace.
                        startCheckShowingFaceJob(20)
                    }
                }

                // 设置同声传译
                mediaToken?.config?.let {
                    chatView?.setAutoTurnOnRemoteVoiceTranslation(it.autoTurnOnRemoteVoiceTranslation)
                }
            }
        }
    }

    // 接收private chat结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveFinishChatResult(result: FinishChatResult) {
        // Only stored here; the porn dialogs' dismiss listeners choose between the result page and
        // finish based on it.
        finishChatResult = result
    }

    // 接收结束房间
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveFinishPrivateChatEvent(event: FinishPrivateChatEvent) {
        logInfo("receive FinishPrivateChatEvent -> $event")

        if (event.roomNumber != roomInfo?.roomNumber) {
            return
        }
        if (!RoomManager.checkRoomOp(roomInfo!!.roomNumber!!, 5)) {
            // Runs only when checkRoomOp(room, 5) is false: more than 10 s since the first token,
            // for example 12000 ms, records event 212 with a reason based on network state and
            // report code 3018, while 8000 ms does not. A null stopWatch counts as 0 ms.
            if ((stopWatch?.end() ?: 0L) > 10 * 1000L) {
                // 大于10秒上报事件
                val reason = if (DeviceUtil.isNetworkAvailable()) {
                    "Cannot join agora"
                } else {
                    "Network is unavailable"
                }
                CallEventManager.appendCallEvent(roomInfo!!.roomNumber!!,
                        CallEvent(212, reason))
                ReportManager.submitCode("3018", "roomNumber(${roomInfo?.roomNumber})")
            }
        }

        // Types 1 and 2 choose the dialog by roomCreator in opposite ways, and type 3 always shows
        // the local one; each releases right away and finishes on dismissal. Any other type
        // finishes immediately, with a toast only for the "passive" action.
        when (event.pornType) {
            1 -> {
                if ((roomInfo as PrivateRoomInfo).roomCreator) {
                    showLocalPornDialog()
                } else {
                    showRemotePornDialog()
                }

                release()
            }

            2 -> {
                if ((roomInfo as PrivateRoomInfo).roomCreator) {
                    showRemotePornDialog()
                } else {
                    showLocalPornDialog()
                }

                release()
            }

            3 -> {
                showLocalPornDialog()

                release()
            }

            else -> {
                if (event.action == "passive") {
                    val nickname = roomInfo?.calledUser?.username
                    showToast(getString(R.string.private_calling_local_mute, nickname))
                }
                finish()
            }
        }
    }

    // 接收im连接状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveIMStatusEvent(event: IMStatusEvent) {
        logInfo("receive IMStatusEvent -> $event")

        // Acts only after the chat has started, only when finishChatWhenDisconnect is set, and
        // only once because of networkErrorHandled; it records event 220 and sets room state 2
        // rather than finishing directly.
        if (chatStarted && !event.isOnline) {
            mediaToken?.let {
                val finishChatWhenDisconnect = it.config!!.finishChatWhenDisconnect
                logWarn("finishChatWhenDisconnect($finishChatWhenDisconnect)")

                if (finishChatWhenDisconnect) {
                    logWarn("network error, finish chat now")

                    if (!networkErrorHandled) {
                        networkErrorHandled = true

                        // 网络不可用
                        showToastRes(R.string.network_is_unavailable)

                        val roomNumber = roomInfo!!.roomNumber!!
                        CallEventManager.addCallEvent(roomNumber, 220)

                        val roomNumber2 = roomInfo!!.roomNumber!!
                        RoomManager.updateRoomState(roomNumber2, 2)
                    }
                }
            }
        }
    }

    // 接收远程鉴黄事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRemotePornMessage(message: RemotePornMessage) {
        logInfo("receive RemotePornMessage -> $message")

        // Ignores messages about anyone other than the called user; the release passes 2 for the
        // room creator and 1 otherwise.
        if (message.uid != roomInfo?.calledUser?.userId) {
            return
        }

        val roomNumber = roomInfo!!.roomNumber!!
        RoomManager.releaseRoom(roomNumber, "passive",
            if ((roomInfo as PrivateRoomInfo).roomCreator) 2 else 1)
    }

    // 接收刷新Token事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshTokenEvent(event: RefreshTokenEvent) {
        logInfo("receive RefreshTokenEvent -> startChat($chatStarted)")

        // Refreshes before the chat starts are ignored; this request passes true, unlike the first
        // request in initChatViewModel.
        if (chatStarted) {
            chatViewModel?.let {
                val roomNumber = roomInfo!!.roomNumber!!
                it.requestToken(roomNumber, true)
            }
        }
    }

    // 接收上报消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveReportChatEvent(event: ReportChatEvent) {
        logInfo("receive ReportChatEvent -> $event")

        // Reports for another room or another user are ignored.
        if (event.roomNumber != roomInfo!!.roomNumber) return
        if (event.uid != roomInfo!!.calledUser!!.userId) return

        // 发送上报消息
        val reporter = AccountManager.imUser!!
        // reportPornography is true only when reportIndex is "521" or "549".
        val reportMessage = ReportMessage(reporter,
            reportUid = event.uid,
            reportPornography = (event.reportIndex == "521" || event.reportIndex == "549"))
        IMManager.sendChannelMessage(roomInfo!!.roomNumber!!, reportMessage)

        val calledUser = roomInfo!!.calledUser!!
        if (calledUser.isCn) {
            chatView?.let { chatViewGroup ->
                chatViewGroup.onCountChanged(8)
            }
        }
    }

    // 启动聊天时长Job
    private fun startRestChatTimeJob(second: Int) {
        // Cancelling first guarantees that at most one remaining-time countdown runs.
        cancelRestChatTimeJob()

        logInfo("start RestChatTimeJob -> time(${second}s)")
        // Each tick writes its value into mediaToken.mostDuration so a later refresh sees what is
        // left, and advances chatTickCount for display; the second lambda records event 306 and
        // releases the room.
        restChatTimeJob = TaskUtil.countDown(second, {
            mediaToken?.mostDuration = it

            chatTickCount++
            chatView?.setRoomMessage(chatTickCount.toString())
        }, {
            logInfo("execute RestChatTimeJob")
            val roomNumber = roomInfo!!.roomNumber!!
            CallEventManager.addCallEvent(roomNumber, 306)
            val roomNumber2 = roomInfo!!.roomNumber!!
            // 总聊天时长结束
            RoomManager.releaseRoom(
                roomNumber2,
                if ((roomInfo as PrivateRoomInfo).roomCreator) "active" else "passive")
        }, taskScope)
    }

    // 启动检测是否露脸Job
    private fun startCheckShowingFaceJob(second: Int) {
        cancelCheckShowingFaceJob()

        logInfo("start CheckShowingFaceJob -> time(${second}s)")
        // A tick below 20 checks isRoomActive: an inactive room shows the warning and mutes, while
        // an active one adds 20 and restarts, so a tick of 19 restarts at 39. Other ticks hide the
        // warning and unmute.
        checkShowingFaceJob = TaskUtil.countDown(second, {
            faceCheckCount = it
            if (faceCheckCount < 20) {
                val roomNumber = roomInfo!!.roomNumber!!
                if (!RoomManager.isRoomActive(roomNumber)) {
                    chatView?.let { chatViewGroup ->
                        val customView = chatViewGroup.findOrInflateView(ChatViewType.SHOWING_FACE_WARNING)
                        customView?.show()

                        chatViewGroup.setUserMuted(it, true)
                    }
                } else {
                    // 延长20秒后重新检测
                    faceCheckCount += 20
                    startCheckShowingFaceJob(faceCheckCount)
                }
            } else {
                chatView?.let { chatViewGroup ->
                    val customView = chatViewGroup.findOrInflateView(ChatViewType.SHOWING_FACE_WARNING)
                    customView?.hide()

                    chatViewGroup.setUserMuted(it, false)
                }
            }
        }, {
            // When the countdown completes, the call ends with a toast, event 309 and a release
            // tagged "noFaceSystemActive".
            logInfo("execute CheckShowingFaceJob")
            showToastRes(R.string.private_call_ended)
            CallEventManager.addCallEvent(roomInfo!!.roomNumber!!, 309)
            RoomManager.releaseRoom(roomInfo!!.roomNumber!!, "noFaceSystemActive")
        }, taskScope)
    }

    companion object
}
