/*
 * Shows the list of followed users in a single row layout. A tap on a row's follow icon passes
 * that row's Follows item to the listener.
 */
package me.vidu.mobile.adapter.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.contacts.Follows
import me.vidu.mobile.databinding.ItemFollowsBinding

class FollowsAdapter : BaseAdapter<Follows>() {

    companion object

    /**
     * While null, taps on the follow icon are ignored.
     */
    var listener: ItemClickListener? = null

    override fun createBindingViewHolder(
        parent: ViewGroup,
        viewType: Int,
        relationId: Int
    ): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemFollowsBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_follows, parent, false
        )
        return FollowsViewHolder(binding)
    }

    override val tag: String get() = "FansAdapter"

    inner class FollowsViewHolder(binding: ItemFollowsBinding) : ViewHolder(binding) {

        /**
         * The handler is attached once at creation and reads the holder's item at tap time, so a
         * recycled row reports the item it shows now rather than an earlier one.
         */
        init {
            binding.followIcon.setOnClickListener(
                object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        listener?.onItemClick(item!!)
                    }
                }
            )
        }
    }

    interface ItemClickListener {
        fun onItemClick(follows: Follows)
    }
}
