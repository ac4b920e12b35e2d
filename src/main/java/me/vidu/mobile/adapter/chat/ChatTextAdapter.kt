/*
 * Renders a chat message list in which each ChatText chooses its row layout through its type
 * field. getItemViewType passes that type to createBindingViewHolder, which maps it to one of six
 * holder classes, each with its own layout, and the base adapter then binds the item. Holders with
 * clickable views attach their listeners once in init and read the holder's current item only when
 * clicked, so a recycled holder reports the item it now shows. The listener property is the only
 * outlet for these clicks; while it is null, clicks do nothing.
 */
package me.vidu.mobile.adapter.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.fresco.FrescoUtil
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.chat.ChatText
import me.vidu.mobile.databinding.ItemChatFriendRequestBinding
import me.vidu.mobile.databinding.ItemChatPrivateModeInvationBinding
import me.vidu.mobile.databinding.ItemChatSpeechBinding
import me.vidu.mobile.databinding.ItemChatTextBinding
import me.vidu.mobile.databinding.ItemRemoteCloseTranslationBinding
import me.vidu.mobile.databinding.ItemRemoteOpenTranslationBinding
import app.util.ResourceHelper

class ChatTextAdapter: BaseAdapter<ChatText>() {
    /**
     * Holders read this property at click time instead of capturing it, so it can be set or
     * replaced at any point and takes effect for rows already on screen.
     */
    var listener: OnChatActionListener? = null
        set(value) {
            field = value
        }

    /**
     * The type is returned unchanged, so it must be one of the codes that createBindingViewHolder
     * handles, or creating the row throws.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.type
    }

    /**
     * The layoutResId argument is not used; each branch inflates its own layout with attachToRoot
     * false, so the RecyclerView attaches the row itself.
     */
    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, layoutResId: Int): BaseAdapter<ChatText>.ViewHolder {
        val holder: BaseAdapter<ChatText>.ViewHolder
        when (viewType) {

            10 -> {
                holder = TextViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context), R.layout.item_chat_text, parent, false))
            }
            20 -> {
                holder =
                    SpeechViewHolder(
                        DataBindingUtil.inflate<ItemChatSpeechBinding>(
                            LayoutInflater.from(
                                parent.context
                            ), R.layout.item_chat_speech, parent, false
                        )
                    )
            }
            30 -> {
                holder = FriendRequestViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context), R.layout.item_chat_friend_request, parent, false))
            }
            50 -> {
                holder = RemoteOpenTranslationViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), R.layout.item_remote_open_translation, parent, false))
            }
            60 -> {
                holder = RemoteCloseTranslationViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), R.layout.item_remote_close_translation, parent, false))
            }
            70 -> {
                holder = PrivateModeInvitationViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), R.layout.item_chat_private_mode_invation, parent, false))
            }
            else -> {
                // Any type other than 10, 20, 30, 50, 60 or 70 ends here. For example, an item
                // whose type is 40 makes the adapter throw while it creates that row.
                throw NullPointerException()
            }
        }

        return holder
    }

    /**
     * Each callback receives the ChatText of the tapped row. Text rows fire onTextClicked,
     * friend-request rows fire the accept/decline pair, and invitation rows fire
     * onPrivateModeToggled with true or false depending on which view was tapped.
     */
    interface OnChatActionListener {
        fun onTextClicked(text: ChatText)

        fun onPrivateModeToggled(text: ChatText, enabled: Boolean)

        fun onFriendRequestAccepted(text: ChatText)

        fun onFriendRequestDeclined(text: ChatText)
    }

    private inner class TextViewHolder(binding: ItemChatTextBinding) : BaseAdapter<ChatText>.ViewHolder(binding) {

        init {
            binding.contentLayout.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    // The !! throws if the row is tapped before any item has been bound to this
                    // holder.
                    listener?.onTextClicked(item!!)
                }
            })
        }
    }

    private inner class SpeechViewHolder(binding: ItemChatSpeechBinding) : BaseAdapter<ChatText>.ViewHolder(binding) {

        init {
            // The image loads in init, so it runs once per created holder and is not reloaded when
            // the holder is recycled for another speech item.
            FrescoUtil.showNetImage(binding.speechIv, "asset:///webp/speeching.webp")
        }
    }

    private inner class FriendRequestViewHolder(binding: ItemChatFriendRequestBinding) : BaseAdapter<ChatText>.ViewHolder(binding) {

        init {
            binding.avatarImage.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    // A tap on the avatar reports acceptance, and a tap on the action icon reports
                    // a decline.
                    listener?.onFriendRequestAccepted(item!!)
                }
            })
            binding.actionIcon.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    listener?.onFriendRequestDeclined(item!!)
                }
            })
        }
    }

    private inner class RemoteOpenTranslationViewHolder(binding: ItemRemoteOpenTranslationBinding) : BaseAdapter<ChatText>.ViewHolder(binding) {
        override fun bind(position: Int, item: ChatText) {
            // super.bind runs first so the base binding is applied before the text view is
            // overwritten with a string formatted with the item's username.
            super.bind(position, item)
            (getBinding() as ItemRemoteOpenTranslationBinding).textView.text = ResourceHelper.getFormattedString(R.string.remote_open_translation, item.user.username);
        }
    }

    private inner class RemoteCloseTranslationViewHolder(binding: ItemRemoteCloseTranslationBinding) : BaseAdapter<ChatText>.ViewHolder(binding) {
        override fun bind(position: Int, item: ChatText) {
            super.bind(position, item)
            (getBinding() as ItemRemoteCloseTranslationBinding).textView.text = ResourceHelper.getFormattedString(R.string.remote_close_translation, item.user.username);
        }
    }

    private inner class PrivateModeInvitationViewHolder(binding: ItemChatPrivateModeInvationBinding) : BaseAdapter<ChatText>.ViewHolder(binding) {

        init {
            binding.iconView.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    // Unlike the text and friend-request holders, an unbound holder is skipped
                    // here instead of throwing. The icon sends true and the badge sends false.
                    item?.let {
                        listener?.onPrivateModeToggled(it, true)
                    }
                }
            })
            binding.badgeView.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    item?.let {
                        listener?.onPrivateModeToggled(it, false)
                    }
                }
            })
        }

        override fun bind(position: Int, item: ChatText) {
            super.bind(position, item)
            (getBinding() as ItemChatPrivateModeInvationBinding).messageView.text = ResourceHelper.getFormattedString(R.string.private_mode_invite_pattern, item.user.username);
        }
    }
}
