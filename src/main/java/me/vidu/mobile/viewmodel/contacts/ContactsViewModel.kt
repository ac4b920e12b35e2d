/*
 * Loads contact lists (fans, follows, friends, friend requests, visitors, blocked users) and runs
 * friend and follow actions through ApiClient.service. Every request passes through
 * SchedulerTransformer.io() and then transformer() before a ProgressSubscriber receives it.
 * Results land in MutableLiveData fields for the UI to observe. Side effects go to AccountManager
 * counters, ChatUserRepository, NotificationUtil, IMManager and EventBus FriendEvent posts. The
 * list loaders add their subscription to subscriptions and forward API errors through postError,
 * while the context-taking actions hand the context to ProgressSubscriber and override only
 * onSuccess.
 */
package me.vidu.mobile.viewmodel.contacts

import app.account.AccountManager
import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import org.greenrobot.eventbus.EventBus
import app.im.IMManager
import me.vidu.mobile.R
import me.vidu.mobile.bean.contacts.Fans
import me.vidu.mobile.bean.contacts.FansList
import me.vidu.mobile.bean.contacts.FollowStatus
import me.vidu.mobile.bean.contacts.Follows
import me.vidu.mobile.bean.contacts.FollowsList
import me.vidu.mobile.bean.contacts.Friend
import me.vidu.mobile.bean.contacts.FriendList
import me.vidu.mobile.bean.contacts.FriendRequest
import me.vidu.mobile.bean.contacts.FriendRequestList
import me.vidu.mobile.bean.contacts.HandleFriendRequestResult
import me.vidu.mobile.bean.contacts.VisitorResult
import me.vidu.mobile.bean.event.FriendEvent
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.settings.BlockList
import me.vidu.mobile.bean.settings.BlockedUser
import me.vidu.mobile.bean.textchat.CancelFreeChatResult
import me.vidu.mobile.bean.textchat.EnableFreeChatResult
import me.vidu.mobile.bean.user.BaseUser
import me.vidu.mobile.db.model.DbChatUser
import me.vidu.mobile.db.repository.ChatUserRepository
import me.vidu.mobile.viewmodel.base.BaseViewModel
import app.util.NotificationUtil
import app.util.ResourceHelper

/**
 * Each LiveData field is written with value=, which LiveData accepts only on the main thread, so
 * the composed transformers must deliver onSuccess there.
 */
class ContactsViewModel : BaseViewModel() {
    val friendRequests=MutableLiveData<List<FriendRequest>>()
    val fans=MutableLiveData<List<Fans>>()
    val visitors=MutableLiveData<VisitorResult>()
    val follows=MutableLiveData<List<Follows>>()
    val friends=MutableLiveData<List<Friend>>()
    /**
     * Holds the applyId of the handled request, not a user id.
     */
    val handledRequestUid=MutableLiveData<String>()
    /**
     * Carries the server's FollowStatus with uid set to the user that was toggled.
     */
    val followStatus=MutableLiveData<FollowStatus>()
    val removedFriendUid=MutableLiveData<String>()
    val unblockedUid=MutableLiveData<String>()
    val blockedUsers=MutableLiveData<List<BlockedUser>>()
    /**
     * isMy compares the raw nullable uid with the signed-in id. When isMy is true, the request
     * uses type 10 instead of 30 and the account's follower count is refreshed from the result.
     */
    fun loadFans(uid:String?,page:Int,size:Int){
        val isMy= uid==AccountManager.userId

        ApiClient.service.getFollowers(if (isMy)10 else 30,uid.orEmpty(),page,size)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object :ProgressSubscriber<FansList>(){
                    override fun onSuccess(fansList: FansList) {
                        if (isMy){
                            // Stores the page's totalRow as the follower count and flags every
                            // entry as part of the user's own list. followedPage is dereferenced
                            // with !! here, but only on this branch.
                            AccountManager.setFollowedCount(fansList.followedPage!!.totalRow)
                            fansList.followedPage?.list?.forEach { it.isMyFansList=true }
                        }
                        // A missing page or list posts null, so observers must handle null as well
                        // as an empty list.
                        fans.value=fansList.followedPage?.list
                    }

                    // super runs the base error handling first. postError then passes the same
                    // exception on to the view model's error channel.
                    override fun onApiError(throwable: ResponseException) {
                        super.onApiError(throwable)

                        postError(throwable)
                    }
                })
                ?.let { subscriptions.add(it) }
    }

    /**
     * Mirrors loadFans for the following list: type 20 for the signed-in user, 40 otherwise. On
     * the user's own list it also updates the following count and flags each entry.
     */
    fun loadFollows(userId:String,page:Int,size:Int){
        val isMy= userId==AccountManager.userId

        ApiClient.service.getFollowList(if (isMy) 20 else 40,userId,page,size)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<FollowsList>(){

                    override fun onSuccess(followsList: FollowsList) {
                        if (isMy){
                            AccountManager.setFollowingCount(followsList.followingPage!!.totalRow)
                            followsList.followingPage?.list?.forEach { it.isMyFollowsList=true }
                        }
                        follows.value=followsList.followingPage?.list

                    }

                    override fun onApiError(throwable: ResponseException) {
                        super.onApiError(throwable)

                        postError(throwable)
                    }
                })
                ?.let { subscriptions.add(it) }
    }

    /**
     * p and s are the page and page size passed straight to the friend list request.
     */
    fun loadFriends(p:Int,s:Int){
        ApiClient.service.getFriendList(p,s)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<FriendList>(){
                    override fun onSuccess(result: FriendList) {
                        friends.value=result.friendPage?.list
                    }

                    override fun onApiError(throwable: ResponseException) {
                        super.onApiError(throwable)

                        postError(throwable)
                    }
                })
                ?.let { subscriptions.add(it) }
    }
    /**
     * Guards loadFriendRequests against overlapping calls. It is cleared in both onSuccess and
     * onApiError, so a call ending any other way leaves later loads skipped.
     */
    private var loading:Boolean=false
    /**
     * 获取好友请求列表
     */
    fun loadFriendRequests(p:Int,s:Int){
        if (loading) return
        loading=true
        ApiClient.service.getFriendRequests(p,s)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<FriendRequestList>(){
                    override fun onSuccess(list: FriendRequestList) {
                        loading=false
                        // The special chat row "-2" receives the request total as its unread
                        // count. If requestPage or totalRow is null, 0 is used, for example
                        // totalRow 7 sets 7 and a null page sets 0.
                        ChatUserRepository.updateSpecialChatUser(DbChatUser("-2").setUnreadCount(list.requestPage?.totalRow?:0,true))
                        friendRequests.value=list.requestPage?.list

                    }

                    override fun onApiError(throwable: ResponseException) {
                        loading=false
                        // Set before calling super so the base handler sees isToast already false
                        // when it processes this error.
                        throwable.isToast = false
                        super.onApiError(throwable)

                        postError(throwable)
                    }
                })
                ?.let { subscriptions.add(it) }
    }
    /**
     * 获取访客信息
     */
    fun loadVisitors(){
        ApiClient.service.getVisitorInfo()
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<VisitorResult>(){
                    override fun onSuccess(result: VisitorResult) {
                        visitors.value=result
                    }

                    override fun onApiError(throwable: ResponseException) {
                        super.onApiError(throwable)

                        postError(throwable)
                    }
                })
                ?.let { subscriptions.add(it) }
    }
    /**
     * On success only unblockedUid changes, with the uid that was passed in.
     */
    fun unblockFriend(context: Context,uid:String){
        ApiClient.service.unblockFriend(uid)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<Any?>(context){
                    override fun onSuccess(response: Any?) {
                        unblockedUid.value=uid
                    }
                })
    }
    fun updateAlias(context: Context,uid: String,alias:String,username:String){
        ApiClient.service.setFriendAlias(uid,alias)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<Any?>(context){
                    override fun onSuccess(response: Any?) {
                        // An empty alias falls back to username in both the event and the
                        // repository. For example, alias "" with username "Ann" stores "Ann". The
                        // event is posted before the local chat row is updated.
                        EventBus.getDefault().post(FriendEvent(1,uid,if (alias.isEmpty()) username else alias))
                        ChatUserRepository.updateAlias(uid,if (alias.isEmpty()) username else alias)
                    }
                })
    }
    /**
     * 关注或取关
     */
    fun toggleFollow(context: Context, s:Int, uid:String){
        ApiClient.service.followUser(s,uid)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<FollowStatus>(context){
                    override fun onSuccess(status: FollowStatus) {
                        // The response object is stamped with the requested uid so observers of
                        // followStatus can match it to a row.
                        status.uid=uid
                        followStatus.value=status
                        if (status.isUnFollow()) {
                            AccountManager.decrementFollowingCount()
                            ResourceHelper.showToast(R.string.already_unfollow)
                        } else {
                            AccountManager.incrementFollowingCount()
                            ResourceHelper.showToast(R.string.already_follow)
                        }
                    }
                })
    }
    /**
     * Calls the block endpoint, then publishes uid, deletes the chat row, clears its notification
     * and posts FriendEvent 4.
     */
    fun removeFriend(context: Context,uid: String){
        ApiClient.service.blockFriend(uid)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<Any?>(context){
                    override fun onSuccess(response: Any?) {

                        removedFriendUid.value=uid
                        ChatUserRepository.deleteChatUser(uid)
                        // uid.toInt() needs numeric text. It throws after removedFriendUid and the
                        // chat row have already changed.
                        NotificationUtil.clearNotification(uid.toInt())

                        EventBus.getDefault().post(FriendEvent(4,uid))
                        ResourceHelper.showToast(R.string.already_blocked)
                    }
                })
    }

    /**
     * user.userId must be non-null because of the !!. A returned message is given this user's
     * avatar and name before IMManager.receiveMessage, so it is handled as sent by them.
     */
    fun cancelFreeChat(context: Context, user:BaseUser){
        ApiClient.service.cancelFreeChat(user.userId!!)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<CancelFreeChatResult>(context){
                    override fun onSuccess(result: CancelFreeChatResult) {
                        result.message?.let {
                            it.sendUserAvatar = user.avatar
                            it.sendUsername = user.username
                            IMManager.receiveMessage(it)
                        }
                        // Posted whether or not the result carried a message.
                        EventBus.getDefault().post(FriendEvent(3,user.userId!!))
                    }
                })
    }
    /**
     * 删除好友
     */
    fun deleteFriend(context: Context,uid: String){
        ApiClient.service.deleteFriend(uid)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<Any?>(context){
                    override fun onSuccess(response: Any?) {
                        ChatUserRepository.deleteChatUser(uid)
                        NotificationUtil.clearNotification(uid.toInt())

                        EventBus.getDefault().post(FriendEvent(5,uid))

                        ResourceHelper.showToast(R.string.friend_removed_successful)
                    }
                })
    }
    /**
     * Counterpart of cancelFreeChat: the same message handling and userId requirement, but it
     * posts FriendEvent 2.
     */
    fun enableFreeChat(context: Context,user:BaseUser){
        ApiClient.service.enableFreeChat(user.userId!!)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<EnableFreeChatResult>(context){
                    override fun onSuccess(result: EnableFreeChatResult) {
                        result.message?.let {
                            it.sendUserAvatar = user.avatar
                            it.sendUsername = user.username
                            IMManager.receiveMessage(it)
                        }
                        EventBus.getDefault().post(FriendEvent(2,user.userId!!))
                    }
                })
    }
    /**
     * 处理好友请求
     */
    fun handleFriendRequest(context: Context, applyId:String, action:String){
        ApiClient.service.handleFriendRequest(applyId,action)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<HandleFriendRequestResult>(context){
                    override fun onSuccess(result: HandleFriendRequestResult) {
                        // Publishes the applyId, then passes an unread value of -1 with false for
                        // row "-2". loadFriendRequests instead passes the server total with true.
                        handledRequestUid.value=applyId
                        ChatUserRepository.addFriendRequestUnread(DbChatUser("-2").setUnreadCount(-1,false))
                    }
                })
    }
    /**
     * Loads one page of blocked users into blockedUsers. A missing page posts null, like the other
     * list loaders.
     */
    fun loadBlockedUsers(p:Int,s:Int){
        ApiClient.service.getBlockedList(p,s)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<BlockList>(){
                    override fun onSuccess(list: BlockList) {
                        blockedUsers.value=list.blockedPage?.list
                    }

                    override fun onApiError(throwable: ResponseException) {
                        super.onApiError(throwable)
                        postError(throwable)
                    }
                })
                ?.let { subscriptions.add(it) }
    }
    /**
     * Fixed tag string that identifies this view model to BaseViewModel.
     */
    override val vTag: String get() {
        return "ContactsViewModel"
    }

    companion object
}
