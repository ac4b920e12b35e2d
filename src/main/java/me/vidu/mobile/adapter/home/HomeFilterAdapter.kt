/*
 * Binds home filter groups. Each row shows the group title with a trailing colon and the name of
 * the first selected child in the group. A click on the row hands the whole group, not the
 * selected child, to the listener set by the host.
 */
package me.vidu.mobile.adapter.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.user.HomeFilterIndexChildList
import me.vidu.mobile.databinding.ItemHomeFilterBinding
import listener.ViewClickListener

/**
 * 首页筛选器适配器
 **/
class HomeFilterAdapter : BaseAdapter<HomeFilterIndexChildList>(0) {

    companion object {}

    override val tag: String get() = "HomeFilterAdapter"

    fun interface OnFilterSelectedListener {
        fun onFilterSelected(item: HomeFilterIndexChildList)
    }

    /**
     * While this is null, row clicks do nothing; it is read at click time, so a listener set after
     * binding still receives clicks.
     */
    var listener: OnFilterSelectedListener? = null

    override fun createBindingViewHolder(
        parent: ViewGroup,
        viewType: Int,
        layoutResId: Int
    ): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemHomeFilterBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_home_filter,
            parent,
            false
        )

        return HomeFilterViewHolder(binding)
    }

    private inner class HomeFilterViewHolder(binding: ItemHomeFilterBinding) : ViewHolder(binding) {

        override fun bind(position: Int, item: HomeFilterIndexChildList) {
            super.bind(position, item)

            // If the binding is null, the row is left unbound and gets no click handler.
            val binding = this.getBinding() as ItemHomeFilterBinding?
            if (binding != null) {
                binding.valueView.text = "${item.title}:"

                // 只显示第一个选中的筛选项
                for (filter in item.indexChildList!!) {
                    if (filter.selected) {
                        // For example, "Balance High-Low" shows as "Balance" with the icon
                        // visible, and "Age" shows as "Age" with the icon gone. A selected child
                        // needs a non-null name for the contains check.
                        binding.labelView.text = filter.name?.replace(" High-Low", "")
                        binding.iconView.visibility =
                            if (!filter.name?.contains("Balance")!!) View.GONE else View.VISIBLE
                        break
                    }
                }

                binding.filterLayout.apply {
                    // item.background is used as a drawable resource id.
                    setBackgroundResource(item.background)
                    setOnClickListener(object : ViewClickListener() {
                        override fun onViewClick(v: View) {
                            listener?.onFilterSelected(item)
                        }
                    })
                }
            }
        }

    }

}
