package me.vidu.mobile.ui.activity.chat.match

import android.os.Bundle
import android.view.SurfaceView
import android.view.ViewGroup
import app.im.IMManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.prefs.SessionPreferences
import app.account.AccountManager
import me.vidu.mobile.R
import me.vidu.mobile.bean.chat.ChatText
import me.vidu.mobile.bean.chat.RenderView
import me.vidu.mobile.bean.chat.match.MatchRoomInfo
import me.vidu.mobile.bean.event.FaceDataEvent
import me.vidu.mobile.bean.event.FaceRateEvent
import me.vidu.mobile.bean.event.FinishMatchChatEvent
import me.vidu.mobile.bean.event.FinishMatchingEvent
import me.vidu.mobile.bean.event.IMStatusEvent
import me.vidu.mobile.bean.event.MuteAudioEvent
import me.vidu.mobile.bean.event.RemoveBlurEvent
import me.vidu.mobile.bean.event.ReportChatEvent
import me.vidu.mobile.bean.im.channel.CloseMicrophoneMessage
import me.vidu.mobile.bean.im.channel.OpenMicrophoneMessage
import me.vidu.mobile.bean.im.channel.PrivateModeInvitationMessage
import me.vidu.mobile.bean.im.channel.RemoteLikelyPornographyMessage
import me.vidu.mobile.bean.im.channel.RemoveBlurMessage
import me.vidu.mobile.bean.im.channel.ReportMessage
import me.vidu.mobile.manager.chat.engine.RtcEngineType
import me.vidu.mobile.manager.chat.match.MatchRoom
import me.vidu.mobile.manager.chat.match.MatchRoomManager
import me.vidu.mobile.ui.activity.chat.BaseChatActivity
import me.vidu.mobile.view.agora.AgoraSurfaceView
import me.vidu.mobile.view.chat.ChatViewType
import me.vidu.mobile.view.chat.DefaultChatViewGroup
import me.vidu.mobile.view.chat.web.WebChatViewGroup
import org.greenrobot.eventbus.ThreadMode
import dialog2.LocalProhibitPornTipDialog
import dialog2.RemoteProhibitPornTipDialog
import json.JsonUtils

/**
 * Activity for video chat in matching mode.
 * 
 * <p>This activity manages the video chat session for matched users, handling the display of
 * the remote video feed, chat UI, and various chat interactions like reporting, private mode,
 * and content moderation.</p>
 * 
 * <p>The activity supports:</p>
 * <ul>
 *   <li>Real-time video chat with face tracking and content moderation</li>
 *   <li>Private mode invitations between users</li>
 *   <li>Reporting inappropriate content or behavior</li>
 *   <li>Removing the blur of the remote video</li>
 * </ul>
 * 
 * <p>It integrates with the following services:</p>
 * <ul>
 *   <li>{@link MatchRoomManager} for room state management</li>
 *   <li>{@link IMManager} for instant messaging</li>
 * </ul>
 * 
 * @see BaseChatActivity
 * @see DefaultChatViewGroup
 * @see WebChatViewGroup
 */
class MatchChatActivity : BaseChatActivity() {

    /**
     * Null until setupRemoteRender runs in onCreate.
     */
    private var remoteSurface: SurfaceView? = null
    /**
     * Once true, it stays true for the life of the activity.
     */
    private var blurRemoved = false
    /**
     * Guards receiveIMStatusEvent so the offline state is added only once.
     */
    private var imOfflineHandled = false

    /**
     * Initializes and adds the appropriate chat view group to the activity layout.
     * 
     * <p>The view group type (default or web) is determined based on the called user's
     * web user status. The view is added to the root content view and configured
     * with the current room info, RTC engine, and the prohibit porn tip.</p>
     */
    private fun setupChatViewGroup() {
        // Runs only after initRoomAndEngine returned true, so mRoomInfo and rtcEngine are both
        // set; the called user must also be present or this throws.
        val roomInfo = mRoomInfo!!
        val calledUser = roomInfo.calledUser!!

        val chatViewGroup = if (calledUser.isWebUser) {
            WebChatViewGroup(this)
        } else {
            DefaultChatViewGroup(this)
        }
        mChatViewGroup = chatViewGroup

        val parentView = findViewById<ViewGroup>(android.R.id.content)
        // If the content view is missing, the group is not attached, but it is still configured
        // below.
        parentView?.addView(mChatViewGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mChatViewGroup?.run {
            setChatViewGroup(this)
            val engine = this@MatchChatActivity.rtcEngine!!

            setRtcEngine(engine)
            setRoomInfo(roomInfo)
            reset()
            // Starts the count at 17; reports may later set it to 8.
            onCountChanged(17)
            setProhibitPornTip(getString(R.string.private_chat_activity_prohibit_porn_tip))
        }
    }

    /**
     * Retrieves room information from the intent and obtains the RTC engine from the manager.
     * 
     * <p>Validates that both room info and RTC engine are available before proceeding.
     * If either is missing, the activity finishes immediately.</p>
     * 
     * @return true if both room info and RTC engine are available, false otherwise
     */
    private fun initRoomAndEngine(): Boolean {
        mRoomInfo = intent.getSerializableExtra("room") as MatchRoomInfo?
        if (mRoomInfo == null) {
            logWarn("mRoomInfo is null, finish now")
            finish()
            return false
        }

        rtcEngine = MatchRoomManager.rtcEngine
        if (rtcEngine == null) {
            logWarn("not find RtcEngine, finish now")
            finish()
            return false
        }

        return true
    }

    /**
     * Displays a dialog when local pornography content is detected.
     * 
     * <p>When local content moderation detects inappropriate content, this method shows
     * a dialog with a localized message. The activity finishes when the dialog is dismissed.</p>
     */
    private fun showLocalPornDialog() {
        val info = getString(R.string.match_chat_activity_local_porn_tip)
        LocalProhibitPornTipDialog(this, info).run {
            // Any dismissal, not only a button press, finishes the activity.
            setOnDismissListener { finish() }
            show()
        }
    }

    /**
     * Displays a dialog when the chat ended because of the remote user's content.
     * 
     * <p>The activity finishes when the dialog is dismissed.</p>
     */
    private fun showRemotePornDialog() {
        RemoteProhibitPornTipDialog(this).run {
            setOnDismissListener { finish() }
            show()
        }
    }

    /**
     * Sets up the remote video render for the called user.
     * 
     * <p>Creates a SurfaceView for the remote video feed and configures it with the RTC engine.</p>
     */
    private fun setupRemoteRender() {
        rtcEngine?.run {
            // The surface created here is bound to the called user's id and is the same one
            // getRemoteView returns.
            remoteSurface = createRemoteRenderView(false, true)
            setLocalView(RenderView(mRoomInfo!!.calledUser!!.userId!!, remoteSurface!!, false))
        }
        mChatViewGroup?.setRemoteRender(remoteSurface!!)
    }

    /**
     * Sets up the local video render.
     * 
     * <p>Retrieves the local surface from {@link MatchRoomManager} and prepares it
     * if it's an Agora surface view. The surface is then added to the chat view group
     * for local video preview.</p>
     */
    private fun setupLocalRender() {
        MatchRoomManager.localSurfaceView?.run {
            // Only an AgoraSurfaceView is prepared and started; other surface types are attached
            // as they are.
            if (this is AgoraSurfaceView) {
                // Prepare the Agora surface before attaching it as the local render
                prepareRender()
                startRender()
            }

            mChatViewGroup?.setLocalRender(this)
        }
    }

    override fun usesAgoraEngine(): Boolean {
        // Short-circuits, so mRoomInfo is only cast when the app is in the foreground; the result
        // is true only in the foreground with an AGORA room.
        return SessionPreferences.isOnForeground &&
                (mRoomInfo as MatchRoomInfo).rtcEngineType == RtcEngineType.AGORA
    }

    /**
     * Called when the activity is starting.
     * 
     * <p>Initializes the room and engine, sets up the chat view group, and configures
     * the local and remote video renders.</p>
     * 
     * @param savedInstanceState Previous saved state of the activity
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When initRoomAndEngine fails it has already called finish(), so every setup step is
        // skipped and mChatViewGroup stays null for the rest of the activity.
        if (!initRoomAndEngine()) {
            return
        }

        // The chat view group must exist before the two render steps, because both hand their
        // surfaces to mChatViewGroup through a safe call and would silently drop them if it were
        // still null.
        setupChatViewGroup()
        setupLocalRender()
        setupRemoteRender()
    }

    /**
     * Called when the activity is paused.
     * 
     * <p>Updates the RTC engine's state to indicate the activity is no longer
     * in the foreground.</p>
     */
    override fun onPause() {
        super.onPause()
        // Paired with updateRtcEngineOnForeground in onResume.
        updateRtcEngineOnBackground()
    }

    /**
     * Called when the activity is resumed.
     * 
     * <p>Resets and restarts video outputs, updates the RTC engine's foreground state,
     * and makes the remote video visible.</p>
     */
    override fun onResume() {
        super.onResume()
        // Video outputs are restarted before the engine is told it is in the foreground, and the
        // remote video is made visible last.
        resetAndStartVideoOutputs()
        updateRtcEngineOnForeground()
        mChatViewGroup?.setRemoteVideoVisible(true)
    }

    /**
     * Called to handle a face data event from the RTC engine.
     * 
     * <p>Unless the blur has been removed:</p>
     * <ul>
     *   <li>Hides the blur tip when a face is shown</li>
     *   <li>Otherwise shows a notice, which depends on whether pornography was detected</li>
     * </ul>
     * 
     * @param event The face data event containing pornography and face detection status
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveFaceDataEvent(event: FaceDataEvent) {
        logInfo("receive FaceDataEvent -> $event")
        // After the blur is removed, face events change nothing on screen.
        if (!blurRemoved) {
            if (!event.showingFace) {
                mChatViewGroup?.run {
                    val notice = if (event.pornography) {
                        getString(R.string.match_chat_activity_no_face_pornography_tip)
                    } else {
                        // The notice names the called user.
                        getString(R.string.match_chat_activity_no_face_left_tip, mRoomInfo!!.calledUser!!.username)
                    }
                    showNotice(notice)
                }
            } else {
                mChatViewGroup?.findOrInflateView(ChatViewType.BLUR_TIP)?.hide()
            }
        }
    }

    /**
     * Called to handle a face rate event from the RTC engine.
     * 
     * <p>Updates the chat view group with the current face rate.</p>
     * 
     * @param event The face rate event containing the current face rate
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveFaceRateEvent(event: FaceRateEvent) {
        mChatViewGroup?.setProgress(event.faceRate)
    }

    /**
     * Called to handle a finish match chat event.
     * 
     * <p>Processes events that indicate the match chat session should end:</p>
     * <ul>
     *   <li>For local or remote pornographic content, shows the appropriate dialog</li>
     *   <li>For other end reasons, simply finishes the activity</li>
     * </ul>
     * 
     * @param event The finish match chat event containing the reason for ending the chat
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveFinishMatchChatEvent(event: FinishMatchChatEvent) {
        logInfo("receive FinishMatchChatEvent -> $event")
        // Events for other rooms are ignored, so a late event from a previous match cannot close
        // this chat.
        if (event.roomNumber != mRoomInfo?.roomNumber) {
            // filter invalid event
            return
        }

        when (event.endReason) {
            MatchRoom.Companion.EndReason.LOCAL_PORN -> {
                // FinishMatchingEvent is posted before the dialog is shown. The activity stays
                // open until the dialog is dismissed, whereas other end reasons finish at once
                // without posting it.
                EventBus.getDefault().post(FinishMatchingEvent())
                showLocalPornDialog()
            }

            MatchRoom.Companion.EndReason.REMOTE_PORN -> {
                EventBus.getDefault().post(FinishMatchingEvent())
                showRemotePornDialog()
            }

            else -> finish()
        }
    }

    /**
     * Called to handle an IM status event.
     * 
     * <p>Handles offline status notifications from the IM service. The first time the user
     * goes offline, adds a state to the current match room.</p>
     * 
     * @param event The IM status event containing the connection status
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveIMStatusEvent(event: IMStatusEvent) {
        logInfo("receive IMStatusEvent -> $event")
        // The flag makes this one-shot: only the first offline event records room state 2, and it
        // is never reset, so later offline events are ignored even after reconnecting.
        if (!event.isOnline && !imOfflineHandled) {
            imOfflineHandled = true
            MatchRoomManager.addRoomState(mRoomInfo!!.roomNumber!!, 2)
        }
    }

    /**
     * Called to handle a remove blur event.
     * 
     * <p>Marks the blur as removed, hides the blur tip,
     * and sends a blur removal message to the chat room.</p>
     * 
     * @param event The remove blur event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRemoveBlurEvent(event: RemoveBlurEvent) {
        logInfo("receive RemoveBlurEvent")
        // Set first so that later face events and remoteLikelyPornography messages no longer show
        // blur-related notices.
        blurRemoved = true
        mChatViewGroup?.findOrInflateView(ChatViewType.BLUR_TIP)?.hide()
        IMManager.sendChannelMessage(mRoomInfo!!.roomNumber!!, RemoveBlurMessage(
                user = AccountManager.imUser!!
        ))
    }

    /**
     * Called to handle a report chat event.
     * 
     * <p>Processes user reports by sending a report message to the chat room.
     * If the called user is a CN user, also updates the count shown by the chat view group.</p>
     * 
     * @param event The report chat event containing the reported user's ID and report reason
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveReportChatEvent(event: ReportChatEvent) {
        logInfo("receive ReportChatEvent -> $event")
        // Reports are accepted only for this room and only against the called user.
        if (event.roomNumber != mRoomInfo!!.roomNumber) {
            // filter invalid event
            return
        }

        if (event.uid != mRoomInfo!!.calledUser!!.userId) {
            // filter invalid event
            return
        }

        // Create and send report message to the chat room
        val report = ReportMessage(
                user = AccountManager.imUser!!,
                reportUid = event.uid,
                reportPornography = event.reportIndex == "521" || event.reportIndex == "549"
        )
        IMManager.sendChannelMessage(mRoomInfo!!.roomNumber!!, report)
        // The count drops to 8 only when the called user is a CN user. The same happens in
        // handleImMessage when the local user is the one reported.
        if (mRoomInfo!!.calledUser!!.isCn) {
            mChatViewGroup?.onCountChanged(8)
        }
    }

    /**
     * Gets the remote video surface view.
     * 
     * @return The remote video surface view, or null if not yet created
     */
    override fun getRemoteView(): SurfaceView? {
        return remoteSurface
    }

    /**
     * Handles different types of IM messages during the chat session.
     * 
     * <p>Processes various message types including:</p>
     * <ul>
     *   <li>Private mode invitations - shows the invitation sent by the called user</li>
     *   <li>Report messages - updates the count when the local user was reported by a CN user</li>
     *   <li>Remote likely pornography - shows notice to local user</li>
     *   <li>Microphone control - handles mute/unmute events</li>
     * </ul>
     * 
     * @param type    The type of IM message
     * @param content The JSON content of the message
     */
    override fun handleImMessage(type: String, content: String) {
        // Unknown types are ignored, and content that fails to parse (null from fromJson) is
        // dropped.
        when (type) {
            "privateModeInvitation" -> {
                val message =
                        JsonUtils.fromJson(content, PrivateModeInvitationMessage::class.java)
                if (message != null) {
                    // Only messages sent by the called user are shown; other senders are ignored.
                    if (message.user.userId != mRoomInfo?.calledUser?.userId) return
                    mChatViewGroup?.addMessage(ChatText(
                            type = 70,
                            id = System.currentTimeMillis().toString(),
                            user = message.user))
                }
            }

            "report" -> {
                val message =
                        JsonUtils.fromJson(content, ReportMessage::class.java)
                if (message != null) {
                    // Only reports naming the local user as reportUid matter here.
                    if (message.reportUid != AccountManager.userId) return
                    if (mRoomInfo!!.calledUser!!.isCn) {
                        mChatViewGroup?.onCountChanged(8)
                    }
                }
            }

            "remoteLikelyPornography" -> {
                val message =
                        JsonUtils.fromJson(content, RemoteLikelyPornographyMessage::class.java)
                if (message != null) {
                    if (message.user.userId != mRoomInfo?.calledUser?.userId) return
                    // Like face events, this notice is suppressed once the blur has been removed.
                    if (!blurRemoved) {
                        mChatViewGroup?.showNotice(getString(R.string.match_chat_activity_no_face_pornography_tip))
                    }
                }
            }

            "openMicrophone" -> {
                val message =
                        JsonUtils.fromJson(content, OpenMicrophoneMessage::class.java)
                if (message != null) {
                    if (message.user.userId != mRoomInfo?.calledUser?.userId) return
                    // The microphone message is turned into a MuteAudioEvent and handled directly.
                    // openMicrophone passes false and closeMicrophone passes true.
                    receiveMutedAudioEvent(MuteAudioEvent(mRoomInfo!!.roomNumber!!, message.user.userId!!, false))
                }
            }

            "closeMicrophone" -> {
                val message =
                        JsonUtils.fromJson(content, CloseMicrophoneMessage::class.java)
                if (message != null) {
                    if (message.user.userId != mRoomInfo?.calledUser?.userId) return
                    receiveMutedAudioEvent(MuteAudioEvent(mRoomInfo!!.roomNumber!!, message.user.userId!!, true))
                }
            }
        }
    }

    /**
     * Overrides the back button press to disable it during the match chat session.
     */
    override fun onBackPressed() {
        // forbid back press
    }

    /**
     * Determines whether auto-close is enabled for this activity.
     * 
     * @return true to enable auto-close
     */
    override fun isAutoCloseEnabled(): Boolean {
        return true
    }

    /**
     * Gets the log tag used for debugging purposes.
     * 
     * @return The log tag string ("MatchChatActivity")
     */
    override val logTag: String
        get() = "MatchChatActivity"

    companion object
}
