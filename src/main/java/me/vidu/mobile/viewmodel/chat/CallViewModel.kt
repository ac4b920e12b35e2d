package me.vidu.mobile.viewmodel.chat

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import app.im.IMManager
import me.vidu.mobile.R
import me.vidu.mobile.bean.chat.private_.AcceptInvitationResult
import me.vidu.mobile.bean.chat.private_.CallEvent
import me.vidu.mobile.bean.chat.private_.PrivateRoomInfo
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.viewmodel.base.BaseViewModel
import me.vidu.mobile.ui.activity.call.OutgoingCallActivity
import app.util.ResourceHelper
import app.util.StopWatch
import call.CallEventManager
import call.RtmCallManager
import permission.PermissionCallback

class CallViewModel : BaseViewModel() {

    val resultLiveData = MutableLiveData<AcceptInvitationResult>()

    /**
     * Timing starts before the request is sent, so the logged duration covers the network and
     * scheduler time.
     */
    fun joinRoom(context: Context, roomNumber: String) {
        val stopWatch = StopWatch().start()
        ApiClient.service.acceptInvitation(roomNumber)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(AcceptCallObserver(context, stopWatch, roomNumber, this))
    }

    private class AcceptCallObserver(context: Context, val stopWatch: StopWatch, val roomNumber: String, val viewModel: CallViewModel) : ProgressSubscriber<AcceptInvitationResult>(context, false) {
        /**
         * Both outcomes log event 403 for this room with start, end and elapsed milliseconds; only
         * the result text differs.
         */
        override fun onSuccess(result: AcceptInvitationResult) {
            val took = stopWatch.stop()
            CallEventManager.appendCallEvent(roomNumber, CallEvent(stopWatch.endTime, 403, "startTime(${stopWatch.startTime}) endTime(${stopWatch.endTime}) took(${took}ms) result(success)"))
            viewModel.resultLiveData.value = result
        }

        override fun onApiError(throwable: ResponseException) {
            // Base error handling runs first, then the failure is logged and handed to observers
            // through postError.
            super.onApiError(throwable)
            val took = stopWatch.stop()
            CallEventManager.appendCallEvent(roomNumber, CallEvent(stopWatch.endTime, 403, "startTime(${stopWatch.startTime}) endTime(${stopWatch.endTime}) took(${took}ms) result(failed) errMsg(${throwable.message})"))
            viewModel.postError(throwable)
        }
    }

    fun startCall(context: Context, uid: String) {
        IMManager.queryAvailability(CallPermissionListener(uid, context))
    }

    private class CallPermissionListener(val uid: String, val context: Context): PermissionCallback {
        override fun onPermissionResult(granted: Boolean) {
            // When permission is denied, show the tip, call IMManager.init() and stop without
            // creating a room.
            if (!granted) {
                ResourceHelper.showToast(R.string.record_audio_and_camera_permission)
                IMManager.init()
                return
            }
            // This check runs before the server call, so no private room is created when a local
            // invitation cannot be made.
            if (!RtmCallManager.canCreateLocalInvitation("")) {
                ResourceHelper.showToast(R.string.service_tip)
                return
            }
            val stopWatch = StopWatch().start()
            ApiClient.service.createPrivateRoom(uid)
                    .compose(SchedulerTransformer.io())
                    .compose(SchedulerTransformer.transformer())
                    .subscribe(StartCallObserver(context, stopWatch))
        }

        private class StartCallObserver(val context: Context, val stopWatch: StopWatch) : ProgressSubscriber<PrivateRoomInfo>(context, false) {
            override fun onSuccess(chatRoom: PrivateRoomInfo) {
                val took = stopWatch.stop()
                // roomNumber is required here; a null value from the server throws before anything
                // is logged.
                CallEventManager.appendCallEvent(chatRoom.roomNumber!!, CallEvent(stopWatch.endTime, 401, "startTime(${stopWatch.startTime}) endTime(${stopWatch.endTime}) took(${took}ms) result(success)"))
                // These are set before the invitation and the activity extra are built, so both
                // see this side as creator of a default room.
                chatRoom.roomType = "default"
                chatRoom.roomCreator = true
                // The outgoing call screen opens only when an invitation was created.
                RtmCallManager.createLocalInvitation(chatRoom)?.let {
                    context.startActivity(Intent(context, OutgoingCallActivity::class.java).apply { putExtra("room", chatRoom) })
                }?:run {
                    // No invitation could be created: record and report the failed call
                    CallEventManager.appendCallEvent(chatRoom.roomNumber!!, CallEvent(stopWatch.endTime, 100))
                    CallEventManager.report(chatRoom.roomNumber!!, chatRoom.chatRecordId)
                }
            }
        }
    }

    override fun logTag(): String = TAG

    companion object {
        private const val TAG = "CallViewModel"
    }
}
