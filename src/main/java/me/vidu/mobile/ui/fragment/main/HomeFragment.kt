/*
 * Hosts the home screen, a tab strip over a ViewPager2 whose pages depend on
 * AccountManager.tabShowType: type 2 shows only the "cn" user list, type 3 shows hot users, tasks
 * and "cn" users, and any other value shows hot users and tasks. Setup waits for the first
 * user-visible moment, and pageChangeCallback keeps the tab selection, currentTabIndex and a
 * floating mode image in step with the pager. A data-binding callback on the account rebuilds tabs
 * and pages when tabShowType changes. The mode image and a one-time hint are both inflated lazily
 * from view stubs, and currentTabIndex survives recreation through instance state.
 */
package me.vidu.mobile.ui.fragment.main

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.account.AccountManager
import app.screen.DensityUtil
import listener.ViewClickListener
import me.vidu.mobile.BR
import me.vidu.mobile.R
import app.prefs.AppPreferences
import route.RouteConstants
import app.util.DeviceUtil
import app.util.ViewUtil
import me.vidu.mobile.adapter.base.SelectableAdapter
import me.vidu.mobile.bean.event.RefreshAccountEvent
import me.vidu.mobile.bean.event.WorkModeChangedEvent
import me.vidu.mobile.bean.tab.HomeTab
import me.vidu.mobile.databinding.FragmentHomeBinding
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.fragment.base.BaseFragment
import me.vidu.mobile.ui.fragment.home.HomeTaskFragment
import me.vidu.mobile.ui.fragment.home.HomeUserFragment
import me.vidu.mobile.view.base.CustomTextView
import me.vidu.mobile.view.base.TabView
import me.vidu.mobile.viewmodel.settings.WorkModeViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment() {
    companion object {
        /**
         * Delay in milliseconds before the hint view hides itself, so 5000 means five seconds.
         */
        private const val HINT_VIEW_DISMISS_TIME: Long = 5000
    }

    /**
     * Stays null until onFirstUserVisible runs, so every access goes through a safe call.
     */
    private var binding: FragmentHomeBinding? = null

    private var workModeViewModel: WorkModeViewModel? = null

    /**
     * Null until showModeImage first inflates its stub. Once set, it marks the stub as already
     * inflated, because a ViewStub can be inflated only once.
     */
    private var modeImage: ImageView? = null

    /**
     * Null until the hint stub is inflated. A non-null value stops showHintViewIfNeeded from
     * inflating it again.
     */
    private var hintView: CustomTextView? = null

    /**
     * Selected pager page. It may hold an index from an earlier tab layout, which setupViewPager
     * resets when it is out of range.
     */
    private var currentTabIndex: Int = 0

    private fun initViewModel() {
        workModeViewModel = ViewModelProvider(this).get(
            WorkModeViewModel::class.java
        )
    }

    /**
     * The view model is created before any click handler can use it. Tabs are built before the
     * pager because setupViewPager may call onPageSelected, which selects a tab on tabView.
     */
    override fun onFirstUserVisible() {
        initViewModel()
        super.onFirstUserVisible()
        binding = getBinding() as FragmentHomeBinding?
        applyStatusBarMargin()
        setupOpenButton()
        setupTabs()
        setupViewPager()

        // This covers page 0 at first display. Later page changes go through pageChangeCallback.
        if (currentTabIndex == 0) {
            updateModeImageVisibility()
        }
    }

    /**
     * Detaches the adapter and both callbacks so the pager and the account object stop referring
     * to this fragment.
     */
    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        binding?.viewPager?.run {
            adapter = null
            unregisterOnPageChangeCallback(pageChangeCallback)
        }
        AccountManager.account?.removeOnPropertyChangedCallback(propertyChangedCallback)
    }

    /**
     * A single instance is kept so it can be unregistered before each rebuild. Pages 0 and 2 are
     * user lists and page 1 is the task list, where the mode image and hint are hidden.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentTabIndex = position
            binding?.tabView?.setSelectedIndex(currentTabIndex)

            if (currentTabIndex == 0 || currentTabIndex == 2) {
                updateModeImageVisibility()
            } else {
                hideModeImage()
                hideHintView()
            }
        }
    }

    /**
     * Reacts only to tabShowType changes. Page 2 exists only in type 3, so switching to type 1
     * while on page 2 resets the index to 0 before the rebuild. The rebuild is posted to the UI
     * thread because the property can change from another thread.
     */
    private val propertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            if (propertyId == BR.tabShowType) {
                if (AccountManager.tabShowType == 1 && currentTabIndex == 2) {
                    currentTabIndex = 0
                }

                runOnUiThread { onPropertyChangedAction(this@HomeFragment) }
            }
        }

        // Unregisters the page callback before setupViewPager registers it again, so it is not
        // added twice and onPageSelected runs only once per page change.
        private fun onPropertyChangedAction(fragment: HomeFragment) {
            fragment.setupTabs()

            binding?.viewPager?.unregisterOnPageChangeCallback(fragment.pageChangeCallback)
            fragment.setupViewPager()
        }
    }

    /**
     * Moves the empty-state view down by the status bar height. If its layout params are not
     * ConstraintLayout params, they are left unchanged.
     */
    private fun applyStatusBarMargin() {
        binding?.emptyStateView?.let {
            val layoutParams = it.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.topMargin = DeviceUtil.getStatusBarHeight()
            it.layoutParams = layoutParams
        }
    }

    private fun hideModeImage() {
        modeImage?.visibility = View.GONE
    }

    private fun hideHintView() {
        hintView?.visibility = View.GONE
    }

    /**
     * A null work mode leaves the mode image's current visibility as it is.
     */
    private fun updateModeImageVisibility() {
        val workMode = AppPreferences.workMode
        workMode?.let {
            if (it.isChangeManaullyMode()) {
                showModeImage()
            } else {
                hideModeImage()
            }
        }
    }

    private fun setupOpenButton() {
        binding?.imageView?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                FragmentContainer.start(requireContext(), RouteConstants.getTargetRoute())
            }
        })
    }

    /**
     * Labels follow the same show-type cases as setupViewPager, so tab position n always matches
     * pager page n. Clicking a tab jumps without animation.
     */
    private fun setupTabs() {
        val tabs: MutableList<HomeTab> = when (AccountManager.tabShowType) {
            2 -> mutableListOf(HomeTab(getString(R.string.home_fragment_cn)))
            3 -> mutableListOf(
                HomeTab(getString(R.string.home_fragment_home)),
                HomeTab(getString(R.string.home_fragment_task)),
                HomeTab(getString(R.string.home_fragment_cn))
            )
            else -> mutableListOf(
                HomeTab(getString(R.string.home_fragment_home)),
                HomeTab(getString(R.string.home_fragment_task))
            )
        }

        binding?.tabView?.run {
            setTabs(
                tabs,
                object : SelectableAdapter.OnSelectableItemClickListener<HomeTab> {
                    override fun onItemClick(view: View, position: Int, item: HomeTab) {
                        binding?.viewPager?.setCurrentItem(position, false)
                    }
                }, R.layout.item_home_tab
            )

            // setupTabs runs again on every show-type change, and this guard stops decorations and
            // their margins from stacking up.
            if (itemDecorationCount == 0) {
                val firstMargin = DensityUtil.dpToPx(14f)
                val otherMargin = DensityUtil.dpToPx(38f)

                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // The first tab gets a 14 dp start margin and every other tab gets 38 dp.
                        // In right-to-left layouts the margin moves to the right edge.
                        val position = parent.getChildLayoutPosition(view)

                        if (position == 0) {
                            outRect.set(
                                if (ViewUtil.isRtl()) 0 else firstMargin,
                                0,
                                if (ViewUtil.isRtl()) firstMargin else 0,
                                0
                            )
                        } else {
                            outRect.set(
                                if (ViewUtil.isRtl()) 0 else otherMargin,
                                0,
                                if (ViewUtil.isRtl()) otherMargin else 0,
                                0
                            )
                        }
                    }
                })
            }
        }
    }

    /**
     * Each HomeUserFragment receives an "index_type" argument, either "hot" or "cn", which selects
     * its list.
     */
    private fun setupViewPager() {
        val fragments: MutableList<Fragment> = when (AccountManager.tabShowType) {
            2 -> mutableListOf(
                HomeUserFragment().apply {
                    arguments = Bundle().apply {
                        putString("index_type", "cn")
                    }
                }
            )
            3 -> mutableListOf(
                HomeUserFragment().apply {
                    arguments = Bundle().apply {
                        putString("index_type", "hot")
                    }
                },
                HomeTaskFragment(),
                HomeUserFragment().apply {
                    arguments = Bundle().apply {
                        putString("index_type", "cn")
                    }
                }
            )
            else -> mutableListOf(
                HomeUserFragment().apply {
                    arguments = Bundle().apply {
                        putString("index_type", "hot")
                    }
                },
                HomeTaskFragment()
            )
        }

        binding?.viewPager?.run {
            val layoutParams = layoutParams as? ConstraintLayout.LayoutParams
            // Places the pager below the status bar plus a further 52 dp.
            layoutParams?.topMargin = DeviceUtil.getStatusBarHeight() + DensityUtil.dpToPx(52f)
            this.layoutParams = layoutParams

            // A new adapter replaces the old one on each rebuild. createFragment hands out the
            // prebuilt instances from the captured list.
            adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getItemCount(): Int {
                    return fragments.size
                }
            }
            registerOnPageChangeCallback(pageChangeCallback)

            // The saved index may come from an earlier tab layout. For example, index 1 with show
            // type 2 (one tab) is out of range, and the pager and the index are then set to page 0.
            if (currentTabIndex >= 0 && currentTabIndex < fragments.size) {
                setCurrentItem(currentTabIndex, false)
            } else {
                setCurrentItem(0, false)
                pageChangeCallback.onPageSelected(0)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("current_tab_index", currentTabIndex)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)

        registerWorkModeCallback()

        savedInstanceState?.let {
            // A missing key gives 0. setupViewPager uses this value to choose the starting page.
            currentTabIndex = it.getInt("current_tab_index")
        }
    }

    /**
     * Removing before adding keeps exactly one registration on the current account, even when this
     * runs again after an account refresh.
     */
    private fun registerWorkModeCallback() {
        AccountManager.account?.run {
            removeOnPropertyChangedCallback(propertyChangedCallback)
            addOnPropertyChangedCallback(propertyChangedCallback)
        }
    }

    /**
     * The first call inflates the stub and wires the click handler, and later calls only make the
     * view visible again. Clicking flips isBackgroundOnline through the view model and hides the
     * hint. The icon is refreshed on every call from the current work mode, showing online or
     * offline.
     */
    private fun showModeImage() {
        if (modeImage == null) {
            binding?.secondViewStub?.viewStub?.inflate()?.let {
                if (it is ImageView) {
                    modeImage = it

                    it.setOnClickListener(object : ViewClickListener() {
                        override fun onViewClick(view: View) {
                            AppPreferences.workMode?.let { workMode ->
                                workModeViewModel?.setBackgroundOnline(
                                    requireContext(),
                                    !workMode.isBackgroundOnline
                                )
                            }

                            hideHintView()
                        }
                    })
                }
            }
        } else {
            modeImage?.visibility = View.VISIBLE
        }

        AppPreferences.workMode?.let { workMode ->
            modeImage?.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    if (workMode.isBackgroundOnline) R.drawable.icon_mode_switch_online else R.drawable.icon_mode_switch_offline
                )
            )
        }

        showHintViewIfNeeded()
    }

    /**
     * The shown flag is saved before inflating, so the hint appears at most once per stored
     * preference. The hintView check prevents a second inflate of the stub.
     */
    private fun showHintViewIfNeeded() {
        if (AppPreferences.getWorkModeTipShowed()) {
            return
        }

        AppPreferences.setWorkModeTipShowed(true)

        if (hintView != null) {
            return
        }

        binding?.firstViewStub?.getViewStub()?.inflate()?.let {
            hintView = it as CustomTextView
        }

        // Hides the hint after HINT_VIEW_DISMISS_TIME, which is five seconds.
        hintView?.postDelayed({ hideHintView() }, HINT_VIEW_DISMISS_TIME)
    }

    override fun isLazyLoad(): Boolean {
        return true
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    /**
     * After an account refresh, AccountManager.account may be a different object, so the
     * tabShowType callback is registered on it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshAccountEvent(event: RefreshAccountEvent) {
        logInfo("receiveRefreshAccountEvent")
        registerWorkModeCallback()
    }

    /**
     * Events arriving before lazy setup are dropped, as the log message states. Page 1 is the task
     * tab, where the mode image stays hidden. Otherwise this applies the same manual-mode rule as
     * updateModeImageVisibility, and also hides the hint when the mode is not manual.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveWorkModelChangeEvent(event: WorkModeChangedEvent) {
        if (!isFirstVisible()) {
            logError("not lazy load yet, ignore WorkModeChangedEvent")
            return
        }

        if (currentTabIndex == 1) {
            logError("current tab is TAB_TASK, ignore WorkModeChangedEvent")
            return
        }

        logInfo("receive WorkModeChangedEvent")

        AppPreferences.workMode?.let {
            if (it.isChangeManaullyMode()) {
                showModeImage()
            } else {
                hideModeImage()
                hideHintView()
            }
        }
    }

    override fun getLogTag(): String {
        return "HomeFragment"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }
}
