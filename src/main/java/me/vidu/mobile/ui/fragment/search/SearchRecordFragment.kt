/*
 * Lists past search keywords loaded from the local store and reopens the result screen for a
 * tapped keyword. setupRecyclerView installs the adapter and a 16dp divider decoration before
 * calling the base setup. onViewCreated then requests the records and hands them to onLoadResult.
 */
package me.vidu.mobile.ui.fragment.search

import android.os.Bundle
import android.view.View
import app.screen.DensityUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.bundle.StringBundle
import me.vidu.mobile.db.model.DbSearch
import me.vidu.mobile.db.repository.SearchRepository
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.fragment.base.ToolbarListFragment
import me.vidu.mobile.view.base.RVDecoration
import route.RouteConstants

class SearchRecordFragment : ToolbarListFragment<DbSearch>() {

    override fun getLogTag(): String = "SearchRecordFragment"

    override fun setupRecyclerView() {
        setAdapter(BaseAdapter<DbSearch>(R.layout.item_search_record).apply {
            setItemClickListener(object : BaseAdapter.OnItemClickListener<DbSearch> {
                // Passes the stored keyword under the same "search_key_word" key that
                // SearchFragment uses, so a tap reruns that search without saving a new record.
                override fun onItemClick(v: View, d: DbSearch, i: Int) {
                    FragmentContainer.start(
                        requireContext(),
                        RouteConstants.routes.searchResult(),
                        StringBundle("search_key_word", d.keyword)
                    )
                }
            })
        })
        setItemDecoration(RVDecoration.Factory.create(requireContext(), RVDecoration.Orientation.HORIZONTAL, DensityUtil.dpToPx(16f)))
        super.setupRecyclerView()
    }

    /**
     * Records are requested after the base view setup. The callback always reports success with
     * true, whatever list it receives, including an empty one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitleRes(R.string.search_records)

        // 从本地数据库加载搜索记录
        SearchRepository.loadRecords { records ->
            onLoadResult(true, records)
        }
    }

    companion object
}
