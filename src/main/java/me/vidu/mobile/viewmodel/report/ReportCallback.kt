/*
 * Subscriber for a user report; on success it sets the owning view model's submitResult to null.
 */
package me.vidu.mobile.viewmodel.report

import android.content.Context
import api.ProgressSubscriber

class ReportCallback (context: Context,
                      private val model: ReportViewModel
) : ProgressSubscriber<Any?>(context) {

    override fun onSuccess(o: Any?) {
        model.submitResult.value = null
    }
}
