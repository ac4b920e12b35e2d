package me.vidu.mobile.view.textchat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.db.model.DbReplyTemplate
import me.vidu.mobile.db.repository.ReplyTemplateRepository
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.view.base.BaseLinearLayout
import route.RouteConstants

class ReplyTemplateView : BaseLinearLayout {
    var mListener: BaseAdapter.OnItemClickListener<DbReplyTemplate>? = null
    private var  adapter: BaseAdapter<DbReplyTemplate>? = null
    private var recyclerView: RecyclerView? = null
    private var manageButton: TextView? = null
    private var emptyView: LinearLayout? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The list is loaded at once during init, because setupRecyclerView calls refresh.
     */
    override fun initView(context: Context, attrs: AttributeSet?, view: View) {
        orientation = VERTICAL
        recyclerView = view.findViewById(R.id.recyclerView)
        manageButton = view.findViewById(R.id.manageButton)
        setupManageButton()
        setupRecyclerView()
    }

    private fun setupManageButton() {
        manageButton?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                FragmentContainer.start(context, RouteConstants.getReplyTemplateRoute())
            }
        })
    }

    private fun setupRecyclerView() {
        recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter = BaseAdapter<DbReplyTemplate>(R.layout.adapter_reply_template).apply {
            setItemClickListener(object : BaseAdapter.OnItemClickListener<DbReplyTemplate> {
                override fun onItemClick(view: View, data: DbReplyTemplate, position: Int) {
                    // Item clicks are forwarded to mListener and dropped while it is null.
                    mListener?.onItemClick(view, data, position)
                }
            })
        }
        recyclerView?.adapter = adapter
        refresh()
    }

    /**
     * Reloads every template from the repository, swaps the empty view to match, and goes back to
     * the top of the list.
     */
    fun refresh() {
        adapter?.updateList(ReplyTemplateRepository.getTemplates())
        if (adapter?.isEmpty() == true) {
            showEmptyView()
        } else {
            hideEmptyView()
        }
        recyclerView?.scrollToPosition(0)
    }

    companion object {
        private const val TAG = "ReplyTemplateView"
    }

    override fun getVTag(): String {
        return TAG
    }
    private fun hideEmptyView() {
        emptyView?.visibility = View.GONE
    }
    /**
     * The empty view is inflated from the ViewStub on first use and kept, since a stub inflates
     * only once. The inflated view starts visible, so only later calls set VISIBLE.
     */
    private fun showEmptyView() {
        if (emptyView == null) {
            val stub: ViewStub = view.findViewById(R.id.emptyViewStub)
            emptyView = stub.inflate() as LinearLayout
        } else {
            emptyView?.visibility = View.VISIBLE
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.view_reply_template
    }
}
