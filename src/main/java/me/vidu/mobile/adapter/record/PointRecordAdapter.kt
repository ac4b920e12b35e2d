/*
 * Lists Record entries for points as date headers and point rows. Each entry's dateText decides
 * which kind of row it becomes. createBindingViewHolder inflates the matching binding: headers
 * reuse item_record_date, like the coin list, and rows use item_point_record. The holders carry no
 * logic of their own.
 */
package me.vidu.mobile.adapter.record

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.record.Record
import me.vidu.mobile.databinding.ItemPointRecordBinding
import me.vidu.mobile.databinding.ItemRecordDateBinding

class PointRecordAdapter : BaseAdapter<Record>() {

    companion object {
        /**
         * Codes exchanged between getItemViewType and createBindingViewHolder; only their
         * difference matters.
         */
        private const val HEADER = 1
        private const val ITEM = 2
    }

    override val tag: String = "PointRecordAdapter"

    // Entries that carry a date text are shown as date headers.
    override fun getItemViewType(position: Int): Int {
        // A null or empty dateText gives ITEM (2); text such as a day label gives HEADER (1).
        return if (getItem(position).dateText.isNullOrEmpty()) ITEM else HEADER
    }

    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, placeHolder: Int): ViewHolder {
        return when (viewType) {
            // attachToRoot is false, so the view is not added to the parent here. Any code that is
            // not HEADER falls to the point-row layout.
            HEADER -> PointRecordDateViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_record_date, parent, false))
            else -> PointRecordContentViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_point_record, parent, false))
        }
    }

    private inner class PointRecordContentViewHolder(binding: ItemPointRecordBinding) : ViewHolder(binding)

    private inner class PointRecordDateViewHolder(binding: ItemRecordDateBinding) : ViewHolder(binding)
}
