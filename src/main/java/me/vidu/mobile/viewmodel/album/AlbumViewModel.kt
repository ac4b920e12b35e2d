/*
 * Deletes albums by id and loads the signed-in user's albums one page at a time. Successful
 * deletes go to albumIds. Pages go to albums, and page errors go to the shared apiErrorState. Only
 * the page request is added to subscriptions, so only it is cancelled by clearSubscriptions.
 */
package me.vidu.mobile.viewmodel.album

import app.account.AccountManager
import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import me.vidu.mobile.bean.album.Album
import me.vidu.mobile.bean.album.AlbumList
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.viewmodel.base.BaseViewModel
import rx.Subscription
import json.JsonUtils

class AlbumViewModel : BaseViewModel() {

    /**
     * Holds just the latest page, because each fetch replaces the value rather than adding to it.
     */
    val albums = MutableLiveData<List<Album>>()
    val albumIds = MutableLiveData<List<Int>>()

    fun requestAlbumsById(context: Context, idList: List<Int>) {
        // Deletes the albums (user/deleteAlbum). The ids are sent as one JSON array string. On success albumIds is set to the same list
        // that was sent, not to anything from the response.
        ApiClient.service.deleteAlbum(JsonUtils.toJson(idList))
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<Any?>(context) {
                override fun onSuccess(data: Any?) {
                    albumIds.setValue(idList)
                }
            })
    }

    /**
     * Asks for 10 albums per page for AccountManager.userId. pageIndex and orderType are passed
     * through unchanged.
     */
    fun fetchAlbumPage(pageIndex: Int, orderType: Int) {
        val subscription: Subscription? = ApiClient.service
            .getAlbumList(AccountManager.userId, 10, pageIndex, orderType)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<AlbumList>() {
                override fun onSuccess(list: AlbumList) {
                    // If the response has no albumPage, albums is set to null instead of an empty
                    // list.
                    albums.value = list.albumPage?.list
                }

                override fun onApiError(throwable: ResponseException) {
                    super.onApiError(throwable)
                    // postError turns the code into an ApiErrorState, so screens can watch
                    // apiErrorState instead of a field in this class.
                    postError(throwable)
                }
            })
        // Tracking the subscription lets clearSubscriptions unsubscribe it later.
        if (subscription != null) {
            subscriptions.add(subscription)
        }
    }

    override val vTag: String
        get() = "AlbumViewModel"

    companion object
}
