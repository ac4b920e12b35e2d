/*
 * Asks the server to create a recording room and publishes the outcome on roomLiveData: a room on
 * success, or null on an API error. The subscription is kept in subscriptions.
 */
package me.vidu.mobile.viewmodel.video

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.video.RecordVideoRoom
import me.vidu.mobile.viewmodel.base.BaseViewModel

class RecordVideoViewModel : BaseViewModel() {

    val roomLiveData = MutableLiveData<RecordVideoRoom>()

    fun requestRoom() {
        val disposable = ApiClient.service.createRoom()
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<RecordVideoRoom>() {
                override fun onApiError(throwable: ResponseException) {
                    // Cleared before the base handler runs, so the base handling already sees this
                    // error as one not to toast.
                    throwable.isToast = false
                    super.onApiError(throwable)
                    // Publishing null lets observers tell a failed request apart from a room.
                    roomLiveData.value = null
                }

                override fun onSuccess(result: RecordVideoRoom) {
                    roomLiveData.value = result
                }

            })
        disposable?.let { subscriptions.add(it) }
    }

    override val vTag: String get() = "RecordVideoViewModel"
}
