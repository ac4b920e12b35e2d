/*
 * Shows the profile page of the user whose uid arrives in the intent, or in the saved state after
 * recreation. onCreate reads the uid and finishes if it is empty. Otherwise it builds the
 * ViewModels, and the user-info model starts loading the detail. Each loaded detail goes through
 * onUserDetailLoaded, which stores it and builds the views, the header and info fragments, the
 * pager, the tabs and, for non-agent users, the call and chat bar. Tabs and pager stay in step
 * both ways, and scrolling past a threshold set at construction switches the top bar to a white
 * style. releaseResources detaches the listeners and caches the detail in preferences.
 */
package me.vidu.mobile.ui.activity.user

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.settings.PermissionType
import app.screen.DensityUtil
import helper.ActivityHelper
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.adapter.base.SelectableAdapter
import me.vidu.mobile.bean.bundle.SerializableBundle
import me.vidu.mobile.bean.dialog.NormalMenu
import me.vidu.mobile.bean.report.ReportInfo
import me.vidu.mobile.bean.tab.ProfileTab
import me.vidu.mobile.bean.user.UserDetail
import me.vidu.mobile.databinding.ActivityUserDetailBinding
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.activity.base.PageStateActivity
import me.vidu.mobile.ui.activity.message.TextChatActivity
import me.vidu.mobile.ui.fragment.profile.ProfileAlbumFragment
import me.vidu.mobile.ui.fragment.profile.ProfileAnchorHeaderFragment
import me.vidu.mobile.ui.fragment.profile.ProfileAnchorInfoFragment
import me.vidu.mobile.ui.fragment.profile.ProfileDetailFragment
import me.vidu.mobile.ui.fragment.profile.ProfileGiftFragment
import me.vidu.mobile.ui.fragment.profile.ProfileUserHeaderFragment
import me.vidu.mobile.ui.fragment.profile.ProfileUserInfoFragment
import me.vidu.mobile.view.base.CustomTextView
import me.vidu.mobile.viewmodel.chat.CallViewModel
import me.vidu.mobile.viewmodel.contacts.ContactsViewModel
import me.vidu.mobile.viewmodel.userinfo.UserInfoViewModel
import app.permission.PermissionResultListener
import app.prefs.AppPreferences
import route.RouteConstants
import app.util.DeviceUtil
import app.util.DialogUtil

/**
 * 用户主页资料
 */
class UserDetailActivity : PageStateActivity() {
    override val logTag: String
        get() = "UserDetailActivity" // 当前日志标签

    override val layoutId: Int
        get() = R.layout.activity_user_detail // 当前活动布局
    /**
     * Null until onCreate gets it after a valid uid, so each use is null-checked.
     */
    private var viewBinding: ActivityUserDetailBinding? = null // 当前binding对象
    private var viewModelProvider: ViewModelProvider? = null // viewModelProvider对象
    private var userInfoViewModel: UserInfoViewModel? = null // 用户信息ViewModel对象
    private var contactsViewModel: ContactsViewModel? = null // 联系人ViewModel对象
    private var callViewModel: CallViewModel? = null // 通话ViewModel对象
    /**
     * Set by parseUidArgument. Later code uses uid!! and relies on onCreate stopping early when it
     * is empty.
     */
    private var uid: String? = null // 用户id
    /**
     * Null until the first detail arrives. The init methods called from onUserDetailLoaded use
     * userDetail!!, so they must only run after it is assigned.
     */
    private var userDetail: UserDetail? = null // 用户详细信息
    /**
     * The style last applied by the scroll listener, so views are only restyled when the scroll
     * crosses the threshold.
     */
    private var headerVisible = false // 当前头部可见
    /**
     * Assigned once in the init block at the end of the class, at construction time, from the
     * screen width.
     */
    private val scrollThreshold: Int // 当前滚动阈值
    private var bottomBar: ConstraintLayout? = null // 底部bar
    /**
     * Kept as one field so that releaseResources can unregister the same object that initViewPager
     * registered.
     */
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // 标签选择
            val binding = viewBinding
            // Pager page index equals tab index because initTabs and initViewPager include the
            // detail entry under the same condition.
            if (binding != null && binding.tabView != null) {
                binding.tabView.setSelectedIndex(position)
            }
        }
    }

    /**
     * 初始化通话视图模型
     */
    private fun initCallViewModel() {
        // Stays null if the provider has not been created yet, so initViewModelProvider must run
        // first.
        callViewModel = viewModelProvider?.get(CallViewModel::class.java)
    }

    /**
     * 初始化联系人视图模型
     */
    private fun initContactsViewModel() {
        // 获取 contactsViewModel
        if (viewModelProvider != null) {
            val model = viewModelProvider!!.get(
                ContactsViewModel::class.java
            )
            if (model != null) {
                contactsViewModel = model
                // When a removed friend's uid matches this page, the cached detail is marked
                // blocked, so the next showMoreMenu shows no block entry.
                model.removedFriendUid.observe(this) { uid ->
                    // 判断拉黑状态
                    if (uid == this@UserDetailActivity.uid) {
                        userDetail?.isBlockToTarget = true
                    }
                }
            }
        }
    }

    /**
     * 初始化用户信息视图模型
     */
    private fun initUserInfoViewModel() {
        // 获取 userInfoViewModel
        if (viewModelProvider != null) {
            val model = viewModelProvider!!.get(
                UserInfoViewModel::class.java
            )
            if (model != null) {
                userInfoViewModel = model
                // State 1 shows the network-error page; any other state shows the message carried
                // in uiState.msg.
                model.apiErrorState.observe(this) { uiState ->
                    // 网络报错
                    if (uiState.state == 1) {
                        showNetworkError()
                    } else {
                        showOtherError(uiState.msg)
                    }
                }
                // Every non-null emission, including ones after onRefresh, goes through
                // onUserDetailLoaded; null emissions are ignored.
                model.userDetail.observe(this) { user ->
                    // 用户详情
                    user?.let { onUserDetailLoaded(it) }
                }
                // The load starts only after both observers are attached, so its result or error
                // is not missed.
                model.loadUserDetail(uid!!)
            }
        }
        // Fired by loadReviewState from the avatar click on one's own profile. It opens the review
        // page with the result under the key "PROFILE_REVIEW_STATE".
        userInfoViewModel?.reviewState?.observe(this) { gradeResult ->
            // 审查状态
            FragmentContainer.start(
                this,
                RouteConstants.profileReviewPath(),
                SerializableBundle("PROFILE_REVIEW_STATE", gradeResult)
            )
        }
    }

    /**
     * 初始化 ViewModel 提供者
     */
    private fun initViewModelProvider() {
        // Scoped to this activity, so the ViewModels it returns are shared by all the init methods
        // here.
        viewModelProvider = ViewModelProvider(this)
    }

    /**
     * init 页面标签
     */
    private fun initTabs() {
        // 标签
        val tabList: MutableList<ProfileTab> = ArrayList()
        // 是否是Agent用户 并且不是当前用户
        if (!userDetail!!.isAgentUser || userDetail!!.isMyself) {
            // The detail tab is left out for an agent user viewed by someone else. Example: that
            // case gives tabs [album, gifts]; any other case gives [detail, album, gifts]. The
            // same rule applies in initViewPager.
            tabList.add(
                ProfileTab(
                    getString(R.string.user_detail_activity_detail)
                )
            )
        }
        tabList.add(
            ProfileTab(
                getString(R.string.user_detail_activity_album)
            )
        )
        tabList.add(
            ProfileTab(
                getString(R.string.user_detail_activity_gifts)
            )
        )
        // Index 0 always exists, because the album and gifts tabs are always added.
        tabList[0].isSelected = true

        // 将 tabList 的数据加载到 tabView
        if (viewBinding != null && viewBinding!!.tabView != null) {
            // 背景
            viewBinding!!.tabView.setBackgroundResource(R.drawable.bg_for_profile_tabs)
            // 监听
            val listener =
                object : SelectableAdapter.OnSelectableItemClickListener<ProfileTab> {
                    override fun onItemClick(
                        itemView: View,
                        position: Int,
                        item: ProfileTab
                    ) {
                        // 切换到对应页面
                        if (viewBinding != null && viewBinding!!.pager != null) {
                            // Jumps straight to the page without smooth scrolling. The page
                            // callback then sets the tab selection.
                            viewBinding!!.pager.setCurrentItem(position, false)
                        }
                    }
                }
            // One column per tab lays all tabs out in a single row, with 2 or 3 columns.
            val spanCount = tabList.size
            val recyclerLayoutManager = GridLayoutManager(
                this,
                spanCount
            )
            // 设置标签
            viewBinding!!.tabView.setTabsWithLayout(
                tabList,
                listener,
                R.layout.item_profile_tab,
                recyclerLayoutManager
            )
        }
    }

    /**
     * 初始化视图
     */
    private fun initViews() {
        // 状态栏
        val statusBarHeight = DeviceUtil.getStatusBarHeight()
        // The top bar covers the status bar plus 52dp, the same sizes used to compute
        // scrollThreshold.
        if (viewBinding != null && viewBinding!!.indicator != null) {
            // 指示器
            val params =
                viewBinding!!.indicator.layoutParams as ConstraintLayout.LayoutParams
            // 高度
            params.height = statusBarHeight + DensityUtil.dpToPx(52f)
            // 修改高度
            viewBinding!!.indicator.layoutParams = params
        }
        if (viewBinding != null && viewBinding!!.backImage != null) {
            // 返回点击
            viewBinding!!.backImage.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    finish()
                }
            })
        }
        // An agent viewed by someone else gets no avatar button. Your own profile gets an edit
        // icon that loads the review state; anyone else's gets a more icon that opens the menu.
        if (viewBinding != null && viewBinding!!.avatarImage != null) {
            // 监听 avatarImage
            if (userDetail!!.isAgentUser && !userDetail!!.isMyself) {
                // Agent
                viewBinding!!.avatarImage.visibility = View.GONE
            } else {
                if (userDetail!!.isMyself) {
                    // 自己
                    viewBinding!!.avatarImage.setImageResource(R.drawable.ic_profile_edit_normal)
                } else {
                    // 他人
                    viewBinding!!.avatarImage.setImageResource(R.drawable.ic_profile_more_normal)
                }
                viewBinding!!.avatarImage.setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        if (userDetail!!.isMyself) {
                            // 当前用户
                            if (userInfoViewModel != null) {
                                // The result comes back through the reviewState observer set up in
                                // initUserInfoViewModel.
                                userInfoViewModel!!.loadReviewState(this@UserDetailActivity)
                            }
                        } else {
                            showMoreMenu()
                        }
                    }
                })
            }
        }
        if (viewBinding != null && viewBinding!!.scrollView != null) {
            // scrollView
            viewBinding!!.scrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
                val visible = scrollY >= scrollThreshold
                // Restyles only on a crossing. With a threshold of 1002px, scrollY 1001 keeps the
                // transparent bar with white icons, and scrollY 1002 switches to a white bar with
                // dark icons and the name shown.
                if (visible != headerVisible) {
                    headerVisible = visible
                    if (viewBinding != null) {
                        // 指示器
                        viewBinding!!.nameText.visibility =
                            if (headerVisible) View.VISIBLE else View.GONE
                        viewBinding!!.nameText.setTextColor(
                            getColorCompat(
                                if (headerVisible) android.R.color.black else android.R.color.white
                            )
                        )
                        viewBinding!!.backImage.setImageResource(
                            if (headerVisible) R.drawable.ic_back_dark else R.drawable.ic_back_white
                        )
                        // Keeps the same edit-or-more icon choice as initViews, only swapping the
                        // dark and normal variants.
                        if (userDetail!!.isMyself) {
                            viewBinding!!.avatarImage.setImageResource(
                                if (headerVisible) R.drawable.ic_profile_edit_dark else R.drawable.ic_profile_edit_normal
                            )
                        } else {
                            viewBinding!!.avatarImage.setImageResource(
                                if (headerVisible) R.drawable.ic_profile_more_dark else R.drawable.ic_profile_more_normal
                            )
                        }
                        viewBinding!!.indicator.setBackgroundColor(
                            if (headerVisible) Color.WHITE else getColorCompat(
                                android.R.color.transparent
                            )
                        )
                    }
                    // 切换状态栏样式
                    if (headerVisible) {
                        // The white header uses the light status bar style; the transparent header
                        // restores the dark style.
                        ActivityHelper.setLightStatusBar(this@UserDetailActivity)
                    } else {
                        ActivityHelper.setDarkStatusBar(this@UserDetailActivity)
                    }
                }
            }
        }
    }

    /**
     * init 页面ViewPager
     */
    private fun initViewPager() {
        // 标签
        val fragmentList: MutableList<Fragment> = ArrayList()
        // 是否是Agent用户 并且不是当前用户
        if (!userDetail!!.isAgentUser || userDetail!!.isMyself) {
            // Added under the same condition as the detail tab in initTabs, so page positions
            // match tab positions.
            val detailFragment = ProfileDetailFragment()
            val bundleForDetail = Bundle()
            // Every page fragment gets the same detail object under the key "user_detail".
            bundleForDetail.putSerializable("user_detail", userDetail)
            detailFragment.arguments = bundleForDetail
            fragmentList.add(detailFragment)
        }
        val albumFragment = ProfileAlbumFragment()
        val bundleForAlbum = Bundle()
        bundleForAlbum.putSerializable("user_detail", userDetail)
        albumFragment.arguments = bundleForAlbum
        fragmentList.add(albumFragment)
        val giftFragment = ProfileGiftFragment()
        val bundleForGift = Bundle()
        bundleForGift.putSerializable("user_detail", userDetail)
        giftFragment.arguments = bundleForGift
        fragmentList.add(giftFragment)
        if (viewBinding != null && viewBinding!!.pager != null) {

            // 监听 ViewPager
            viewBinding!!.pager.adapter = object : FragmentStateAdapter(
                supportFragmentManager, lifecycle
            ) {
                // Page count and order come straight from the list built above.
                override fun getItemCount(): Int {
                    return fragmentList.size
                }

                override fun createFragment(position: Int): Fragment {
                    return fragmentList[position]
                }
            }
            // Registered here and unregistered in releaseResources.
            viewBinding!!.pager.registerOnPageChangeCallback(pageChangeCallback)
        }
    }

    /**
     * 解析 uid arguments
     */
    private fun parseUidArgument(savedInstanceState: Bundle?): Boolean {
        // 用户id
        uid = intent.getStringExtra("uid")

        // 已有数据
        if (TextUtils.isEmpty(uid) && savedInstanceState != null) {
            // Falls back to the uid that onSaveInstanceState stored when the intent has none.
            uid = savedInstanceState.getString("uid")
        }

        // 判断 uid
        if (TextUtils.isEmpty(uid)) {
            // With no uid the page cannot load. The false result tells onCreate to stop before
            // binding or creating the ViewModels.
            finish()
        }
        return !TextUtils.isEmpty(uid)
    }

    /**
     * 显示 block dialog
     */
    private fun showBlockDialog() {
        // 显示 dialog
        DialogUtil.createNormalDialog(
            this,
            getString(R.string.common_tips),
            getString(R.string.format_block, userDetail?.username),
            getString(R.string.common_confirm),
            { onBlockConfirmed() })
    }

    /**
     * 确认拉黑
     */
    private fun onBlockConfirmed() {
        // Nothing happens if the ViewModel was not created. On success the removedFriendUid
        // observer marks the detail as blocked.
        if (contactsViewModel != null) {
            contactsViewModel!!.removeFriend(this, userDetail!!.userId!!)
        }
    }

    /**
     * 初始化 bottom bar
     */
    private fun initBottomBar() {
        // 加载底部按钮
        if (bottomBar == null) {
            // The stub is inflated only once. Later calls reuse bottomBar, and if the stub is
            // missing, bottomBar stays null and nothing below runs.
            val viewStub = viewBinding?.loadingStub?.viewStub
            val rootView = viewStub?.inflate()
            bottomBar = rootView as ConstraintLayout?
        }

        // bottomBar
        if (bottomBar != null) {
            // 通话按钮
            val callActionPage = bottomBar!!.findViewById<ConstraintLayout>(R.id.callActionPage)
            if (callActionPage != null) {
                // isCallButtonEnable picks the light or dark background, icon and text color, and
                // also disables the button when it is false.
                callActionPage.background = AppCompatResources.getDrawable(
                    this,
                    if (userDetail!!.isCallButtonEnable()) R.drawable.bg_call_start_button else R.drawable.bg_call_start_button_dark
                )
                val callImg = callActionPage.findViewById<ImageView>(R.id.callImageView)
                callImg.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        if (userDetail!!.isCallButtonEnable()) R.drawable.ic_call_start else R.drawable.ic_call_start_dark
                    )
                )
                val callText = callActionPage.findViewById<CustomTextView>(R.id.callTextView)
                if (callText != null) {
                    callText.setTextColor(
                        getColorCompat(
                            if (userDetail!!.isCallButtonEnable()) android.R.color.white else R.color.tint_color_for_call_btn_dark
                        )
                    )
                }
                if (callText != null) {
                    callText.text = userDetail!!.callButtonName
                }
                if (callText != null) {
                    callText.isSelected = true
                }
                callActionPage.isEnabled = userDetail!!.isCallButtonEnable()
                callActionPage.setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        // Asks for camera and audio permission with request code 2004. The call
                        // starts with this page's uid only once the permission is granted.
                        checkAndRequestPermissions(
                            PermissionType.cameraAndAudio(),
                            2004,
                            object : PermissionResultListener {
                                override fun onGranted(permissions: List<String>) {
                                    if (callViewModel != null) {
                                        callViewModel!!.startCall(this@UserDetailActivity, uid!!)
                                    }
                                }

                                // A denial does nothing, and the user stays on the page.
                                override fun onDenied(permissions: List<String>) {
                                }
                            })
                    }
                })
            }
            // 文本对话
            val textActionPage = bottomBar!!.findViewById<ConstraintLayout>(R.id.textActionPage)
            if (textActionPage != null) {
                textActionPage.setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        val intent = Intent(
                            this@UserDetailActivity,
                            TextChatActivity::class.java
                        )
                        // Hands the chat screen whatever createTextChatUser returns, under the key
                        // "text_chat_user".
                        intent.putExtra("text_chat_user", userDetail?.createTextChatUser())
                        startActivity(intent)
                    }
                })
            }
        }
    }

    /**
     * init Header Fragment
     */
    private fun initHeaderFragment() {
        val fm = supportFragmentManager
        // If a fragment tagged "head" already exists, for example after recreation or a refresh,
        // it is kept and not rebuilt with the newer detail.
        val currFragment = fm.findFragmentByTag("head")
        if (currFragment != null) {
            return
        }
        // 当前 fragment
        val headerFragment: Fragment
        // Agent users get the anchor header; all others get the user header. Both receive the
        // detail under "user_detail".
        if (userDetail!!.isAgentUser) {
            val anchorHeaderFragment = ProfileAnchorHeaderFragment()
            val bundle = Bundle()
            bundle.putSerializable("user_detail", userDetail)
            anchorHeaderFragment.arguments = bundle
            headerFragment = anchorHeaderFragment
        } else {
            val userHeaderFragment = ProfileUserHeaderFragment()
            val bundle = Bundle()
            bundle.putSerializable("user_detail", userDetail)
            userHeaderFragment.arguments = bundle
            headerFragment = userHeaderFragment
        }
        // 替换 fragment
        if (viewBinding != null && viewBinding!!.avatarContainer != null) {
            val transaction = fm.beginTransaction()
            transaction.replace(viewBinding!!.avatarContainer.id, headerFragment, "head")
            // Caps the fragment at RESUMED. commitNowAllowingStateLoss applies the change at once,
            // even if the state is already saved.
            transaction.setMaxLifecycle(headerFragment, Lifecycle.State.RESUMED)
            transaction.commitNowAllowingStateLoss()
        }
    }

    /**
     * init Info Fragment
     */
    private fun initInfoFragment() {
        val fm = supportFragmentManager
        // Same reuse rule as the header, using the tag "info".
        val currFragment = fm.findFragmentByTag("info")
        if (currFragment != null) {
            return
        }
        // 当前 fragment
        val infoFragment: Fragment
        if (userDetail!!.isAgentUser) {
            val anchorInfoFragment = ProfileAnchorInfoFragment()
            val bundle = Bundle()
            bundle.putSerializable("user_detail", userDetail)
            anchorInfoFragment.arguments = bundle
            infoFragment = anchorInfoFragment
        } else {
            val userInfoFragment = ProfileUserInfoFragment()
            val bundle = Bundle()
            bundle.putSerializable("user_detail", userDetail)
            userInfoFragment.arguments = bundle
            infoFragment = userInfoFragment
        }

        // 替换 fragment
        if (viewBinding != null && viewBinding!!.coverContainer != null) {
            val transaction = fm.beginTransaction()
            transaction.replace(viewBinding!!.coverContainer.id, infoFragment, "info")
            transaction.setMaxLifecycle(infoFragment, Lifecycle.State.RESUMED)
            transaction.commitNowAllowingStateLoss()
        }
    }

    /**
     * 显示更多菜单
     */
    private fun showMoreMenu() {
        // 菜单
        val menuList: MutableList<NormalMenu> = ArrayList()
        // 是否被拉黑
        if (!userDetail!!.isBlockToTarget) {
            // 未被拉黑
            menuList.add(NormalMenu(getString(R.string.txt_report)))
            // The menu is ordered with report at 0 and block at 1. A blocked target only gets
            // report, so position 1 is only reachable when block is shown.
            menuList.add(NormalMenu(getString(R.string.contacts_block), R.color.red))
        } else {
            // 被拉黑
            menuList.add(NormalMenu(getString(R.string.txt_report)))
        }
        // 显示底部菜单
        DialogUtil.createNormalMenu(
            this,
            menuList,
            object : BaseAdapter.OnItemClickListener<NormalMenu> {
                override fun onItemClick(itemView: View, item: NormalMenu, position: Int) {
                    // 菜单
                    when (position) {
                        // Opens the report page with a ReportInfo built from this user's id.
                        0 -> {
                            // REPORT
                            FragmentContainer.start(
                                this@UserDetailActivity,
                                RouteConstants.reportPath(),
                                SerializableBundle(
                                    "report_info",
                                    ReportInfo(
                                        40,
                                        userDetail!!.userId!!,
                                        "",
                                        true
                                    )
                                )
                            )
                        }

                        // Blocking goes through a confirmation dialog before onBlockConfirmed
                        // runs.
                        1 -> showBlockDialog()
                        else -> {}
                    }
                }
            })
    }

    /**
     * 重新加载用户详细信息
     */
    override fun onRefresh() {
        // The reloaded detail comes back through the userDetail observer and rebuilds the page.
        if (userInfoViewModel != null) {
            userInfoViewModel!!.loadUserDetail(uid!!)
        }
    }

    /**
     * 创建页面
     *
     * @param savedInstanceState Bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 状态栏
        ActivityHelper.setupWindow(this)

        // 解析 uid arguments
        if (!parseUidArgument(savedInstanceState)) {
            // Returns with the activity already finishing, so no binding or ViewModel is created.
            return
        }

        // 当前binding对象
        viewBinding = getBinding() as ActivityUserDetailBinding

        // init 对象
        initViewModelProvider()
        // Runs after initViewModelProvider, since each init gets its model from the provider. This
        // call also starts the first load.
        initUserInfoViewModel()
        initContactsViewModel()
        initCallViewModel()
    }

    /**
     * 将当前用户id 保存到 bundle
     *
     * @param outState Bundle
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // 用户id
        if (!TextUtils.isEmpty(uid)) {
            // Lets parseUidArgument restore the uid if the activity is recreated without its
            // intent extra.
            outState.putString("uid", uid)
        }
    }

    /**
     * 释放 页面 ViewPager
     */
    override fun releaseResources() {
        super.releaseResources()
        // ViewPager
        if (viewBinding != null && viewBinding!!.pager != null) {
            // Detaches the adapter and the page callback so the pager no longer holds the
            // fragments or this activity.
            viewBinding!!.pager.adapter = null
            viewBinding!!.pager.unregisterOnPageChangeCallback(pageChangeCallback)
        }
        // 缓存用户信息
        if (userDetail != null) {
            // Caches the last loaded detail under its user id.
            AppPreferences.setUserDetail(userDetail!!.userId!!, userDetail)
        }
        // viewModel
        if (userInfoViewModel != null) {
            userInfoViewModel!!.clearSubscriptions()
        }

        // scrollView
        if (viewBinding != null && viewBinding!!.scrollView != null) {
            // Clears the scroll listener that initViews set.
            viewBinding!!.scrollView.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        }
    }

    /**
     * 显示用户详细信息
     *
     * @param detail 当前用户详细信息
     */
    private fun onUserDetailLoaded(detail: UserDetail) {
        // 显示页面
        showContentPage()

        // 当前用户
        userDetail = detail
        // Hands the detail to the layout binding before the views and fragments are built from it.
        viewBinding?.setUserDetail(detail)
        viewBinding?.contentLayout?.visibility = View.VISIBLE

        // init视图
        initViews()

        // init Header Fragment
        initHeaderFragment()

        // init Info Fragment
        initInfoFragment()

        // 初始化页面ViewPager
        initViewPager()

        // 初始化页面tab
        initTabs()

        // 非Agent用户显示按钮
        if (!detail.isAgentUser) {
            // Only non-agent profiles get the call and chat bar.
            initBottomBar()
        }
    }

    companion object {
        /**
         * 启动用户详细信息 Activity
         *
         * @param context 上下文
         * @param uid     用户id
         */
        fun start(context: Context, uid: String) {
            // Passes the uid under the "uid" key that parseUidArgument reads.
            val intent = Intent(context, UserDetailActivity::class.java)
            intent.putExtra("uid", uid)
            context.startActivity(intent)
        }
    }

    /**
     * 实例化当前 Profile 活动
     */
    init {
        // Runs at construction, before onCreate. Threshold = screen width − status bar − 52dp +
        // 50dp. Example: width 1080, status bar 72, 52dp at 156 and 50dp at 150 gives 1080 − 72 −
        // 156 + 150 = 1002px.
        val statusBarHeight = DeviceUtil.getStatusBarHeight()
        val indicatorHeight = DensityUtil.dpToPx(52f)
        // 滚动阈值
        scrollThreshold =
            DeviceUtil.getScreenWidth() - statusBarHeight - indicatorHeight + DensityUtil.dpToPx(50f)
    }
}
