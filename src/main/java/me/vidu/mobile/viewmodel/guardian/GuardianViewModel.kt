package me.vidu.mobile.viewmodel.guardian

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.guardian.GuardianInfo
import me.vidu.mobile.viewmodel.base.BaseViewModel

class GuardianViewModel : BaseViewModel() {

    /**
     * This keeps the last successful result; a failed request leaves it unchanged.
     */
    val guardianInfo = MutableLiveData<GuardianInfo?>()

    fun loadGuardianInfo(uid: String) {
        val subscription = ApiClient.service.getGuardianInfo(uid)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<GuardianInfo>() {
                override fun onSuccess(info: GuardianInfo) {
                    guardianInfo.setValue(info)
                }

                // The toast is turned off before the base handler runs, so a failed lookup stays
                // silent.
                override fun onApiError(throwable: ResponseException) {
                    throwable.setToast(false)
                    super.onApiError(throwable)
                }
            })
        // The subscription is added to subscriptions along with this view model's other requests.
        subscription?.let { subscriptions.add(it) }
    }

    companion object

    override fun getVTag(): String = "GuardianViewModel"
}
