/*
 * Shows a list of visitors grouped by the calendar day of each visit, under a header with a total
 * count and the number of visits made today. A ContactsViewModel is fetched in onViewCreated
 * before the base setup runs. Its visitors LiveData feeds handleVisitorResult, which updates the
 * header and then rebuilds the grouped list passed to loadList, while API errors go to loadList
 * with no items. Each refresh calls loadVisitors and load-more is off, so the whole list arrives
 * in one result. Tapping a row opens the visitor's detail screen, and the adapter's own listener
 * opens a text chat or starts a call.
 */
package me.vidu.mobile.ui.fragment.contacts

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.permission.PermissionResultListener
import app.settings.PermissionType
import app.util.ResourceHelper
import java.util.Date
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.adapter.userdetail.VisitorAdapter
import me.vidu.mobile.bean.api.ApiErrorState
import me.vidu.mobile.bean.contacts.Visitor
import me.vidu.mobile.bean.contacts.VisitorResult
import me.vidu.mobile.databinding.FragmentRefreshBinding
import me.vidu.mobile.ui.activity.message.TextChatActivity
import me.vidu.mobile.ui.activity.user.UserDetailActivity
import me.vidu.mobile.ui.fragment.base.ToolbarRefreshFragment
import me.vidu.mobile.utils.DateUtil
import me.vidu.mobile.view.base.RVDecoration
import me.vidu.mobile.view.visitors.VisitorsHeadView
import me.vidu.mobile.viewmodel.chat.CallViewModel
import me.vidu.mobile.viewmodel.contacts.ContactsViewModel
import app.screen.DensityUtil

/**
 *@Desc 看过我的界面
 */

class VisitorsFragment : ToolbarRefreshFragment<Visitor>() {

    companion object {
        /**
         * Request code sent with the call-permission request made from onAvatarClick.
         */
        const val REQUEST_CALL_PERMISSION_CODE = 2004
    }

    private var viewModelProvider: ViewModelProvider? = null
    private var contactsViewModel: ContactsViewModel? = null
    private var callViewModel: CallViewModel? = null

    /**
     * Created on the first visitor result and added to the refresh layout once; later results only
     * call setData on it.
     */
    private var headView: VisitorsHeadView? = null

    private fun showVisitorHeader(visitorResult: VisitorResult) {
        // The null check keeps repeated results from adding a second header view.
        if (headView == null) {
            headView = VisitorsHeadView(requireContext())
            (getBinding() as FragmentRefreshBinding).refreshLayout.addHeaderView(headView)
        }
        // Counts entries whose createdTime falls on today per DateUtil.isToday, with a missing
        // createdTime read as 0 millis; e.g. three visitors, two created today, gives a header of
        // visitorCount and "2", so the total comes from the server count, not the list size.
        var todayNewVisitor = 0
        val visitors = visitorResult.visitorUserInfoList
        visitors?.forEach { visitor ->
            val visitorCreateTime = visitor.createdTime ?: 0
            if (DateUtil.isToday(Date(visitorCreateTime))) {
                todayNewVisitor++
            }
        }
        headView?.setData(
            visitorResult.visitorCount.toString(),
            todayNewVisitor.toString()
        )
    }

    private fun showVisitors(visitors: List<Visitor>?) {
        // A null or empty list is passed straight to loadList without grouping or date headers.
        if (visitors == null || visitors.isEmpty()) {
            loadList(visitors)
            return
        }
        // LinkedHashMap keeps day groups in the order the input list first reaches each day, so
        // sections follow the server's order rather than being re-sorted by date.
        val dayVisitorMap = LinkedHashMap<String, MutableList<Visitor>>()

        visitors.forEach { visitor ->
            val createTime = visitor.createdTime ?: 0
            // Grouping key is the formatted date string, so visitors with the same DAY_MONTH_YEAR
            // text share a group; a null createdTime falls under the day of millis 0.
            val date = DateUtil.formatMillis(createTime, DateUtil.Template.DAY_MONTH_YEAR)
            // Get-or-create: a new list is made for a day not yet seen, then stored back under the
            // same key.
            var dayVisitors = dayVisitorMap[date]
            if (dayVisitors == null) {
                dayVisitors = mutableListOf()
            }
            dayVisitors.add(visitor)
            dayVisitorMap[date] = dayVisitors
        }

        // Flat list mixing one date-header item per day with that day's visitors, in display
        // order.
        val visitorData = mutableListOf<Visitor>()
        val today = DateUtil.formatMillis(System.currentTimeMillis(), DateUtil.Template.DAY_MONTH_YEAR)
        dayVisitorMap.entries.forEach { visitorEntry ->
            val dayVisitorData = Visitor()
            // Today's key is built with the same template, so a matching group shows the day_today
            // string instead of the raw date.
            dayVisitorData.dateText = if (today == visitorEntry.key) {
                ResourceHelper.getString(R.string.day_today)
            } else {
                visitorEntry.key
            }
            visitorData.add(dayVisitorData)
            val visitor = visitorEntry.value
            if (visitor.size > 1) {
                // Sorts a day's visitors by unconvertiblePoint plus diamond, highest first: if o1
                // sums to 30 and o2 to 50, 50.compareTo(30) is positive, so o2 goes before o1.
                visitor.sortWith { o1, o2 ->
                    val greaterCost = o2.unconvertiblePoint!!.toInt() + o2.diamond!!.toInt()
                    val lessCost = o1.unconvertiblePoint!!.toInt() + o1.diamond!!.toInt()
                    greaterCost.compareTo(lessCost)
                }
            }
            // visitorEntry.value is the same list just sorted in place, so the sorted order is
            // what gets appended.
            visitorData.addAll(visitorEntry.value)
        }
        loadList(visitorData)
    }

    private fun initCallViewModel() {
        callViewModel = viewModelProvider?.get(CallViewModel::class.java)
    }

    private fun observeContactsViewModel() {
        // Keeps the view model in a field so refresh and onDestroyLifecycle can reach it; both
        // observers are bound to the view lifecycle.
        viewModelProvider?.get(ContactsViewModel::class.java)?.run {
            this@VisitorsFragment.contactsViewModel = this

            apiErrorState.observe(viewLifecycleOwner) { apiError ->
                handleApiState(apiError)
            }

            visitors.observe(viewLifecycleOwner) { visitorResult ->
                handleVisitorResult(visitorResult)
            }
        }
    }


    /**
     * An API error loads no items, passing whether state equals 1 and the error message to
     * loadList.
     */
    private fun handleApiState(apiErrorState: ApiErrorState) {
        loadList(
            null,
            apiErrorState.state == 1,
            apiErrorState.msg
        )
    }

    /**
     * Header is updated before the list is rebuilt from the same result.
     */
    private fun handleVisitorResult(visitorResult: VisitorResult) {
        showVisitorHeader(visitorResult)
        showVisitors(visitorResult.visitorUserInfoList)
    }

    private fun initViewModelProvider() {
        viewModelProvider = ViewModelProvider(this)
    }

    override fun refresh(refreshingPage: Int, pageSize: Int) {
        super.refresh(refreshingPage, pageSize)
        // The page arguments only reach super; loadVisitors takes no paging values.
        contactsViewModel?.loadVisitors()
    }

    override fun getEmptyText(): String = getString(R.string.visitors_fragment_empty)

    override fun setupRecyclerView() {
        // Listeners are attached to the adapter before super.setupRecyclerView runs.
        setAdapter(VisitorAdapter().apply {
            listener = object : VisitorAdapter.OnVisitorClickListener {
                override fun onItemClick(visitor: Visitor) {
                    val intent = Intent(context, TextChatActivity::class.java)
                    // The chat screen receives the visitor's text-chat user under the
                    // "text_chat_user" extra.
                    intent.putExtra("text_chat_user", visitor.createTextChatUser())
                    startActivity(intent)
                }

                override fun onAvatarClick(visitor: Visitor) {
                    // The call starts only in onGranted; a denial does nothing.
                    requestPermissions(
                        PermissionType.getCallPermissions(),
                        REQUEST_CALL_PERMISSION_CODE,
                        object : PermissionResultListener {
                            override fun onGranted(permissions: List<String>) {
                                callViewModel?.startCall(requireContext(), visitor.userId!!)
                            }

                            override fun onDenied(permissions: List<String>) {
                            }
                        })
                }
            }
            setItemClickListener(object : BaseAdapter.OnItemClickListener<Visitor> {
                override fun onItemClick(view: View, item: Visitor, position: Int) {
                    // Only real visitor rows, whose dateText is empty, open the user detail
                    // screen; date headers ignore taps.
                    if (item.dateText.isNullOrEmpty()){
                        UserDetailActivity.start(requireContext(),item.userId!!)
                    }
                }

            })
        })
        // 16 dp horizontal divider between rows.
        setItemDecoration(RVDecoration.Factory.create(
            requireContext(),
            RVDecoration.Orientation.HORIZONTAL, DensityUtil.dpToPx(16f)
        ))
        super.setupRecyclerView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Provider and observers are set before super.onViewCreated, so contactsViewModel is
        // assigned if refresh runs during the base setup; callViewModel is needed only on avatar
        // taps.
        initViewModelProvider()
        observeContactsViewModel()
        super.onViewCreated(view, savedInstanceState)

        setTitleRes(R.string.new_visitor)
        initCallViewModel()
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        // Clears the contacts view model's subscriptions after the base teardown.
        contactsViewModel?.clearSubscriptions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLogTag(): String = "VisitorsFragment"

    /**
     * Load-more is off because refresh fetches the complete visitor list in one call.
     */
    override fun shouldEnableLoadMore() = false
}
