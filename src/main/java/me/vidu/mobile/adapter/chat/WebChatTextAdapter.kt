/*
 * Shows chat rows in one list, choosing a layout from each item's type: type 10 is split into
 * received and own text rows, 30 is a friend request, and 50 and 60 are notices that the other
 * side turned translation on or off. getItemViewType turns each item into a view-type key, and
 * createBindingViewHolder maps that key to a binding and holder, so the two must agree on every
 * key. The friend-request holder sends taps to the adapter's shared listener. The translation
 * holders fill their text with the sender's username each time they are bound.
 */
package me.vidu.mobile.adapter.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.util.ResourceHelper
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.chat.ChatText
import me.vidu.mobile.databinding.ItemChatFriendRequestWebBinding
import me.vidu.mobile.databinding.ItemChatTextReceiveWebBinding
import me.vidu.mobile.databinding.ItemChatTextSendWebBinding
import me.vidu.mobile.databinding.ItemRemoteCloseTranslationWebBinding
import me.vidu.mobile.databinding.ItemRemoteOpenTranslationWebBinding

class WebChatTextAdapter : BaseAdapter<ChatText>() {

    /**
     * Set by the host screen; while it is null, taps on friend-request rows do nothing.
     */
    var listener: ActionListener? = null

    /**
     * Returns item.type unchanged except for type 10, which becomes -10 when isMySend() is true;
     * for example a type-10 item sent by this user gives -10 and gets the send layout, while a
     * type-30 item stays 30.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item.type) {
            10 -> {
                // own messages use the negated type
                if (item.isMySend())
                    -10
                else
                    10
            }
            else -> item.type
        }
    }

    /**
     * Handles exactly the keys 10, -10, 30, 50 and 60, and relationId plays no part in the choice;
     * any other key, such as a type 20 item, ends in the else branch and throws.
     */
    override fun createBindingViewHolder(
        parent: ViewGroup,
        viewType: Int,
        relationId: Int
    ): ViewHolder {
        return when (viewType) {
            10 -> {
                // attachToRoot is false because RecyclerView adds the row view to the parent
                // itself.
                val binding = DataBindingUtil.inflate<ItemChatTextReceiveWebBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_chat_text_receive_web, parent, false
                )
                ReceiveViewHolder(binding)
            }
            -10 -> {
                val binding = DataBindingUtil.inflate<ItemChatTextSendWebBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_chat_text_send_web, parent, false
                )
                SendViewHolder(binding)
            }
            30 -> {
                val binding = DataBindingUtil.inflate<ItemChatFriendRequestWebBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_chat_friend_request_web, parent, false
                )
                FriendRequestViewHolder(binding)
            }
            50 -> {
                val binding = DataBindingUtil.inflate<ItemRemoteOpenTranslationWebBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_remote_open_translation_web, parent, false
                )
                OpenTranslationViewHolder(binding)
            }
            60 -> {
                val binding = DataBindingUtil.inflate<ItemRemoteCloseTranslationWebBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_remote_close_translation_web, parent, false
                )
                CloseTranslationViewHolder(binding)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }

    /**
     * The plain text holders add nothing of their own, so their rows are filled entirely by the
     * base holder's bind.
     */
    private inner class ReceiveViewHolder(binding: ItemChatTextReceiveWebBinding) :
        ViewHolder(binding)

    private inner class SendViewHolder(binding: ItemChatTextSendWebBinding) :
        ViewHolder(binding)

    inner class FriendRequestViewHolder(binding: ItemChatFriendRequestWebBinding) :
        ViewHolder(binding) {

        /**
         * The click handlers are set once, when the holder is created, and read the holder's item
         * at tap time, so a recycled holder reports the row it shows now; a tap on the avatar
         * accepts and a tap on the action icon rejects.
         */
        init {
            binding.let {
                it.avatarImage.setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        listener?.onAccept(item!!)
                    }
                })
                it.actionIcon.setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        listener?.onReject(item!!)
                    }
                })
            }
        }
    }

    private inner class OpenTranslationViewHolder(
        binding: ItemRemoteOpenTranslationWebBinding
    ) : ViewHolder(binding) {

        /**
         * super.bind runs first, then the notice text is formatted from a string resource with the
         * sender's username; the cast holds because this holder is only ever built from this
         * binding type.
         */
        override fun bind(position: Int, item: ChatText) {
            super.bind(position, item)
            getBinding().let {
                it as ItemRemoteOpenTranslationWebBinding
                it.textView.text =
                    ResourceHelper.getString(R.string.remote_opened_translation, item.user.username)
            }
        }
    }

    private inner class CloseTranslationViewHolder(
        binding: ItemRemoteCloseTranslationWebBinding
    ) : ViewHolder(binding) {

        override fun bind(position: Int, item: ChatText) {
            super.bind(position, item)
            getBinding().let {
                it as ItemRemoteCloseTranslationWebBinding
                it.textView.text =
                    ResourceHelper.getString(R.string.remote_closed_translation, item.user.username)
            }
        }
    }

    /**
     * Implemented by the host to act on a friend request shown inside the chat.
     */
    interface ActionListener {
        fun onAccept(chatText: ChatText)
        fun onReject(chatText: ChatText)
    }
}
