/*
 * Sends three kinds of report to the server through ApiClient.service. Each is a fire-and-forget
 * Rx call that passes through SchedulerTransformer.io() and then transformer() before it is
 * subscribed. Every subscriber is a ProgressSubscriber whose onApiError clears isToast before
 * handing the error to the base class. Only submitCode gives its caller a result, through an
 * optional callback. The room crash and chat event reports log their arguments through LogManager
 * first, and none of the calls keeps state.
 */
package app.report

import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import app.logger.LogManager
import me.vidu.mobile.bean.exception.ResponseException

object ReportManager {

    fun submitCode(code: String, detail: String?, callback: (() -> Unit)? = null) {
        ApiClient.service.submitCode(code, detail).compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<Any>() {
                override fun onSuccess(result: Any) {
                    // The callback runs only on success, so a caller waiting on it gets no signal
                    // when the request fails.
                    callback?.invoke()
                }

                override fun onApiError(t: ResponseException) {
                    // The flag is cleared before super runs, so the base error handling sees
                    // isToast off.
                    t.isToast = false
                    super.onApiError(t)
                }
            })
    }

    // Reports the crash state of a 1V1 room to the server
    fun reportRoomCrash(roomNumber: String, isCrash: Boolean) {
        LogManager.info(
            "ReportManager",
            "report1V1Crash -> roomNumber($roomNumber) isCrash($isCrash)"
        )
        ApiClient.service.report1V1Crash(roomNumber, isCrash).compose(SchedulerTransformer.io()).compose(SchedulerTransformer.transformer())
            .subscribe(Report1V1Callback())
    }

    /**
     * The subscriber is named so the crash report reuses the same error handling: it clears the
     * toast flag and then delegates.
     */
    class Report1V1Callback : ProgressSubscriber<Any>() {
        override fun onApiError(t: ResponseException) {
            t.isToast = false
            super.onApiError(t)
        }
    }

    fun uploadChatEvent(type: Int, roomNumber: String, chatInnerId: String?, resultJson: String) {
        LogManager.info(
            "ReportManager",
            "uploadChatEvent -> type($type) roomNumber($roomNumber) chatRecordId($chatInnerId)"
        )
        ApiClient.service.uploadChatEvent(type, roomNumber, chatInnerId, resultJson).compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer()).subscribe(ChatEventCallback())
    }

    /**
     * Same error handling as Report1V1Callback; success needs no handling here.
     */
    class ChatEventCallback : ProgressSubscriber<Any>() {
        override fun onApiError(t: ResponseException) {
            t.isToast = false
            super.onApiError(t)
        }
    }
}
