/*
 * Loads the selectable report reasons for a type and submits chat or user reports through
 * ApiClient.service. Loading follows the same subscribe-and-store pattern as the other view
 * models. The two submit methods hand their result to dedicated callbacks, which set submitResult
 * to null on success.
 */
package me.vidu.mobile.viewmodel.report

import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.SchedulerTransformer
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.report.ReportItem
import me.vidu.mobile.bean.report.ReportItemList
import me.vidu.mobile.viewmodel.base.BaseViewModel
import api.ProgressSubscriber

class ReportViewModel : BaseViewModel() {

    val reportItems = MutableLiveData<List<ReportItem>>()

    /**
     * Used only as a success signal: the callbacks set it to null, so observers must react to the
     * change itself rather than to its content.
     */
    val submitResult = MutableLiveData<Any>()

    fun loadReportItems(type: Int) {
        ApiClient.service.getReportItems(type)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<ReportItemList>() {
                override fun onSuccess(list: ReportItemList) {
                    reportItems.value = list.reportingList
                }

                override fun onApiError(throwable: ResponseException) {
                    super.onApiError(throwable)
                    postError(throwable)
                }

            })
            ?.let { subscriptions.add(it) }
    }

    fun reportChat(context: Context, uid: String, roomNumber: String, index: String, mark: String?) {
        // A null mark is sent as an empty string.
        ApiClient.service.reportChat(uid, roomNumber, index, mark ?: "")
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(ReportChatCallback(context, this, roomNumber, uid, index))
    }

    fun reportUser(context: Context, uid: String, cate: Int, index: String, mark: String?) {
        ApiClient.service.reportUser(uid, cate, index, mark ?: "")
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(ReportCallback(context, this))
    }

    override val vTag: String get() = TAG

    companion object {
        private const val TAG = "ReportViewModel"
    }
}
