package me.vidu.mobile.manager.call

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.widget.RemoteViews
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import app.account.AccountManager
import app.im.IMManager
import app.prefs.AppPreferences
import app.prefs.SessionPreferences
import app.storage.FileManager
import app.util.AlarmUtil
import app.util.DeviceUtil
import app.util.NotificationUtil
import app.util.ResourceHelper
import util.VibrationHelper
import activitystack.ActivityStack
import audio.SoundPoolPlayer
import call.CallEventManager
import com.solrinix.aar.activity.IDActivity
import com.solrinix.aar.task.TaskUtil
import coroutine.CloseableCoroutineScope
import invitation.BaseInvitation
import invitation.InvitationSession
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import me.vidu.mobile.R
import me.vidu.mobile.bean.chat.private_.CallEvent
import me.vidu.mobile.bean.chat.private_.CallMessage
import me.vidu.mobile.bean.chat.private_.PrivateRoomInfo
import me.vidu.mobile.bean.event.NewCallEvent
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.ui.activity.call.IncomingCallActivity
import org.greenrobot.eventbus.EventBus
import continuation.b2
import continuation.r0

class RemoteInvitation : BaseInvitation(), InvitationSession {

    /**
     * Starts as true so an unused instance counts as released. release() is then a no-op, and
     * shouldReplaceState() rejects every state but 10 until create() succeeds.
     */
    private var released: Boolean = true
    private var roomInfo: PrivateRoomInfo? = null

    private var checkShowJob: Job? = null
    private var expiredJob: Job? = null
    private var responseJob: Job? = null

    private var vibrator: Vibrator? = null
    private var ringtonePlayer: SoundPoolPlayer? = null

    private var checkShowExecuted: Boolean = false
    private var receiverRegistered: Boolean = false

    private var alarmIntent: PendingIntent? = null

    /**
     * release() closes this scope. All three delayed jobs run on it.
     */
    private val scope = CloseableCoroutineScope(b2.b(null, 1, null) + r0.b())

    /**
     * Lazy so no receiver object exists until registration. The unregister path checks
     * isInitialized() to avoid creating one just to remove it.
     */
    private val checkShowReceiver = lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                logInfo("onReceive -> action(${intent.action})")
                if (intent.action == ACTION_CHECK_INCOMING_CALL_SHOW) {
                    // The alarm path: drops the pending 2 s job and runs the check directly.
                    cancelCheckShowJob()
                    executeCheckShowJob()
                }
            }
        }
    }

    /**
     * Returns released, so this is also true before create() succeeds.
     */
    override fun isOpen(): Boolean {
        return released
    }

    /**
     * Throws if called before create() has stored a roomInfo.
     */
    override fun getSessionId(): String {
        return roomInfo!!.roomNumber!!
    }

    /**
     * No-op without a room number, so states before create() are not reported.
     */
    private fun reportCallState(callState: Int) {
        var roomNumber = roomInfo?.roomNumber
        if (roomNumber.isNullOrEmpty()) {
            return
        }

        CallEventManager.addCallEvent(roomNumber, callState)
    }

    override fun clearStates() {
        if (AppPreferences.getIncomingCallRingtone()) {
            stopRingtone()
            logInfo("playIncomingCallRingtone")
            ringtonePlayer = SoundPoolPlayer().apply {
                play(FileManager.getResourceIdSecond())
            }
        }
    }

    override fun isPlaying(): Boolean {
        return addState(25)
    }

    override fun isPending(): Boolean {
        return addState(40)
    }

    override fun startInvitation() {
        if (AppPreferences.getIncomingCallVibration()) {
            stopVibration()
            logInfo("playIncomingCallVibration")
            vibrator = VibrationHelper.startVibration()
        }
    }

    override fun isEnded(): Boolean {
        return addState(50)
    }

    /**
     * Each handled state reports its call-state code first. 10 and 25 keep the invitation running.
     * 30, 40, 50, 61 and 62 always end in release().
     */
    override fun removeState(state: Int) {
        when (state) {
            10 -> {
                reportCallState(102)
                startResponseJob()
                EventBus.getDefault().post(NewCallEvent())
                tryShowIncomingCall()
            }

            50 -> {
                reportCallState(110)

                // Throws if calledUser.userId or roomNumber is null. create() checks calledUser
                // and roomNumber but not userId.
                IMManager.sendInstantMessage(
                    roomInfo?.calledUser?.userId!!,
                    CallMessage(
                        50,
                        AccountManager.getUserId(),
                        roomInfo?.calledUser?.userId!!,
                        roomInfo?.roomNumber!!
                    )
                )

                // release() sets released to true, so finishInvitation must run before it.
                if (!released) {
                    finishInvitation(
                        roomInfo!!.calledUser!!,
                        roomInfo!!.roomNumber!!,
                        roomInfo!!.chatRecordId,
                        "active"
                    )
                }

                release()
            }

            40 -> {
                reportCallState(108)

                IMManager.sendInstantMessage(
                    roomInfo?.calledUser?.userId!!,
                    CallMessage(
                        40,
                        AccountManager.getUserId(),
                        roomInfo?.calledUser?.userId!!,
                        roomInfo?.roomNumber!!
                    )
                )

                release()
            }

            25 -> {
                reportCallState(103)
                IMManager.sendInstantMessage(
                    roomInfo?.calledUser?.userId!!,
                    CallMessage(
                        25,
                        AccountManager.getUserId(),
                        roomInfo?.calledUser?.userId!!,
                        roomInfo?.roomNumber!!
                    )
                )
                sendCallRequest()
                startExpiredJob()
            }

            30 -> {
                reportCallState(107)

                EventBus.getDefault().post(CallEvent(roomInfo?.roomNumber!!, 107))

                if (!released) {
                    finishInvitation(
                        roomInfo!!.calledUser!!,
                        roomInfo!!.roomNumber!!,
                        roomInfo!!.chatRecordId,
                        "passive"
                    )
                }

                release()
            }

            62 -> {
                reportCallState(112)

                if (!released) {
                    finishInvitation(
                        roomInfo!!.calledUser!!,
                        roomInfo!!.roomNumber!!,
                        roomInfo!!.chatRecordId,
                        "active",
                        "130"
                    )
                }

                EventBus.getDefault().post(CallEvent(roomInfo?.roomNumber!!, 112))

                release()
            }

            61 -> {
                reportCallState(113)

                release()
            }
        }
    }

    /**
     * Idempotent. released is set before the jobs are cancelled, so a delayed callback that still
     * runs sees released and adds no state. The tag and the userId-based id must match notify() so
     * the same notification is cleared. toInt() throws if userId is not numeric.
     */
    override fun release() {
        if (released) {
            return
        }

        logInfo("release")

        released = true

        scope.close()

        cancelResponseJob()

        cancelExpiredJob()

        cancelCheckShowJob()

        NotificationUtil.clearNotificationByTag(
            "incoming_call",
            roomInfo!!.calledUser!!.userId!!.toInt()
        )
        stopRingtone()
        stopVibration()
        unregisterCheckShowReceiver()
        cancelAlarm()
    }

    /**
     * Rules: a state already held is rejected. Only 10 is accepted while released. After 30, none
     * of 25, 40, 50, 61 or 62 is accepted. 30 is rejected once 40 or 50 is held. Any other value
     * is rejected.
     */
    override fun shouldReplaceState(newState: Int): Boolean {
        if (hasState(newState)) {
            logError("invalid newState($newState), already existed")
            return false
        }

        if (newState != 10 && isOpen()) {
            logError("invalid newState($newState), already released")
            return false
        }

        when (newState) {
            25,
            40,
            50,
            61,
            62 -> {
                if (hasState(30)) {
                    logError("invalid newState($newState), already canceled")
                    return false
                }
            }

            10 -> {
                return true
            }

            30 -> {
                if (hasState(40)) {
                    logError("invalid newState($newState), already accepted")
                    return false
                }

                if (hasState(50)) {
                    logError("invalid newState($newState), already refused")
                    return false
                }
            }

            else -> {
                return false
            }
        }

        return true
    }

    /**
     * Only a room with roomType, roomNumber and calledUser opens the invitation. On failure
     * released stays true.
     */
    fun create(roomInfo: PrivateRoomInfo): Boolean {
        if (roomInfo.roomType.isNullOrEmpty()) {
            logError("create failed -> roomType is null")
            return false
        }
        if (roomInfo.roomNumber.isNullOrEmpty()) {
            logError("create failed -> roomNumber is null")
            return false
        }
        if (roomInfo.calledUser == null) {
            logError("create failed -> calledUser is null")
            return false
        }

        released = false
        this.roomInfo = roomInfo

        logInfo("create success -> roomNumber(${this.roomInfo?.roomNumber})")

        return true
    }

    private fun registerCheckShowReceiver() {
        if (receiverRegistered) {
            // receiver already registered
            return
        }

        // Set before registerReceiver(), so a registration that throws is not retried by later
        // calls.
        receiverRegistered = true

        val filter = IntentFilter()
        filter.addAction(ACTION_CHECK_INCOMING_CALL_SHOW)

        try {
            val context: Context? = ResourceHelper.getContext()
            context?.registerReceiver(checkShowReceiver.value, filter)
        } catch (e: Exception) {
            logError("registerCheckIncomingCallShowReceiver failed -> ${e.message}")
        }
    }

    /**
     * Only private video rooms show anything. The do/while(false) lets break skip the
     * application-context fallback once the top activity has started the screen.
     */
    private fun tryShowIncomingCall() {
        val onForeground = SessionPreferences.isOnForeground()
        logInfo("try showIncomingCall -> onForeground($onForeground)")

        if (roomInfo!!.isPrivateVideoRoom) {
            val weakActivity: WeakReference<IDActivity>? = ActivityStack.peek()

            do {
                val activity: IDActivity? = weakActivity?.get()

                if (activity != null && !activity.isDestroyed) {
                    val intent = Intent(activity, IncomingCallActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("room", roomInfo)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                    logInfo("show IncomingCallActivity from TopActivity")
                    break
                }

                val context = ResourceHelper.getContext()

                context?.let {
                    val intent = Intent(context, IncomingCallActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("room", roomInfo)
                    intent.putExtras(bundle)

                    // Starting an activity from a non-activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                    it.startActivity(intent)
                    logInfo("show IncomingCallActivity from Context")
                }
            } while (false)

            // Whether or not the screen was started, a check 2 s later confirms it is on top and
            // falls back to a notification.
            startCheckShowJob()

            // in background the check is also triggered by an alarm broadcast
            if (!onForeground) {
                registerCheckShowReceiver()

                // In background the delayed coroutine may not run on time. The alarm fires the
                // same action after 2000 ms, and whichever path comes first cancels the other.
                alarmIntent = AlarmUtil.startAlarm(
                    ACTION_CHECK_INCOMING_CALL_SHOW, 2000L
                )
            }
        }
    }

    private fun showIncomingCallNotification() {
        val context = ResourceHelper.getContext()
        if (context == null) {
            logError("Show IncomingCall Notification failed -> Context is null")
            return
        }

        logError("show incomingCall notification")

        reportCallState(119)

        val pendingIntent: PendingIntent

        val intent = Intent(context, IncomingCallActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("room", roomInfo)
        intent.putExtras(bundle)

        // From Android 12 a PendingIntent must declare its mutability. Request code 0 with
        // FLAG_CANCEL_CURRENT replaces any earlier intent, so the "room" extra is always the
        // current one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )
        }

        val remoteViews = RemoteViews(DeviceUtil.getAppPackage(), R.layout.layout_notification)

        remoteViews.setTextViewText(R.id.tv_title, roomInfo?.calledUser?.username)
        remoteViews.setTextViewText(
            R.id.tv_content,
            context.getString(2131886453)
        )
        remoteViews.setOnClickPendingIntent(R.id.iv_icon, pendingIntent)

        // A failure to post is only logged. Ringtone, vibration and state 25 below still follow.
        try {
            // Below Android O there are no channels, so priority is set on the builder itself.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                notifyLegacy(context, roomInfo?.calledUser?.userId!!.toInt(), pendingIntent, remoteViews)
            } else {
                notifyWithChannel(context, roomInfo?.calledUser?.userId!!.toInt(), pendingIntent, remoteViews)
            }
        } catch (e: Exception) {
            logError("showIncomingCall failed -> ${e.message}")
        }

        clearStates()
        startInvitation()

        addState(25)
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun notifyWithChannel(
        context: Context,
        userId: Int,
        pendingIntent: PendingIntent,
        remoteViews: RemoteViews?
    ) {
        // Re-creating an existing channel id does not change its importance. Only the first
        // creation's settings stick.
        val channel = NotificationChannel(
            NotificationUtil.getServiceChannelId(),
            "IncomingCall",
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.enableLights(true)
        channel.lightColor = Color.RED
        channel.enableVibration(true)
        // Alternating off/on durations in ms, starting with the initial delay. One cycle is
        // 100+200+…+400 = 2800 ms.
        channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)

        val notificationCompat: NotificationManagerCompat = NotificationManagerCompat.from(context)
        notificationCompat.createNotificationChannel(channel)

        val notification: Notification

        // The 30000 ms timeout matches the expired job's 30 s, so the notification and the
        // invitation lapse together.
        val builder: NotificationCompat.Builder?

        builder = NotificationCompat.Builder(context, NotificationUtil.getServiceChannelId())
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_notification_white_24dp)
            .setTimeoutAfter(30000)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setFullScreenIntent(pendingIntent, true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setShowWhen(true)
            .setWhen(System.currentTimeMillis())

        // With a custom view the body has no content intent; only iv_icon and the full-screen
        // intent open the call screen.
        if (null != remoteViews) {
            builder.setCustomContentView(remoteViews)
        } else {
            builder.setContentIntent(pendingIntent)
        }

        notification = builder.build()

        // Tag plus userId is the key that release() uses to clear this notification.
        notificationCompat.notify(
            "incoming_call",
            userId,
            notification
        )
    }

    private fun notifyLegacy(
        context: Context,
        userId: Int,
        pendingIntent: PendingIntent,
        remoteViews: RemoteViews?
    ) {
        var builder = Notification.Builder(context)
            .setAutoCancel(true)
            .setPriority(Notification.PRIORITY_HIGH)
            .setSmallIcon(R.drawable.ic_notification_white_24dp)
            .setShowWhen(true)
            .setContentIntent(pendingIntent)
            .setWhen(System.currentTimeMillis())
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setFullScreenIntent(pendingIntent, true)

        if (null != remoteViews) {
            builder.setContent(remoteViews)
        }

        val notification: Notification = builder.build()

        val manager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        manager.notify(
            "incoming_call",
            userId,
            notification
        )
    }

    fun cancelCheckShowJob() {
        if (checkShowJob != null) {
            logInfo("cancelCheckIncomingCallShowJob")
            checkShowJob!!.cancel()
            checkShowJob = null
        }
    }

    fun cancelAlarm() {
        alarmIntent?.let {
            AlarmUtil.cancelAlarm(it)
        }
    }

    /**
     * After 2 s the alarm is cancelled so its broadcast does not trigger a second check.
     */
    private fun startCheckShowJob() {
        cancelCheckShowJob()

        logInfo("start CheckIncomingCallShowJob -> delay(2s)")

        checkShowJob = TaskUtil.delay(2000L, {
            cancelAlarm()
            executeCheckShowJob()
        }, scope)
    }

    /**
     * If the invitation is still unreleased after 30 s, it ends through state 62.
     */
    private fun startExpiredJob() {
        cancelExpiredJob()

        logInfo("start InvitationExpiredJob -> delay(30s)")

        expiredJob = TaskUtil.delay(30000L, {
            logInfo("execute InvitationExpiredJob -> released($released)")
            if (!released) {
                addState(62)
            }
        }, scope)
    }

    /**
     * If 25 has not been reached within 10 s of 10, it ends through state 61.
     */
    private fun startResponseJob() {
        cancelResponseJob()

        logInfo("start ResponseInvitationJob -> delay(10s)")

        responseJob = TaskUtil.delay(10000L, {
            logInfo("execute ResponseInvitationJob -> released($released)")

            if (!released) {
                if (!hasState(25)) {
                    addState(61)
                }
            }
        }, scope)
    }

    /**
     * Runs at most once per instance. The alarm broadcast and the 2 s job both lead here, and
     * checkShowExecuted lets only the first through. A notification is posted unless a live top
     * activity is already IncomingCallActivity.
     */
    private fun executeCheckShowJob() {
        logInfo("execute CheckIncomingCallShowJob -> released($released) mCheckIncomingCallShowExecuted($checkShowExecuted)")

        if (released) {
            return
        }

        if (checkShowExecuted) {
            return
        }

        checkShowExecuted = true

        val topActivity = ActivityStack.peek()?.get()

        topActivity?.let {
            if (!it.isDestroyed) {
                if (topActivity is IncomingCallActivity) {
                    logInfo("TopActivity is IncomingCallActivity")
                } else {
                    showIncomingCallNotification()
                }
                return
            }
        }

        showIncomingCallNotification()
    }

    private fun stopRingtone() {
        if (ringtonePlayer != null) {
            ringtonePlayer!!.stop()
            logInfo("stopPlayIncomingCallRingtone")
        }
        ringtonePlayer = null
    }

    private fun stopVibration() {
        vibrator?.let {
            logInfo("stopPlayIncomingCallVibration")
            VibrationHelper.cancel(it)
        }
    }

    private fun unregisterCheckShowReceiver() {
        if (!receiverRegistered) {
            // receiver not registered
            return
        }

        receiverRegistered = false

        // Skipped when the receiver object was never created.
        if (this.checkShowReceiver.isInitialized()) {
            try {
                val context: Context? = ResourceHelper.getContext()
                context?.unregisterReceiver(checkShowReceiver.value)
            } catch (e: Exception) {
                logError("unregisterCheckIncomingCallShowReceiver failed -> ${e.message}")
            }
        }
    }

    private fun cancelExpiredJob() {
        if (expiredJob != null) {
            logInfo("cancelInvitationExpiredJob")
            expiredJob!!.cancel()
            expiredJob = null
        }
    }

    private fun cancelResponseJob() {
        if (responseJob != null) {
            logInfo("cancelResponseInvitationJob")
            responseJob!!.cancel()
            responseJob = null
        }
    }

    private fun sendCallRequest() {
        val room = roomInfo ?: return

        val roomNumber = room.roomNumber

        ApiClient.service.openDialog(roomNumber!!)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<Any>() {
                override fun onApiError(throwable: ResponseException) {
                    // Clears toast before delegating, for every API error on this request.
                    throwable.toast = false
                    super.onApiError(throwable)
                }
            })
    }

    override fun getTag(): String {
        return "RemoteInvitation"
    }

    companion object {

        private const val ACTION_CHECK_INCOMING_CALL_SHOW =
            "check_incoming_call_show"
    }
}
