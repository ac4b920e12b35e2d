/*
 * Shows the gift records of one sending user, passed as a SendGiftUser in the fragment arguments
 * or saved state, under a header describing that user. onViewCreated restores that user first and
 * stops if none is found. Otherwise it wires GiftViewModel and UserInfoViewModel observers, runs
 * the base setup and then builds the header. Refresh and load-more both request a page of records
 * for the user's id, and each page's orderPage list goes to loadList. The header is first filled
 * from the passed user and is replaced when userList delivers a UserDetail, which also carries
 * diamond and unconvertiblePoint.
 */
package me.vidu.mobile.ui.fragment.gift

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import me.vidu.mobile.R
import me.vidu.mobile.adapter.gift.GiftRecordAdapter
import me.vidu.mobile.bean.api.ApiErrorState
import me.vidu.mobile.bean.gift.GiftRecord
import me.vidu.mobile.bean.gift.GiftRecordList
import me.vidu.mobile.bean.gift.GiftRecordUser
import me.vidu.mobile.bean.gift.SendGiftUser
import me.vidu.mobile.bean.user.UserDetail
import me.vidu.mobile.databinding.FragmentRefreshBinding
import me.vidu.mobile.ui.fragment.base.ToolbarRefreshFragment
import me.vidu.mobile.view.base.RVDecoration
import me.vidu.mobile.view.gift.GiftRecordHeadView
import me.vidu.mobile.viewmodel.gift.GiftViewModel
import me.vidu.mobile.viewmodel.userinfo.UserInfoViewModel
import app.screen.DensityUtil
import json.JsonUtils

/**
 *@Desc 发送的礼物界面
 */

class GiftRecordFragment : ToolbarRefreshFragment<GiftRecord>() {

    companion object {
        /**
         * Key used both for the argument bundle built by SendGiftUsersFragment and for this
         * fragment's saved state.
         */
        const val KEY_SEND_GIFT_USER = "send_gift_user"
    }

    private var sendGiftUser: SendGiftUser? = null
    private var headView: GiftRecordHeadView? = null
    private var viewModelProvider: ViewModelProvider? = null
    private var giftViewModel: GiftViewModel? = null
    private var userInfoViewModel: UserInfoViewModel? = null

    private fun initHeadView() {
        // Header is added once per view; its first data is copied from sendGiftUser, without
        // diamond or point values.
        headView = GiftRecordHeadView(requireContext())
        (getBinding() as FragmentRefreshBinding).refreshLayout.addHeaderView(headView)
        sendGiftUser?.let {
            headView?.setData(
                GiftRecordUser().apply {
                    this.userId = it.userId
                    this.username = it.getUsername()
                    this.avatar = it.getAvatar()
                    this.newVip = it.newVip
                    this.countryFlag = it.countryFlag
                }
            )
        }
    }

    private fun observeGiftViewModel() {
        viewModelProvider?.get(GiftViewModel::class.java)?.also {
            giftViewModel = it
            // Observers are bound to the view lifecycle, so they stop with the view.
            it.apiErrorState.observe(viewLifecycleOwner) { apiState ->
                handleApiState(apiState)
            }
            it.giftRecords.observe(viewLifecycleOwner) { giftRecordList ->
                handleGiftRecordList(giftRecordList)
            }
        }
    }

    private fun handleApiState(apiState: ApiErrorState) {
        loadList(null, apiState.state == 1, apiState.msg)
    }

    private fun handleGiftRecordList(giftRecordList: GiftRecordList) {
        // A null orderPage passes null to loadList.
        loadList(giftRecordList.orderPage?.list)
    }

    private fun observeUserInfo() {
        /**
         * 获取用户最新信息用于更新头部界面
         */
        viewModelProvider?.get(UserInfoViewModel::class.java)?.also { viewModel ->
            userInfoViewModel = viewModel
            viewModel.userList.observe(viewLifecycleOwner) { userInfoList ->
                handleUserInfo(userInfoList)
            }
            // Calls deleteAlbums with null, 50 and a JSON array holding only the sender's id;
            // sendGiftUser is non-null here because onViewCreated returns before this when
            // restoring fails.
            userInfoViewModel?.deleteAlbums(
                null,
                50,
                JsonUtils.toJson(arrayOf(sendGiftUser!!.userId).asList()),
            )
        }
    }

    private fun handleUserInfo(userInfoList: List<UserDetail>?) {
        // A null or empty list leaves the header as it is; only the first UserDetail is used.
        if (userInfoList == null || userInfoList.isEmpty()) {
            return
        }
        val userDetail = userInfoList[0]
        headView?.setData(
            GiftRecordUser().apply {
                this.userId = userDetail.userId
                this.username = userDetail.username
                this.avatar = userDetail.avatar
                this.newVip = userDetail.newVip
                this.countryFlag = userDetail.countryFlag
                this.diamond = userDetail.diamond
                this.unconvertiblePoint = userDetail.unconvertiblePoint
            }
        )
    }

    private fun initViewModelProvider() {
        viewModelProvider = ViewModelProvider(this)
    }

    private fun restoreSendGiftUser(savedInstanceState: Bundle?): Boolean {
        // Arguments take precedence, and saved state is read only when the arguments hold no user.
        sendGiftUser = arguments?.getSerializable(KEY_SEND_GIFT_USER) as SendGiftUser?
        if (sendGiftUser == null) {
            sendGiftUser = savedInstanceState?.getSerializable(KEY_SEND_GIFT_USER) as SendGiftUser?
        }
        if (sendGiftUser == null) {
            // With no user from either source the activity is finished, and false makes
            // onViewCreated skip all further setup.
            finishActivity()
            return false
        }
        return true
    }

    override fun loadMore(refreshingPage: Int, pageSize: Int) {
        super.loadMore(refreshingPage, pageSize)
        // The !! relies on onViewCreated having restored the user before paging starts.
        giftViewModel?.loadGiftRecords(sendGiftUser!!.userId, refreshingPage, pageSize)
    }

    override fun refresh(refreshingPage: Int, pageSize: Int) {
        super.refresh(refreshingPage, pageSize)
        giftViewModel?.loadGiftRecords(sendGiftUser!!.userId, refreshingPage, pageSize)
    }

    override fun setupRecyclerView() {
        setAdapter(GiftRecordAdapter())
        setItemDecoration(RVDecoration.Factory.create(
            requireContext(),
            RVDecoration.Orientation.HORIZONTAL, DensityUtil.dpToPx(16f)
        ))
        super.setupRecyclerView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the user so restoreSendGiftUser can recover it after the fragment is recreated.
        sendGiftUser?.run {
            outState.putSerializable(KEY_SEND_GIFT_USER, this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!restoreSendGiftUser(savedInstanceState)) {
            return
        }
        initViewModelProvider()
        observeGiftViewModel()
        observeUserInfo()
        super.onViewCreated(view, savedInstanceState)

        setTitleRes(R.string.gift_record)
        initHeadView()
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        // Releases the adapter and clears the subscriptions of both view models.
        getBaseAdapter()?.release()
        giftViewModel?.clearSubscriptions()
        userInfoViewModel?.clearSubscriptions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLogTag(): String = "GiftRecordFragment"
}
