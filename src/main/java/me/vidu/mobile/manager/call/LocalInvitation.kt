/*
 * Drives one outgoing call invitation through numbered states. updateRoomInfo checks and stores
 * the room, shouldReplaceState decides whether a state code may be added, and removeState runs
 * that code's side effects. Connecting sends a connect message over IM, may start a ringtone, and
 * arms a 10-second job that adds timeout unless busy was recorded. Busy swaps that job for a
 * 30-second one that adds abort. Cancel, refuse, accept, timeout and abort each report an event
 * and end in release, and mReleased gates transitions, finishInvitation calls and delayed work.
 */
package me.vidu.mobile.manager.call

import app.account.AccountManager
import app.im.IMManager
import app.prefs.AppPreferences
import app.storage.FileManager
import audio.SoundPoolPlayer
import call.CallEventManager
import org.greenrobot.eventbus.EventBus
import com.solrinix.aar.task.TaskUtil
import invitation.BaseInvitation
import invitation.InvitationRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import me.vidu.mobile.bean.chat.private_.CallEvent
import me.vidu.mobile.bean.chat.private_.CallMessage
import me.vidu.mobile.bean.chat.private_.PrivateRoomInfo
import me.vidu.mobile.bean.event.NewCallEvent
import task.TaskScope

class LocalInvitation : BaseInvitation(), InvitationRoom {

    companion object {}

    private var mRoomInfo: PrivateRoomInfo? = null
    /**
     * Both delayed jobs are launched in this scope on the IO dispatcher, and release closes it.
     */
    private val mScope = TaskScope(SupervisorJob() + Dispatchers.IO)

    private var mResponseInvitationJob: Job? = null
    private var mInvitationExpiredJob: Job? = null

    private var mRingtonePlayer: SoundPoolPlayer? = null

    /**
     * Starts true, so until updateRoomInfo succeeds shouldReplaceState accepts only state 10. Once
     * release sets it back to true, later release calls and pending jobs return without acting.
     */
    private var mReleased = true

    override fun getTag() = "LocalInvitation"

    /**
     * Throws if called before a successful updateRoomInfo, because both mRoomInfo and its
     * roomNumber are asserted non-null.
     */
    override fun getRoomNumber() = mRoomInfo!!.roomNumber!!

    override fun isActive() = mReleased

    /**
     * Accepts the room only when roomType and roomNumber are non-empty and calledUser is set. A
     * rejected room leaves mRoomInfo and mReleased unchanged. Only success clears mReleased and
     * stores the room.
     */
    override fun updateRoomInfo(roomInfo: PrivateRoomInfo): Boolean {
        val roomType = roomInfo.roomType

        if (roomType.isNullOrEmpty()) {
            logError("create failed -> roomType is null")
            return false
        }

        val roomNumber = roomInfo.roomNumber

        if (roomNumber.isNullOrEmpty()) {
            logError("create failed -> roomNumber is null")
            return false
        }

        val calledUser = roomInfo.calledUser

        if (calledUser == null) {
            logError("create failed -> calledUser is null")
            return false
        }

        mReleased = false
        mRoomInfo = roomInfo

        logInfo("create success -> roomNumber(${mRoomInfo!!.roomNumber})")

        return true
    }

    /**
     * A code already held is rejected first. Branches that only log fall through to the final
     * false. Example: with 40 held, newState 30 reaches hasState(40) and returns false. With
     * nothing held and mReleased false, 25 returns true.
     */
    override fun shouldReplaceState(newState: Int): Boolean {
        if (hasState(newState)) {
            logError("invalid newState($newState), already existed")
            return false
        }

        // isActive returns mReleased, so every code but 10 is rejected before a room is set or
        // after release.
        if (newState != 10 && isActive()) {
            logError("invalid newState($newState), already released")
            return false
        }

        // 10 connect, 25 busy, 30 cancel, 40 accept, 50 refuse, 60 timeout, 62 abort
        when (newState) {
            10 -> return true
            25 -> {
                when {
                    hasState(30) -> logError("invalid newState($newState), already canceled")
                    hasState(40) -> logError("invalid newState($newState), already accepted")
                    hasState(50) -> logError("invalid newState($newState), already refused")
                    else -> return true
                }
            }
            40, 50 -> {
                when {
                    hasState(30) -> logError("invalid newState($newState), already canceled")
                    else -> return true
                }
            }
            // Cancel, timeout and abort are refused without logging once refuse, accept or cancel
            // is held.
            30, 60, 62 -> {
                return when {
                    hasState(50) -> false
                    hasState(40) -> false
                    hasState(30) -> false
                    else -> true
                }
            }
        }

        // Reached by codes that have no branch and by the branches that only log.
        return false
    }

    /**
     * Each code other than 10 and 25 ends in release. The !! reads rely on an earlier successful
     * updateRoomInfo.
     */
    override fun removeState(oldState: Int) {
        when (oldState) {
            // connect
            10 -> {
                reportCallEvent(101)
                EventBus.getDefault().post(NewCallEvent())
                val context = AccountManager
                val fromUid = context.userId
                val toUid = mRoomInfo!!.calledUser!!.userId!!
                val roomNumber = mRoomInfo!!.roomNumber!!

                // 连接
                val connectMessage = CallMessage(
                    10,
                    fromUid,
                    toUid,
                    roomNumber,
                    "default",
                    context.buildUserInfo()
                )

                // Sent to the called user's id. The message also carries the local user's info
                // from buildUserInfo.
                IMManager.sendInstantMessage(mRoomInfo!!.calledUser!!.userId!!, connectMessage)

                // 启动 ResponseInvitation 任务
                startResponseInvitationJob()

                // The ringtone plays only when the preference is on, and release stops it.
                if (AppPreferences.getOutgoingCallRingtone()) {
                    playOutgoingCallRingtone()
                }
            }
            // busy
            25 -> {
                // Busy cancels the 10-second timeout job and arms the 30-second expiry, which
                // later adds 62.
                reportCallEvent(104)

                // 取消 ResponseInvitation 任务
                cancelResponseInvitationJob()

                // 开启 InvitationExpired 任务
                startInvitationExpiredJob()

                EventBus.getDefault().post(CallEvent(mRoomInfo!!.roomNumber!!, 104))
            }
            // cancel
            30 -> {
                reportCallEvent(106)
                val context = AccountManager
                val fromUid = context.userId
                val toUid = mRoomInfo!!.calledUser!!.userId!!
                val roomNumber = mRoomInfo!!.roomNumber!!

                val cancelMessage = CallMessage(
                    30,
                    fromUid,
                    toUid,
                    roomNumber
                )

                IMManager.sendInstantMessage(mRoomInfo!!.calledUser!!.userId!!, cancelMessage)

                // finishInvitation runs only while not yet released. release follows either way
                // and returns at once if it has already run.
                if (!mReleased) {
                    finishInvitation(mRoomInfo!!.calledUser!!, mRoomInfo!!.roomNumber!!, mRoomInfo!!.chatRecordId, "active")
                }

                release()
            }
            // refuse
            50 -> {
                reportCallEvent(111)
                EventBus.getDefault().post(CallEvent(mRoomInfo!!.roomNumber!!, 111))

                if (!mReleased) {
                    finishInvitation(mRoomInfo!!.calledUser!!, mRoomInfo!!.roomNumber!!, mRoomInfo!!.chatRecordId, "passive")
                }

                release()
            }
            // accept
            40 -> {
                reportCallEvent(109)
                EventBus.getDefault().post(CallEvent(mRoomInfo!!.roomNumber!!, 109))

                // Accept calls no finishInvitation. It only reports, posts and releases.
                release()
            }
            // timeout
            60 -> {
                reportCallEvent(105)
                EventBus.getDefault().post(CallEvent(mRoomInfo!!.roomNumber!!, 105))
                if (!mReleased) {
                    // Timeout passes "active" with "120", and abort passes "passive" with "130".
                    finishInvitation(mRoomInfo!!.calledUser!!, mRoomInfo!!.roomNumber!!, mRoomInfo!!.chatRecordId, "active", "120")
                }

                release()
            }
            // abort
            62 -> {
                reportCallEvent(112)
                EventBus.getDefault().post(CallEvent(mRoomInfo!!.roomNumber!!, 112))
                if (!mReleased) {
                    finishInvitation(mRoomInfo!!.calledUser!!, mRoomInfo!!.roomNumber!!, mRoomInfo!!.chatRecordId, "passive", "130")
                }

                release()
            }
        }
    }

    override fun cancel() = addState(30)

    override fun isFinished() = addState(10)

    /**
     * mReleased is set before anything is stopped, so a delayed job that still runs sees the flag
     * and returns. The cancel helpers act only when a job is held.
     */
    override fun release() {
        if (mReleased) {
            return
        }

        logInfo("release")

        mReleased = true

        stopPlayOutgoingCallRingtone()
        mScope.close()
        cancelResponseInvitationJob()
        cancelInvitationExpiredJob()
    }

    private fun reportCallEvent(type: Int) {
        // Skips reporting when no room number is held, so this never throws before updateRoomInfo.
        if (mRoomInfo?.roomNumber.isNullOrEmpty()) {
            return
        }

        CallEventManager.addCallEvent(mRoomInfo!!.roomNumber!!, type)
    }

    private fun playOutgoingCallRingtone() {
        // Stopping first leaves at most one player alive across repeated calls.
        stopPlayOutgoingCallRingtone()

        logInfo("playOutgoingCallRingtone")
        mRingtonePlayer = SoundPoolPlayer()
        mRingtonePlayer!!.play(FileManager.resourceIdFirst)
    }

    private fun stopPlayOutgoingCallRingtone() {
        mRingtonePlayer?.let {
            it.stop()
            logInfo("stopPlayOutgoingCallRingtone")
        }
        mRingtonePlayer = null
    }

    private fun startResponseInvitationJob() {
        // Cancelling first leaves at most one pending response job.
        cancelResponseInvitationJob()

        logInfo("start ResponseInvitationJob -> delay(10s)")

        // After 10 seconds, adds timeout 60 unless the invitation was released or busy 25 was
        // recorded.
        mResponseInvitationJob = TaskUtil.delay(10 * 1000L, {
            logInfo("execute ResponseInvitationJob -> mReleased($mReleased)")
            if (mReleased) {
                return@delay
            }

            // Busy has its own 30-second expiry, so timeout is skipped here once 25 is held.
            if (!hasState(25)) {
                addState(60)
            }
        }, mScope)
    }

    private fun cancelResponseInvitationJob() {
        if (mResponseInvitationJob != null) {
            logInfo("cancelResponseInvitationJob")
            mResponseInvitationJob?.cancel()
            mResponseInvitationJob = null
        }
    }

    private fun startInvitationExpiredJob() {
        // Cancelling first leaves at most one pending expiry job.
        cancelInvitationExpiredJob()

        logInfo("start InvitationExpiredJob -> delay(30s)")

        // Fires 30 seconds after busy and adds abort 62 unless the invitation was released first.
        mInvitationExpiredJob = TaskUtil.delay(30 * 1000L, {
            logInfo("execute InvitationExpiredJob -> mReleased($mReleased)")
            if (mReleased) {
                return@delay
            }

            logError("remoteUid(${mRoomInfo!!.calledUser!!.userId}) INVITATION_EXPIRED")

            addState(62)
        }, mScope)
    }

    private fun cancelInvitationExpiredJob() {
        if (mInvitationExpiredJob != null) {
            logInfo("cancelInvitationExpiredJob")
            mInvitationExpiredJob?.cancel()
            mInvitationExpiredJob = null
        }
    }
}
