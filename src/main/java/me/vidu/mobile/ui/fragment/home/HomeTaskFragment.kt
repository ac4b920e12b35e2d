/*
 * Shows the daily task page with daily points, daily matches, half-month points and total matches
 * progress, plus the time of the next reset. When the page first becomes visible, it gets the
 * binding, sets up the FAQ button, the refresh layout and the account callback, then observes
 * TaskViewModel and only after that calls loadTasks. Each taskProgress result is turned into four
 * progress objects in bindProgress and handed to their views, while apiErrorState picks an error
 * view. onResume reloads when more than five minutes have passed since the last request, and an
 * account property callback hides the match views when matchWorker is turned off.
 */
package me.vidu.mobile.ui.fragment.home

import android.view.View
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProvider
import me.vidu.mobile.BR
import org.greenrobot.eventbus.Subscribe
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.dailytask.DailyMatchesProgress
import me.vidu.mobile.bean.dailytask.DailyPointProgress
import me.vidu.mobile.bean.dailytask.ScrollableProgress
import me.vidu.mobile.bean.dailytask.TaskProgressResult
import me.vidu.mobile.bean.dailytask.TotalMatchesProgress
import me.vidu.mobile.bean.event.RefreshAccountEvent
import me.vidu.mobile.databinding.FragmentHomeTaskBinding
import me.vidu.mobile.ui.fragment.base.PageStateFragment
import me.vidu.mobile.ui.fragment.webview.WebViewFragment
import me.vidu.mobile.utils.DateUtil
import me.vidu.mobile.view.task.TotalMatchesProgressView
import me.vidu.mobile.viewmodel.task.TaskViewModel
import org.greenrobot.eventbus.ThreadMode
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import app.account.AccountManager
import app.util.DeviceUtil

/**
 * 首页任务
 */
class HomeTaskFragment : PageStateFragment() {
    /**
     * The first onResume only sets this flag, so the page is not auto-refreshed again right after
     * its first load.
     */
    private var hasLoadedOnce: Boolean = false
    /**
     * Set when a request is sent, not when it finishes, and read by onResume for the five-minute
     * check.
     */
    private var lastRefreshTime = 0L

    private var binding: FragmentHomeTaskBinding? = null
    private var taskViewModel: TaskViewModel? = null
    /**
     * Stays null until the view stub is first inflated, which happens only while the match worker
     * is enabled.
     */
    private var totalMatchesView: TotalMatchesProgressView? = null

    private fun observeViewModel() {
        // Until this runs, loadTasks does nothing because taskViewModel is null, so
        // onFirstUserVisible calls this first.
        taskViewModel = ViewModelProvider(this).get(TaskViewModel::class.java).also {
            it.taskProgress?.observe(viewLifecycleOwner) { result ->
                binding?.run {
                    this.refreshLayout.apply {
                        // Pull-to-refresh stays off (setupRefreshLayout) until the first result
                        // comes in.
                        setEnableRefresh(true)
                        finishRefreshing()
                    }
                }
                hideLoadingState()
                getStateViewGroup()?.visibility = View.GONE
                // result!! throws if the LiveData emits null.
                binding?.firstTextView?.text = getString(
                    R.string.date, DateUtil.formatMillis(
                        result!!.nextTimestamp,
                        DateUtil.Template.HH_MM_DAY_MONTH_YEAR
                    )
                )
                bindProgress(result!!)
            }
        }
        taskViewModel?.apiErrorState?.observe(viewLifecycleOwner) {
            binding?.refreshLayout?.finishRefreshing()
            // State 1 shows the network error view, and any other state shows the server message
            // as the tip.
            if (it.state == 1) {
                selectNetworkErrorState()
            } else {
                setOtherErrorTip(it.msg)
            }
        }
    }

    private fun updateDailyMatches(dailyProgress: DailyMatchesProgress) {
        // When disabled, the view is hidden and the progress is dropped, not bound.
        if (AccountManager.isMatchWorkerEnabled) {
            binding?.matchesProgress?.bindDailyProgress(dailyProgress)
        } else {
            binding?.matchesProgress?.visibility = View.GONE
        }
    }

    private fun updateDailyPoint(progress: DailyPointProgress) {
        binding?.pointProgress?.bindProgress(progress)
    }

    private fun setupFaqButton() {
        binding?.imageView?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                WebViewFragment.open(
                    requireContext(),
                    getString(R.string.faq_base_url, getString(R.string.faq_daily_task))
                )
            }
        })
    }

    private fun updateHalfMonthPoints(progress: ScrollableProgress) {
        binding?.scrollableProgress?.bindData(progress)
    }

    private fun setupRefreshLayout() {
        binding?.apply {
            refreshLayout.apply {
                val headerView = ProgressLayout(context).apply {
                    setColorSchemeColors(getColorCompat(R.color.color_main))
                }
                setHeaderView(headerView)
                setHeaderHeight(140f)
                setMaxHeadHeight(240f)
                setFloatRefresh(true) //开启浮动下拉刷新
                setEnableOverScroll(false) //禁止越界拖动
                setEnableLoadmore(false)
                // Turned on by the taskProgress observer after the first load.
                setEnableRefresh(false)
                setOnRefreshListener(object : RefreshListenerAdapter() {
                    override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                        // Pull-to-refresh goes through loadTasks, so it also resets the
                        // five-minute timer used by onResume.
                        loadTasks()

                    }
                })
            }

        }
    }

    private fun bindProgress(result: TaskProgressResult) {
        val pointProgress = DailyPointProgress()
        pointProgress.currentProgress = result.currentDayPoint
        // For [10, 20, 30], standard is 20 and total is 60. For [10], standard is left unset and
        // total is 10. A null or empty array leaves both at their defaults.
        result.dailyPointLevelCountArray?.also {
            if (it.isNotEmpty()) {
                if (it.size >= 2) {
                    pointProgress.standardProgress = it[1]
                }
                pointProgress.totalProgress = it.sum()
            }
        }
        updateDailyPoint(pointProgress)

        val matchesProgress = DailyMatchesProgress()
        matchesProgress.currentProgress = result.currentDayMatchCount
        result.dailyMatchLevelCountArray?.also {
            if (it.isNotEmpty()) {
                // Unlike the points array, the matches array needs at least three entries to set a
                // standard, so [5, 10] gives a total of 15 and no standard.
                if (it.size >= 3) {
                    matchesProgress.standardProgress = it[1]
                }
                matchesProgress.totalProgress = it.sum()
            }
        }
        updateDailyMatches(matchesProgress)

        val halfMonthPoint = ScrollableProgress()
        halfMonthPoint.title = getString(R.string.home_task_fragment_half_month_points)
        halfMonthPoint.valueEachPx = 60f
        // The same array is used for both the real and the order arrays.
        halfMonthPoint.realProgressArray = result.halfMonthPointLevelCountArray
        halfMonthPoint.orderProgressArray = result.halfMonthPointLevelCountArray
        halfMonthPoint.currentProgress = result.halfMonthPoint
        updateHalfMonthPoints(halfMonthPoint)

        val totalMatchesProgress = TotalMatchesProgress()
        totalMatchesProgress.currentProgress = result.halfMonthMatchCount
        // Total matches gets only a sum, with no standard level.
        result.halfMonthMatchLevelCountArray?.also {
            if (it.isNotEmpty()) {
                totalMatchesProgress.totalProgress = it.sum()
            }
        }
        updateTotalMatches(totalMatchesProgress)
    }

    private fun updateTotalMatches(progress: TotalMatchesProgress) {
        if (AccountManager.isMatchWorkerEnabled) {
            // The stub can be inflated only once, so the inflated view is kept and later just made
            // visible again.
            if (totalMatchesView == null) {
                val viewStubProxy = binding?.viewStub
                val viewStub = viewStubProxy?.viewStub
                totalMatchesView = viewStub?.inflate() as TotalMatchesProgressView?
            } else {
                totalMatchesView?.visibility = View.VISIBLE
            }
            totalMatchesView?.bindTotalProgress(progress)
        } else {
            // If the stub was never inflated, there is nothing to hide.
            totalMatchesView?.visibility = View.GONE
        }
    }

    private val propertyCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // This reacts only to matchWorker being turned off. Turning it on takes effect at the
            // next bindProgress.
            if (propertyId == BR.matchWorker && !AccountManager.isMatchWorkerEnabled) {
                runOnUiThread {
                    binding?.matchesProgress?.visibility = View.GONE
                    totalMatchesView?.visibility = View.GONE
                }
            }
        }
    }

    private fun registerPropertyCallback() {
        AccountManager.account?.also {
            // Removing before adding keeps one registration when this is called again from
            // receiveRefreshAccountEvent.
            it.removeOnPropertyChangedCallback(propertyCallback)
            it.addOnPropertyChangedCallback(propertyCallback)
        }
    }

    private fun loadTasks() {
        // Recording the time before the request means a failed load still counts as a refresh for
        // the five-minute check.
        lastRefreshTime = System.currentTimeMillis()
        taskViewModel?.loadTaskProgress()
    }

    override fun onRetry() {
        loadTasks()
    }

    override fun getLogTag(): String = "HomeTaskFragment"

    override fun getLayoutId(): Int = R.layout.fragment_home_task

    override fun isLazyLoad(): Boolean = true

    override fun needsEventBus(): Boolean = true

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // The binding is taken here and not at creation because the fragment loads lazily
        // (isLazyLoad).
        binding = getBinding() as FragmentHomeTaskBinding?
        setupFaqButton()
        registerPropertyCallback()
        setupRefreshLayout()
        // Must come before loadTasks so that taskViewModel exists when the request is made.
        observeViewModel()
        loadTasks()
    }

    override fun onDestroyLifecycle() {
        // Detaches the callback so the account stops calling into this fragment after it is
        // destroyed.
        super.onDestroyLifecycle()
        AccountManager.account?.also {
            it.removeOnPropertyChangedCallback(propertyCallback)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!hasLoadedOnce) {
            hasLoadedOnce = true
        } else { //超过5分钟自动refresh
            // 5 * 60 * 1000 = 300000 ms. With lastRefreshTime at 1,000,000 and now at 1,300,001,
            // this reloads if the user is logged in and the network is available.
            if (System.currentTimeMillis() - lastRefreshTime > 5 * 60 * 1000L) {
                if (AccountManager.isLoggedIn && DeviceUtil.isNetworkAvailable()) {
                    logError("auto refresh task list, last refresh time $lastRefreshTime, current refresh time ${System.currentTimeMillis()}")
                    loadTasks()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshAccountEvent(event: RefreshAccountEvent) {
        logInfo("receiveRefreshAccountEvent")
        // Attaches the callback to the account AccountManager holds now, so matchWorker changes on
        // it are seen.
        registerPropertyCallback()
    }

    companion object
}
