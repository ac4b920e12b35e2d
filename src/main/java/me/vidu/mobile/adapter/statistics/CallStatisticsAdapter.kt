/*
 * Draws call-statistics tabs on top of the selectable base adapter. A tab shows its divider only
 * when it is not the last tab and neither it nor the tab after it is selected.
 */
package me.vidu.mobile.adapter.statistics

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.SelectableAdapter
import me.vidu.mobile.bean.tab.CallStatisticsTab
import me.vidu.mobile.databinding.ItemCallStatisticsTabBinding

class CallStatisticsAdapter : SelectableAdapter<CallStatisticsTab>(R.layout.item_call_statistics_tab) {
    private inner class CallStatisticsViewHolder(binding: ViewDataBinding) : SelectableViewHolder(binding) {

        override fun bind(position: Int, item: CallStatisticsTab) {
            super.bind(position, item)
            val tabBinding = getBinding() as ItemCallStatisticsTabBinding?
            // The divider is hidden after the last tab, the selected tab and the tab just before it
            if (position == itemCount - 1) {
                tabBinding?.divider?.visibility = View.INVISIBLE
            } else {
                if (item.isSelected) {
                    tabBinding?.divider?.visibility = View.INVISIBLE
                } else {
                    // The result depends on selectedPosition, so a row's divider reflects the
                    // selection only as of that row's last bind.
                    tabBinding?.divider?.visibility = if (position == selectedPosition - 1) View.INVISIBLE else View.VISIBLE
                }
            }
        }
    }

    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, layoutId: Int): ViewHolder {
        // Inflates from the layoutId argument rather than a fixed layout, then casts to the tab
        // binding in bind.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutId, parent, false)
        return CallStatisticsViewHolder(binding)
    }
}
