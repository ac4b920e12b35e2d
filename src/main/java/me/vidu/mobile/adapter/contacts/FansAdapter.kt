/*
 * Shows a list of fans in a single row layout. A tap on a row's follow icon hands that row's Fans
 * item to the listener.
 */
package me.vidu.mobile.adapter.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.contacts.Fans
import me.vidu.mobile.databinding.ItemFansBinding

class FansAdapter : BaseAdapter<Fans>() {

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
        val binding = DataBindingUtil.inflate<ItemFansBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_fans, parent, false
        )
        return FansViewHolder(binding)
    }

    override val tag: String get() = "FansAdapter"

    inner class FansViewHolder(binding: ItemFansBinding) : ViewHolder(binding) {

        /**
         * Set up once per holder; the item is read when the tap happens, so after recycling the
         * tap reports the item now bound to the row.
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
        fun onItemClick(fans: Fans)
    }
}
