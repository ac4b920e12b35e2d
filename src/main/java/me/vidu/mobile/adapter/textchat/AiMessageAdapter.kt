/*
 * Feeds a list of DbMessage rows for an AI chat. Each row gets one of three layouts, chosen from
 * the message type and from whether the user sent it. Both text holders send avatar and content
 * taps to the optional listener. A long press opens a context menu, and each menu item carries the
 * row position in an Intent. Bound rows show a timestamp header when they start the list or follow
 * a five-minute gap. Received rows load the sender avatar through Fresco and watch the message for
 * avatar changes, and the adapter keeps those requests and callbacks so release() can evict and
 * detach them.
 */
package me.vidu.mobile.adapter.textchat

import app.account.AccountManager
import android.content.Intent
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ViewStubProxy
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequest
import app.screen.DensityUtil
import app.fresco.FrescoUtil
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import me.vidu.mobile.BR
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.databinding.ItemAiMessageReceiveTextBinding
import me.vidu.mobile.databinding.ItemAiMessageSendTextBinding
import me.vidu.mobile.databinding.ItemTextChatUnsupportMessageBinding
import me.vidu.mobile.db.model.DbMessage
import me.vidu.mobile.utils.DateUtil
import app.binding.FrescoBindingAdapter
import app.util.ResourceHelper

class AiMessageAdapter : BaseAdapter<DbMessage>() {

    /**
     * Receives avatar and content taps, and while it is null taps do nothing. Both callbacks pass
     * the holder's item with !!, so they expect the holder to have been bound first.
     */
    var listener: ClickListener? = null

    /**
     * Avatar requests made by received rows, recorded only so release() can evict their bitmaps
     * from the cache.
     */
    private val mImageRequests: MutableList<ImageRequest> = Collections.synchronizedList(mutableListOf())
    /**
     * Holds one avatar-change callback per message localId. Rebinding the same message replaces
     * its entry, and release() detaches whatever remains from the messages still in the list.
     */
    private val propertyCallbacks: ConcurrentHashMap<Long, Observable.OnPropertyChangedCallback> = ConcurrentHashMap()

    /**
     * Ignores null requests and requests equal (by ==) to one already held, so rebinding a row
     * with the same avatar does not grow the list.
     */
    @Synchronized
    private fun addImageRequest(request: ImageRequest?) {
        if (request != null && !containsImageRequest(request)) {
            mImageRequests.add(request)
        }
    }

    /**
     * Scans the whole list while holding its lock, so each check is linear in the number of
     * recorded requests.
     */
    private fun containsImageRequest(request: ImageRequest): Boolean {
        synchronized(mImageRequests) {
            return mImageRequests.any { it == request }
        }
    }

    /**
     * Evicts each recorded request from the bitmap cache, logs the count when it is non-zero, then
     * forgets all requests.
     */
    private fun clearImageRequests() {
        synchronized(mImageRequests) {
            mImageRequests.forEach { FrescoUtil.evictFromBitmapCache(it) }
        }
        val size = mImageRequests.size
        if (size > 0) {
            logInfo("clearImageRequests -> size($size)")
        }
        mImageRequests.clear()
    }

    /**
     * Detaches callbacks only from messages currently among the adapter's items and counts them
     * for the log. The map is emptied either way.
     */
    private fun clearOnPropertyChangedCallbacks() {
        var size = 0
        synchronized(getItems()) {
            getItems().forEach { message ->
                propertyCallbacks[message.localId]?.let {
                    message.removeOnPropertyChangedCallback(it)
                    size++
                }
            }
        }
        propertyCallbacks.clear()
        if (size > 0) {
            logInfo("clearOnPropertyChangedCallbacks -> size($size)")
        }
    }

    /**
     * Encodes the sender side in the sign. A sent message of type 10 yields -10 and a received one
     * yields 10, which createBindingViewHolder maps to the send and receive layouts.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item.isMySend) -item.type else item.type
    }

    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, position: Int): ViewHolder {
        // Only type 10 has text layouts, so any other value, such as 5 or -5, falls through to the
        // unsupported-message row.
        return when (viewType) {
            -10 -> {
                val binding = DataBindingUtil.inflate<ItemAiMessageSendTextBinding>(LayoutInflater.from(parent.context), R.layout.item_ai_message_send_text, parent, false)
                SendViewHolder(binding)
            }
            10 -> {
                val binding = DataBindingUtil.inflate<ItemAiMessageReceiveTextBinding>(LayoutInflater.from(parent.context), R.layout.item_ai_message_receive_text, parent, false)
                ReceiveViewHolder(binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<ItemTextChatUnsupportMessageBinding>(LayoutInflater.from(parent.context), R.layout.item_text_chat_unsupport_message, parent, false)
                UnsupportedViewHolder(binding)
            }
        }
    }

    override val tag: String get() {
        return "AiMessageAdapter"
    }

    private inner class UnsupportedViewHolder(binding: ItemTextChatUnsupportMessageBinding) : ViewHolder(binding)

    /**
     * Row for incoming messages. Besides handling clicks and the menu, each bind refreshes the
     * time header, registers the avatar-change callback and requests the avatar.
     */
    private inner class ReceiveViewHolder(binding: ItemAiMessageReceiveTextBinding) : ViewHolder(binding), View.OnCreateContextMenuListener {

        init {
            binding.avatarIv.setOnClickListener { v ->
                listener?.onAvatarClick(binding.avatarIv, item!!, itemPosition)
            }

            binding.contentTv.let {
                it.setOnClickListener { v ->
                    listener?.onContentClick(binding.contentTv, item!!, itemPosition)
                }
                it.setOnCreateContextMenuListener(this)
                // Returns true so the long press counts as handled once the context menu is shown.
                it.setOnLongClickListener { v ->
                    onContentLongClick(v)
                }
            }
        }

        private fun onContentLongClick(v: View?): Boolean {
            v?.showContextMenu()
            return true
        }

        override fun bind(position: Int, item: DbMessage) {
            super.bind(position, item)
            val binding = getBinding() as ItemAiMessageReceiveTextBinding
            updateTimeView(binding.timeViewstub, position, item)
            addOnPropertyChangedCallback(binding.avatarIv, item)
            requestAvatar(binding.avatarIv, item)
        }

        /**
         * Menu ids are 1 for copy, 2 for show translation and 3 for show original. Only one of 2
         * and 3 is offered, chosen by the message's current showTranslation flag.
         */
        override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
            val intent = Intent().apply {
                putExtra("position", itemPosition)
            }
            menu.add(Menu.NONE, 1, Menu.NONE, ResourceHelper.getString(R.string.Copy)).setIntent(intent)
            if (item!!.showTranslation) {
                menu.add(Menu.NONE, 3, Menu.NONE, ResourceHelper.getString(R.string.TextChat_ShowOriginalText)).setIntent(intent)
            } else {
                menu.add(Menu.NONE, 2, Menu.NONE, ResourceHelper.getString(R.string.TextChat_ShowTranslation)).setIntent(intent)
            }
        }

    }

    /**
     * Row for messages the user sent. It loads no per-message avatar and watches no property
     * changes.
     */
    private inner class SendViewHolder(binding: ItemAiMessageSendTextBinding) : ViewHolder(binding), View.OnCreateContextMenuListener {

        init {
            // The account avatar is set once when the holder is created and is not refreshed by
            // bind.
            binding.avatar = AccountManager.avatar
            binding.avatarIv.setOnClickListener { v ->
                listener?.onAvatarClick(binding.avatarIv, item!!, itemPosition)
            }

            binding.contentTv.let {
                it.setOnClickListener { v ->
                    listener?.onContentClick(binding.contentTv, item!!, itemPosition)
                }
                it.setOnCreateContextMenuListener(this)
                it.setOnLongClickListener { v ->
                    onContentLongClick(v)
                }
            }
        }

        private fun onContentLongClick(v: View?): Boolean {
            v?.showContextMenu()
            return true
        }

        override fun bind(position: Int, item: DbMessage) {
            super.bind(position, item)
            val binding = getBinding() as ItemAiMessageSendTextBinding
            updateTimeView(binding.timeViewstub, position, item)
        }

        override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
            val intent = Intent().apply {
                putExtra("position", itemPosition)
            }
            // Sent messages offer only copy (id 1), with the row position in the Intent.
            menu.add(Menu.NONE, 1, Menu.NONE, ResourceHelper.getString(R.string.Copy)).setIntent(intent)
        }

    }

    /**
     * A time of 0 hides the header. Otherwise the time is the message's createdTime, and it is
     * formatted into the header.
     */
    private fun updateTimeView(timeViewStub: ViewStubProxy, position: Int, item: DbMessage) {
        // the time is shown above the first message and after a gap of at least five minutes
        val time = if (isEmpty) 0L else if (position == 0) item.createdTime else {
            val lastItem = getItem(position - 1)
            // Example: the previous message at 1,000,000 ms and this one at 1,300,000 ms differ by
            // 300,000, so the time shows. At 1,299,999 ms the header stays hidden.
            if (item.createdTime - lastItem.createdTime >= 300000L) {
                item.createdTime
            } else 0L
        }
        if (time > 0) {
            val timeTxt = if (timeViewStub.isInflated) {
                (timeViewStub.root as TextView).apply { visibility = View.VISIBLE }
            } else {
                // The first visible header inflates the stub. Later binds reuse its root and only
                // toggle visibility.
                timeViewStub.viewStub?.inflate() as TextView?
            }
            timeTxt?.let {
                it.text = DateUtil.formatTimestamp(time)
                val params = it.layoutParams as? ConstraintLayout.LayoutParams
                // Only the first row's header gets the top margin, and headers further down sit
                // flush.
                params?.let { p ->
                    p.topMargin = if (position == 0) timeTopMarginPx else 0
                }
                // Reassigning the params makes the changed margin take effect.
                it.layoutParams = params
            }
        } else if (timeViewStub.isInflated) {
            // A recycled holder may have inflated the header for an earlier message, so it is
            // hidden here and its margin reset.
            val timeTxt = timeViewStub.root as? TextView
            timeTxt?.let {
                it.visibility = View.GONE
                val params = it.layoutParams as? ConstraintLayout.LayoutParams
                params?.let { p ->
                    p.topMargin = 0
                }
                it.layoutParams = params
            }
        }
    }


    /**
     * Binds the sender avatar into the view through FrescoBindingAdapter and records the returned
     * request for eviction on release. A null request is not recorded.
     */
    private fun requestAvatar(avatar: SimpleDraweeView, item: DbMessage) {
        val request = FrescoBindingAdapter.bindAvatarRequest(avatar, item.sendUserAvatar, 0f, 0f, 44f, 44f)
        if (request != null) {
            addImageRequest(request)
        }
    }

    private fun addOnPropertyChangedCallback(imageView: SimpleDraweeView, message: DbMessage) {
        // Keyed by localId: rebinding the same message replaces its callback, so the view bound
        // last is the one reloaded on avatar changes.
        imageView.tag = message.localId
        // Detaching the previous callback first keeps a message from holding two callbacks at
        // once.
        propertyCallbacks.remove(message.localId)?.let { message.removeOnPropertyChangedCallback(it) }
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (propertyId == BR.sendUserAvatar) {
                    // Posting runs the reload from the view's message queue, after the current
                    // change notification has returned.
                    imageView.post {
                        // the view may since have been bound to another message
                        if (imageView.tag == message.localId) {
                            requestAvatar(imageView, message)
                        }
                    }
                }
            }
        }
        propertyCallbacks[message.localId] = callback
        message.addOnPropertyChangedCallback(callback)
    }

    /**
     * Runs the base release first, then evicts avatar bitmaps and detaches the avatar callbacks.
     */
    override fun release() {
        super.release()
        clearImageRequests()
        clearOnPropertyChangedCallbacks()
    }

    /**
     * Both methods do nothing by default, so callers override only the taps they need.
     */
    open class ClickListener {
        open fun onContentClick(content: View, item: DbMessage, position: Int) {}
        open fun onAvatarClick(avatar: View, item: DbMessage, position: Int) {}
    }

    companion object {

        /**
         * Computed once when the companion is initialized and used as the top margin of the first
         * row's time header.
         */
        private var timeTopMarginPx: Int = DensityUtil.dpToPx(16f)
    }

}
