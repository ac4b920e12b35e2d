/*
 * Subscriber for a chat report: on success it signals the view model through submitResult, then
 * posts a ReportChatEvent with room number, uid and index to the default EventBus.
 */
package me.vidu.mobile.viewmodel.report

import android.content.Context
import api.ProgressSubscriber
import me.vidu.mobile.bean.event.ReportChatEvent
import org.greenrobot.eventbus.EventBus

class ReportChatCallback(context: Context,
                         private val model: ReportViewModel,
                         private val roomNumber: String,
                         private val uid: String,
                         private val index: String
) : ProgressSubscriber<Any?>(context) {

    override fun onSuccess(o: Any?) {
        model.submitResult.value = null
        EventBus.getDefault().post(ReportChatEvent(roomNumber, uid, index))
    }
}
