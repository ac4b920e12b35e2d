/*
 * Runs a paged user search over the API and publishes the matching users through searchResults.
 * API errors are reported through postError on the base view model, and the returned subscription
 * is kept in subscriptions when it is not null.
 */
package me.vidu.mobile.viewmodel.search

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.search.SearchResult
import me.vidu.mobile.bean.user.BaseUserInfo
import me.vidu.mobile.viewmodel.base.BaseViewModel

/**
 * 搜索相关的 ViewModel。
 */
class SearchViewModel : BaseViewModel() {
    override val vTag = "SearchViewModel"

    companion object {

    }

    // 搜索结果
    val searchResults = MutableLiveData<List<BaseUserInfo>>()

    /** 搜索用户 */
    fun searchUsers(keyWord: String, page: Int, pageSize: Int) {
        // Builds the request only; nothing is sent until subscribe below. keyWord, page and
        // pageSize go to the service unchanged.
        val task = ApiClient.service.search(keyWord, page, pageSize)
        task.compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<SearchResult>() {
                    override fun onApiError(throwable: ResponseException) {
                        super.onApiError(throwable)
                        postError(throwable)
                    }

                    override fun onSuccess(result: SearchResult) {
                        // If the response has no userPage, observers receive null rather than an
                        // empty list, so they must handle both.
                        searchResults.value = result.userPage?.list
                    }
                })?.apply { subscriptions.add(this) }
    }

}
