/*
 * Builds the one Retrofit service the app uses for its HTTP API, and moves the stored API and base
 * endpoint indexes on to the next entry after connection failures. ApiService declares each
 * endpoint as a form-encoded POST, a parameterless GET or a multipart POST, each returning an
 * RxJava 1 Observable of ServerResult. Many requests are declared twice under a second name with
 * the same method, path and fields. switchApiUrl and switchBaseUrl share the object's lock, and
 * each limits itself with its own timestamp in SessionPreferences. Their lasting effect is a new
 * index in AppPreferences; service itself is never rebuilt here.
 */
package api

import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.MultipartBody
import app.prefs.AppPreferences
import app.prefs.SessionPreferences
import app.util.DeviceUtil
import app.logger.LogManager
import rx.Observable
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory

import me.vidu.mobile.bean.UpdateAppOnForegroundResult
import me.vidu.mobile.bean.album.AlbumList
import me.vidu.mobile.bean.anchor.ApplyStatus
import me.vidu.mobile.bean.api.ApiConfig
import me.vidu.mobile.bean.api.ServerResult
import me.vidu.mobile.bean.backup.QueryFilePathResult
import me.vidu.mobile.bean.chat.MessageFilterResult
import me.vidu.mobile.bean.chat.match.MatchRoomInfo
import me.vidu.mobile.bean.chat.match.TodayValidMatch
import me.vidu.mobile.bean.chat.private_.AcceptInvitationResult
import me.vidu.mobile.bean.chat.private_.AgoraMediaToken
import me.vidu.mobile.bean.chat.private_.FinishChatResult
import me.vidu.mobile.bean.chat.private_.FinishInvitationResult
import me.vidu.mobile.bean.chat.private_.PrivateRoomInfo
import me.vidu.mobile.bean.checkporn.MatchCheckPornResult
import me.vidu.mobile.bean.checkporn.PrivateCheckPornResult
import me.vidu.mobile.bean.config.rtc.RtcServerConfigList
import me.vidu.mobile.bean.contacts.AddFriendResult
import me.vidu.mobile.bean.contacts.FansList
import me.vidu.mobile.bean.contacts.FollowStatus
import me.vidu.mobile.bean.contacts.FollowsList
import me.vidu.mobile.bean.contacts.FriendList
import me.vidu.mobile.bean.contacts.FriendRequestList
import me.vidu.mobile.bean.contacts.HandleFriendRequestResult
import me.vidu.mobile.bean.contacts.VisitorResult
import me.vidu.mobile.bean.dailytask.TaskProgressResult
import me.vidu.mobile.bean.gift.GiftList
import me.vidu.mobile.bean.gift.GiftRecordList
import me.vidu.mobile.bean.gift.NotAcceptedGiftCount
import me.vidu.mobile.bean.gift.SendGiftUserList
import me.vidu.mobile.bean.guardian.GuardianInfo
import me.vidu.mobile.bean.language.SpeakLanguageList
import me.vidu.mobile.bean.login.LoginResult
import me.vidu.mobile.bean.login.VerifyOtpResult
import me.vidu.mobile.bean.message.UnreadMessageNumber
import me.vidu.mobile.bean.phone.QueryAreaCodeResult
import me.vidu.mobile.bean.profile.ProfileReviewState
import me.vidu.mobile.bean.record.CallHistoryList
import me.vidu.mobile.bean.record.CallStatistics
import me.vidu.mobile.bean.record.ChatReportList
import me.vidu.mobile.bean.record.MatchReportList
import me.vidu.mobile.bean.record.PaymentHistoryList
import me.vidu.mobile.bean.record.RecordsList
import me.vidu.mobile.bean.record.TotalReportList
import me.vidu.mobile.bean.recruiting.MatchPointBonusResult
import me.vidu.mobile.bean.report.ReportItemList
import me.vidu.mobile.bean.rtc.RtcEdgeNodes
import me.vidu.mobile.bean.search.SearchResult
import me.vidu.mobile.bean.settings.BlockList
import me.vidu.mobile.bean.settings.ConnectAccountList
import me.vidu.mobile.bean.settings.VideoChatPriceList
import me.vidu.mobile.bean.settings.WorkMode
import me.vidu.mobile.bean.star.StarApplyResult
import me.vidu.mobile.bean.star.StarApplyStatus
import me.vidu.mobile.bean.textchat.CancelFreeChatResult
import me.vidu.mobile.bean.textchat.ChatUserList
import me.vidu.mobile.bean.textchat.EnableFreeChatResult
import me.vidu.mobile.bean.textchat.MessageList
import me.vidu.mobile.bean.textchat.ReadStatusList
import me.vidu.mobile.bean.textchat.SendMessageResult
import me.vidu.mobile.bean.textchat.TranslateTextResult
import me.vidu.mobile.bean.textchat.TranslateVoiceResult
import me.vidu.mobile.bean.update.CheckUpdateResult
import me.vidu.mobile.bean.upload.UploadFileResult
import me.vidu.mobile.bean.user.HomeFilterResult
import me.vidu.mobile.bean.user.QueryTodayIncomeResult
import me.vidu.mobile.bean.user.QueryUserBriefResult
import me.vidu.mobile.bean.user.QueryUserDetailResult
import me.vidu.mobile.bean.user.UserList
import me.vidu.mobile.bean.video.ProfileVideoList
import me.vidu.mobile.bean.video.RecordVideoRoom
import me.vidu.mobile.bean.video.SelfieVideoList
import me.vidu.mobile.bean.video.UploadSelfieVideoResult
import me.vidu.mobile.manager.api.base.RetrofitFactory

/**
 * Kotlin creates this object, and with it service, once on first access under the JVM's
 * class-initialisation lock, so every caller shares the same service instance.
 */
object ApiClient {

    /**
     * Configured once, with apiUrlCc as the base URL. The pool keeps up to 15 idle connections
     * alive for 5 minutes each. ScalarsConverterFactory only converts String and primitive or
     * boxed bodies, and none of those is a result type in ApiService.
     * RxJavaCallAdapterFactory.create() gives cold, synchronous Observables: nothing is sent until
     * subscription, each new subscription sends the request again, and the request runs on the
     * subscribing thread unless the caller moves it with subscribeOn.
     */
    val service: ApiService = RetrofitFactory.createService(
        ApiConfig()
            .setBaseUrl(ApiEndpoints.Urls.apiUrlCc)
            .setReadTimeout(20000)
            .setConnectTimeout(15000)
            .setWriteTimeout(30000)
            .addOkHttpInterceptor(ApiInterceptor())
            .setOkHttpEventListener(EventListenerProvider.factory())
            .setConnectionPool(ConnectionPool(15, 5, TimeUnit.MINUTES))
            .addConverter(ScalarsConverterFactory.create())
            .addConverter(ResponseConverterFactory())
            .addCallAdapter(RxJavaCallAdapterFactory.create()),
        ApiService::class.java
    )

    @Synchronized
    fun switchApiUrl(originalHost: String, encodePath: String, errMsg: String, longconnection: Boolean) {
        // Rate limit example: with the last switch stored at 1,000,000, a call at 1,020,000 gives
        // 20,000 < 30000 and returns with nothing changed, while a call at 1,031,000 goes on. A
        // burst of failures from one outage therefore moves the index at most once per window.
        if (System.currentTimeMillis() - SessionPreferences.getUpdateApiUrlTime() < 30000) {
            return
        }
        // Checked before the timestamp is written, so failures while the device is offline neither
        // rotate the index nor start a new window. The first failure once the network is back can
        // switch at once.
        if (!DeviceUtil.isNetworkAvailable()) {
            return
        }
        // Written only on the path that is about to rotate, so the window starts at the moment of
        // the switch.
        SessionPreferences.setUpdateApiUrlTime(System.currentTimeMillis())
        var urlIndex = AppPreferences.getApiUrlIndex()
        // longconnection only decides whether this detailed error is logged; the rotation below
        // happens either way. The size check keeps the array reads in the message inside apiUrls
        // when the stored index is at or past its end.
        if (longconnection && urlIndex < ApiEndpoints.Urls.apiUrls.size) {
            val request = "cannot connect to(" + ApiEndpoints.Urls.apiUrls[urlIndex].url + encodePath + ") supportQuic(" + ApiEndpoints.Urls.apiUrls[urlIndex].supportQuic + ") errMsg(" + errMsg + ")"
            // 3003 is the detail code passed for API-url failures; switchBaseUrl passes 3001 for
            // the base list.
            LogManager.errorWithDetail("ApiClient", request, "3003")
        }
        // Round robin over apiUrls. With 3 entries, 0 becomes 1, 1 becomes 2, and 2 wraps to 0. A
        // stored index of 7 also lands on 0, so an out-of-range value resets to the first entry.
        urlIndex++
        if (urlIndex >= ApiEndpoints.Urls.apiUrls.size) {
            urlIndex = 0
        }
        // Logs the whole entry through its string form, while the failure message above reads its
        // url and supportQuic fields separately.
        val content = "change api url to(" + ApiEndpoints.Urls.apiUrls[urlIndex] + ")"
        LogManager.error("ApiClient", content)
        // Only the index is saved; service is not rebuilt here.
        AppPreferences.setApiUrlIndex(urlIndex)
    }

    /**
     * Takes the same steps as switchApiUrl over baseUrls, but with its own timestamp and index, so
     * an API-url switch and a base-url switch can both happen inside one 30000 window. It holds
     * the same lock as switchApiUrl.
     */
    @Synchronized
    fun switchBaseUrl(originalHost: String, encodePath: String, errMsg: String, longconnection: Boolean) {
        // Example: a base switch at 5,000,000 blocks further base switches until 5,030,000. It
        // does not block switchApiUrl, which checks getUpdateApiUrlTime instead.
        if (System.currentTimeMillis() - SessionPreferences.getUpdateBaseUrlTime() < 30000) {
            return
        }
        if (!DeviceUtil.isNetworkAvailable()) {
            return
        }
        // Reads the index before saving the timestamp, the reverse of switchApiUrl. Under the
        // shared lock, and with no return between the two steps, the outcome is the same.
        var urlIndex = AppPreferences.getBaseUrlIndex()
        SessionPreferences.setUpdateBaseUrlTime(System.currentTimeMillis())
        // The detailed error uses code 3001. As above, it is skipped when longconnection is false
        // or when the stored index is past the end of baseUrls.
        if (longconnection && urlIndex < ApiEndpoints.Urls.baseUrls.size) {
            val request = "cannot connect to(" + ApiEndpoints.Urls.baseUrls[urlIndex].url + encodePath + ") supportQuic(" + ApiEndpoints.Urls.baseUrls[urlIndex].supportQuic + ") errMsg(" + errMsg + ")"
            LogManager.errorWithDetail("ApiClient", request, "3001")
        }
        // Same wrap as switchApiUrl: with 2 base entries, index 0 moves to 1, and 1 moves to 2 and
        // then back to 0.
        urlIndex++
        if (urlIndex >= ApiEndpoints.Urls.baseUrls.size) {
            urlIndex = 0
        }
        val content = "change base url to(" + ApiEndpoints.Urls.baseUrls[urlIndex] + ")"
        LogManager.error("ApiClient", content)
        // Only the base index is persisted; service keeps its configured base URL.
        AppPreferences.setBaseUrlIndex(urlIndex)
    }

    interface ApiService {
        // User APIs
        @FormUrlEncoded
        @POST("/user/login")
        fun login(@Field("idToken") s: String): Observable<ServerResult<LoginResult>>

        /**
         * Sends the idToken field that login sends, plus four profile fields. All are non-null
         * strings, so an empty value still goes out as an empty field. Unlike login, the path has
         * no leading slash.
         */
        @FormUrlEncoded
        @POST("user/register")
        fun registerUser(@Field("idToken") s: String, @Field("avatar") s1: String, @Field("username") s2: String, @Field("gender") s3: String, @Field("birthday") s4: String): Observable<ServerResult<LoginResult>>

        /**
         * provider is an Int, written into the body in its string form. The provider, providerId,
         * accessToken and uid fields also open registerByHms.
         */
        @FormUrlEncoded
        @POST("/user/loginByHms")
        fun loginHms(@Field("provider") i: Int, @Field("providerId") s: String, @Field("accessToken") s1: String, @Field("uid") s2: String): Observable<ServerResult<LoginResult>>

        /**
         * Eight fields: the loginHms credentials, followed by the avatar, username, gender and
         * birthday fields that registerUser sends.
         */
        @FormUrlEncoded
        @POST("/user/registerByHms")
        fun registerByHms(@Field("provider") i: Int, @Field("providerId") s: String, @Field("accessToken") s1: String, @Field("uid") s2: String, @Field("avatar") s3: String, @Field("username") s4: String, @Field("gender") s5: String, @Field("birthday") s6: String): Observable<ServerResult<LoginResult>>

        /**
         * Same request as queryCurrentUser; it decodes into the LoginResult type that login and
         * the registration calls return.
         */
        @GET("/user/current")
        fun getCurrentUser(): Observable<ServerResult<LoginResult>>

        /**
         * Five methods post to /user/profileUpdate: this one, updateProfileInfo, updatePrice,
         * updateBasicInfo and updateChatPrice. Each sends only its own fields, so this body holds
         * avatar alone.
         */
        @FormUrlEncoded
        @POST("/user/profileUpdate")
        fun updateAvatar(@Field("avatar") s: String): Observable<ServerResult<Any>>

        /**
         * Same request as updateBasicInfo: five non-null fields, sent in the same order.
         */
        @FormUrlEncoded
        @POST("/user/profileUpdate")
        fun updateProfileInfo(@Field("username") s: String, @Field("avatar") s1: String, @Field("videoUrl") s2: String, @Field("biography") s3: String, @Field("birthday") s4: String): Observable<ServerResult<Any>>

        /**
         * priceId is non-null here. updateChatPrice sends the same field but accepts null, and
         * then the body goes out without priceId.
         */
        @FormUrlEncoded
        @POST("/user/profileUpdate")
        fun updatePrice(@Field("priceId") s: String): Observable<ServerResult<Any>>

        /**
         * The user key travels as the form field id, not as a query parameter. queryUserDetail
         * sends the same request, and getGuardianInfo below names its key userId instead.
         */
        @FormUrlEncoded
        @POST("user/profile")
        fun getUserDetail(@Field("id") s: String): Observable<ServerResult<QueryUserDetailResult>>

        @FormUrlEncoded
        @POST("user/guardianInfo")
        fun getGuardianInfo(@Field("userId") s: String): Observable<ServerResult<GuardianInfo>>

        /**
         * userIds is one string field, so the caller must already have combined several ids into
         * one value. queryUserBrief and queryUserBriefs send exactly this request.
         */
        @FormUrlEncoded
        @POST("/user/profileBriefs")
        fun getUserBriefs(@Field("type") i: Int, @Field("userIds") userIds: String): Observable<ServerResult<QueryUserBriefResult>>

        /**
         * Same path and the same four fields as getFollowers; only the declared result type
         * differs. The converter decodes the response into FollowsList here and into FansList
         * there.
         */
        @FormUrlEncoded
        @POST("user/followList")
        fun getFollowList(@Field("type") i: Int, @Field("targetUserId") s: String, @Field("pageNumber") i1: Int, @Field("pageSize") i2: Int): Observable<ServerResult<FollowsList>>

        @FormUrlEncoded
        @POST("user/followList")
        fun getFollowers(@Field("type") i: Int, @Field("targetUserId") s: String, @Field("pageNumber") i1: Int, @Field("pageSize") i2: Int): Observable<ServerResult<FansList>>

        /**
         * lastMatchId is non-null here, unlike in startRandomMatch. updateAppOnForeground sends
         * the same request.
         */
        @FormUrlEncoded
        @POST("/user/notifyFront")
        fun notifyFront(@Field("type") i: Int, @Field("front") front: Boolean, @Field("lastMatchId") lastMatchId: String): Observable<ServerResult<UpdateAppOnForegroundResult>>

        /**
         * All language ids travel in the one langIds string.
         */
        @FormUrlEncoded
        @POST("/user/langUpdate")
        fun updateLanguages(@Field("langIds") s: String): Observable<ServerResult<Any>>

        /**
         * Same request as reportUseRtcTime; seconds goes out as an Int alongside rtcType and
         * roomNumber.
         */
        @FormUrlEncoded
        @POST("user/rtcuserecord")
        fun uploadRtcUsage(@Field("rtcType") i: Int, @Field("roomNumber") s: String, @Field("seconds") i1: Int): Observable<ServerResult<Any>>

        /**
         * target is an Int; queryFilePath sends the same request.
         */
        @FormUrlEncoded
        @POST("/user/getResourcePath")
        fun getResourcePath(@Field("target") i: Int): Observable<ServerResult<QueryFilePathResult>>

        /**
         * getFirstSetLanguages and getSpeakLanguages call different paths but decode into the same
         * SpeakLanguageList type.
         */
        @GET("/user/firstSetLang")
        fun getFirstSetLanguages(): Observable<ServerResult<SpeakLanguageList>>

        @GET("/user/langList")
        fun getSpeakLanguages(): Observable<ServerResult<SpeakLanguageList>>

        /**
         * Sends only faceImgUrl; getStarApplyStatus reads the status back without parameters.
         */
        @FormUrlEncoded
        @POST("/user/starApply")
        fun applyStar(@Field("faceImgUrl") s: String): Observable<ServerResult<StarApplyResult>>

        @GET("/user/starApplyStatus")
        fun getStarApplyStatus(): Observable<ServerResult<StarApplyStatus>>

        /**
         * videoInfos is a single string; addProfileVideos sends the same request.
         */
        @FormUrlEncoded
        @POST("/user/videoUpdateByAgent")
        fun updateVideoByAgent(@Field("videoInfos") s: String): Observable<ServerResult<Any>>

        /**
         * Same request as applyAgency. getAnchorApplyStatus and getApplyStatus are the two
         * identical reads of the status.
         */
        @FormUrlEncoded
        @POST("/user/applyToAnchor")
        fun applyToAnchor(@Field("agentIndex") s: String): Observable<ServerResult<Any>>

        @GET("user/anchorApplyStatus")
        fun getAnchorApplyStatus(): Observable<ServerResult<ApplyStatus>>

        @GET("/user/visitorInfo")
        fun getVisitorInfo(): Observable<ServerResult<VisitorResult>>

        /**
         * Posts to profileUpdateConfirm, not profileUpdate, with seven non-null fields. The album
         * and video lists each travel as one string, and the Kotlin parameter deleteStr goes out
         * under the key deleteAlbumIdsStr.
         */
        @FormUrlEncoded
        @POST("/user/profileUpdateConfirm")
        fun updateProfile(@Field("username") s: String, @Field("avatar") s1: String, @Field("biography") s2: String, @Field("albumIds") albumIds: String, @Field("deleteAlbumIdsStr") deleteStr: String, @Field("videoInfos") s3: String, @Field("deleteVideoIds") deleteVideoIds: String): Observable<ServerResult<Any>>

        /**
         * This GET and cancelProfileUpdate take no parameters. queryProfileReviewState and
         * cancelProfileReview send the same two requests.
         */
        @GET("/user/profileUpdateStatus")
        fun getProfileUpdateStatus(): Observable<ServerResult<ProfileReviewState>>

        /**
         * Paged by pageNumber and pageSize, with userId and type as plain form fields.
         */
        @FormUrlEncoded
        @POST("/user/albumList")
        fun getAlbumList(@Field("userId") userId: String, @Field("type") type: Int, @Field("pageNumber") pageNumber: Int, @Field("pageSize") pageSize: Int): Observable<ServerResult<AlbumList>>

        @GET("/user/profileUpdateCancel")
        fun cancelProfileUpdate(): Observable<ServerResult<Any>>

        /**
         * albumIds is one string, the same key that updateProfile sends.
         */
        @FormUrlEncoded
        @POST("user/deleteAlbum")
        fun deleteAlbum(@Field("albumIds") s: String): Observable<ServerResult<Any>>

        @GET("/user/videoListByAgent")
        fun getAgentVideoList(): Observable<ServerResult<ProfileVideoList>>

        /**
         * Same request as deleteItems.
         */
        @FormUrlEncoded
        @POST("/user/deleteVideo")
        fun deleteVideos(@Field("type") i: Int, @Field("videoIds") s: String): Observable<ServerResult<Any>>

        /**
         * uploadRtcPingResult, uploadRtcFrameRate and uploadCandidatePair post to
         * /user/chatMediaInfoUpload with default types 70, 50 and 80. Here type comes before the
         * required endpointJsonStr, so a Kotlin caller can skip it only by naming the later
         * argument, as in uploadRtcPingResult(s = json). uploadPingResults sends the same request.
         */
        @FormUrlEncoded
        @POST("/user/chatMediaInfoUpload")
        fun uploadRtcPingResult(@Field("type") i: Int = 70, @Field("endpointJsonStr") s: String): Observable<ServerResult<Any>>

        /**
         * The parameter named from goes out under mediaType. The eight frame-rate values follow as
         * Int fields in declared order, from captureFrameRate to droppedFrameRate.
         */
        @FormUrlEncoded
        @POST("/user/chatMediaInfoUpload")
        fun uploadRtcFrameRate(@Field("type") i: Int = 50, @Field("mediaType") from: Int, @Field("roomNumber") s: String, @Field("captureFrameRate") s1: Int, @Field("localRenderedFrameRate") s2: Int, @Field("encodeFrameRate") s3: Int, @Field("sentFrameRate") s4: Int, @Field("receivedFrameRate") s5: Int, @Field("decodedFrameRate") s6: Int, @Field("renderedFrameRate") s7: Int, @Field("droppedFrameRate") s8: Int): Observable<ServerResult<Any>>

        /**
         * With the default type 80, the two candidate-pair strings go out as given, together with
         * roomNumber.
         */
        @FormUrlEncoded
        @POST("/user/chatMediaInfoUpload")
        fun uploadCandidatePair(@Field("type") i: Int = 80, @Field("roomNumber") s: String, @Field("publishCandidatePair") s1: String, @Field("subscribeCandidatePair") s2: String): Observable<ServerResult<Any>>

        /**
         * getTodayValidMatch, getAgentTaskProgress and getAgentRateReport are parameterless GETs;
         * getCallStatistics duplicates the last one.
         */
        @GET("/user/todayMatchByAgent")
        fun getTodayValidMatch(): Observable<ServerResult<TodayValidMatch>>

        @GET("user/agentUserTaskReport")
        fun getAgentTaskProgress(): Observable<ServerResult<TaskProgressResult>>

        /**
         * todayTimestamp is a Long form field; queryTodayIncome sends the same request.
         */
        @FormUrlEncoded
        @POST("user/todayIncomeByAgent")
        fun getTodayIncome(@Field("todayTimestamp") s: Long): Observable<ServerResult<QueryTodayIncomeResult>>

        @GET("/user/agentRateReportList")
        fun getAgentRateReport(): Observable<ServerResult<CallStatistics>>

        @FormUrlEncoded
        @POST("/feedback")
        fun sendFeedback(@Field("email") s: String, @Field("content") s1: String): Observable<ServerResult<Any>>

        /**
         * The Kotlin parameter remindTime goes out under the key frequency.
         */
        @FormUrlEncoded
        @POST("user/reminder")
        fun setReminder(@Field("isReminder") isReminder: Boolean, @Field("frequency") remindTime: Int): Observable<ServerResult<Any>>

        @GET("user/logout")
        fun logout(): Observable<ServerResult<Any>>

        /**
         * Retrofit adds the static header host: base. Header names are case-insensitive, so this
         * is HTTP's Host header, and OkHttp fills in Host from the URL only when none is set;
         * unless an interceptor changes it, this value is what goes out. Eight methods here carry
         * it: addErrorLog, submitCode, filterMessage and the five OTP calls.
         */
        @FormUrlEncoded
        @Headers("host:base")
        @POST("/client/addErrorLog")
        fun addErrorLog(@Field("errorCode") errorCode: String, @Field("errorInfo") s1: String): Observable<ServerResult<Any>>

        /**
         * uploadGaid sends this same parameterless GET.
         */
        @GET("/updateAdvertiserInfo")
        fun updateAdvertiserInfo(): Observable<ServerResult<Any>>

        /**
         * queryAreaCode sends the same request.
         */
        @GET("/getCommonCountry")
        fun getCountryCodes(): Observable<ServerResult<QueryAreaCodeResult>>

        // Chat APIs
        @FormUrlEncoded
        @POST("/chat/getMediaToken")
        fun getMediaToken(@Field("roomNumber") s: String): Observable<ServerResult<AgoraMediaToken>>

        /**
         * lastMatchId is nullable; when it is null, Retrofit leaves the field out and only typeId
         * is sent.
         */
        @FormUrlEncoded
        @POST("/chat/startRandomMatch")
        fun startRandomMatch(@Field("typeId") s: String, @Field("lastMatchId") lastMatchId: String?): Observable<ServerResult<MatchRoomInfo>>

        /**
         * acceptInvitation sends the same request.
         */
        @FormUrlEncoded
        @POST("/chat/acceptCall")
        fun acceptCall(@Field("roomNumber") s: String): Observable<ServerResult<AcceptInvitationResult>>

        /**
         * matchId may be null, and the form body then carries no field at all.
         */
        @FormUrlEncoded
        @POST("/chat/leaveRandomMatch")
        fun leaveRandomMatch(@Field("matchId") s: String?): Observable<ServerResult<Any>>

        @FormUrlEncoded
        @POST("/chat/finishRandomMatch")
        fun finishRandomMatch(@Field("typeId") s: String, @Field("matchId") s1: String, @Field("matchUserId") s2: String): Observable<ServerResult<Any>>

        /**
         * statusCode comes from the parameter named code; finishInvitation sends the same request.
         */
        @FormUrlEncoded
        @POST("/chat/finishCall")
        fun finishCall(@Field("roomNumber") s: String, @Field("action") action: String, @Field("statusCode") code: String): Observable<ServerResult<FinishInvitationResult>>

        /**
         * Sends only roomNumber and action; unlike finishCall, the path has no leading slash.
         */
        @FormUrlEncoded
        @POST("chat/finishChat")
        fun finishChat(@Field("roomNumber") s: String, @Field("action") action: String): Observable<ServerResult<FinishChatResult>>

        @FormUrlEncoded
        @POST("/chat/dialogOpen")
        fun openDialog(@Field("roomNumber") s: String): Observable<ServerResult<Any>>

        /**
         * Four methods post to /chat/violationUpload. This one and submitMatchCheckPorn send
         * matchId and decode MatchCheckPornResult. uploadViolationPrivate and checkPrivatePorn
         * leave matchId out and decode PrivateCheckPornResult.
         */
        @FormUrlEncoded
        @POST("/chat/violationUpload")
        fun uploadViolation(@Field("type") i: Int, @Field("matchId") s: String, @Field("roomNumber") s1: String, @Field("violationImageUrl") s2: String, @Field("dranoRexJson") s3: String): Observable<ServerResult<MatchCheckPornResult>>

        @FormUrlEncoded
        @POST("/chat/violationUpload")
        fun uploadViolationPrivate(@Field("type") i: Int, @Field("roomNumber") s: String, @Field("violationImageUrl") s1: String, @Field("dranoRexJson") s2: String): Observable<ServerResult<PrivateCheckPornResult>>

        /**
         * chatRecordId may be null and is then omitted, while type, roomNumber and resultJson are
         * always sent.
         */
        @FormUrlEncoded
        @POST("/chat/uploadChatEvent")
        fun uploadChatEvent(@Field("type") i: Int, @Field("roomNumber") s: String, @Field("chatRecordId") s1: String?, @Field("resultJson") s2: String): Observable<ServerResult<Any>>

        @FormUrlEncoded
        @POST("/chat/create1V1Room")
        fun createPrivateRoom(@Field("calledUserId") s: String): Observable<ServerResult<PrivateRoomInfo>>

        /**
         * Same request as report1V1Crash.
         */
        @FormUrlEncoded
        @POST("/chat/checkCrash")
        fun checkCrash(@Field("roomNumber") s: String, @Field("isCrash") isCrash: Boolean): Observable<ServerResult<Any>>

        /**
         * Same path and keys as reportFaceDetection, but here fRecordingUrl is non-null and is
         * always sent. The two counts and durationSecond are Long fields.
         */
        @FormUrlEncoded
        @POST("/chat/recognitionUpload")
        fun uploadRecognition(@Field("roomNumber") s: String, @Field("chatRecordId") s1: String, @Field("gUrls") s2: String, @Field("fRecordingUrl") s3: String, @Field("faceShowedCount") s4: Long, @Field("faceHiddenCount") s5: Long, @Field("durationSecond") s6: Long): Observable<ServerResult<Any>>

        // Message APIs
        @GET("/message/unreadCount")
        fun getUnreadMessageCount(): Observable<ServerResult<UnreadMessageNumber>>

        /**
         * getChatUserList sends the same request. getUnreadMessageCount and getUnreadMessageNumber
         * share the /message/unreadCount path.
         */
        @GET("/message/unreadList")
        fun getUnreadList(): Observable<ServerResult<ChatUserList>>

        /**
         * Pages one conversation, chosen by targetUserId, with pageNumber and pageSize.
         */
        @FormUrlEncoded
        @POST("/message/recentList")
        fun getRecentMessages(@Field("targetUserId") s: String, @Field("pageNumber") i: Int, @Field("pageSize") i1: Int): Observable<ServerResult<MessageList>>

        /**
         * Four methods post to /message/send and differ only in their extra fields. This one has
         * none, sendImageMessage adds imageRatio, sendTimedMessage adds second, and
         * sendMessageWithDuration adds both imageRatio and duration. type is a string here, not an
         * Int.
         */
        @FormUrlEncoded
        @POST("/message/send")
        fun sendMessage(@Field("type") s: String, @Field("receiveUserId") s1: String, @Field("content") content: String): Observable<ServerResult<SendMessageResult>>

        /**
         * imageRatio is a Float form field.
         */
        @FormUrlEncoded
        @POST("/message/send")
        fun sendImageMessage(@Field("type") s: String, @Field("receiveUserId") s1: String, @Field("content") content: String, @Field("imageRatio") s2: Float): Observable<ServerResult<SendMessageResult>>

        /**
         * The extra field is named second and holds an Int.
         */
        @FormUrlEncoded
        @POST("/message/send")
        fun sendTimedMessage(@Field("type") s: String, @Field("receiveUserId") s1: String, @Field("content") content: String, @Field("second") s2: Int): Observable<ServerResult<SendMessageResult>>

        /**
         * Adds both imageRatio and duration after the three common fields.
         */
        @FormUrlEncoded
        @POST("/message/send")
        fun sendMessageWithDuration(@Field("type") s: String, @Field("receiveUserId") s1: String, @Field("content") content: String, @Field("imageRatio") s2: Float, @Field("duration") s3: Int): Observable<ServerResult<SendMessageResult>>

        /**
         * The three contact-us senders post to message/sendByContactUs with the same field sets as
         * sendMessageWithDuration, sendImageMessage and sendMessage, in that order.
         */
        @FormUrlEncoded
        @POST("message/sendByContactUs")
        fun sendContactUsMediaMessage(@Field("type") s: String, @Field("receiveUserId") s1: String, @Field("content") content: String, @Field("imageRatio") s2: Float, @Field("duration") s3: Int): Observable<ServerResult<SendMessageResult>>

        @FormUrlEncoded
        @POST("message/sendByContactUs")
        fun sendContactUsImageMessage(@Field("type") s: String, @Field("receiveUserId") s1: String, @Field("content") content: String, @Field("imageRatio") s2: Float): Observable<ServerResult<SendMessageResult>>

        @FormUrlEncoded
        @POST("message/sendByContactUs")
        fun sendContactUsTextMessage(@Field("type") s: String, @Field("receiveUserId") s1: String, @Field("content") content: String): Observable<ServerResult<SendMessageResult>>

        /**
         * Pages the users who sent gifts; getGiftOrders then pages one sender's orders by
         * sendUserId.
         */
        @FormUrlEncoded
        @POST("/message/gaveGiftUserList")
        fun getSendGiftUserList(@Field("pageNumber") i: Int, @Field("pageSize") i1: Int): Observable<ServerResult<SendGiftUserList>>

        @FormUrlEncoded
        @POST("/gift/orderListBySendUser")
        fun getGiftOrders(@Field("sendUserId") s: String, @Field("pageNumber") i: Int, @Field("pageSize") i1: Int): Observable<ServerResult<GiftRecordList>>

        /**
         * markMessagesRead and markMessageRead share /message/read but send different keys:
         * targetUserIds here, messageIds there. postReadReceipt and postReceipt duplicate them, in
         * that order.
         */
        @FormUrlEncoded
        @POST("/message/read")
        fun markMessagesRead(@Field("targetUserIds") targetUserIds: String): Observable<ServerResult<Any>>

        @FormUrlEncoded
        @POST("/message/read")
        fun markMessageRead(@Field("messageIds") messageIds: String): Observable<ServerResult<Any>>

        /**
         * messageIds is one string, and the response decodes into ReadStatusList.
         */
        @FormUrlEncoded
        @POST("message/readStatus")
        fun getReadStatus(@Field("messageIds") messageIds: String): Observable<ServerResult<ReadStatusList>>

        /**
         * instantRead and acceptGift each send a single messageId, on different paths.
         */
        @FormUrlEncoded
        @POST("/message/instantRead")
        fun instantRead(@Field("messageId") s: String): Observable<ServerResult<Any>>

        @FormUrlEncoded
        @POST("message/giftAccepted")
        fun acceptGift(@Field("messageId") id: String): Observable<ServerResult<Any>>

        @GET("/message/notAcceptedGiftNotice")
        fun getNotAcceptedGiftCount(): Observable<ServerResult<NotAcceptedGiftCount>>

        /**
         * Same request as getMessageList; it is paged like getRecentMessages but uses the
         * contact-us path.
         */
        @FormUrlEncoded
        @POST("message/recentListByContactUs")
        fun getContactUsRecentMessages(@Field("targetUserId") targetUserId: String, @Field("pageNumber") pageNumber: Int, @Field("pageSize") pageSize: Int): Observable<ServerResult<MessageList>>

        /**
         * This is a GET with no fields, while markContactUsMessagesRead posts messageIds to the
         * same path. readCustomerServiceMessages duplicates this GET.
         */
        @GET("message/readByContactUs")
        fun markContactUsRead(): Observable<ServerResult<Any>>

        @FormUrlEncoded
        @POST("message/readByContactUs")
        fun markContactUsMessagesRead(@Field("messageIds") s: String): Observable<ServerResult<Any>>

        /**
         * Same request as getChatUsersByIds; targetUserIds is one string.
         */
        @FormUrlEncoded
        @POST("message/unreadListByContactUs")
        fun getUnreadContactUsUsers(@Field("targetUserIds") targetUserIds: String): Observable<ServerResult<ChatUserList>>

        // Server APIs
        @GET("/getVideoConfig")
        fun getRtcServerConfig(): Observable<ServerResult<RtcServerConfigList>>

        /**
         * Parameterless GETs. getRemoteVideoConfig duplicates getRtcServerConfig, and
         * queryPointsBonus duplicates getMatchPointBonusList.
         */
        @GET("/getRtcEndpointList")
        fun getRtcEdgeNodes(): Observable<ServerResult<RtcEdgeNodes>>

        @GET("/getPointsBonusListByMatch")
        fun getMatchPointBonusList(): Observable<ServerResult<MatchPointBonusResult>>

        /**
         * indexType and filterValues are strings, and the results are paged by pageNumber and
         * pageSize.
         */
        @FormUrlEncoded
        @POST("/get1V1List")
        fun getOneVsOneList(@Field("indexType") indexType: String, @Field("filterValues") filterValues: String, @Field("pageNumber") pageNumber: Int, @Field("pageSize") pageSize: Int): Observable<ServerResult<UserList>>

        /**
         * Sends the same indexType key as getOneVsOneList, together with an Int type.
         */
        @FormUrlEncoded
        @POST("/chatIndexTypeList")
        fun getHomeFilters(@Field("indexType") indexType: String, @Field("type") i: Int): Observable<ServerResult<HomeFilterResult>>

        /**
         * reportChat and reportUser both send targetUserId, index and content. reportChat adds
         * roomNumber, while reportUser adds an Int type.
         */
        @FormUrlEncoded
        @POST("chat/report")
        fun reportChat(@Field("targetUserId") s: String, @Field("roomNumber") s1: String, @Field("index") s2: String, @Field("content") s3: String): Observable<ServerResult<Any>>

        /**
         * cancelFreeChat and enableFreeChat take the same single targetUserId field, and each
         * decodes into its own result type.
         */
        @FormUrlEncoded
        @POST("friend/unfree")
        fun cancelFreeChat(@Field("targetUserId") s: String): Observable<ServerResult<CancelFreeChatResult>>

        @FormUrlEncoded
        @POST("friend/free")
        fun enableFreeChat(@Field("targetUserId") s: String): Observable<ServerResult<EnableFreeChatResult>>

        /**
         * blockFriend, unblockFriend and setFriendAlias each send targetUserId; only
         * setFriendAlias adds a second field.
         */
        @FormUrlEncoded
        @POST("/friend/block")
        fun blockFriend(@Field("targetUserId") s: String): Observable<ServerResult<Any>>

        @FormUrlEncoded
        @POST("friend/unblock")
        fun unblockFriend(@Field("targetUserId") s: String): Observable<ServerResult<Any>>

        @FormUrlEncoded
        @POST("/friend/alias")
        fun setFriendAlias(@Field("targetUserId") s: String, @Field("alias") s1: String): Observable<ServerResult<Any>>

        /**
         * The Kotlin parameter source goes out under the key type.
         */
        @FormUrlEncoded
        @POST("friend/apply")
        fun applyFriend(@Field("targetUserId") s: String, @Field("type") source: String): Observable<ServerResult<AddFriendResult>>

        /**
         * friend/list, /friend/requestList and friend/blockedList are all paged by the same two
         * Int fields.
         */
        @FormUrlEncoded
        @POST("friend/list")
        fun getFriendList(@Field("pageNumber") i: Int, @Field("pageSize") i1: Int): Observable<ServerResult<FriendList>>

        /**
         * This call keys the friend as friendUserId, not targetUserId.
         */
        @FormUrlEncoded
        @POST("/friend/delete")
        fun deleteFriend(@Field("friendUserId") s: String): Observable<ServerResult<Any>>

        @FormUrlEncoded
        @POST("/friend/requestList")
        fun getFriendRequests(@Field("pageNumber") i: Int, @Field("pageSize") i1: Int): Observable<ServerResult<FriendRequestList>>

        @FormUrlEncoded
        @POST("/friend/requestAudit")
        fun handleFriendRequest(@Field("applyId") s: String, @Field("action") action: String): Observable<ServerResult<HandleFriendRequestResult>>

        @FormUrlEncoded
        @POST("friend/blockedList")
        fun getBlockedList(@Field("pageNumber") i: Int, @Field("pageSize") i1: Int): Observable<ServerResult<BlockList>>

        /**
         * Carries the host: base header described at addErrorLog.
         */
        @FormUrlEncoded
        @Headers("host:base")
        @POST("message/filter")
        fun filterMessage(@Field("roomNumber") s: String, @Field("content") content: String, @Field("receiveUserId") receiveUserId: String): Observable<ServerResult<MessageFilterResult>>

        /**
         * translateVoice and translateText send the same path and fields. They differ only in the
         * result type the body is decoded into.
         */
        @FormUrlEncoded
        @POST("/translate/text")
        fun translateVoice(@Field("sourceUserId") s: String, @Field("content") content: String): Observable<ServerResult<TranslateVoiceResult>>

        @FormUrlEncoded
        @POST("/translate/text")
        fun translateText(@Field("sourceUserId") s: String, @Field("content") content: String): Observable<ServerResult<TranslateTextResult>>

        // Work mode and bound accounts
        @FormUrlEncoded
        @POST("/user/workerModeUpdate")
        fun setChangeManaullyMode(@Field("type") i: Int = 20, @Field("isBackgroundOnline") isBackgroundOnline: Boolean = true): Observable<ServerResult<Any>>

        /**
         * Both workerModeUpdate forms put their defaulted fields first: type 10 and isBackground
         * true here, and type 20 and isBackgroundOnline true in setChangeManaullyMode and
         * setBackgroundOnline. The two time strings here have no defaults, so a Kotlin caller that
         * keeps the defaults must name them, as in setWorkTimeMode(s = start, s1 = end).
         */
        @FormUrlEncoded
        @POST("/user/workerModeUpdate")
        fun setWorkTimeMode(@Field("type") i: Int = 10, @Field("isBackground") isBackground: Boolean = true, @Field("backgroundStartTime") s: String, @Field("backgroundEndTime") s1: String): Observable<ServerResult<Any>>

        /**
         * getBindList reads the bound accounts, and addBind posts an idToken field as login does.
         */
        @GET("/user/bindList")
        fun getBindList(): Observable<ServerResult<ConnectAccountList>>

        @FormUrlEncoded
        @POST("/user/addBind")
        fun addBind(@Field("idToken") s: String): Observable<ServerResult<Any>>

        @GET("/user/workerModeInfo")
        fun getWorkerMode(): Observable<ServerResult<WorkMode>>

        // Contact APIs
        @FormUrlEncoded
        @POST("/user/follow")
        fun followUser(@Field("type") i: Int, @Field("id") s: String): Observable<ServerResult<FollowStatus>>

        // Video APIs
        @GET("/chat/getRecordingMediaToken")
        fun getRecordingMediaToken(): Observable<ServerResult<RecordVideoRoom>>

        // Search APIs
        @FormUrlEncoded
        @POST("/search")
        fun search(@Field("keyword") keyword: String, @Field("pageNumber") pageNumber: Int, @Field("pageSize") pageSize: Int): Observable<ServerResult<SearchResult>>

        // Other APIs
        @FormUrlEncoded
        @POST("/reportingList")
        fun getReportingList(@Field("type") i: Int): Observable<ServerResult<ReportItemList>>

        @FormUrlEncoded
        @POST("/report")
        fun reportUser(@Field("targetUserId") s: String, @Field("type") i: Int, @Field("index") s1: String, @Field("content") s2: String): Observable<ServerResult<Any>>

        /**
         * checkUpdate sends an Int type. notifyRegistrationToken and its duplicate updatePushToken
         * send a type together with the token string.
         */
        @FormUrlEncoded
        @POST("/updateInfoByVidu")
        fun checkUpdate(@Field("type") i: Int): Observable<ServerResult<CheckUpdateResult>>

        @FormUrlEncoded
        @POST("/notifyRegistrationToken")
        fun notifyRegistrationToken(@Field("type") i: Int, @Field("registrationToken") s: String): Observable<ServerResult<Any>>

        // Auth APIs
        @FormUrlEncoded
        @Headers("host:base")
        @POST("/getCustomTokenByValidateOtp")
        fun getCustomTokenByOtp(@Field("phoneNumber") s: String, @Field("otp") otp: String): Observable<ServerResult<VerifyOtpResult>>

        /**
         * Sends four fields: type, channel, phoneNumberAreaCode and phoneNumber. Among the verify
         * calls, getCustomTokenByOtp and verifyOtp send only phoneNumber. verifyOtpHms and
         * verifyOtpWithRegion send the area code separately, under the key areaCode.
         */
        @FormUrlEncoded
        @Headers("host:base")
        @POST("/sendOtp")
        fun sendOtp(@Field("type") i: Int, @Field("channel") s: String, @Field("phoneNumberAreaCode") s1: String, @Field("phoneNumber") s2: String): Observable<ServerResult<Any>>

        /**
         * Same request as verifyOtpWithRegion, header included.
         */
        @FormUrlEncoded
        @Headers("host:base")
        @POST("/getHmsCustomTokenByValidateOtp")
        fun verifyOtpHms(@Field("areaCode") s: String, @Field("phoneNumber") s1: String, @Field("otp") otp: String): Observable<ServerResult<VerifyOtpResult>>

        // Upload APIs
        @Multipart
        @POST("/user/upload")
        fun uploadFile(@Part file: MultipartBody.Part, @Part type: MultipartBody.Part, @Part extra: MultipartBody.Part, @Part current: MultipartBody.Part): Observable<ServerResult<UploadFileResult>>

        // Profile APIs
        @GET("/user/matchClipsList")
        fun getMatchClips(): Observable<ServerResult<SelfieVideoList>>

        /**
         * Same request as uploadSelfieVideo; sort is an Int.
         */
        @FormUrlEncoded
        @POST("/user/matchClipsUpdate")
        fun updateMatchClip(@Field("videoUrl") s: String, @Field("sort") sort: Int): Observable<ServerResult<UploadSelfieVideoResult>>

        // History APIs
        @FormUrlEncoded
        @POST("chat/historyList")
        fun getCallHistory(@Field("pageNumber") i: Int, @Field("pageSize") i1: Int): Observable<ServerResult<CallHistoryList>>

        // Coin/Point Logs
        @FormUrlEncoded
        @POST("pay/pointLogList")
        fun getPointLogs(@Field("pageNumber") i: Int, @Field("pageSize") i1: Int, @Field("startDate") s: String, @Field("endDate") s1: String): Observable<ServerResult<RecordsList>>

        /**
         * pay/pointLogList, pay/coinLogList and chat/randomMatchLogList take the same paging and
         * date fields. Here the dates are non-null, while getOtherRecords, getCallRecords and
         * getChatRecords accept null and then omit them.
         */
        @FormUrlEncoded
        @POST("pay/coinLogList")
        fun getCoinLogs(@Field("pageNumber") i: Int, @Field("pageSize") i1: Int, @Field("startDate") s: String, @Field("endDate") s1: String): Observable<ServerResult<RecordsList>>

        // Random Match
        @FormUrlEncoded
        @POST("chat/randomMatchLogList")
        fun getRandomMatchLogs(@Field("pageNumber") i: Int, @Field("pageSize") i1: Int, @Field("startDate") s: String, @Field("endDate") s1: String): Observable<ServerResult<RecordsList>>

        // Gift APIs
        @FormUrlEncoded
        @POST("/gift/list")
        fun queryGiftList(@Field("scene") s: String = "chat"): Observable<ServerResult<GiftList>>

        // Config APIs
        @GET("chat/getGrandPriceList")
        fun getGrandPriceList(): Observable<ServerResult<VideoChatPriceList>>

        // Daily report
        @FormUrlEncoded
        @POST("/user/agentTaskReportDayList")
        fun getAgentDailyReport(@Field("timestamp") timestamp: Long): Observable<ServerResult<TotalReportList>>

        // Record summaries
        @FormUrlEncoded
        @POST("chat/log1V1BusinessDayList")
        fun getChatReportDays(@Field("timestamp") s: Long): Observable<ServerResult<ChatReportList>>

        /**
         * Each of these report lists takes one Long timestamp. getMatchReport duplicates this
         * call, and getPaymentHistory duplicates the next one.
         */
        @FormUrlEncoded
        @POST("chat/randomMatchLogBusinessDayList")
        fun getRandomMatchReportDays(@Field("timestamp") s: Long): Observable<ServerResult<MatchReportList>>

        @FormUrlEncoded
        @POST("chat/anchorPaymentList")
        fun getAnchorPayments(@Field("timestamp") s: Long): Observable<ServerResult<PaymentHistoryList>>

        // The names the callers use: each on the path that its fields and result type imply
        @FormUrlEncoded
        @POST("/chat/acceptCall")
        fun acceptInvitation(@Field("roomNumber") s: String): Observable<ServerResult<AcceptInvitationResult>>

        @FormUrlEncoded
        @POST("/user/videoUpdateByAgent")
        fun addProfileVideos(@Field("videoInfos") s: String): Observable<ServerResult<Any>>

        @FormUrlEncoded
        @POST("/user/applyToAnchor")
        fun applyAgency(@Field("agentIndex") s: String): Observable<ServerResult<Any>>

        @GET("/user/profileUpdateCancel")
        fun cancelProfileReview(): Observable<ServerResult<Any>>

        @FormUrlEncoded
        @POST("/chat/violationUpload")
        fun checkPrivatePorn(@Field("type") i: Int, @Field("roomNumber") s: String, @Field("violationImageUrl") s1: String, @Field("dranoRexJson") s2: String): Observable<ServerResult<PrivateCheckPornResult>>

        /**
         * Parameterless GET on the recording-token path, decoding into RecordVideoRoom as
         * getRecordingMediaToken does.
         */
        @GET("/chat/getRecordingMediaToken")
        fun createRoom(): Observable<ServerResult<RecordVideoRoom>>

        @FormUrlEncoded
        @POST("/user/deleteVideo")
        fun deleteItems(@Field("type") i: Int, @Field("videoIds") s: String): Observable<ServerResult<Any>>

        @FormUrlEncoded
        @POST("/chat/finishCall")
        fun finishInvitation(@Field("roomNumber") s: String, @Field("action") action: String, @Field("statusCode") code: String): Observable<ServerResult<FinishInvitationResult>>

        @GET("user/anchorApplyStatus")
        fun getApplyStatus(): Observable<ServerResult<ApplyStatus>>

        /**
         * Same path and fields as getCoinLogs, but startDate and endDate are nullable. A call with
         * both set to null sends only the two paging fields.
         */
        @FormUrlEncoded
        @POST("pay/coinLogList")
        fun getCallRecords(@Field("pageNumber") i: Int, @Field("pageSize") i1: Int, @Field("startDate") s: String?, @Field("endDate") s1: String?): Observable<ServerResult<RecordsList>>

        /**
         * Nullable-date form of getRandomMatchLogs; null dates are left out of the body.
         */
        @FormUrlEncoded
        @POST("chat/randomMatchLogList")
        fun getChatRecords(@Field("pageNumber") i: Int, @Field("pageSize") i1: Int, @Field("startDate") s: String?, @Field("endDate") s1: String?): Observable<ServerResult<RecordsList>>

        /**
         * Nullable-date form of getPointLogs; null dates are left out of the body.
         */
        @FormUrlEncoded
        @POST("pay/pointLogList")
        fun getOtherRecords(@Field("pageNumber") i: Int, @Field("pageSize") i1: Int, @Field("startDate") s: String?, @Field("endDate") s1: String?): Observable<ServerResult<RecordsList>>

        @FormUrlEncoded
        @POST("chat/log1V1BusinessDayList")
        fun getChatReport(@Field("timestamp") s: Long): Observable<ServerResult<ChatReportList>>

        @FormUrlEncoded
        @POST("chat/randomMatchLogBusinessDayList")
        fun getMatchReport(@Field("timestamp") s: Long): Observable<ServerResult<MatchReportList>>

        @FormUrlEncoded
        @POST("chat/anchorPaymentList")
        fun getPaymentHistory(@Field("timestamp") s: Long): Observable<ServerResult<PaymentHistoryList>>

        @FormUrlEncoded
        @POST("/user/agentTaskReportDayList")
        fun getTotalReport(@Field("timestamp") timestamp: Long): Observable<ServerResult<TotalReportList>>

        @GET("/message/unreadList")
        fun getChatUserList(): Observable<ServerResult<ChatUserList>>

        /**
         * Same request as queryGiftList. scene is the only parameter and has a default, so
         * getGiftList() with no arguments sends scene=chat.
         */
        @FormUrlEncoded
        @POST("/gift/list")
        fun getGiftList(@Field("scene") s: String = "chat"): Observable<ServerResult<GiftList>>

        @FormUrlEncoded
        @POST("message/recentListByContactUs")
        fun getMessageList(@Field("targetUserId") targetUserId: String, @Field("pageNumber") pageNumber: Int, @Field("pageSize") pageSize: Int): Observable<ServerResult<MessageList>>

        @GET("/getVideoConfig")
        fun getRemoteVideoConfig(): Observable<ServerResult<RtcServerConfigList>>

        @FormUrlEncoded
        @POST("/reportingList")
        fun getReportItems(@Field("type") i: Int): Observable<ServerResult<ReportItemList>>

        @GET("/getCommonCountry")
        fun queryAreaCode(): Observable<ServerResult<QueryAreaCodeResult>>

        @GET("/user/current")
        fun queryCurrentUser(): Observable<ServerResult<LoginResult>>

        @FormUrlEncoded
        @POST("/user/getResourcePath")
        fun queryFilePath(@Field("target") i: Int): Observable<ServerResult<QueryFilePathResult>>

        @GET("/getPointsBonusListByMatch")
        fun queryPointsBonus(): Observable<ServerResult<MatchPointBonusResult>>

        @GET("/user/profileUpdateStatus")
        fun queryProfileReviewState(): Observable<ServerResult<ProfileReviewState>>

        @GET("/user/videoListByAgent")
        fun queryProfileVideos(): Observable<ServerResult<ProfileVideoList>>

        @FormUrlEncoded
        @POST("user/todayIncomeByAgent")
        fun queryTodayIncome(@Field("todayTimestamp") s: Long): Observable<ServerResult<QueryTodayIncomeResult>>

        @FormUrlEncoded
        @POST("/user/profileBriefs")
        fun queryUserBrief(@Field("type") i: Int, @Field("userIds") userIds: String): Observable<ServerResult<QueryUserBriefResult>>

        @FormUrlEncoded
        @POST("/user/profileBriefs")
        fun queryUserBriefs(@Field("type") i: Int, @Field("userIds") userIds: String): Observable<ServerResult<QueryUserBriefResult>>

        @FormUrlEncoded
        @POST("user/profile")
        fun queryUserDetail(@Field("id") s: String): Observable<ServerResult<QueryUserDetailResult>>

        @GET("chat/getGrandPriceList")
        fun queryVideoChatPrices(): Observable<ServerResult<VideoChatPriceList>>

        @GET("message/readByContactUs")
        fun readCustomerServiceMessages(): Observable<ServerResult<Any>>

        @FormUrlEncoded
        @POST("/chat/checkCrash")
        fun report1V1Crash(@Field("roomNumber") s: String, @Field("isCrash") isCrash: Boolean): Observable<ServerResult<Any>>

        /**
         * fRecordingUrl is nullable here and is left out when null; otherwise this is the same
         * request as uploadRecognition.
         */
        @FormUrlEncoded
        @POST("/chat/recognitionUpload")
        fun reportFaceDetection(@Field("roomNumber") s: String, @Field("chatRecordId") s1: String, @Field("gUrls") s2: String, @Field("fRecordingUrl") s3: String?, @Field("faceShowedCount") s4: Long, @Field("faceHiddenCount") s5: Long, @Field("durationSecond") s6: Long): Observable<ServerResult<Any>>

        @GET("/user/matchClipsList")
        fun selfieVideos(): Observable<ServerResult<SelfieVideoList>>

        /**
         * Same request as setChangeManaullyMode. Both parameters have defaults, so
         * setBackgroundOnline() with no arguments sends type 20 and isBackgroundOnline true.
         */
        @FormUrlEncoded
        @POST("/user/workerModeUpdate")
        fun setBackgroundOnline(@Field("type") i: Int = 20, @Field("isBackgroundOnline") isBackgroundOnline: Boolean = true): Observable<ServerResult<Any>>

        /**
         * errorInfo may be null, and the body then carries only errorCode. Otherwise this is the
         * same request as addErrorLog, header included.
         */
        @FormUrlEncoded
        @Headers("host:base")
        @POST("/client/addErrorLog")
        fun submitCode(@Field("errorCode") errorCode: String, @Field("errorInfo") s1: String?): Observable<ServerResult<Any>>

        @FormUrlEncoded
        @POST("/chat/violationUpload")
        fun submitMatchCheckPorn(@Field("type") i: Int, @Field("matchId") s: String, @Field("roomNumber") s1: String, @Field("violationImageUrl") s2: String, @Field("dranoRexJson") s3: String): Observable<ServerResult<MatchCheckPornResult>>

        @FormUrlEncoded
        @POST("/user/notifyFront")
        fun updateAppOnForeground(@Field("type") i: Int, @Field("front") front: Boolean, @Field("lastMatchId") lastMatchId: String): Observable<ServerResult<UpdateAppOnForegroundResult>>

        @FormUrlEncoded
        @POST("/user/profileUpdate")
        fun updateBasicInfo(@Field("username") s: String, @Field("avatar") s1: String, @Field("videoUrl") s2: String, @Field("biography") s3: String, @Field("birthday") s4: String): Observable<ServerResult<Any>>

        /**
         * priceId is the only field, so passing null sends an empty form body to
         * /user/profileUpdate.
         */
        @FormUrlEncoded
        @POST("/user/profileUpdate")
        fun updateChatPrice(@Field("priceId") s: String?): Observable<ServerResult<Any>>

        /**
         * Multipart counterpart of uploadFile, on the same path. Each part must be a prebuilt
         * MultipartBody.Part that carries its own name. Retrofit writes parts in parameter order,
         * so the file part comes last here and first in uploadFile. fileDir is nullable and is
         * skipped when null, which leaves three parts.
         */
        @Multipart
        @POST("/user/upload")
        fun upload(@Part target: MultipartBody.Part, @Part fileDir: MultipartBody.Part?, @Part fileName: MultipartBody.Part, @Part file: MultipartBody.Part): Observable<ServerResult<UploadFileResult>>

        @GET("/updateAdvertiserInfo")
        fun uploadGaid(): Observable<ServerResult<Any>>

        /**
         * Same request as uploadRtcPingResult: pingResults goes out under endpointJsonStr with the
         * default type 70.
         */
        @FormUrlEncoded
        @POST("/user/chatMediaInfoUpload")
        fun uploadPingResults(@Field("type") i: Int = 70, @Field("endpointJsonStr") pingResults: String): Observable<ServerResult<Any>>

        @FormUrlEncoded
        @POST("/user/matchClipsUpdate")
        fun uploadSelfieVideo(@Field("videoUrl") s: String, @Field("sort") sort: Int): Observable<ServerResult<UploadSelfieVideoResult>>

        /**
         * Same request as getCustomTokenByOtp, including the host: base header.
         */
        @FormUrlEncoded
        @Headers("host:base")
        @POST("/getCustomTokenByValidateOtp")
        fun verifyOtp(@Field("phoneNumber") s: String, @Field("otp") otp: String): Observable<ServerResult<VerifyOtpResult>>

        @FormUrlEncoded
        @Headers("host:base")
        @POST("/getHmsCustomTokenByValidateOtp")
        fun verifyOtpWithRegion(@Field("areaCode") s: String, @Field("phoneNumber") s1: String, @Field("otp") otp: String): Observable<ServerResult<VerifyOtpResult>>

        /**
         * Same request as getAgentRateReport.
         */
        @GET("/user/agentRateReportList")
        fun getCallStatistics(): Observable<ServerResult<CallStatistics>>

        @FormUrlEncoded
        @POST("message/unreadListByContactUs")
        fun getChatUsersByIds(@Field("targetUserIds") targetUserIds: String): Observable<ServerResult<ChatUserList>>

        /**
         * Same request as getUnreadMessageCount.
         */
        @GET("/message/unreadCount")
        fun getUnreadMessageNumber(): Observable<ServerResult<UnreadMessageNumber>>

        /**
         * Marks messages read by id, using the messageIds key as markMessageRead does.
         */
        @FormUrlEncoded
        @POST("/message/read")
        fun postReceipt(@Field("messageIds") messageIds: String): Observable<ServerResult<Any>>

        /**
         * Marks messages read by user, using the targetUserIds key as markMessagesRead does.
         */
        @FormUrlEncoded
        @POST("/message/read")
        fun postReadReceipt(@Field("targetUserIds") targetUserIds: String): Observable<ServerResult<Any>>

        /**
         * Same request as uploadRtcUsage.
         */
        @FormUrlEncoded
        @POST("user/rtcuserecord")
        fun reportUseRtcTime(@Field("rtcType") i: Int, @Field("roomNumber") s: String, @Field("seconds") i1: Int): Observable<ServerResult<Any>>

        /**
         * Same request as notifyRegistrationToken.
         */
        @FormUrlEncoded
        @POST("/notifyRegistrationToken")
        fun updatePushToken(@Field("type") i: Int, @Field("registrationToken") s: String): Observable<ServerResult<Any>>
    }
}
