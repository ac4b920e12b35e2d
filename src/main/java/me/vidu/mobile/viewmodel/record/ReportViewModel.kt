/*
 * Loads call statistics and a user's chat, match, payment and total reports from
 * ApiClient.service, publishing each response object whole to its own LiveData. Each method runs
 * the same pipeline: it composes the io transformer and then the general transformer, and
 * subscribes a ProgressSubscriber. That subscriber sets the LiveData on success and forwards API
 * errors to postError after the base handling. The returned subscription is stored in the
 * inherited subscriptions when it is non-null. Unlike the record view model, nothing is unwrapped
 * here, so observers receive the full response type.
 */
package me.vidu.mobile.viewmodel.record

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.record.CallStatistics
import me.vidu.mobile.bean.record.ChatReportList
import me.vidu.mobile.bean.record.MatchReportList
import me.vidu.mobile.bean.record.PaymentHistoryList
import me.vidu.mobile.bean.record.TotalReportList
import me.vidu.mobile.viewmodel.base.BaseViewModel

/**
 * This class shares its name with the view model in the report package, which loads report reasons
 * instead; the import decides which one a caller gets.
 */
class ReportViewModel : BaseViewModel() {

    /**
     * Each field holds the most recent response for its call; repeated loads overwrite it, and the
     * last response to arrive wins.
     */
    val chatReports = MutableLiveData<ChatReportList>()
    val matchReports = MutableLiveData<MatchReportList>()
    val paymentHistories = MutableLiveData<PaymentHistoryList>()
    val totalReports = MutableLiveData<TotalReportList>()
    val callStatistics = MutableLiveData<CallStatistics>()

    /**
     * Takes no user id, unlike the four report loaders below.
     */
    fun loadCallStatistics() {
        ApiClient.service
            .getCallStatistics()
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<CallStatistics>() {
                override fun onSuccess(list: CallStatistics) {
                    // The response is stored unchanged, even though the parameter is named list.
                    callStatistics.value = list
                }

                override fun onApiError(throwable: ResponseException) {
                    super.onApiError(throwable)
                    // Base handling runs first, then postError gets the same exception; every
                    // loader here repeats this.
                    postError(throwable)
                }
            })
            ?.let { subscriptions.add(it) }
    }

    /**
     * userId is forwarded unchanged and is not kept, so each loader needs it passed again.
     */
    fun loadChatReport(userId: Long) {
        ApiClient.service.getChatReport(userId)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<ChatReportList>() {
                override fun onSuccess(list: ChatReportList) {
                    chatReports.value = list
                }

                override fun onApiError(throwable: ResponseException) {
                    super.onApiError(throwable)
                    postError(throwable)
                }
            })
            ?.let { subscriptions.add(it) }
    }

    fun loadMatchReport(userId: Long) {
        ApiClient.service.getMatchReport(userId)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<MatchReportList>() {
                override fun onSuccess(list: MatchReportList) {
                    matchReports.value = list
                }

                override fun onApiError(throwable: ResponseException) {
                    super.onApiError(throwable)
                    postError(throwable)
                }
            })
            ?.let { subscriptions.add(it) }
    }

    fun loadPaymentHistory(userId: Long) {
        ApiClient.service.getPaymentHistory(userId)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<PaymentHistoryList>() {
                override fun onSuccess(list: PaymentHistoryList) {
                    paymentHistories.value = list
                }

                override fun onApiError(throwable: ResponseException) {
                    super.onApiError(throwable)
                    postError(throwable)
                }
            })
            ?.let { subscriptions.add(it) }
    }

    fun loadTotalReport(userId: Long) {
        ApiClient.service.getTotalReport(userId)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<TotalReportList>() {
                override fun onSuccess(list: TotalReportList) {
                    totalReports.value = list
                }

                override fun onApiError(throwable: ResponseException) {
                    super.onApiError(throwable)
                    postError(throwable)
                }
            })
            ?.let { subscriptions.add(it) }
    }

    override val vTag: String get() = TAG

    companion object {
        private const val TAG = "ReportViewModel"
    }
}
