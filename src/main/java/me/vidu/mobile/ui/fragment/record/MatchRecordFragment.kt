/*
 * Lists match records page by page through the base refresh fragment, passing each page from
 * RecordViewModel's chatRecords stream to loadList unchanged. The record date comes from the
 * arguments, with saved state as fallback. It is written back in onSaveInstanceState, so it
 * survives when the fragment is recreated. Errors reach loadList as a null list with a
 * network-error flag.
 */
package me.vidu.mobile.ui.fragment.record

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.record.Record
import me.vidu.mobile.ui.fragment.base.ToolbarRefreshFragment
import me.vidu.mobile.view.base.RVDecoration
import me.vidu.mobile.viewmodel.record.RecordViewModel
import app.screen.DensityUtil

/**
 * 匹配记录
 */
class MatchRecordFragment : ToolbarRefreshFragment<Record>() {

    companion object {

        private const val TAG = "MatchRecordFragment"
    }

    private var viewModel: RecordViewModel? = null
    private var recordDate: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The date and view model are ready before super.onViewCreated, so a load the base starts
        // during setup can use them.
        readRecordDate(savedInstanceState)
        observeViewModel()
        super.onViewCreated(view, savedInstanceState)
        setTitleRes(R.string.call_record)
    }

    private fun readRecordDate(state: Bundle?) {
        recordDate = arguments?.getString("record_date")
        if ((recordDate == null || recordDate!!.isEmpty()) && state != null) {
            recordDate = state.getString("record_date")
        }
    }
    private fun observeViewModel() {
        viewModel = ViewModelProvider(this).get(RecordViewModel::class.java).also { vm ->
            vm.apiErrorState.observe(viewLifecycleOwner) { state ->
                loadList(
                    null,
                    state.state == 1,
                    state.msg
                )
            }
            vm.chatRecords.observe(viewLifecycleOwner) { result ->
                loadList(result)
            }
        }
    }


    override fun loadMore(page: Int, pageSize: Int) {
        super.loadMore(page, pageSize)
        // recordDate is passed for both date arguments, the same as in refresh.
        viewModel?.loadChatRecords(page, pageSize, recordDate, recordDate)
    }

    override fun refresh(page: Int, pageSize: Int) {
        super.refresh(page, pageSize)
        viewModel?.loadChatRecords(page, pageSize, recordDate, recordDate)
    }

    override fun getEmptyText(): String = getString(R.string.record_fragment_empty)

    override fun getLogTag(): String = TAG

    override fun setupRecyclerView() {
        // A plain adapter with no click listener, so match rows cannot be tapped.
        val adapter = BaseAdapter<Record>(R.layout.item_match_record)

        setAdapter(adapter)
        setItemDecoration(RVDecoration.create(requireContext(), RVDecoration.Orientation.HORIZONTAL, DensityUtil.dpToPx(16.0f)))

        super.setupRecyclerView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a non-empty date is saved; otherwise the key is missing and readRecordDate falls
        // back to null.
        if (!recordDate.isNullOrEmpty()) {
            outState.putString("record_date", recordDate)
        }
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        viewModel?.clearSubscriptions()
    }

}
