/*
 * Lists blocked users in a data-bound list: each row inflates item_block_list, and a tap on a
 * row's badge is passed to an optional ItemClickListener that the owner sets.
 */
package me.vidu.mobile.adapter.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.settings.BlockedUser
import me.vidu.mobile.databinding.ItemBlockListBinding

class BlockListAdapter : BaseAdapter<BlockedUser>() {
    companion object {

    }

    override val tag: String get() {
        return "BlockListAdapter"
    }

    private inner class BlockedUserViewHolder(binding: ItemBlockListBinding) : ViewHolder(binding) {

        init {
            // The listener is read at click time, so setting clickListener after rows exist still
            // works. Because of item!!, the holder must have been bound before its badge can be
            // tapped.
            binding.badgeView.setOnClickListener { clickListener?.onItemClick(item!!, position) }
        }
    }

    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, layoutId: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemBlockListBinding>(LayoutInflater.from(parent.context), R.layout.item_block_list, parent, false)
        return BlockedUserViewHolder(binding)
    }

    /**
     * Null means badge taps do nothing.
     */
    var clickListener: ItemClickListener? = null

    interface ItemClickListener {
        fun onItemClick(item: BlockedUser, position: Int)
    }
}
