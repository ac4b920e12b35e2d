/*
 * Feeds CallHistory entries to the list as two kinds of rows: date headers and call rows.
 * getItemViewType classifies each position from its own dateText. createBindingViewHolder turns
 * that code into a holder that wraps the matching inflated data-binding layout. The holders add
 * nothing beyond passing the binding to ViewHolder.
 */
package me.vidu.mobile.adapter.record

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.record.CallHistory
import me.vidu.mobile.databinding.ItemCallHistoryBinding
import me.vidu.mobile.databinding.ItemCallHistoryDateBinding

class CallHistoryAdapter : BaseAdapter<CallHistory>() {

    companion object {
        /**
         * View-type codes. Only their being distinct matters: getItemViewType produces them and
         * createBindingViewHolder consumes them.
         */
        private const val HEADER = 1
        private const val ITEM = 2
    }

    override val tag: String = "CallHistoryAdapter"

    // Entries that carry a date text are shown as date headers.
    override fun getItemViewType(position: Int): Int {
        // A null or zero-length dateText yields ITEM (2); any other text yields HEADER (1).
        return if (getItem(position).dateText.isNullOrEmpty()) ITEM else HEADER
    }

    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, placeHolder: Int): ViewHolder {
        return when (viewType) {
            // The parent is passed only for layout params, with attachToRoot false, so the view is
            // not added to it here. Any code other than HEADER gets the call-row layout.
            HEADER -> CallHistoryDateViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_call_history_date, parent, false))
            else -> CallHistoryContentViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_call_history, parent, false))
        }
    }

    private inner class CallHistoryContentViewHolder(binding: ItemCallHistoryBinding) : ViewHolder(binding)

    private inner class CallHistoryDateViewHolder(binding: ItemCallHistoryDateBinding) : ViewHolder(binding)
}
