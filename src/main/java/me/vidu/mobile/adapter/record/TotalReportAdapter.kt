/*
 * Shows TotalReport entries as header rows and data rows. For each shape it picks one of two
 * layout families from AccountManager.isMatchWorkerEnabled, read at the moment a holder is
 * created. getItemViewType passes each entry's own type through, so the data decides which rows
 * are headers. Data-row holders attach tap handlers to two total views and report the holder's
 * current item to the optional clickListener, coins as primary and points as secondary.
 */
package me.vidu.mobile.adapter.record

import app.account.AccountManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.record.TotalReport
import me.vidu.mobile.databinding.ItemTotalReportHasMatchBinding
import me.vidu.mobile.databinding.ItemTotalReportHeaderHasMatchBinding
import me.vidu.mobile.databinding.ItemTotalReportHeaderNoMatchBinding
import me.vidu.mobile.databinding.ItemTotalReportNoMatchBinding

class TotalReportAdapter : BaseAdapter<TotalReport>() {

    companion object {
        /**
         * Only code 1 is special; createBindingViewHolder renders any other type as a data row.
         */
        private const val HEADER = 1
    }

    override val tag: String = "TotalReportAdapter"

    /**
     * Callback for taps on a data row: primary for the coins view, secondary for the points view.
     */
    interface OnReportClickListener {
        fun onPrimaryClick(data: TotalReport)

        fun onSecondaryClick(data: TotalReport)
    }

    /**
     * When null, taps are ignored because the handlers use a safe call. It is read at tap time, so
     * assigning it after holders exist still takes effect.
     */
    var clickListener: OnReportClickListener? = null

    override fun getItemViewType(position: Int): Int {
        // The type field itself is the view type. For example, type 1 gives a header, while 0 or 2
        // both give data rows.
        return getItem(position).type
    }

    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, placeHolder: Int): ViewHolder {
        return when (viewType) {
            HEADER -> {
                // The flag is read per holder creation, not per bind. Holders already built keep
                // their layout family when they are recycled.
                if (AccountManager.isMatchWorkerEnabled) {
                    HeaderHasMatchViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_total_report_header_has_match, parent, false))
                } else {
                    HeaderNoMatchViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_total_report_header_no_match, parent, false))
                }
            }
            else -> {
                if (AccountManager.isMatchWorkerEnabled) {
                    HasMatchViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_total_report_has_match, parent, false))
                } else {
                    NoMatchViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_total_report_no_match, parent, false))
                }
            }
        }
    }

    private inner class HeaderHasMatchViewHolder(binding: ItemTotalReportHeaderHasMatchBinding) : ViewHolder(binding)

    private inner class HeaderNoMatchViewHolder(binding: ItemTotalReportHeaderNoMatchBinding) : ViewHolder(binding)

    private inner class HasMatchViewHolder(binding: ItemTotalReportHasMatchBinding) : ViewHolder(binding) {

        /**
         * Listeners are set once per holder. item!! resolves whatever row is bound when the tap
         * happens, so it relies on the holder having been bound.
         */
        init {
            binding.pointsText.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    clickListener?.onSecondaryClick(item!!)
                }
            })
            binding.coinsText.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    clickListener?.onPrimaryClick(item!!)
                }
            })
        }
    }

    private inner class NoMatchViewHolder(binding: ItemTotalReportNoMatchBinding) : ViewHolder(binding) {

        init {
            // Same coins→primary and points→secondary mapping as HasMatchViewHolder, attached to
            // the final-total views of the no-match layout.
            binding.finalPointsView.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    clickListener?.onSecondaryClick(item!!)
                }
            })
            binding.finalCoinsView.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    clickListener?.onPrimaryClick(item!!)
                }
            })
        }
    }
}
