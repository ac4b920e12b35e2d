/*
 * Runs one match chat room from joining to teardown. create joins IM, queries the matched user's
 * brief and arms a 10-second join timeout, while integer states arrive through hasEvent and are
 * recorded in stateList. The RTC join starts once the local IM join, a remote IM join (state 3 or
 * 120) and the brief are all present, whichever comes last. A remote RTC join swaps in a
 * first-frame timeout, and the first decoded frame opens the chat screen. Failures and endings
 * post MatchEvent on EventBus, and release tears everything down once.
 */
package me.vidu.mobile.manager.chat.match

import app.account.AccountManager
import activitystack.ActivityStack
import android.content.Intent
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import com.solrinix.aar.task.TaskUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import org.greenrobot.eventbus.EventBus
import app.im.IMManager
import app.logger.LogManager
import app.match.MatchEventManager
import app.match.MatchEventSource
import me.vidu.mobile.bean.chat.RoomState
import me.vidu.mobile.bean.chat.match.MatchEvent
import me.vidu.mobile.bean.chat.match.MatchRoomInfo
import me.vidu.mobile.bean.chat.private_.CallMessage
import me.vidu.mobile.bean.event.FinishMatchChatEvent
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.user.QueryUserBriefResult
import me.vidu.mobile.ui.activity.chat.match.MatchChatActivity
import app.prefs.SessionPreferences
import rtc2.RtcEngineController
import task.TaskScope
import rx.Subscription
import json.JsonUtils
import helper.SubscriptionUtils
import app.util.DeviceUtil
import app.util.StopWatch
import java.util.Collections

class MatchRoom : MatchEventSource {
    companion object {
        /**
         * Reasons a started chat ends; the first one passed to handleChatEnd is kept in endReason
         * and sent with FinishMatchChatEvent on release.
         */
        enum class EndReason {
            LOCAL_LEAVE_IM,
            REMOTE_LEAVE_IM,
            REMOTE_LEAVE_RTC,
            LOCAL_LEAVE_RTC,
            USER_STOPPED,
            RECEIVE_1V1_CALL,
            LOCAL_PORN,
            REMOTE_PORN
        }

        /**
         * Reasons written into the code-114 report text; USER_STOPPED and APP_ON_BACKGROUND are
         * picked only in release, by whether the app is in the foreground.
         */
        enum class FailedReason {
            QUERY_USER_DETAIL,
            LOCAL_JOIN_IM,
            LOCAL_LEAVE_IM,
            REMOTE_JOIN_IM,
            REMOTE_LEAVE_IM,
            LOCAL_JOIN_RTC,
            LOCAL_LEAVE_RTC,
            REMOTE_JOIN_RTC,
            REMOTE_LEAVE_RTC,
            REMOTE_FIRST_FRAME,
            USER_STOPPED,
            APP_ON_BACKGROUND
        }
    }

    /**
     * Assigned in create; joinRtc, startMatchChat and logConfig skip their engine work while it is
     * null, but release dereferences it with !!.
     */
    private var rtcEngine: RtcEngineController? = null
    private var roomInfo: MatchRoomInfo? = null
    /**
     * Both jobs run in scope; each cancel method cancels and nulls its job, so a null field means
     * no timeout is pending.
     */
    private var joinTimeoutJob: Job? = null
    private var firstFrameTimeoutJob: Job? = null
    /**
     * Each watch starts at one step and ends at the next, giving elapsed-ms report text; a watch
     * that was never started prints "null" through the safe call.
     */
    private var joinWatch: StopWatch? = null
    private var imWatch: StopWatch? = null
    private var rtcWatch: StopWatch? = null
    private var rtcJoinedWatch: StopWatch? = null
    private var matchChatWatch: StopWatch? = null
    private var firstFrameWatch: StopWatch? = null
    /**
     * Set once the first remote frame arrives; decides whether a later leave ends the chat or
     * counts as a failure, and release resets it.
     */
    private var chatStarted = false
    /**
     * Guards handleChatEnd so only the first end reason is kept and posted.
     */
    private var ended = false
    private var endReason: EndReason? = null
    /**
     * Starts true, so hasEvent and the user query reject everything before create; create clears
     * it and release sets it again.
     */
    private var released = true
    /**
     * The timeouts are scheduled here; release closes it before tearing down the rest.
     */
    private val scope = TaskScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Synchronized wrappers lock single calls only, so iteration in hasState and the unsubscribe
     * in clearSubscriptions hold the list's own lock.
     */
    private val stateList: MutableList<RoomState> = Collections.synchronizedList(mutableListOf<RoomState>())
    private val subscriptions: MutableList<Subscription> = Collections.synchronizedList(mutableListOf<Subscription>())

    /**
     * Fetches the matched user's brief; the ids arrive as a JSON array string built in create, and
     * the result feeds the RTC join gate.
     */
    private fun queryRoomUser(userIds: String) {
        val stopWatch = StopWatch().start()
        val subscription = ApiClient.service.queryUserBrief(20, userIds)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<QueryUserBriefResult>() {
                override fun onApiError(throwable: ResponseException) {
                    throwable.isToast = false
                    super.onApiError(throwable)
                    // The response can land after release, so the failure is reported only while
                    // the room is live.
                    if (!released) {
                        handleFailed(FailedReason.QUERY_USER_DETAIL, throwable.message)
                    }
                }

                override fun onSuccess(result: QueryUserBriefResult) {
                    if (!released) {
                        // A null or empty list changes nothing; calledUser stays null and the join
                        // timeout later fails with QUERY_USER_DETAIL.
                        if (!result.userList.isNullOrEmpty()) {
                            val info = roomInfo
                            if (info != null) {
                                val userList = result.userList
                                info.calledUser = userList!![0]
                            }
                            reportState(106, "耗时" + stopWatch.end() + "ms")
                            // ONLY_RTC joins RTC as soon as the brief arrives. Otherwise, with
                            // states 1 and 120 recorded, joinRtc runs here; with 1 missing, the
                            // state-1 handler calls it later instead.
                            if (isOnlyRtc()) {
                                joinRtc()
                            } else if (hasState(1) && (hasState(3) || hasState(120))) {
                                joinRtc()
                            } else if (!hasState(1)) {
                                LogManager.error("MatchRoom", "maybe LOCAL_JOIN_IM later arrival")
                            } else if (!hasState(3)) {
                                LogManager.error("MatchRoom", "maybe REMOTE_JOIN_IM later arrival")
                            }
                        }
                    }
                }
            })
        // Kept so clearSubscriptions can unsubscribe it on release.
        if (subscription != null) {
            subscriptions.add(subscription)
        }
    }

    /**
     * Runs once per room: unmutes the remote video muted at the local RTC join, opens
     * MatchChatActivity with roomInfo over the top activity and posts MatchEvent 116.
     */
    private fun startMatchChat() {
        if (!chatStarted) {
            chatStarted = true
            matchChatWatch = StopWatch().start()
            reportState(116, "")
            val engine = rtcEngine
            if (engine != null) {
                val matchUserId = roomInfo!!.matchUserId
                engine.muteRemoteVideo(matchUserId!!, false)
            }
            // With no activity on the stack the screen is not opened, but the event is still
            // posted.
            val activity = ActivityStack.peek()?.get()
            if (activity != null) {
                val intent = Intent(activity, MatchChatActivity::class.java)
                intent.putExtra("room", roomInfo)
                activity.startActivity(intent)
            }
            val roomNumber = roomInfo!!.roomNumber
            EventBus.getDefault().post(MatchEvent(roomNumber!!, 116))
        }
    }

    /**
     * After 10 s, reports only the first missing step in join order. Example: normal mode, brief
     * loaded, state 1 recorded, neither 3 nor 120 gives REMOTE_JOIN_IM. If every step is present,
     * nothing is reported. State 7 and release cancel it.
     */
    private fun startJoinTimeout() {
        cancelJoinTimeout()
        LogManager.info("MatchRoom", "start JoinRoomTimeoutJob -> delay(10s)")
        joinTimeoutJob = TaskUtil.delay(10000L, {
            // Clears the field first so the timed-out job is no longer treated as pending.
            cancelJoinTimeout()
            val localJoinedRtc = hasState(5)
            val remoteJoinedRtc = hasState(7)
            val hasCalledUser = roomInfo!!.calledUser != null
            if (!isOnlyRtc()) {
                val localJoinedIm = hasState(1)
                val remoteJoinedIm = hasState(3) || hasState(120)
                if (!hasCalledUser) {
                    handleFailed(FailedReason.QUERY_USER_DETAIL, "Timeout")
                } else if (!localJoinedIm) {
                    handleFailed(FailedReason.LOCAL_JOIN_IM, "Timeout")
                } else if (!remoteJoinedIm) {
                    handleFailed(FailedReason.REMOTE_JOIN_IM, "Timeout")
                } else if (!localJoinedRtc) {
                    handleFailed(FailedReason.LOCAL_JOIN_RTC, "Timeout")
                } else if (!remoteJoinedRtc) {
                    handleFailed(FailedReason.REMOTE_JOIN_RTC, "Timeout")
                }
            } else if (!hasCalledUser) {
                handleFailed(FailedReason.QUERY_USER_DETAIL, "Timeout")
            } else if (!localJoinedRtc) {
                handleFailed(FailedReason.LOCAL_JOIN_RTC, "Timeout")
            } else if (!remoteJoinedRtc) {
                handleFailed(FailedReason.REMOTE_JOIN_RTC, "Timeout")
            }
        }, scope)
    }

    /**
     * Armed by the remote RTC join (state 7); fails with REMOTE_FIRST_FRAME unless state 12 has
     * been recorded within 10 s.
     */
    private fun startFirstFrameTimeout() {
        cancelFirstFrameTimeout()
        LogManager.info("MatchRoom", "start RemoteFirstFrameTimeoutJob -> delay(10s)")
        firstFrameTimeoutJob = TaskUtil.delay(10000L, {
            cancelFirstFrameTimeout()
            if (!hasState(12)) {
                handleFailed(FailedReason.REMOTE_FIRST_FRAME, "Timeout")
            }
        }, scope)
    }

    /**
     * Calling this before starting a new job keeps at most one join timeout pending.
     */
    private fun cancelJoinTimeout() {
        if (joinTimeoutJob != null) {
            LogManager.info("MatchRoom", "cancel JoinRoomTimeoutJob")
            val latestJob = joinTimeoutJob
            latestJob?.cancel()
            joinTimeoutJob = null
        }
    }

    private fun cancelFirstFrameTimeout() {
        if (firstFrameTimeoutJob != null) {
            LogManager.info("MatchRoom", "cancel RemoteFirstFrameTimeoutJob")
            val latestJob = firstFrameTimeoutJob
            latestJob?.cancel()
            firstFrameTimeoutJob = null
        }
    }

    /**
     * Holding the list lock keeps a concurrent add from landing between the unsubscribe and the
     * clear.
     */
    private fun clearSubscriptions() {
        synchronized(subscriptions) {
            SubscriptionUtils.unsubscribeAll(subscriptions)
            subscriptions.clear()
        }
    }

    /**
     * Called only for states isValidState accepts, and before hasEvent records them, so hasState
     * of the current state is still false inside each branch.
     */
    private fun handleEvent(state: Int) {
        when (state) {
            // Counterpart of state 3: 120 is the code that the state-3 branch sends to the matched
            // user, so either one counts as the remote IM join.
            120 -> {
                LogManager.info("MatchRoom", "COMMON_JOIN_CHANNEL")
                reportState(104, "耗时" + imWatch?.end() + "ms")
                if (!isOnlyRtc()) {
                    if (hasState(1)) {
                        if (roomInfo!!.calledUser != null) {
                            joinRtc()
                        } else {
                            LogManager.error("MatchRoom", "maybe UserDetail later arrival")
                        }
                    } else {
                        LogManager.error("MatchRoom", "maybe LOCAL_JOIN_IM later arrival")
                    }
                }
            }

            // Restarts imWatch so the next 104 report measures from the local IM join to the
            // remote one.
            1 -> {
                LogManager.info("MatchRoom", "LOCAL_JOIN_IM")
                reportState(102, "耗时" + joinWatch?.end() + "ms")
                imWatch = StopWatch().start()
                if (!isOnlyRtc()) {
                    if (roomInfo!!.calledUser != null) {
                        if (hasState(3) || hasState(120)) {
                            joinRtc()
                        } else {
                            LogManager.error("MatchRoom", "maybe REMOTE_JOIN_IM later arrival")
                        }
                    } else {
                        LogManager.error("MatchRoom", "maybe UserDetail later arrival")
                    }
                }
            }

            // Before the chat starts, an IM leave fails the match only in normal mode; in ONLY_RTC
            // mode it is only reported.
            2 -> {
                LogManager.info("MatchRoom", "LOCAL_LEAVE_IM")
                reportState(103, "")
                if (chatStarted) {
                    handleChatEnd(EndReason.LOCAL_LEAVE_IM)
                } else if (!isOnlyRtc()) {
                    handleFailed(FailedReason.LOCAL_LEAVE_IM, null)
                }
            }

            // Tells the matched user over IM with a join_channel message carrying 120, then
            // applies the same RTC join gate as the other join branches.
            3 -> {
                LogManager.info("MatchRoom", "REMOTE_JOIN_IM")
                reportState(104, "耗时" + imWatch?.end() + "ms")
                val userId = AccountManager.userId
                val matchUserId = roomInfo!!.matchUserId
                val roomNumber = roomInfo!!.roomNumber
                val callMessage = CallMessage("join_channel", 120, userId, matchUserId!!, roomNumber!!)
                IMManager.sendInstantMessage(roomInfo!!.matchUserId!!, callMessage)
                if (!isOnlyRtc()) {
                    if (hasState(1)) {
                        if (roomInfo!!.calledUser != null) {
                            joinRtc()
                        } else {
                            LogManager.error("MatchRoom", "maybe UserDetail later arrival")
                        }
                    } else {
                        LogManager.error("MatchRoom", "maybe LOCAL_JOIN_IM later arrival")
                    }
                }
            }

            // Unlike the local IM leave, this ends or fails the match in every mode.
            4 -> {
                LogManager.info("MatchRoom", "REMOTE_LEAVE_IM")
                reportState(105, "")
                if (chatStarted) {
                    handleChatEnd(EndReason.REMOTE_LEAVE_IM)
                } else {
                    handleFailed(FailedReason.REMOTE_LEAVE_IM, null)
                }
            }

            // Mutes the matched user's video from the local RTC join until startMatchChat unmutes
            // it.
            5 -> {
                LogManager.info("MatchRoom", "LOCAL_JOIN_RTC")
                reportState(107, "耗时" + rtcWatch?.end() + "ms")
                rtcJoinedWatch = StopWatch().start()
                val engine = rtcEngine
                if (engine != null) {
                    val matchUserId = roomInfo!!.matchUserId
                    engine.muteRemoteVideo(matchUserId!!, true)
                }
            }

            // The report notes when the device has no network at the moment of leaving.
            6 -> {
                LogManager.info("MatchRoom", "LOCAL_LEAVE_RTC")
                reportState(108, if (DeviceUtil.isNetworkAvailable()) "" else "Network is unavailable")
                if (chatStarted) {
                    handleChatEnd(EndReason.LOCAL_LEAVE_RTC)
                } else {
                    handleFailed(FailedReason.LOCAL_LEAVE_RTC, null)
                }
            }

            // Remote RTC join completes the join phase, so the join timeout gives way to the
            // first-frame timeout.
            7 -> {
                LogManager.info("MatchRoom", "REMOTE_JOIN_RTC")
                reportState(109, "耗时" + rtcJoinedWatch?.end() + "ms")
                reportState(113, "")
                firstFrameWatch = StopWatch().start()
                cancelJoinTimeout()
                startFirstFrameTimeout()
            }

            // Same end-or-fail split as the other leave states, keyed on chatStarted.
            8 -> {
                reportState(110, "")
                if (chatStarted) {
                    handleChatEnd(EndReason.REMOTE_LEAVE_RTC)
                } else {
                    handleFailed(FailedReason.REMOTE_LEAVE_RTC, null)
                }
            }

            // Join failures are reported at once instead of waiting for the join timeout.
            9 -> {
                LogManager.info("MatchRoom", "LOCAL_JOIN_IM_FAILED")
                handleFailed(FailedReason.LOCAL_JOIN_IM, null)
            }

            10 -> {
                LogManager.info("MatchRoom", "LOCAL_JOIN_RTC_FAILED")
                handleFailed(FailedReason.LOCAL_JOIN_RTC, null)
            }

            // The first decoded remote frame is what starts the chat.
            12 -> {
                LogManager.info("MatchRoom", "FIRST_REMOTE_VIDEO_FRAME_DECODED")
                reportState(115, "耗时" + firstFrameWatch?.end() + "ms")
                cancelFirstFrameTimeout()
                startMatchChat()
            }

            // States 13 and 14 call handleChatEnd whether or not the chat has started.
            13 -> {
                reportState(135, "")
                handleChatEnd(EndReason.LOCAL_PORN)
            }

            14 -> {
                reportState(136, "")
                handleChatEnd(EndReason.REMOTE_PORN)
            }
        }
    }

    /**
     * Only marks and announces the end with MatchEvent 119; the teardown happens in release, which
     * sends the stored reason.
     */
    private fun handleChatEnd(reason: EndReason) {
        if (!ended) {
            ended = true
            endReason = reason
            LogManager.info("MatchRoom", "handleMatchChatEnd -> reason($reason)")
            reportState(119, "reason($reason)")
            val roomNumber = roomInfo!!.roomNumber
            EventBus.getDefault().post(MatchEvent(roomNumber!!, 119, reason.toString()))
        }
    }

    /**
     * Has no once-only guard, so each failure path reports and posts 114 again; release checks for
     * an existing 114 before adding its own.
     */
    private fun handleFailed(failedReason: FailedReason?, errMsg: String?) {
        LogManager.info("MatchRoom", "handleMatchFailed -> reason($failedReason) errMsg($errMsg)")
        reportState(114, "reason($failedReason) errMsg($errMsg)")
        val roomNumber = roomInfo!!.roomNumber
        EventBus.getDefault().post(MatchEvent(roomNumber!!, 114))
    }

    /**
     * Rejects states after release, repeats, and 3 or 120 when the other is already recorded.
     * Example: 120 recorded, then 3 arrives, so it is rejected, but hasEvent still adds it to
     * stateList.
     */
    private fun isValidState(state: Int): Boolean {
        if (released) {
            LogManager.error("MatchRoom", "invalid newState($state), already released")
            return false
        } else if (hasState(state)) {
            LogManager.error("MatchRoom", "invalid newState($state), already existed")
            return false
        } else {
            // REMOTE_JOIN_IM (3) and COMMON_JOIN_CHANNEL (120) exclude each other
            return if (state != 3) {
                if (state != 120) {
                    true
                } else if (!hasState(3)) {
                    true
                } else {
                    LogManager.error("MatchRoom", "invalid newState($state), already exist")
                    false
                }
            } else if (!hasState(120)) {
                true
            } else {
                LogManager.error("MatchRoom", "invalid newState($state), already exist")
                false
            }
        }
    }

    /**
     * Needs roomInfo, so it can only be called after create.
     */
    private fun isOnlyRtc(): Boolean =
        roomInfo!!.getMatchMode() === me.vidu.mobile.manager.chat.match.MatchMode.ONLY_RTC

    /**
     * joinWatch is ended by the state-1 handler to time the local IM join.
     */
    private fun joinIm() {
        joinWatch = StopWatch().start()
        val roomNumber = roomInfo!!.roomNumber
        IMManager.joinChannel(roomNumber!!, roomInfo!!.matchId)
    }

    /**
     * rtcWatch starts even without an engine, and a non-null rtcWatch is what startPreviewIfJoined
     * checks.
     */
    private fun joinRtc() {
        rtcWatch = StopWatch().start()
        val engine = rtcEngine
        if (engine != null) {
            val roomNumber = roomInfo!!.roomNumber
            val token = roomInfo!!.token
            engine.joinChannel(roomNumber!!, token!!, roomInfo!!.createEdgeNode())
        }
    }

    private fun leaveIm() {
        val roomNumber = roomInfo!!.roomNumber
        IMManager.leaveChannel(roomNumber!!, roomInfo!!.matchId)
    }

    /**
     * Restarts the local preview in release only when an RTC join was attempted.
     */
    private fun startPreviewIfJoined() {
        if (rtcWatch != null) {
            rtcEngine?.startPreview()
        }
    }

    /**
     * Reports the engine's capture, encoder and render settings as one code-137 event text.
     */
    private fun logConfig() {
        val engine = rtcEngine
        if (engine != null) {
            val sb = StringBuilder()
            sb.append("localSelfRender(" + engine.videoRendererConfig.localSelfRender)
            sb.append(") remoteSelfRender(" + engine.videoRendererConfig.remoteSelfRender)
            sb.append(") enableHardwareScaler(" + engine.videoRendererConfig.enableHardwareScaler)
            sb.append(") captureDimension(" + engine.cameraCapturerConfig.captureDimension.width + "x" + engine.cameraCapturerConfig.captureDimension.height)
            sb.append(") captureFrameRate(" + engine.cameraCapturerConfig.captureFrameRate.value)
            sb.append(") localRenderFrameRate(" + engine.videoRendererConfig.localRenderFrameRate.value)
            sb.append(") encoderDimension(" + engine.videoEncoderConfig.dimension.width + "x" + engine.videoEncoderConfig.dimension.height)
            sb.append(") encoderFrameRate(" + engine.videoEncoderConfig.frameRate.value)
            sb.append(") remoteRenderFrameRate(" + engine.videoRendererConfig.remoteRenderFrameRate.value + ") ")
            reportState(137, sb.toString())
        }
    }

    /**
     * Every report is keyed by room number; a null roomInfo or roomNumber throws here, which is
     * why create sets roomInfo before its first report.
     */
    private fun reportState(event: Int, content: String?) {
        val roomNumber = roomInfo!!.roomNumber
        MatchEventManager.appendEvent(roomNumber!!, MatchEvent(event, content))
    }

    /**
     * Entry point for state events: handles the state if valid, then records it with a timestamp
     * either way, and returns whether it was handled.
     */
    override fun hasEvent(state: Int): Boolean {
        val isValidState = isValidState(state)
        if (isValidState) {
            handleEvent(state)
        }
        stateList.add(RoomState(System.currentTimeMillis(), state))
        return isValidState
    }

    /**
     * Linear scan under the list lock; stateList includes rejected states, since hasEvent records
     * them too.
     */
    fun hasState(state: Int): Boolean {
        synchronized(stateList) {
            for (next in stateList) {
                if (next.state == state) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Order matters: released is cleared and roomInfo set before joinIm, the query and logConfig,
     * because they report under the room number or dereference roomInfo.
     */
    fun create(rtcEngine2: RtcEngineController, matchRoomInfo: MatchRoomInfo) {
        val sb = StringBuilder()
        sb.append("create roomNumber(")
        val roomNumber = matchRoomInfo.roomNumber
        sb.append(roomNumber)
        sb.append(")")
        LogManager.info("MatchRoom", sb.toString())
        released = false
        rtcEngine = rtcEngine2
        roomInfo = matchRoomInfo
        joinIm()
        // The matched user id is wrapped in a one-element list and sent as a JSON string.
        queryRoomUser(JsonUtils.toJson(mutableListOf(matchRoomInfo.matchUserId)))
        startJoinTimeout()
        logConfig()
    }

    /**
     * Synchronized and guarded by released, so a second call returns at once.
     */
    @Synchronized
    public override fun release() {
        if (released) {
            return
        }
        LogManager.info("MatchRoom", "release")
        released = true
        scope.close()
        // A started chat finishes with FinishMatchChatEvent and endReason, which stays null if no
        // end state was handled. Otherwise a 114 report is added only when no failure was already
        // recorded.
        if (chatStarted) {
            chatStarted = false
            val roomNumber = roomInfo!!.roomNumber
            val reason = endReason
            EventBus.getDefault().post(FinishMatchChatEvent(roomNumber!!, reason))
        } else {
            val roomNumber = roomInfo!!.roomNumber
            if (!MatchEventManager.containsEvent(roomNumber!!, 114)) {
                reportState(
                    114,
                    "reason(" + (if (SessionPreferences.isOnForeground) FailedReason.USER_STOPPED else FailedReason.APP_ON_BACKGROUND) + ")"
                )
            }
        }
        // Switches back to the front camera if the back one was left active.
        if (!rtcEngine!!.isFrontCamera()) {
            rtcEngine?.switchCamera()
        }
        val info = roomInfo
        // Only a loaded brief with a user id has a remote view to remove.
        if (!(info == null || info.calledUser == null)) {
            val userId = roomInfo!!.calledUser!!.userId
            if (userId != null) {
                rtcEngine?.removeRemoteView(userId)
            }
        }
        // Timeouts are cancelled before leaving IM; the room's events are reported and cleared,
        // and the pending subscriptions are dropped last.
        cancelJoinTimeout()
        cancelFirstFrameTimeout()
        leaveIm()
        startPreviewIfJoined()
        val roomNumber = roomInfo!!.roomNumber
        val matchId = roomInfo!!.matchId
        MatchEventManager.reportAndClear(roomNumber!!, matchId)
        clearSubscriptions()
    }
}
