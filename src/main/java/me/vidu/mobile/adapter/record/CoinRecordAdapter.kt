/*
 * Lists Record entries for coins as date headers and coin rows, choosing each row's kind from its
 * dateText. createBindingViewHolder inflates the matching data-binding layout for that kind. The
 * header layout item_record_date is shared with the points list. Both holders only hand their
 * binding to ViewHolder.
 */
package me.vidu.mobile.adapter.record

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.record.Record
import me.vidu.mobile.databinding.ItemCoinRecordBinding
import me.vidu.mobile.databinding.ItemRecordDateBinding

class CoinRecordAdapter : BaseAdapter<Record>() {

    companion object {
        /**
         * Local view-type codes. They are returned by getItemViewType and matched in
         * createBindingViewHolder.
         */
        private const val HEADER = 1
        private const val ITEM = 2
    }

    override val tag: String = "CoinRecordAdapter"

    // Entries that carry a date text are shown as date headers.
    override fun getItemViewType(position: Int): Int {
        // For example, a record whose dateText is null becomes a coin row (2), while any non-empty
        // text makes it a header (1).
        return if (getItem(position).dateText.isNullOrEmpty()) ITEM else HEADER
    }

    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, placeHolder: Int): ViewHolder {
        return when (viewType) {
            // Inflated with attachToRoot false, so the parent only supplies layout params. Every
            // non-HEADER code falls through to the coin-row layout.
            HEADER -> CoinRecordDateViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_record_date, parent, false))
            else -> CoinRecordContentViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_coin_record, parent, false))
        }
    }

    private inner class CoinRecordContentViewHolder(binding: ItemCoinRecordBinding) : ViewHolder(binding)

    private inner class CoinRecordDateViewHolder(binding: ItemRecordDateBinding) : ViewHolder(binding)
}
