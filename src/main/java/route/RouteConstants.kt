package route

/** Routes: the class names of the fragments that FragmentContainer shows (its "fragment_name" extra). */
object RouteConstants {
    private const val FRAGMENT = "me.vidu.mobile.ui.fragment."

    const val PROFILE = FRAGMENT + "profile.EditProfileFragment"
    const val PROFILE_INDEX = PROFILE
    const val LANGUAGE = FRAGMENT + "settings.GeneralFragment"
    const val ABOUT = FRAGMENT + "settings.PolicyFragment"
    const val PRIVACY = FRAGMENT + "settings.PrivacyFragment"
    const val LOGOUT = FRAGMENT + "settings.ConnectAccountFragment"
    const val BLACKLIST = FRAGMENT + "settings.BlockListFragment"
    const val ROUTE_AUTHENTICATION = FRAGMENT + "star.AuthenticationAgreementFragment"

    object Fragment {
        const val WEB_VIEW = FRAGMENT + "webview.WebViewFragment"
    }

    object routes {
        fun searchRecord(): String = FRAGMENT + "search.SearchRecordFragment"

        fun searchResult(): String = FRAGMENT + "search.SearchResultFragment"
    }

    // start and sign-in
    fun loginRoute(): String = FRAGMENT + "login.LoginFragment"
    fun bindPhoneRoute(): String = loginRoute()
    fun route(): String = loginRoute()
    fun otpRoute(): String = FRAGMENT + "login.VerifyOtpFragment"
    fun areaCodeRoute(): String = FRAGMENT + "login.AreaCodeFragment"
    fun applyPendingRoute(): String = FRAGMENT + "apply.ApplyAnchorUnderReviewFragment"
    fun applySuccessRoute(): String = applyPendingRoute()

    // profile
    fun avatarPickRoute(): String = FRAGMENT + "profile.UploadAvatarTipFragment"
    fun avatarEditRoute(): String = avatarPickRoute()
    fun albumEditRoute(): String = FRAGMENT + "profile.EditAlbumFragment"
    fun profileReviewPath(): String = PROFILE
    fun visitorListRoute(): String = FRAGMENT + "contacts.VisitorsFragment"
    fun firstEntryRoute(): String = FRAGMENT + "contacts.FollowsFragment"
    fun secondEntryRoute(): String = FRAGMENT + "contacts.FansFragment"
    fun firstActionRoute(): String = firstEntryRoute()
    fun secondActionRoute(): String = secondEntryRoute()
    fun uploadVideoRoute(): String = FRAGMENT + "video.SelfieVideosFragment"
    fun getUploadSelfVideos(): String = uploadVideoRoute()
    fun capturePreviewRoute(): String = FRAGMENT + "star.FaceMatchingFragment"
    fun authenticationStatusRoute(): String = FRAGMENT + "star.AuthenticationFragment"

    // contacts, messages, gifts
    fun headerRoute(): String = FRAGMENT + "contacts.FriendFragment"
    fun friendRequestRoute(): String = FRAGMENT + "contacts.FriendRequestFragment"
    fun giftRoute(): String = FRAGMENT + "gift.SendGiftUsersFragment"
    fun getGiftRecordRoute(): String = FRAGMENT + "gift.GiftRecordFragment"
    fun getFriendSettingFragment(): String = FRAGMENT + "textchat.TextChatSettingsFragment"
    fun getReplyTemplateRoute(): String = FRAGMENT + "textchat.EditReplyTemplateFragment"
    fun getTargetRoute(): String = FRAGMENT + "search.SearchFragment"

    // reports
    fun reportRoute(): String = FRAGMENT + "report.ReportItemsFragment"
    fun reportPath(): String = reportRoute()
    fun getReportRoute(): String = reportRoute()
    fun getReportFragment(): String = reportRoute()

    // records: the Me page's entries (its call statistics panel is on the page itself; the entry opens the calls' day
    // report), the day report's coin total (the day's payments) and point total (the day's match records)
    fun callRecordsRoute(): String = FRAGMENT + "record.CallHistoryFragment"
    fun callDetailRoute(): String = FRAGMENT + "record.TotalReportFragment"
    fun callStatisticsRoute(): String = FRAGMENT + "record.ChatReportFragment"
    fun matchReportRoute(): String = FRAGMENT + "record.MatchReportFragment"
    fun recordDate(): String = FRAGMENT + "record.MatchRecordFragment"
    fun matchRecordRoute(): String = recordDate()
    fun coinsRecord(): String = FRAGMENT + "record.CoinRecordFragment"
    fun dayRecordRoute(): String = FRAGMENT + "record.PaymentHistoryFragment"
    fun pointsRecord(): String = FRAGMENT + "record.PointRecordFragment"
    fun recordDetail(): String = FRAGMENT + "record.RecordDetailFragment"
    fun recordDetailRoute(): String = recordDetail()

    // settings and web pages
    fun languageRoute(): String = LANGUAGE
    fun aboutRoute(): String = ABOUT
    fun privacyRoute(): String = FRAGMENT + "settings.SettingsFragment"
    fun notificationRoute(): String = FRAGMENT + "settings.NotificationFragment"
    fun anchorSettingsRoute(): String = FRAGMENT + "settings.AnchorSettingsFragment"
    fun feedbackRoute(): String = FRAGMENT + "settings.FeedBackFragment"
    fun helpRoute(): String = Fragment.WEB_VIEW
    fun getWebRoute(): String = Fragment.WEB_VIEW
}
