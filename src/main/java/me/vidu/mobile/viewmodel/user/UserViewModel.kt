/*
 * Loads home filter options and paged one-vs-one user lists, publishing them in filterResult and
 * userList. The filter request uses an inline subscriber and the list request uses
 * UserListCallback. Both report API errors through postError and keep their subscriptions in
 * subscriptions.
 */
package me.vidu.mobile.viewmodel.user

import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.user.HomeFilterResult
import me.vidu.mobile.bean.user.UserList
import me.vidu.mobile.viewmodel.base.BaseViewModel

/**
 * 用户筛选 & 用户列表相关的 ViewModel。
 */
open class UserViewModel : BaseViewModel() {
    override val vTag = "UserViewModel"

    companion object {

    }

    // 用户列表
    val userList = MutableLiveData<UserList>()

    // 筛选选项
    val filterResult = MutableLiveData<HomeFilterResult>()

    /** 加载筛选选项 */
    fun loadHomeFilters(indexType: String) {
        // The second argument is fixed at 30 for every call, whatever indexType is.
        ApiClient.service.getHomeFilters(indexType, 30)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<HomeFilterResult>() {
                    override fun onApiError(throwable: ResponseException) {
                        super.onApiError(throwable)
                        postError(throwable)
                    }

                    override fun onSuccess(result: HomeFilterResult) {
                        filterResult.value = result
                    }
                })?.apply { subscriptions.add(this) }
    }

    /** 查询用户列表 */
    fun queryUserList(context: Context? = null, indexType: String, filterValues: String, pageNo: Int, pageSize: Int) {
        // Each response replaces userList as a whole, so pages are not merged here.
        ApiClient.service.getOneVsOneList(indexType, filterValues, pageNo, pageSize)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(UserListCallback(context, this))
                ?.apply { subscriptions.add(this) }
    }
}
