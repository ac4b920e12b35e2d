/*
 * Sends an agency application and fetches the current application status, each through the same
 * two scheduler compositions and a ProgressSubscriber. Results go to separate LiveData fields:
 * resultData for the apply response, statusData for the status and errorData for a failed status
 * request.
 */
package me.vidu.mobile.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import me.vidu.mobile.bean.anchor.ApplyStatus
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.viewmodel.base.BaseViewModel

class ApplyViewModel : BaseViewModel() {

    val resultData = MutableLiveData<Any>()
    val statusData = MutableLiveData<ApplyStatus>()
    val errorData = MutableLiveData<Any>()

    /**
     * resultData gets the raw response data, which may be null, so observers should treat the
     * emission itself as success.
     */
    fun requestApply(context: Context, agencyId: String) {
        ApiClient.service.applyAgency(agencyId)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<Any?>(context) {
                override fun onSuccess(data: Any?) {
                    resultData.value = data
                }
            })
    }
    fun fetchApplyStatus(context: Context?) {
        ApiClient.service.getApplyStatus()
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<ApplyStatus>(context) {
                override fun onSuccess(status: ApplyStatus) {
                    statusData.value = status
                }

                // The base handling runs first. Then errorData is set to null: the value carries
                // nothing, and the change itself is the signal to observers.
                override fun onApiError(throwable: ResponseException) {
                    super.onApiError(throwable)
                    errorData.value = null
                }
            })
    }

    override val vTag: String
        get() = "ApplyViewModel"

    companion object
}
