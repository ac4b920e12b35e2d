package me.vidu.mobile.viewmodel.userinfo

import app.account.AccountManager
import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import cj.c_2
import json.JsonUtils
import me.vidu.mobile.bean.anchor.AnchorInfoErrorCode
import me.vidu.mobile.bean.event.ProfileReviewEvent
import me.vidu.mobile.bean.event.RefreshAccountEvent
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.login.LoginResult
import me.vidu.mobile.bean.profile.ProfileReviewState
import me.vidu.mobile.bean.settings.ChatPrice
import me.vidu.mobile.bean.settings.VideoChatPriceList
import me.vidu.mobile.bean.user.QueryTodayIncomeResult
import me.vidu.mobile.bean.user.QueryUserBriefResult
import me.vidu.mobile.bean.user.QueryUserDetailResult
import me.vidu.mobile.bean.user.UserDetail
import me.vidu.mobile.bean.video.ProfileVideo
import me.vidu.mobile.bean.video.ProfileVideoList
import me.vidu.mobile.db.model.DbAccount
import me.vidu.mobile.utils.DateUtil
import me.vidu.mobile.viewmodel.base.BaseViewModel
import app.prefs.AppPreferences

class UserInfoViewModel : BaseViewModel() {

    companion object

    override val vTag: String
        get() = "UserInfoViewModel"

    val avatar = MutableLiveData<String?>()
    val idList = MutableLiveData<List<Int>?>()
    /**
     * The signal properties below carry no data: they are set to null or to an untyped result, and
     * observers react to the assignment itself, since setting a value notifies them even when it
     * equals the old one.
     */
    val idsCleared = MutableLiveData<Any?>()
    val reviewCleared = MutableLiveData<Any?>()
    val priceSaved = MutableLiveData<Any?>()
    val profileSaved = MutableLiveData<Any?>()
    val reviewStarted = MutableLiveData<Any?>()
    val userList = MutableLiveData<List<UserDetail>?>()
    val userDetail = MutableLiveData<UserDetail?>()
    val currentAccount = MutableLiveData<DbAccount?>()
    val anchorError = MutableLiveData<AnchorInfoErrorCode?>()
    val todayIncome = MutableLiveData<QueryTodayIncomeResult?>()
    val chatPriceList = MutableLiveData<List<ChatPrice>?>()
    val reviewState = MutableLiveData<ProfileReviewState?>()
    val profileVideos = MutableLiveData<ProfileVideoList?>()

    fun deleteAlbums(context: Context?, type: Int, ids: String) {
        // This calls queryUserBriefs and only fills userList; it sends no delete request.
        ApiClient.service.queryUserBriefs(type, ids)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<QueryUserBriefResult>(context) {
                override fun onApiError(t: ResponseException) {
                    // Set before calling super so the base handler sees it and shows no toast.
                    t.isToast = false
                    super.onApiError(t)
                    // Null tells observers that the query failed.
                    userList.value = null
                }

                override fun onSuccess(t: QueryUserBriefResult) {
                    userList.value = t.userList
                }
            })?.let { subscriptions.add(it) }
    }

    fun loadUserDetail(uid: String) {
        ApiClient.service.queryUserDetail(uid)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<QueryUserDetailResult>() {
                override fun onApiError(t: ResponseException) {
                    super.onApiError(t)
                    postError(t)
                }

                override fun onSuccess(t: QueryUserDetailResult) {
                    userDetail.value = t.record
                    // The result is also stored per uid in AppPreferences.
                    AppPreferences.setUserDetail(uid, t.record)
                }
            })?.let { subscriptions.add(it) }
    }

    fun refreshAccount() {
        ApiClient.service.queryCurrentUser()
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<LoginResult>() {
                override fun onApiError(t: ResponseException) {
                    super.onApiError(t)
                    currentAccount.value = null
                }

                override fun onSuccess(t: LoginResult) {
                    // If the response has no currentUser, nothing is stored, no event is sent and
                    // currentAccount is left unchanged.
                    t.currentUser?.apply {
                        followedCount = t.followedCount
                        followingCount = t.followingCount
                        friendCount = t.friendCount
                        // The account is stored before the event is sent, so a handler that reads
                        // AccountManager in response sees the new counts.
                        AccountManager.updateAccount(this, false)
                        c_2.c().k(RefreshAccountEvent())
                        currentAccount.value = this
                    }
                }
            })
    }

    fun loadReviewState(context: Context? = null) {
        ApiClient.service.queryProfileReviewState()
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<ProfileReviewState>(context) {
                override fun onSuccess(t: ProfileReviewState) {
                    reviewState.value = t
                    c_2.c().k(ProfileReviewEvent(t.inReview()))
                }
            })
    }

    fun loadProfileVideos() {
        ApiClient.service.queryProfileVideos()
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<ProfileVideoList>() {
                override fun onSuccess(t: ProfileVideoList) {
                    profileVideos.value = t
                }
            })
    }

    fun loadTodayIncome() {
        // Income is counted from the start of the current day.
        ApiClient.service.queryTodayIncome(DateUtil.getStartOfToday())
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<QueryTodayIncomeResult>() {
                override fun onApiError(t: ResponseException) {
                    // Failures here show no toast, and todayIncome keeps its previous value.
                    t.isToast = false
                    super.onApiError(t)
                }

                override fun onSuccess(t: QueryTodayIncomeResult) {
                    todayIncome.value = t
                }
            })
    }

    fun loadChatPrices(context: Context?) {
        ApiClient.service.queryVideoChatPrices()
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<VideoChatPriceList>(context) {
                override fun onSuccess(t: VideoChatPriceList) {
                    chatPriceList.value = t.grandPriceList
                }
            })
    }

    fun updateAvatar(avatar: String) {
        ApiClient.service.updateAvatar(avatar)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<Any>() {
                override fun onSuccess(t: Any) {
                    // The qualifier is needed because the avatar parameter shadows this property.
                    this@UserInfoViewModel.avatar.value = avatar
                    AccountManager.setAvatar(avatar)
                }
            })
    }

    fun saveBasicInfo(
        context: Context, username: String, avatar: String,
        video: String, biography: String, birthday: String
    ) {
        ApiClient.service.updateBasicInfo(username, avatar, video, biography, birthday)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<Any>(context) {
                override fun onApiError(t: ResponseException) {
                    super.onApiError(t)
                    // Only these three codes produce an anchorError; every other error is left to
                    // the base handler alone.
                    if (t.code == 10002 || t.code == 10012 || t.code == 10013) {
                        anchorError.value = AnchorInfoErrorCode(t.code)
                    }
                }

                override fun onSuccess(t: Any) {
                    // Observers run on this assignment, before the AccountManager fields below are
                    // updated, so they should not rely on them yet.
                    this@UserInfoViewModel.profileSaved.value = t
                    AccountManager.setUsername(username)
                    AccountManager.setAvatar(avatar)
                    AccountManager.setBiography(biography)
                    AccountManager.setBirthday(birthday)
                    AccountManager.setVideo(video)
                }
            })
    }

    fun saveProfile(
        context: Context,
        username: String,
        avatar: String,
        biography: String,
        addAlbumIds: String,
        deleteAlbumIds: String,
        videoInfos: String,
        deleteVideoIds: String
    ) {
        ApiClient.service.updateProfile(username, avatar, biography, addAlbumIds, deleteAlbumIds, videoInfos, deleteVideoIds)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<Any>(context) {
                override fun onSuccess(t: Any) {
                    this@UserInfoViewModel.reviewStarted.value = null
                    // A successful save puts the profile under review, so the review flag is sent
                    // as true without querying the server.
                    c_2.c().k(ProfileReviewEvent(true))
                }
            })
    }

    fun updateChatPrice(context: Context?, id: String?, price: String) {
        ApiClient.service.updateChatPrice(id)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<Any>(context) {
                override fun onSuccess(t: Any) {
                    // The local price is updated only after the server accepts the id; the price
                    // string itself is never sent.
                    AccountManager.setGrandPrice(price)
                    this@UserInfoViewModel.priceSaved.value = null
                }
            })
    }

    fun submitReview(context: Context?) {
        // This sends cancelProfileReview; on success the review flag is sent as false.
        ApiClient.service.cancelProfileReview()
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<Any>(context) {
                override fun onSuccess(t: Any) {
                    this@UserInfoViewModel.reviewCleared.value = null
                    c_2.c().k(ProfileReviewEvent(false))
                }
            })
    }

    fun submitVideo(profileVideo: ProfileVideo) {
        // The endpoint takes a JSON list, so the single video is sent as a list of one.
        ApiClient.service.addProfileVideos(JsonUtils.toJson(mutableListOf(profileVideo)))
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<Any>() {
                override fun onSuccess(t: Any) {
                    // videoUrl must be non-null here; the !! throws after the server has already
                    // accepted the video.
                    AccountManager.setVideo(profileVideo.videoUrl!!)
                }
            })
    }

    fun removeItems(context: Context, idList: List<Int>, clearIds: Boolean) {
        ApiClient.service.deleteItems(15, JsonUtils.toJson(idList))
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<Any>(context) {
                override fun onSuccess(t: Any) {
                    // The list is posted only after the server accepts the deletion; idsCleared
                    // fires only when clearIds is true.
                    this@UserInfoViewModel.idList.value = idList
                    if (clearIds) {
                        idsCleared.value = null
                    }
                }
            })
    }
}
