/*
 * Builds the account screen: header, income, match-worker entries, call statistics,
 * background-online indicator and settings shortcuts, each click opening a route or activity.
 * Setup waits for onFirstUserVisible, which gets the binding, wires views, creates the view models
 * and forces the first loads; later resumes refresh data only when it is stale. LiveData from
 * UserInfoViewModel and SelfieVideoViewModel, a property callback on the account and a
 * ProfileReviewEvent subscriber drive later changes. Optional sections come from view stubs that
 * are inflated once, cached in fields and then shown or hidden.
 */
package me.vidu.mobile.ui.fragment.main

import app.account.AccountManager
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.Observable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import me.vidu.mobile.BR
import org.greenrobot.eventbus.Subscribe
import com.solrinix.aar.task.TaskUtil
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout
import app.screen.DensityUtil
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.bundle.StringBundle
import me.vidu.mobile.bean.event.ProfileReviewEvent
import me.vidu.mobile.bean.user.QueryTodayIncomeResult
import me.vidu.mobile.databinding.FragmentMeBinding
import me.vidu.mobile.db.model.DbAccount
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.activity.match.MatchRecruitingActivity
import me.vidu.mobile.ui.activity.user.UserDetailActivity
import me.vidu.mobile.ui.fragment.base.BaseFragment
import me.vidu.mobile.ui.fragment.record.CallStatisticsFragment
import me.vidu.mobile.utils.DateUtil
import me.vidu.mobile.view.base.CustomTextView
import me.vidu.mobile.view.base.GradientColorTextView
import me.vidu.mobile.view.settings.SettingsItemView
import me.vidu.mobile.viewmodel.userinfo.UserInfoViewModel
import me.vidu.mobile.viewmodel.video.SelfieVideoViewModel
import org.greenrobot.eventbus.ThreadMode
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import app.prefs.AppPreferences
import route.RouteConstants
import app.util.ViewUtil

class MeFragment : BaseFragment() {

    private var binding: FragmentMeBinding? = null
    private var viewModelProvider: ViewModelProvider? = null
    private var userInfoViewModel: UserInfoViewModel? = null
    private var selfieVideoViewModel: SelfieVideoViewModel? = null

    /**
     * Epoch-millisecond stamps of the last refresh of each kind; 0 means never, so the first stale
     * check always passes.
     */
    private var lastUserInfoRefreshTime = 0L
    private var lastIncomeRefreshTime = 0L
    private var lastCallStatisticsRefreshTime = 0L

    private var matchReportLayout: LinearLayout? = null
    private var uploadVideoTipLayout: ConstraintLayout? = null
    private var matchRecruitingLayout: ConstraintLayout? = null

    private var reviewTipView: CustomTextView? = null

    /**
     * Lets onResume skip its refresh work on the first resume only.
     */
    private var firstResume = true

    /**
     * Starts true, so the statistics container is not placed under the upload tip until
     * finishLiveData reports a value other than true.
     */
    private var selfieVideoAvailable = true

    /**
     * Set on the first call of initCallStatisticsContainer so the delayed child-fragment add is
     * scheduled once per fragment instance.
     */
    private var callStatisticsInitialized = false

    /**
     * Reacts only to changes of the matchWorker property and moves the view updates onto the UI
     * thread.
     */
    private val accountChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            if (propertyId == BR.matchWorker) {
                runOnUiThread {
                    updateMatchRecruitingEntry()
                    updateMatchReportEntry()
                }
            }
        }
    }

    /**
     * The first call with the flag on inflates the recruiting stub, flips its arrow by layout
     * direction, colours the title and sets the click handler. Later calls only toggle visibility.
     * If the flag is off before any inflation, nothing happens, because the field is still null.
     */
    private fun updateMatchRecruitingEntry() {
        if (AccountManager.isMatchWorkerEnabled) {
            if (matchRecruitingLayout == null) {
                // Only a non-null inflated view is cached, so a call that yields no view leaves
                // the field null.
                val layout =
                    binding?.loadingStub?.viewStub?.inflate() as ConstraintLayout?
                if (layout != null) {
                    matchRecruitingLayout = layout
                    layout.findViewById<ImageView>(R.id.iv_arrow)
                        .scaleX = ViewUtil.getLayoutDirection()
                    layout.findViewById<GradientColorTextView>(R.id.tv_title)
                        .setColor(
                            getColorCompat(R.color.colorF81464EB),
                            getColorCompat(R.color.color589EFF)
                        )
                    layout.setOnClickListener(object : ViewClickListener() {
                        override fun onViewClick(v: View) {
                            val intent = Intent(
                                layout.context,
                                MatchRecruitingActivity::class.java
                            )
                            startActivity(intent)
                        }
                    })
                }
            } else {
                matchRecruitingLayout?.visibility = View.VISIBLE
            }
        } else {
            matchRecruitingLayout?.visibility = View.GONE
        }
    }

    /**
     * Same inflate-once-then-toggle pattern as updateMatchRecruitingEntry, using the side stub and
     * a single settings item that opens the match report route.
     */
    private fun updateMatchReportEntry() {
        if (AccountManager.isMatchWorkerEnabled) {
            if (matchReportLayout == null) {
                matchReportLayout = binding?.sideStub?.viewStub?.inflate() as LinearLayout?
                if (matchReportLayout != null) {
                    val settingsItemView = matchReportLayout!!.findViewById<SettingsItemView>(
                        R.id.item_match_report_settings
                    )
                    settingsItemView?.let {
                        settingsItemView.setKey(getString(R.string.me_fragment_match_report))
                        settingsItemView.showArrow()
                        settingsItemView.setOnClickListener(object : ViewClickListener() {
                            override fun onViewClick(v: View) {
                                FragmentContainer.start(
                                    requireContext(),
                                    RouteConstants.matchReportRoute()
                                )
                            }
                        })
                    }
                }
            } else {
                matchReportLayout?.visibility = View.VISIBLE
            }
        } else {
            matchReportLayout?.visibility = View.GONE
        }
    }

    /**
     * The refresh spinner stops on every emission, even a null one. Only a non-null account
     * re-registers the property callback and re-runs the entry and container updates.
     */
    private fun onAccountChanged(account: DbAccount?) {
        binding?.refreshLayout?.finishRefreshing()
        account?.let {
            bindAccountObservable()
            updateMatchRecruitingEntry()
            initCallStatisticsContainer()
            updateMatchReportEntry()
        }
    }

    /**
     * A null or false value from finishLiveData counts as no selfie video: it shows the upload tip
     * and re-anchors the statistics container below that tip. loadVideoList starts the load only
     * after the observer is attached.
     */
    private fun bindSelfieVideoViewModel() {
        viewModelProvider?.get(SelfieVideoViewModel::class.java)?.let { viewModel ->
            selfieVideoViewModel = viewModel
            selfieVideoViewModel!!.finishLiveData.observe(viewLifecycleOwner) { enabled ->
                selfieVideoAvailable = enabled == true
                if (enabled != true) {
                    showUploadVideoTip()
                    initCallStatisticsContainer()
                }
            }
            selfieVideoViewModel!!.loadVideoList()
        }
    }

    /**
     * Stores the result in the binding; a null result is passed through as is.
     */
    private fun onTodayIncomeChanged(result: QueryTodayIncomeResult?) {
        binding?.todayIncome = result
    }

    /**
     * Observers are attached before loadReviewState, with viewLifecycleOwner, so they detach when
     * the view is destroyed.
     */
    private fun bindUserInfoViewModel() {
        viewModelProvider?.get(UserInfoViewModel::class.java)?.let { viewModel ->
            userInfoViewModel = viewModel
            userInfoViewModel!!.todayIncome.observe(viewLifecycleOwner, ::onTodayIncomeChanged)
            userInfoViewModel!!.currentAccount.observe(viewLifecycleOwner, ::onAccountChanged)
            userInfoViewModel!!.loadReviewState()
        }
    }

    /**
     * Scoped to this fragment, so both view models live as long as it does.
     */
    private fun createViewModelProvider() {
        viewModelProvider = ViewModelProvider(this)
    }

    /**
     * Only a visible tip gets focus. The request is posted so it runs after the current message on
     * the view's queue.
     */
    private fun requestReviewTipFocus() {
        reviewTipView?.let { view ->
            view.visibility.takeIf { it == View.VISIBLE }?.let {
                view.post { view.requestFocus() }
            }
        }
    }

    private fun hideReviewTip() {
        reviewTipView?.visibility = View.GONE
    }

    /** The statistics container's id (the right-to-left layout gives that view another id). */
    private val containerLayoutId get() = binding?.containerLayout?.id ?: R.id.containerLayout

    /**
     * The container is placed below the lowest optional section. Without a selfie video it goes
     * under the upload tip. Otherwise, with the match-worker flag on, it goes under the recruiting
     * entry, and in any other case under the balance layout. The top margin is always 12 dp. The
     * matching section must already be inflated when its case is chosen, because the field is
     * dereferenced with !!.
     */
    private fun initCallStatisticsContainer() {
        binding?.containerLayout?.let { view ->
            (view.layoutParams as ConstraintLayout.LayoutParams?)?.let { params ->
                params.topToBottom = when {
                    !selfieVideoAvailable -> uploadVideoTipLayout!!.id
                    AccountManager.isMatchWorkerEnabled -> matchRecruitingLayout!!.id
                    else -> binding!!.balanceLayout.id
                }
                params.topMargin = DensityUtil.dpToPx(12f)
                view.layoutParams = params
            }
        }
        // This block runs only once, but the layout-parameter update above runs on every call.
        if (!callStatisticsInitialized) {
            callStatisticsInitialized = true
            // The add runs 500 ms later and checks the container again, so a fragment already in
            // the container is not replaced.
            TaskUtil.delay(500) {
                val fragmentManager = childFragmentManager
                if (fragmentManager.findFragmentById(containerLayoutId) == null) {
                    logInfo("add CallStatisticsFragment")
                    val fragment = CallStatisticsFragment()
                    fragmentManager
                        .beginTransaction()
                        .apply {
                            // The transaction is committed synchronously and allows state loss, so
                            // it does not throw if the state was already saved during the delay.
                            // The max lifecycle lets the child reach RESUMED.
                            replace(containerLayoutId, fragment, "MeFragment")
                            setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                        }
                        .commitNowAllowingStateLoss()
                }
            }
        }
    }

    /**
     * The three record entries sit inside the balance layout. The missed-calls and call-logs
     * entries pass today's date under the key record_date.
     */
    private fun bindRecordEntries() {
        binding?.balanceLayout?.let { view ->
            val date = DateUtil.getCurrentDate()
            view.findViewById<LinearLayout>(R.id.layout_missed_calls)
                ?.setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        FragmentContainer.start(
                            requireContext(),
                            RouteConstants.callRecordsRoute(),
                            StringBundle("record_date", date)
                        )
                    }
                })
            view.findViewById<LinearLayout>(R.id.layout_call_logs)
                ?.setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        FragmentContainer.start(
                            requireContext(),
                            RouteConstants.callDetailRoute(),
                            StringBundle("record_date", date)
                        )
                    }
                })
            view.findViewById<ConstraintLayout>(R.id.layout_call_statistics)
                ?.setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        FragmentContainer.start(
                            requireContext(),
                            RouteConstants.callStatisticsRoute()
                        )
                    }
                })
        }
    }

    /**
     * A pull forces all three refreshes past their time windows. The spinner is stopped in
     * onAccountChanged when currentAccount emits. Load-more and overscroll are turned off.
     */
    private fun setupRefreshLayout() {
        binding?.refreshLayout?.apply {
            val headerView = ProgressLayout(context)
            headerView.setColorSchemeColors(getColorCompat(R.color.colorPrimary))
            setHeaderView(headerView)
            setHeaderHeight(140f)
            setMaxHeadHeight(240f)
            setFloatRefresh(true)
            setEnableOverScroll(false)
            setEnableLoadmore(false)
            setOnRefreshListener(object : RefreshListenerAdapter() {
                override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                    refreshIncomeIfStale(true)
                    refreshUserInfoIfStale(true)
                    refreshCallStatisticsIfStale(true)
                }
            })
        }
    }

    /**
     * Maps each settings row to a string key and a route. The avatar badge opens the user detail
     * activity for the current user id. The match report entry is also updated here, so its stub
     * is handled during this setup.
     */
    private fun bindSettingsItems() {
        binding?.avatarBadge?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                UserDetailActivity.start(requireContext(), AccountManager.userId)
            }
        })
        binding?.settingsItemThird?.apply {
            setKey(R.string.me__account_privacy)
            showArrow()
            setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    FragmentContainer.start(
                        requireContext(),
                        RouteConstants.privacyRoute()
                    )
                }
            })
        }
        updateMatchReportEntry()
        binding?.settingsItemSecond?.apply {
            setKey(R.string.me__notification)
            showArrow()
            setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    FragmentContainer.start(
                        requireContext(),
                        RouteConstants.notificationRoute()
                    )
                }
            })
        }
        binding?.settingsItemFourth?.apply {
            setKey(R.string.me__multi_language)
            showArrow()
            setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    FragmentContainer.start(requireContext(), RouteConstants.languageRoute())
                }
            })
        }
        binding?.settingsItemFirst?.apply {
            setKey(R.string.me__aboutus)
            showArrow()
            setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    FragmentContainer.start(requireContext(), RouteConstants.aboutRoute())
                }
            })
        }
        binding?.settingsItemSixth?.apply {
            setKey(R.string.me__recommend_reward)
            showArrow()
            setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    FragmentContainer.start(
                        requireContext(),
                        RouteConstants.feedbackRoute()
                    )
                }
            })
        }
        binding?.settingsItemFifth?.apply {
            setKey(R.string.me__help)
            showArrow()
            setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    FragmentContainer.start(requireContext(), RouteConstants.helpRoute())
                }
            })
        }
    }

    /**
     * Removing the callback before adding it keeps a single registration, since this runs both at
     * first visibility and on every non-null account emission. The binding then receives the
     * current account.
     */
    private fun bindAccountObservable() {
        AccountManager.account?.let { account ->
            account.removeOnPropertyChangedCallback(accountChangedCallback)
            account.addOnPropertyChangedCallback(accountChangedCallback)
            binding?.account = account
        }
    }

    /**
     * Uses a window of 300000 ms (five minutes) and calls refreshAccount. With force set, it runs
     * whatever the time. The stamp is set before the request, so a failed request still waits out
     * the full window.
     */
    private fun refreshIncomeIfStale(force: Boolean = false) {
        if (System.currentTimeMillis() - lastIncomeRefreshTime > 300000 || force) {
            lastIncomeRefreshTime = System.currentTimeMillis()
            userInfoViewModel?.refreshAccount()
        }
    }

    /**
     * Uses a window of 60000 ms (one minute) and calls loadTodayIncome on the view model. Before
     * bindUserInfoViewModel has run, the safe call does nothing, but the stamp still moves
     * forward.
     */
    private fun refreshUserInfoIfStale(force: Boolean = false) {
        if (System.currentTimeMillis() - lastUserInfoRefreshTime > 60000 || force) {
            lastUserInfoRefreshTime = System.currentTimeMillis()
            userInfoViewModel?.loadTodayIncome()
        }
    }

    /**
     * Does nothing, and does not move the stamp, until a CallStatisticsFragment sits in the
     * container. The window is 300000 ms, as for income.
     */
    private fun refreshCallStatisticsIfStale(force: Boolean = false) {
        (childFragmentManager.findFragmentById(containerLayoutId) as? CallStatisticsFragment)
            ?.let {
                if (System.currentTimeMillis() - lastCallStatisticsRefreshTime > 300000 || force) {
                    lastCallStatisticsRefreshTime = System.currentTimeMillis()
                    it.onRetry()
                }
            }
    }

    /**
     * The first call inflates the income stub. Later calls make the cached view visible again.
     * Either way, focus is then requested.
     */
    private fun showReviewTip() {
        if (reviewTipView == null) {
            reviewTipView =
                binding?.incomeStub?.viewStub?.inflate() as CustomTextView?
        } else {
            reviewTipView?.visibility = View.VISIBLE
        }
        requestReviewTipFocus()
    }

    /**
     * Inflates the reward stub, highlights the text "300" in the tip string and points the tip
     * text and the whole layout at one shared click listener. If inflation yields no view, nothing
     * is stored or wired.
     */
    private fun showUploadVideoTip() {
        val layout =
            binding?.rewardStub?.viewStub?.inflate() as ConstraintLayout?
        if (layout != null) {
            uploadVideoTipLayout = layout
            layout.findViewById<ImageView>(R.id.upload_video_arrow_iv)
                ?.scaleX = ViewUtil.getLayoutDirection()
            val uploadVideoTipTV = layout.findViewById<CustomTextView>(R.id.tv_tip)
            ViewUtil.setTextHighLight(
                uploadVideoTipTV,
                getString(R.string.me_fragment_upload_video_earn_points),
                arrayOf("300"),
                getColorCompat(R.color.color00C37D)
            )
            // Set after setTextHighLight, so that call's settings do not leave the text clickable
            // on its own.
            uploadVideoTipTV.isClickable = false
            val uploadVideoClickListener = object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    FragmentContainer.start(
                        requireContext(),
                        RouteConstants.uploadVideoRoute()
                    )
                }
            }
            uploadVideoTipTV.setOnClickListener(uploadVideoClickListener)
            uploadVideoTipLayout?.setOnClickListener(uploadVideoClickListener)
        }
    }

    /**
     * Does nothing when no work mode is saved. In manual mode the saved flag decides. Otherwise
     * the "H:M" start and end strings are turned into seconds of the day and compared with now.
     * Each string needs at least two colon-separated integer parts, or indexing or parsing throws.
     */
    private fun updateBackgroundOnlineStatus() {
        AppPreferences.workMode?.let { workMode ->
            val isOnline = if (workMode.isChangeManaullyMode()) {
                workMode.isBackgroundOnline
            } else {
                val backgroundStartTimeStrings = workMode.backgroundStartTime.split(":")
                val backgroundEndTimeStrings = workMode.backgroundEndTime.split(":")
                val hour1 = backgroundStartTimeStrings[0].toInt()
                val minutes1 = backgroundStartTimeStrings[1].toInt()
                val hour2 = backgroundEndTimeStrings[0].toInt()
                val minutes2 = backgroundEndTimeStrings[1].toInt()
                val startTime = hour1 * 60 * 60 + minutes1 * 60
                val endTime = hour2 * 60 * 60 + minutes2 * 60
                val timelineTime: Int = DateUtil.getCurrentSecondOfDay()
                // For a same-day window, 09:30 to 18:00 gives 34200 to 64800, and the status is
                // online when now is inside that range, ends included. For an overnight window,
                // 22:00 to 06:00 gives 79200 and 21600, and the status is offline only from 21601
                // up to, but not including, 79200. When start equals end, the else range is empty,
                // so the status is always online.
                if (startTime - endTime < 0) {
                    startTime <= timelineTime && timelineTime <= endTime
                } else {
                    !(endTime + 1 <= timelineTime && timelineTime < startTime)
                }
            }
            // Online shows a green divider and the in-background text; offline shows grey and the
            // not-in-background text.
            binding?.infoDivider?.setBackgroundResource(if (isOnline) R.drawable.shape_line_green else R.drawable.shape_line_grey)
            binding?.infoText?.apply {
                text = getString(if (isOnline) R.string.me__in_background else R.string.me__not_in_background)
                setTextColor(
                    if (isOnline) {
                        getColorCompat(R.color.color00B578)
                    } else {
                        getColorCompat(
                            R.color.color333333
                        )
                    }
                )
            }
        }
    }

    /**
     * From the second resume on, the status indicator is recomputed and each data source refreshes
     * only if its window has passed. A review tip that is already showing gets focus again.
     */
    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        } else {
            updateBackgroundOnlineStatus()
            refreshUserInfoIfStale()
            refreshIncomeIfStale()
            refreshCallStatisticsIfStale()
            requestReviewTipFocus()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveProfileReviewEvent(event: ProfileReviewEvent) {
        logInfo("receive ProfileReviewEvent -> $event")
        if (event.inReview) {
            showReviewTip()
        } else {
            hideReviewTip()
        }
    }

    override fun needsEventBus() = true

    override fun getLayoutId() = R.layout.fragment_me

    override fun isLazyLoad() = true

    /**
     * The order matters. The binding must be set before any view wiring. The recruiting entry is
     * inflated before initCallStatisticsContainer, which dereferences it when the match-worker
     * flag is on. The provider and view models come before the forced refreshes, which otherwise
     * would find no view model.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        binding = getBinding() as FragmentMeBinding?
        bindAccountObservable()
        setupRefreshLayout()
        bindRecordEntries()
        updateMatchRecruitingEntry()
        initCallStatisticsContainer()
        bindSettingsItems()
        updateBackgroundOnlineStatus()
        createViewModelProvider()
        bindUserInfoViewModel()
        bindSelfieVideoViewModel()
        refreshUserInfoIfStale(true)
        refreshIncomeIfStale(true)
    }

    /**
     * Detaches the callback so the account object stops calling into this fragment after its
     * lifecycle ends.
     */
    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        AccountManager.account?.removeOnPropertyChangedCallback(accountChangedCallback)
    }

    override fun getLogTag() = "MeFragment"

    companion object
}
