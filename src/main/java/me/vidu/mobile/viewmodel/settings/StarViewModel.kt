/*
 * Submits a star application with a face image URL and publishes the outcome in applyResult. API
 * errors are also encoded in applyResult instead of being sent to postError.
 */
package me.vidu.mobile.viewmodel.settings

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.star.StarApplyResult
import me.vidu.mobile.viewmodel.base.BaseViewModel

/**
 * 主播申请相关的 ViewModel。
 */
class StarViewModel : BaseViewModel() {
    override val vTag = "StarViewModel"

    companion object {

    }

    // 主播申请结果
    val applyResult= MutableLiveData<StarApplyResult?>()

    /** 提交主播申请 */
    fun applyStar(faceImgUrl: String) {
        ApiClient.service
                .applyStar(faceImgUrl)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<StarApplyResult>() {
                    // Does not call super.onApiError. Example: code 1 yields
                    // StarApplyResult(true), while any other code, such as 2, yields null.
                    // Observers therefore see null for every other error.
                    override fun onApiError(throwable: ResponseException) {
                        // code 为 1 时单独构造结果，其余错误返回 null
                        if (throwable.code == 1) {
                            applyResult.value=StarApplyResult(true)
                        } else {
                            applyResult.value=null
                        }
                    }

                    override fun onSuccess(result: StarApplyResult) {
                        // On success the server's own result object is stored unchanged.
                        applyResult.value=result
                    }
                })
    }
}
