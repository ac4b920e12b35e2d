/*
 * Shows pending friend requests, one layout per row, each with an accept icon on the left and a
 * reject icon on the right. A tap goes through a private handler, which reads the listener from
 * the adapter and passes both the request and the holder's position. The position lets the host
 * find the row it has to update.
 */
package me.vidu.mobile.adapter.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.contacts.FriendRequest
import me.vidu.mobile.databinding.ItemFriendRequestBinding

class FriendRequestAdapter : BaseAdapter<FriendRequest>() {

    companion object

    /**
     * While null, both accept and reject taps are ignored.
     */
    var listener: FriendRequestListener? = null

    override fun createBindingViewHolder(
        parent: ViewGroup,
        viewType: Int,
        relationId: Int
    ): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemFriendRequestBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_friend_request, parent, false
        )
        return FriendRequestViewHolder(binding)
    }

    override val tag: String get() = "FriendRequestAdapter"

    private inner class FriendRequestViewHolder(binding: ItemFriendRequestBinding) :
        ViewHolder(binding) {

        /**
         * The lambdas pass the adapter and this holder to the handlers, which then read the
         * listener and item only when a tap happens.
         */
        init {
            binding.leftIcon.setOnClickListener {
                onAcceptClick(this@FriendRequestAdapter, this@FriendRequestViewHolder, it)
            }
            binding.rightIcon.setOnClickListener {
                onRejectClick(this@FriendRequestAdapter, this@FriendRequestViewHolder, it)
            }
        }

        /**
         * The listener is looked up through the adapter at tap time, so a listener set after the
         * holder was created is still called.
         */
        private fun onAcceptClick(
            adapter: FriendRequestAdapter,
            holder: FriendRequestViewHolder, view: View
        ) {
            adapter.listener?.onAccept(holder.item!!, holder.position)
        }

        /**
         * Mirrors onAcceptClick but calls onReject, with the same item and position taken from the
         * holder at tap time.
         */
        private fun onRejectClick(
            adapter: FriendRequestAdapter,
            holder: FriendRequestViewHolder, view: View
        ) {
            adapter.listener?.onReject(holder.item!!, holder.position)
        }
    }

    /**
     * Both callbacks get the request and its row position, so the host can act on it and then
     * update that row.
     */
    interface FriendRequestListener {
        fun onAccept(friendRequest: FriendRequest, position: Int)
        fun onReject(friendRequest: FriendRequest, position: Int)
    }
}
