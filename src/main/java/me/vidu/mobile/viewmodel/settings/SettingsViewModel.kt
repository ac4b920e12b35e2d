/*
 * Sends settings requests (feedback, work-mode save, connected account list, unbind) and exposes
 * each outcome as LiveData. Feedback, work-mode save and unbind use standalone callback classes
 * that receive this view model and write its LiveData fields on success. Only loadConnectAccounts
 * uses an inline subscriber, which also reports API errors through postError and keeps its
 * subscription.
 */
package me.vidu.mobile.viewmodel.settings

import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.settings.Account
import me.vidu.mobile.bean.settings.ConnectAccountList
import me.vidu.mobile.viewmodel.base.BaseViewModel

/**
 * 设置相关的 ViewModel。
 * 包含：提交反馈、账号解绑、加载连接账号列表、保存工作模式。
 *
 * Callback 类以独立的类实现（FeedbackCallback、UnbindAccountCallback、WorkModeSaveCallback）。
 */
class SettingsViewModel : BaseViewModel() {
    override val vTag = "SettingsViewModel"

    companion object {

    }

    // 提交反馈成功通知
    val feedbackResult = MutableLiveData<Any?>()

    // 连接账号列表
    val accountList = MutableLiveData<List<Account>?>()

    // 保存后的在线状态 / 工作模式类型
    val workModeOnline = MutableLiveData<Boolean?>()
    val workModeType = MutableLiveData<Int?>()

    // 解绑成功通知
    val unbindResult = MutableLiveData<Any?>()

    /** 提交反馈 */
    fun submitFeedback(context: Context, email: String, content: String) {
        ApiClient.service
                .sendFeedback(email, content)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(FeedbackCallback(context, this))
    }

    /** 保存工作模式 */
    fun saveWorkMode(context: Context, isOnline: Boolean, type: Int) {
        ApiClient.service
                .setReminder(isOnline, type)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(WorkModeSaveCallback(context, isOnline, type, this))
    }

    /** 加载连接账号列表 */
    fun loadConnectAccounts() {
        ApiClient.service.getBindList()
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<ConnectAccountList>() {
                    override fun onApiError(throwable: ResponseException) {
                        super.onApiError(throwable)
                        postError(throwable)
                    }

                    override fun onSuccess(list: ConnectAccountList) {
                        // bindList is passed through as is and may be null, which the nullable
                        // type of accountList allows.
                        accountList.value = list.bindList
                    }
                })?.apply { subscriptions.add(this) }
    }

    /** 解绑账号 */
    fun unbindAccount(context: Context?) {
        // Unbinding calls the service's logout endpoint; success is reported through unbindResult.
        ApiClient.service.logout()
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(UnbindAccountCallback(context, this))
    }
}
