package me.vidu.mobile.viewmodel.record

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.record.CallHistory
import me.vidu.mobile.bean.record.CallHistoryList
import me.vidu.mobile.bean.record.Record
import me.vidu.mobile.bean.record.RecordsList
import me.vidu.mobile.viewmodel.base.BaseViewModel

/**
 * Four independent lists, each fed only by its own load function; a successful call replaces the
 * previous page rather than appending to it.
 */
class RecordViewModel : BaseViewModel() {

    val callHistories = MutableLiveData<List<CallHistory>>()
    val otherRecords = MutableLiveData<List<Record>>()
    val callRecords = MutableLiveData<List<Record>>()
    val chatRecords = MutableLiveData<List<Record>>()

    /**
     * page and size go to the service unchanged, with no range check here.
     */
    fun loadCallHistory(page: Int, size: Int) {
        ApiClient.service.getCallHistory(page, size)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<CallHistoryList>() {
                override fun onSuccess(list: CallHistoryList) {
                    // Assigning value rather than posting requires this callback to run on the
                    // main thread. A missing historyPage publishes null, so observers must accept
                    // null as well as an empty list.
                    callHistories.value = list.historyPage?.list
                }

                override fun onApiError(throwable: ResponseException) {
                    // Base handling runs first, then the same error is also passed to postError.
                    super.onApiError(throwable)
                    postError(throwable)
                }
            })
            ?.let { compositeSubscription.add(it) }
    }

    /**
     * start_date and end_date may be null and are forwarded as they are.
     */
    fun loadCallRecords(page: Int, size: Int, start_date: String?, end_date: String?) {
        ApiClient.service.getCallRecords(page, size, start_date, end_date)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<RecordsList>() {
                override fun onSuccess(list: RecordsList) {
                    // A missing logList publishes null rather than an empty list.
                    callRecords.value = list.logList?.list
                }

                override fun onApiError(throwable: ResponseException) {
                    super.onApiError(throwable)
                    postError(throwable)
                }
            })
            ?.let { compositeSubscription.add(it) }
    }

    fun loadChatRecords(page: Int, size: Int, start_date: String?, end_date: String?) {
        ApiClient.service.getChatRecords(page, size, start_date, end_date)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<RecordsList>() {
                override fun onSuccess(list: RecordsList) {
                    chatRecords.value = list.logList?.list
                }

                override fun onApiError(throwable: ResponseException) {
                    super.onApiError(throwable)
                    postError(throwable)
                }
            })
            ?.let { compositeSubscription.add(it) }
    }

    fun loadOtherRecords(page: Int, size: Int, start_date: String?, end_date: String?) {
        ApiClient.service.getOtherRecords(page, size, start_date, end_date)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<RecordsList>() {
                override fun onSuccess(t: RecordsList) {
                    // The whole response is written through logError before the list is published.
                    logError(t.toString())
                    otherRecords.value = t.logList?.list
                }

                override fun onApiError(throwable: ResponseException) {
                    super.onApiError(throwable)
                    postError(throwable)
                }
            })
            ?.let { compositeSubscription.add(it) }
    }

    override fun getVTag() = TAG

    companion object {
        private const val TAG = "RecordViewModel"
    }

}
