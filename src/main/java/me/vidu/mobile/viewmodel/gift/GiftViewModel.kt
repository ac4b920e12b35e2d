/*
 * Fetches gift data from the API and passes the results on. The gift catalogue is cached in
 * AppPreferences. Sender lists and per-sender gift records are published through LiveData.
 * Not-accepted counts and accepted gifts are written into the chat-user and message repositories.
 * Every request is composed with the io and transformer steps before a ProgressSubscriber handles
 * it. The catalogue, sender and record requests add their subscriptions to the inherited
 * subscriptions collection, and fetchingNotAccepted guards the count request.
 */
package me.vidu.mobile.viewmodel.gift

import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import app.prefs.AppPreferences
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import me.vidu.mobile.bean.event.AcceptGiftEvent
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.gift.GiftList
import me.vidu.mobile.bean.gift.GiftRecordList
import me.vidu.mobile.bean.gift.NotAcceptedGiftCount
import me.vidu.mobile.bean.gift.SendGiftUser
import me.vidu.mobile.bean.gift.SendGiftUserList
import me.vidu.mobile.bean.gift.SendGiftUserPage
import me.vidu.mobile.db.model.DbChatUser
import me.vidu.mobile.db.repository.ChatUserRepository
import me.vidu.mobile.db.repository.MessageRepository
import me.vidu.mobile.viewmodel.base.BaseViewModel

class GiftViewModel : BaseViewModel() {

    /**
     * Holds the combined list built by loadSendUsers: not-accepted senders first, then the entries
     * of the requested page.
     */
    val sendUsers = MutableLiveData<List<SendGiftUser>>()
    val giftRecords = MutableLiveData<GiftRecordList>()
    /**
     * True while a not-accepted count request is pending. loadNotAcceptedCount sets it, and that
     * request's success or API-error callback clears it.
     */
    private var fetchingNotAccepted = false

    fun loadGiftList() {
        val localGiftList = AppPreferences.getGiftList()
        // The network is used only when the cached catalogue is null or empty. A non-empty cache
        // makes this call do nothing, and no LiveData is updated in either case.
        if (localGiftList.isNullOrEmpty()) {
            val subscription = ApiClient.service.getGiftList()
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<GiftList>() {
                    override fun onSuccess(list: GiftList) {
                        val giftList = list.giftList
                        // A null or empty response is not cached, so the next call asks the server
                        // again.
                        if (!giftList.isNullOrEmpty()) {
                            AppPreferences.setGiftList(list.giftList)
                        }
                    }
                })
            subscription?.let { subscriptions.add(it) }
        }
    }

    fun loadSendUsers(page: Int, pageSize: Int) {
        val subscription = ApiClient.service.getSendGiftUserList(page, pageSize)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<SendGiftUserList>() {
                override fun onSuccess(list: SendGiftUserList) {
                    // Example: 2 not-accepted senders and a page of 3 give a list of 5, with the 2
                    // not-accepted senders at the front. If both parts are null or empty, an empty
                    // list is still posted.
                    val sendUserList: MutableList<SendGiftUser> = ArrayList()
                    val notAcceptedList = list.notAcceptedList
                    if (!notAcceptedList.isNullOrEmpty()) {
                        sendUserList.addAll(list.notAcceptedList!!)
                    }
                    if (list.sendUserPage != null) {
                        val sendUserPage: SendGiftUserPage? = list.sendUserPage
                        if (!sendUserPage!!.list.isNullOrEmpty()) {
                            sendUserList.addAll(list.sendUserPage!!.list!!)
                        }
                    }
                    sendUsers.setValue(sendUserList)
                }

                override fun onApiError(throwable: ResponseException) {
                    super.onApiError(throwable)
                    // After the base handling, the error is also passed to postError.
                    postError(throwable)
                }
            })
        subscription?.let { subscriptions.add(it) }
    }

    fun loadGiftRecords(sendUserId: String, page: Int, pageSize: Int) {
        val subscription = ApiClient.service.getGiftOrders(sendUserId, page, pageSize)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<GiftRecordList>() {
                override fun onSuccess(list: GiftRecordList) {
                    giftRecords.setValue(list)
                }

                override fun onApiError(throwable: ResponseException) {
                    super.onApiError(throwable)
                    postError(throwable)
                }
            })
        subscription?.let { subscriptions.add(it) }
    }

    fun loadNotAcceptedCount() {
        // Calls made while a count request is pending return here, so only one such request runs
        // at a time.
        if (fetchingNotAccepted) {
            return
        }
        fetchingNotAccepted = true
        ApiClient.service.getNotAcceptedGiftCount()
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<NotAcceptedGiftCount>() {
                override fun onSuccess(count: NotAcceptedGiftCount) {
                    // Cleared before the repository work, so a later call can fetch the count
                    // again.
                    fetchingNotAccepted = false
                    // 会话 ID "-1" 记录未领取礼物的数量
                    val unreadUser = DbChatUser("-1").setUnreadCount(count.totalNotAcceptedCount, true)
                    ChatUserRepository.updateSpecialChatUser(unreadUser)
                }

                override fun onApiError(throwable: ResponseException) {
                    fetchingNotAccepted = false
                    // The toast flag is turned off before the base handler runs, so that handler
                    // receives the error with toast disabled.
                    throwable.isToast = false
                    super.onApiError(throwable)
                }
            })
    }

    /**
     * Uses a context-bound ProgressSubscriber. On success it posts an AcceptGiftEvent for uid,
     * marks the message accepted in MessageRepository, passes the special "-1" record with an
     * unread count of -1 to addGiftUnread, and then marks the gift accepted for that user.
     */
    fun acceptGift(context: Context, uid: String, messageId: String) {
        ApiClient.service.acceptGift(messageId)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<Any?>(context) {
                override fun onSuccess(data: Any?) {
                    EventBus.getDefault().post(AcceptGiftEvent(uid))
                    MessageRepository.acceptGift(uid, messageId)
                    val repo = ChatUserRepository
                    repo.addGiftUnread(DbChatUser("-1").setUnreadCount(-1, false))
                    repo.updateGiftAccepted(uid, messageId)
                }
            })
    }

    companion object {}

    override val vTag: String get() = "GiftViewModel"
}
