/*
 * Shows a visitor list in which items carrying dateText act as date headers and the rest as
 * visitor rows with two tappable icons. getItemViewType picks the type from the item, and
 * createBindingViewHolder inflates the matching layout. Visitor rows report taps through the
 * public listener.
 */
package me.vidu.mobile.adapter.userdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.contacts.Visitor
import me.vidu.mobile.databinding.ItemVisitorBinding
import me.vidu.mobile.databinding.ItemVisitorDateBinding

class VisitorAdapter : BaseAdapter<Visitor>() {
    override val tag: String get() = "VisitorAdapter"

    interface OnVisitorClickListener {
        fun onItemClick(visitor: Visitor)
        fun onAvatarClick(visitor: Visitor)
    }

    /**
     * Read at tap time, so it can be set or swapped after rows exist; while it is null, taps do
     * nothing.
     */
    var listener: OnVisitorClickListener? = null

    /**
     * Null or empty dateText gives 2, a visitor row; any other text gives 1, a date header.
     */
    override fun getItemViewType(position: Int) = if (getItem(position).dateText.isNullOrEmpty()) 2 else 1

    /**
     * Only viewType 1 gets the date layout; every other value becomes a visitor row.
     */
    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, layoutId: Int) = if (viewType == 1) {
        val dateBinding = DataBindingUtil.inflate<ItemVisitorDateBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_visitor_date, parent, false
        )
        DateViewHolder(dateBinding)
    } else {
        val binding = DataBindingUtil.inflate<ItemVisitorBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_visitor, parent, false
        )
        VisitorViewHolder(binding)
    }

    private inner class DateViewHolder(binding: ItemVisitorDateBinding) : ViewHolder(binding)

    private inner class VisitorViewHolder(binding: ItemVisitorBinding) : ViewHolder(binding) {

        init {
            // Handlers are set once per holder and read item when tapped, so a recycled holder
            // reports its current item; item!! needs the holder to be bound before any tap.
            binding.iconRight.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    listener?.onItemClick(item!!)
                }
            })
            binding.iconLeft.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    listener?.onAvatarClick(item!!)
                }
            })
        }
    }

    companion object
}
