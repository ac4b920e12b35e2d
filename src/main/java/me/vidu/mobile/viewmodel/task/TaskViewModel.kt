/*
 * Loads the daily task progress from the API and publishes it in taskProgress. API errors run
 * ProgressSubscriber's own onApiError first and are then passed to postError.
 */
package me.vidu.mobile.viewmodel.task

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import me.vidu.mobile.bean.dailytask.TaskProgressResult
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.viewmodel.base.BaseViewModel

/**
 * 每日任务相关的 ViewModel。
 */
class TaskViewModel : BaseViewModel() {
    override val vTag = "TaskViewModel"

    companion object {

    }

    // 任务进度数据
    val taskProgress= MutableLiveData<TaskProgressResult?>()

    /** 加载任务进度 */
    fun loadTaskProgress() {
        ApiClient.service.getAgentTaskProgress()
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<TaskProgressResult>() {
                    override fun onApiError(throwable: ResponseException) {
                        super.onApiError(throwable)
                        postError(throwable)
                    }

                    override fun onSuccess(result: TaskProgressResult) {
                        // Like value =, setValue must run on the main thread. taskProgress is
                        // typed nullable, though only a non-null result is stored here.
                        taskProgress.setValue(result)
                    }
                })
    }
}
