/*
 * Lists users who have sent gifts, paged through GiftViewModel.loadSendUsers on both refresh and
 * load-more, with each page or API error going to loadList. Tapping a user opens the gift record
 * route in FragmentContainer, passing that user under GiftRecordFragment.KEY_SEND_GIFT_USER. The
 * fragment also takes AcceptGiftEvent on the main thread and lowers the matching user's
 * notAcceptedCount in the loaded items.
 */
package me.vidu.mobile.ui.fragment.gift

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.api.ApiErrorState
import me.vidu.mobile.bean.bundle.SerializableBundle
import me.vidu.mobile.bean.event.AcceptGiftEvent
import me.vidu.mobile.bean.gift.SendGiftUser
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.fragment.base.ToolbarRefreshFragment
import me.vidu.mobile.view.base.RVDecoration
import me.vidu.mobile.viewmodel.gift.GiftViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import route.RouteConstants
import app.screen.DensityUtil

/**
 *@Desc 发送礼物的用户列表
 */

class SendGiftUsersFragment : ToolbarRefreshFragment<SendGiftUser>() {

    companion object {}

    private var giftViewModel: GiftViewModel? = null

    private fun observeGiftViewModel() {
        // View model is scoped to this fragment and observed through the view lifecycle; it is set
        // before super.onViewCreated so paging calls can reach it.
        giftViewModel = ViewModelProvider(this).get(GiftViewModel::class.java).also {
            it.apiErrorState.observe(viewLifecycleOwner) { apiErrorState ->
                handleApiState(apiErrorState)
            }
            it.sendUsers.observe(viewLifecycleOwner) { sendUserList ->
                handleSendGiftUsers(sendUserList)
            }
        }
    }

    private fun handleApiState(apiErrorState: ApiErrorState) {
        loadList(null, apiErrorState.state == 1, apiErrorState.msg)
    }

    private fun handleSendGiftUsers(sendGiftUserList: List<SendGiftUser>?) {
        loadList(sendGiftUserList)
    }

    override fun loadMore(refreshingPage: Int, pageSize: Int) {
        super.loadMore(refreshingPage, pageSize)
        giftViewModel?.loadSendUsers(refreshingPage, pageSize)
    }

    override fun refresh(refreshingPage: Int, pageSize: Int) {
        super.refresh(refreshingPage, pageSize)
        giftViewModel?.loadSendUsers(refreshingPage, pageSize)
    }

    override fun setupRecyclerView() {
        setAdapter(BaseAdapter<SendGiftUser>(R.layout.item_send_gift_user).apply {
            setItemClickListener(object : BaseAdapter.OnItemClickListener<SendGiftUser> {
                override fun onItemClick(view: View, item: SendGiftUser, position: Int) {
                    // The tapped user is wrapped in a SerializableBundle under the key that
                    // GiftRecordFragment reads back from its arguments.
                    FragmentContainer.start(
                        requireContext(), RouteConstants.getGiftRecordRoute(),
                        SerializableBundle(GiftRecordFragment.KEY_SEND_GIFT_USER, item)
                    )
                }
            })
        })
        setItemDecoration(RVDecoration.Factory.create(
            requireContext(),
            RVDecoration.Orientation.HORIZONTAL, DensityUtil.dpToPx(16f)
        ))
        super.setupRecyclerView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeGiftViewModel()
        super.onViewCreated(view, savedInstanceState)

        setTitleRes(R.string.gift_record)
    }

    override fun needsEventBus(): Boolean {
        // Returning true opts this fragment into event delivery for receiveAcceptGiftEvent.
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAcceptGiftEvent(acceptGiftEvent: AcceptGiftEvent) {
        logInfo("receive AcceptGiftEvent -> $acceptGiftEvent")
        // Locks the loaded items list and changes only the first user whose userId equals
        // sendGiftUid; if nothing is loaded or matched, nothing happens.
        getItems()?.apply {
            synchronized(this) {
                this.find {
                    it.userId == acceptGiftEvent.sendGiftUid
                }?.run {
                    // A null count is read as 0, and the result is clamped at zero: 3 becomes 2,
                    // while 0 becomes -1 and is held at 0.
                    notAcceptedCount = ((notAcceptedCount ?: 0) - 1).run {
                        if (this < 0) {
                            0
                        } else {
                            this
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        // Clears the gift view model's subscriptions after the base teardown.
        giftViewModel?.clearSubscriptions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLogTag(): String = "SendGiftUsersFragment"
}
