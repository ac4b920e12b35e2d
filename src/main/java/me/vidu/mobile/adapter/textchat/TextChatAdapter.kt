/*
 * Shows a conversation of DbMessage items as a scrolling list, with one of many row layouts per
 * message, and sends taps, long presses and retry taps to an optional ItemActionListener.
 * getItemViewType turns each message into a signed view type and createBindingViewHolder maps that
 * type to an inner ViewHolder. Each holder's bind first draws or hides a time header through
 * updateTimeHeader, then loads its avatar, picture, animation or gift countdown. Across binds the
 * adapter tracks three kinds of per-message resources: Fresco image requests, avatar-change
 * callbacks registered on the messages, and gift countdown timers. release() must run when the
 * list is torn down, because only it evicts the tracked images, cancels the timers and unregisters
 * the callbacks.
 */
package me.vidu.mobile.adapter.textchat

import app.account.AccountManager
import android.content.Intent
import android.os.CountDownTimer
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ViewStubProxy
import app.binding.FrescoBindingAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequest
import app.screen.DensityUtil
import app.fresco.FrescoUtil
import me.vidu.mobile.BR
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.fresco.FrescoConfig
import me.vidu.mobile.bean.message.InstantVideo
import me.vidu.mobile.bean.message.NormalVideo
import me.vidu.mobile.databinding.ItemTextChatAiEmptyBinding
import me.vidu.mobile.databinding.ItemTextChatRecallBinding
import me.vidu.mobile.databinding.ItemTextChatReceiveAudioBinding
import me.vidu.mobile.databinding.ItemTextChatReceiveChatStatusBinding
import me.vidu.mobile.databinding.ItemTextChatReceiveCustomerServicePictureBinding
import me.vidu.mobile.databinding.ItemTextChatReceiveCustomerServiceTextBinding
import me.vidu.mobile.databinding.ItemTextChatReceiveGiftAcceptedBinding
import me.vidu.mobile.databinding.ItemTextChatReceiveGiftExpiredBinding
import me.vidu.mobile.databinding.ItemTextChatReceiveGiftNormalBinding
import me.vidu.mobile.databinding.ItemTextChatReceiveNormalPictureBinding
import me.vidu.mobile.databinding.ItemTextChatReceiveNormalVideoBinding
import me.vidu.mobile.databinding.ItemTextChatReceiveNotificationTextBinding
import me.vidu.mobile.databinding.ItemTextChatReceiveTextBinding
import me.vidu.mobile.databinding.ItemTextChatSendAudioBinding
import me.vidu.mobile.databinding.ItemTextChatSendChatStatusBinding
import me.vidu.mobile.databinding.ItemTextChatSendCustomerServicePictureBinding
import me.vidu.mobile.databinding.ItemTextChatSendCustomerServiceTextBinding
import me.vidu.mobile.databinding.ItemTextChatSendCustomerServiceVideoBinding
import me.vidu.mobile.databinding.ItemTextChatSendInstantPictureBinding
import me.vidu.mobile.databinding.ItemTextChatSendInstantVideoBinding
import me.vidu.mobile.databinding.ItemTextChatSendTextBinding
import me.vidu.mobile.databinding.ItemTextChatTextGuardianBinding
import me.vidu.mobile.databinding.ItemTextChatTextNotificationBinding
import me.vidu.mobile.databinding.ItemTextChatUnsupportMessageBinding
import me.vidu.mobile.db.model.DbMessage
import me.vidu.mobile.utils.DateUtil
import svga.SvgaManager
import app.util.DeviceUtil
import app.util.FileUtil
import app.util.ResourceHelper
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import jp.wasabeef.fresco.processors.GrayscalePostprocessor
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class TextChatAdapter : BaseAdapter<DbMessage>() {
    companion object {
        /**
         * Computed once, in pixels, when the class is first used. Only the first row's time header
         * uses it. updateTimeHeader must name it Companion.topMargin because inside the
         * LayoutParams apply block the bare name resolves to the params' own topMargin field.
         */
        private var topMargin = DensityUtil.dpToPx(16f)
    }

    /**
     * Every holder calls this with a safe call, so while it is null taps, long-press events and
     * retry taps are dropped. Long presses on text rows still open the context menu, because
     * showContextMenu does not depend on the listener.
     */
    var itemActionListener: ItemActionListener? = null

    /**
     * Fresco ImageRequests，在 release() 时手动销毁
     */
    private val imageRequests = Collections.synchronizedList(ArrayList<ImageRequest>())

    //监听数据源头变化用于更新View
    private val onPropertyChangedCallbacks =
        ConcurrentHashMap<Long, Observable.OnPropertyChangedCallback>()

    /**
     * At most one countdown per message localId. A rebind cancels and replaces the previous timer.
     * Timers are keyed by message, so they run until replaced, until their holder is rebound, or
     * until release() cancels them.
     */
    val giftExpireTimers = ConcurrentHashMap<Long, CountDownTimer>()

    @Synchronized
    private fun addImageRequest(request: ImageRequest?) {
        // A null request is ignored. So is one equal to a request already tracked, so rebinding
        // the same image many times leaves a single entry to evict in release().
        if (request == null || containsImageRequest(request)) {
            return
        }
        imageRequests.add(request)
    }

    /**
     * Keeps at most one callback per localId until release(). A later bind of the same message
     * replaces the callback, so the view bound last is the one reloaded on avatar changes.
     */
    private fun addOnPropertyChangedCallback(
        imageView: SimpleDraweeView,
        message: DbMessage
    ) {
        // Detaches the callback an earlier bind left on this message before adding a new one.
        // Without this, each rebind would add another closure to the message, and each closure
        // would still reload into an ImageView that may since have been recycled for another
        // message.
        onPropertyChangedCallbacks.remove(message.localId)?.let { message.removeOnPropertyChangedCallback(it) }

        // Reacts only to BR.sendUserAvatar; any other bound property change on the message is
        // ignored. The closure captures this bind's imageView and message, so the reload always
        // targets the view bound last.
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (propertyId == BR.sendUserAvatar) {
                    imageView.tag = -1
                    loadAvatar(imageView, message)
                }
            }
        }
        // The map entry is stored before registering. A later bind or
        // clearOnPropertyChangedCallbacks uses it to find and detach exactly this callback.
        onPropertyChangedCallbacks[message.localId] = callback
        message.addOnPropertyChangedCallback(callback)
    }

    /**
     * Cancels every running countdown, logs how many were held, and then empties the map. After
     * release() no gift row updates itself until it is bound again and starts a new timer.
     */
    private fun clearGiftExpireTimers() {
        giftExpireTimers.entries.forEach { it.value.cancel() }
        val size = giftExpireTimers.size
        if (size > 0) logInfo("clearGiftExpireTimers -> size($size)")
        giftExpireTimers.clear()
    }

    private fun clearImageRequests() {
        // Iterating a Collections.synchronizedList requires holding the list's own lock, so
        // eviction runs inside synchronized(imageRequests). Each tracked request is handed to
        // FrescoUtil.evictFromBitmapCache before the list is cleared.
        synchronized(imageRequests) {
            imageRequests.forEach { FrescoUtil.evictFromBitmapCache(it) }
        }
        val size = imageRequests.size
        if (size > 0) logInfo("clearImageRequests -> size($size)")
        imageRequests.clear()
    }

    private fun clearOnPropertyChangedCallbacks() {
        var size = 0
        // Walks getItems() while holding that list's lock. For each item that has an entry in the
        // map, it detaches the callback from the item itself and counts it.
        synchronized(getItems()) {
            for (item in getItems()) {
                onPropertyChangedCallbacks[item.localId]?.let {
                    item.removeOnPropertyChangedCallback(it)
                    size++
                }
            }
        }
        // The map is emptied afterwards whether or not every entry matched a current item.
        onPropertyChangedCallbacks.clear()
        if (size > 0) logInfo("clearOnPropertyChangedCallbacks -> size($size)")
    }

    private fun containsImageRequest(request: ImageRequest): Boolean {
        // The scan holds the list's lock because its iterator is not guarded on its own. The match
        // uses ImageRequest equality through ==, not identity.
        synchronized(imageRequests) {
            return imageRequests.any { it == request }
        }
    }

    /**
     * Decides whether this row shows a time header and drives the lazily inflated ViewStub for it.
     * A timestamp of 0 means no header. With an empty adapter the timestamp is always 0, and any
     * inflated header is hidden.
     */
    private fun updateTimeHeader(stub: ViewStubProxy, position: Int, data: DbMessage) {
        val timestamp = if (isEmpty) 0L else {
            // The first row always gets a header showing its own createdTime.
            if (position == 0) data.createdTime
            else {
                // Compares with the row above. A header is shown if that row is an AI message, or
                // if this message is at least 300000 ms newer. Example: previous at 1,000,000 and
                // this at 1,299,999 gives a 299,999 ms gap, so no header; at 1,300,000 the gap is
                // exactly 300,000 and a header appears.
                val lastData = getItem(position - 1)
                // a new time header after 5 minutes
                if (lastData.isAIMessage() || data.createdTime - lastData.createdTime >= 300000L) {
                    data.createdTime
                } else {
                    0L
                }
            }
        }
        // Only a positive timestamp shows the header, so a createdTime of 0 or less is treated the
        // same as no header.
        if (timestamp > 0) {
            // An already inflated stub is reused by making it visible again. Otherwise inflate()
            // creates the TextView once, after which isInflated stays true for this recycled
            // holder.
            val view: TextView? = if (stub.isInflated) {
                (stub.root as TextView).apply {
                    visibility = View.VISIBLE
                }
            } else {
                // viewStub may be null here. Then view is null and nothing is drawn for this bind.
                stub.viewStub?.inflate() as TextView?
            }
            if (view != null) {
                view.text = DateUtil.formatTimestamp(timestamp)
                // Only the header of row 0 keeps the 16dp top margin. Every other header gets 0,
                // so a header created at position 0 and later rebound lower down loses the extra
                // space.
                view.layoutParams = (view.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    topMargin = if (position == 0) {
                        Companion.topMargin
                    } else 0
                }
            }
        } else if (stub.isInflated) {
            (stub.root as? TextView)?.apply {
                // Hides a header that an earlier bind of this recycled holder inflated and resets
                // its margin, so it does not carry over into the new message's row.
                visibility = View.GONE
                layoutParams = (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    topMargin = 0
                }
            }
        }
    }

    /**
     * Loads data.sendUserAvatar through FrescoBindingAdapter.bindAvatarRequest and tracks the
     * returned request so release() can evict it. A null result is simply not tracked.
     */
    private fun loadAvatar(avatarView: SimpleDraweeView, data: DbMessage) {
        FrescoBindingAdapter.bindAvatarRequest(
            avatarView,
            data.sendUserAvatar,
            0f,
            0f,
            44f,
            44f
        )?.let { addImageRequest(it) }
    }

    /**
     * The height is fixed: 70dp when the image is wider than tall (ratio > 1), else 140dp. The
     * width is height × ratio, truncated and capped at half of DeviceUtil.getScreenWidth(). At 3x
     * density, a ratio of 0.75 gives 420 × 0.75 = 315 wide by 420 high; a ratio of 2 gives 210
     * high and 420 wide before the cap.
     */
    private fun applyImageSize(target: View, imageRatio: Float): ViewGroup.LayoutParams {
        // Width cap: on a 1080-pixel-wide screen no image row is wider than 540 pixels.
        val maxSize = DeviceUtil.getScreenWidth() / 2
        // The branch is strict. A ratio of exactly 1 counts as not wider, so a square image is
        // 140dp on each side (420 × 420 at 3x). A ratio of 1.01 drops to the 70dp height: 210 high
        // and 212 wide.
        val defaultSize = if (imageRatio > 1f) DensityUtil.dpToPx(70f)
        else DensityUtil.dpToPx(140f)
        // toInt truncates toward zero. 420 × 0.333 = 139.86 becomes 139. A ratio of 0 gives width
        // 0 while the height stays at the default.
        val size = (defaultSize * imageRatio).toInt()
        // Mutates the view's existing LayoutParams, so the view must already have them.
        // Reassigning them through target.layoutParams makes Android lay the view out again.
        val lp = target.layoutParams
        lp.width = size.coerceAtMost(maxSize)
        lp.height = defaultSize
        target.layoutParams = lp
        // Returns the same params object, so callers can build a URL and a decode size of exactly
        // lp.width × lp.height.
        return lp
    }

    /**
     * Called by the image listeners once the real width/height ratio is known: resizes the view to it.
     */
    fun updateImageRatio(imageView: View, imageRatio: Float) {
        // Recomputes both dimensions from scratch on each call, so calling it repeatedly for one
        // view only changes the result if the ratio changes.
        applyImageSize(imageView, imageRatio)
    }

    override val tag: String get() = "TextChatAdapter"

    /**
     * The order of the checks matters. The AI check wins over everything, and the isMySend check
     * comes before the gift check, so a gift sent by the current user gets the negated type rather
     * than 31 to 33.
     */
    override fun getItemViewType(position: Int): Int {
        val message = getItem(position)
        // messages sent by the current user use the negated type
        return if (message.isAIMessage()) 13
        else if (message.isMySend) -message.type
        else if (message.isGiftMessage) {
            // A gift row's type follows the gift's state: accepted gives 33, expired gives 32,
            // otherwise 31. Because the type changes with the state, a rebind after that change
            // uses a holder of the new class. A null giftMessage falls back to message.type.
            message.giftMessage?.let {
                if (it.giftAccepted) 33
                else if (it.isGiftExpired()) 32
                else 31
            } ?: message.type
        } else message.type
    }

    override fun createBindingViewHolder(
        parent: ViewGroup,
        viewType: Int,
        layoutRes: Int
    ): ViewHolder {
        // Each branch inflates its layout with attachToParent set to false, as RecyclerView
        // requires, and wraps the binding in the matching holder. A type with no branch, including
        // the negation of a type that only has a received layout here, ends in
        // UnsupportedViewHolder.
        return when (viewType) {
            -11,
            11 -> {
                // Both signs of 11 share this holder, as both signs of 12 share the next one, so
                // the sender's side does not change these rows.
                TextNotificationViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_text_notification,
                        parent,
                        false
                    )
                )
            }
            -12,
            12 -> {
                TextGuardianViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_text_guardian,
                        parent,
                        false
                    )
                )
            }

            // 13 has no negative twin because getItemViewType returns it for AI messages before
            // looking at isMySend.
            13 -> {
                AiEmptyViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_ai_empty,
                        parent,
                        false
                    )
                )
            }
            -20 -> {
                SendChatStatusViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_send_chat_status,
                        parent,
                        false
                    )
                )
            }
            20 -> {
                ReceiveChatStatusViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_receive_chat_status,
                        parent,
                        false
                    )
                )
            }

            -10 -> {
                SendTextViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_send_text,
                        parent,
                        false
                    )
                )
            }
            10 -> {
                ReceiveTextViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_receive_text,
                        parent,
                        false
                    )
                )
            }

            -40 -> {
                SendAudioViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_send_audio,
                        parent,
                        false
                    )
                )
            }
            40 -> {
                ReceiveAudioViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_receive_audio,
                        parent,
                        false
                    )
                )
            }

            // 31, 32 and 33 are the three gift states chosen in getItemViewType. Only the 31
            // holder runs a countdown.
            31 -> {
                ReceiveGiftNormalViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_receive_gift_normal,
                        parent,
                        false
                    )
                )
            }
            33 -> {
                ReceiveGiftAcceptedViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_receive_gift_accepted,
                        parent,
                        false
                    )
                )
            }
            32 -> {
                ReceiveGiftExpiredViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_receive_gift_expired,
                        parent,
                        false
                    )
                )
            }

            60 -> {
                ReceiveNormalPictureViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_receive_normal_picture,
                        parent,
                        false
                    )
                )
            }
            70 -> {
                ReceiveNormalVideoViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_receive_normal_video,
                        parent,
                        false
                    )
                )
            }
            -80 -> {
                SendInstantPictureViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_send_instant_picture,
                        parent,
                        false
                    )
                )
            }
            -90 -> {
                SendInstantVideoViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_send_instant_video,
                        parent,
                        false
                    )
                )
            }
            110 -> {
                ReceiveNotificationTextViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_receive_notification_text,
                        parent,
                        false
                    )
                )
            }
            210 -> {
                ReceiveCustomerServiceTextViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_receive_customer_service_text,
                        parent,
                        false
                    )
                )
            }
            -210 -> {
                SendCustomerServiceTextViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_send_customer_service_text,
                        parent,
                        false
                    )
                )
            }
            260 -> {
                ReceiveCustomerServicePictureViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_receive_customer_service_picture,
                        parent,
                        false
                    )
                )
            }
            -260 -> {
                SendCustomerServicePictureViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_send_customer_service_picture,
                        parent,
                        false
                    )
                )
            }
            -270 -> {
                SendCustomerServiceVideoViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_send_customer_service_video,
                        parent,
                        false
                    )
                )
            }
            999 -> {
                RecallViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_recall,
                        parent,
                        false
                    )
                )
            }
            else -> {
                // The fallback holder has no bind override, so rows of unlisted types get no time
                // header.
                UnsupportedViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_text_chat_unsupport_message,
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * The three trackers are emptied only after super.release() has run.
     * clearOnPropertyChangedCallbacks walks getItems(), so it sees whichever items remain at that
     * point.
     */
    override fun release() {
        super.release()
        clearImageRequests()
        clearGiftExpireTimers()
        clearOnPropertyChangedCallbacks()
    }

    private inner class SendAudioViewHolder(binding: ItemTextChatSendAudioBinding) :
        ViewHolder(binding) {
        /**
         * Listeners are wired once per holder, in init. Each handler reads item and itemPosition
         * at click time, so it acts on whichever message the holder shows then. item!! throws if a
         * click arrives while item is null.
         */
        init {
            // Sent rows set the account avatar on the binding once, when the holder is created,
            // rather than on each bind. They register no avatar-change callback.
            binding.avatar = AccountManager.avatar
            binding.avatarIv.setOnClickListener {
                itemActionListener?.onAvatarClick(binding.avatarIv, item!!, itemPosition)
            }
            // The tap is on playIcon, but the listener receives contentLayout as the view.
            binding.playIcon.setOnClickListener {
                itemActionListener?.onContentClick(binding.contentLayout, item!!, itemPosition)
            }
            // Forwarded only while the message is marked as failed; taps on the status icon at any
            // other time do nothing.
            binding.sendStatusIv.setOnClickListener {
                if (item!!.isSendFailed) itemActionListener?.onSendStatusClick(
                    binding.sendStatusIv,
                    item!!,
                    itemPosition
                )
            }
        }

        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            val b = getBinding() as ItemTextChatSendAudioBinding
            updateTimeHeader(b.timeViewstub, adapterPosition, data)

            // Starts the send-side SVGA animation from assets on every bind. SendAudioSvgaCallback
            // receives this holder's binding.
            SvgaManager.playFromAssets(
                "svga/send_audio.svga",
                SendAudioSvgaCallback(b)
            )
        }

    }

    private inner class ReceiveAudioViewHolder(binding: ItemTextChatReceiveAudioBinding) :
        ViewHolder(binding) {
        init {
            binding.avatarIv.setOnClickListener {
                itemActionListener?.onAvatarClick(binding.avatarIv, item!!, itemPosition)
            }
            binding.playIcon.setOnClickListener {
                itemActionListener?.onContentClick(binding.contentLayout, item!!, itemPosition)
            }
        }

        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            val b = getBinding() as ItemTextChatReceiveAudioBinding
            updateTimeHeader(b.timeViewstub, adapterPosition, data)
            // Registers the avatar-change callback before the first load. If sendUserAvatar
            // changes later, this same view is reloaded for as long as this bind is the latest one
            // for the message.
            addOnPropertyChangedCallback(b.avatarIv, data)
            loadAvatar(b.avatarIv, data)

            // Same per-bind SVGA start as the sent audio row, using the receive asset and
            // ReceiveAudioSvgaCallback.
            SvgaManager.playFromAssets(
                "svga/receive_audio.svga",
                ReceiveAudioSvgaCallback(b)
            )
        }
    }

    private inner class ReceiveChatStatusViewHolder(binding: ItemTextChatReceiveChatStatusBinding) :
        ViewHolder(binding) {
        init {
            binding.avatarIv.setOnClickListener {
                itemActionListener?.onAvatarClick(binding.avatarIv, item!!, itemPosition)
            }
        }

        /**
         * Received status rows show the sender's avatar, so they need both the callback and the
         * load, unlike their sent counterparts.
         */
        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            val b = getBinding() as ItemTextChatReceiveChatStatusBinding
            updateTimeHeader(b.timeViewstub, adapterPosition, data)
            addOnPropertyChangedCallback(b.avatarIv, data)
            loadAvatar(b.avatarIv, data)
        }
    }

    private inner class ReceiveTextViewHolder(
        binding: ItemTextChatReceiveTextBinding
    ) : ViewHolder(binding), View.OnCreateContextMenuListener {
        /**
         * Also builds the context menu for the content view. A long press first notifies the
         * listener and then opens the menu through showContextMenu, which leads to
         * onCreateContextMenu below.
         */
        init {
            binding.avatarIv.setOnClickListener {
                itemActionListener?.onAvatarClick(binding.avatarIv, item!!, itemPosition)
            }
            binding.contentTv.apply {
                setOnClickListener {
                    itemActionListener?.onContentClick(binding.contentTv, item!!, itemPosition)
                }
                setOnCreateContextMenuListener(this@ReceiveTextViewHolder)
                // Returning true marks the long press as consumed.
                setOnLongClickListener {
                    itemActionListener?.onItemLongClick(it, item!!, itemPosition)
                    it?.showContextMenu()
                    true
                }
            }
        }

        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            val b = getBinding() as ItemTextChatReceiveTextBinding
            updateTimeHeader(b.timeViewstub, adapterPosition, data)
            addOnPropertyChangedCallback(b.avatarIv, data)
            loadAvatar(b.avatarIv, data)
        }

        override fun onCreateContextMenu(
            menu: ContextMenu,
            v: View,
            menuInfo: ContextMenu.ContextMenuInfo?
        ) {
            // Every menu item carries an Intent with the holder's adapter position under
            // "position", so whoever handles the selected MenuItem can read it back from
            // getIntent().
            val intent = Intent()
            intent.putExtra("position", itemPosition)
            menu.add(0, 1, 0, ResourceHelper.getString(R.string.copy))
                .setIntent(intent)
            // Item id 1 is always copy. Exactly one of id 2 (translation) or id 3 (hide
            // translation) is added, chosen by item.showTranslation at the moment the menu opens.
            if (item!!.showTranslation) {
                menu.add(0, 3, 0, ResourceHelper.getString(R.string.hide_translation))
                    .setIntent(intent)
            } else {
                menu.add(0, 2, 0, ResourceHelper.getString(R.string.translation))
                    .setIntent(intent)
            }
        }
    }

    private inner class SendTextViewHolder(binding: ItemTextChatSendTextBinding) :
        ViewHolder(binding), View.OnCreateContextMenuListener {
        init {
            binding.avatar = AccountManager.avatar
            binding.avatarIv.setOnClickListener {
                itemActionListener?.onAvatarClick(binding.avatarIv, item!!, itemPosition)
            }
            binding.contentTv.apply {
                setOnClickListener {
                    itemActionListener?.onContentClick(binding.contentTv, item!!, itemPosition)
                }
                setOnCreateContextMenuListener(this@SendTextViewHolder)
                setOnLongClickListener {
                    itemActionListener?.onItemLongClick(it, item!!, itemPosition)
                    it?.showContextMenu()
                    true
                }
            }
            binding.sendStatusIv.setOnClickListener {
                if (item!!.isSendFailed) {
                    itemActionListener?.onSendStatusClick(
                        binding.sendStatusIv,
                        item!!,
                        itemPosition
                    )
                }
            }
        }

        override fun onCreateContextMenu(
            menu: ContextMenu,
            v: View,
            menuInfo: ContextMenu.ContextMenuInfo?
        ) {
            // Sent text offers only the copy item, id 1; this menu has no translation toggle.
            val intent = Intent()
            intent.putExtra("position", itemPosition)
            menu.add(0, 1, 0, ResourceHelper.getString(R.string.copy))
                .setIntent(intent)
        }

        /**
         * No avatar work here: the sent-side avatar was set on the binding in init.
         */
        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            updateTimeHeader((getBinding() as ItemTextChatSendTextBinding).timeViewstub, adapterPosition, data)
        }

    }

    private inner class SendChatStatusViewHolder(binding: ItemTextChatSendChatStatusBinding) :
        ViewHolder(binding) {
        init {
            binding.avatar = AccountManager.avatar
            binding.avatarIv.setOnClickListener {
                itemActionListener?.onAvatarClick(binding.avatarIv, item!!, itemPosition)
            }
        }

        /**
         * Only the time header changes per bind. Avatar and click wiring were fixed in init.
         */
        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            updateTimeHeader((getBinding() as ItemTextChatSendChatStatusBinding).timeViewstub, adapterPosition, data)

        }
    }

    private inner class ReceiveNotificationTextViewHolder(
        binding: ItemTextChatReceiveNotificationTextBinding
    ) : ViewHolder(binding), View.OnCreateContextMenuListener {
        /**
         * Same click, long-press and menu wiring as ReceiveTextViewHolder, but this layout has no
         * avatar view, so there is no avatar callback or load.
         */
        init {
            binding.contentTv.apply {
                setOnClickListener {
                    itemActionListener?.onContentClick(binding.contentTv, item!!, itemPosition)
                }
                setOnCreateContextMenuListener(this@ReceiveNotificationTextViewHolder)
                setOnLongClickListener {
                    itemActionListener?.onItemLongClick(it, item!!, itemPosition)
                    it?.showContextMenu()
                    true
                }
            }
        }

        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            updateTimeHeader((getBinding() as ItemTextChatReceiveNotificationTextBinding).timeViewstub, adapterPosition, data)
        }

        override fun onCreateContextMenu(
            menu: ContextMenu,
            v: View,
            menuInfo: ContextMenu.ContextMenuInfo?
        ) {
            val intent = Intent()
            intent.putExtra("position", itemPosition)
            menu.add(0, 1, 0, ResourceHelper.getString(R.string.copy))
                .setIntent(intent)
            if (item!!.showTranslation) {
                menu.add(0, 3, 0, ResourceHelper.getString(R.string.hide_translation))
                    .setIntent(intent)
            } else {
                menu.add(0, 2, 0, ResourceHelper.getString(R.string.translation))
                    .setIntent(intent)
            }
        }
    }

    private inner class SendCustomerServiceTextViewHolder(
        binding: ItemTextChatSendCustomerServiceTextBinding
    ) : ViewHolder(binding), View.OnCreateContextMenuListener {
        init {
            binding.avatar = AccountManager.avatar
            binding.avatarIv.setOnClickListener {
                itemActionListener?.onAvatarClick(binding.avatarIv, item!!, itemPosition)
            }
            binding.contentTv.apply {
                setOnClickListener {
                    itemActionListener?.onContentClick(binding.contentTv, item!!, itemPosition)
                }
                setOnCreateContextMenuListener(this@SendCustomerServiceTextViewHolder)
                setOnLongClickListener {
                    itemActionListener?.onItemLongClick(it, item!!, itemPosition)
                    it?.showContextMenu()
                    true
                }
            }
            // Retry taps are forwarded only for failed sends, as in the other sent rows.
            binding.sendStatusIv.setOnClickListener {
                if (item!!.isSendFailed) {
                    itemActionListener?.onSendStatusClick(
                        binding.sendStatusIv,
                        item!!,
                        itemPosition
                    )
                }
            }
        }

        override fun onCreateContextMenu(
            menu: ContextMenu,
            v: View,
            menuInfo: ContextMenu.ContextMenuInfo?
        ) {
            val intent = Intent()
            intent.putExtra("position", itemPosition)
            menu.add(0, 1, 0, ResourceHelper.getString(R.string.copy))
                .setIntent(intent)
        }

        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            updateTimeHeader((getBinding() as ItemTextChatSendCustomerServiceTextBinding).timeViewstub, adapterPosition, data)
        }

    }

    /**
     * Received customer-service text has a translation toggle in its menu, but no avatar wiring in
     * code.
     */
    private inner class ReceiveCustomerServiceTextViewHolder(
        binding: ItemTextChatReceiveCustomerServiceTextBinding
    ) : ViewHolder(binding), View.OnCreateContextMenuListener {
        init {
            binding.contentTv.apply {
                setOnClickListener {
                    itemActionListener?.onContentClick(binding.contentTv, item!!, itemPosition)
                }
                setOnCreateContextMenuListener(this@ReceiveCustomerServiceTextViewHolder)
                setOnLongClickListener {
                    itemActionListener?.onItemLongClick(it, item!!, itemPosition)
                    it?.showContextMenu()
                    true
                }
            }
        }

        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            updateTimeHeader((getBinding() as ItemTextChatReceiveCustomerServiceTextBinding).timeViewstub, adapterPosition, data)
        }

        override fun onCreateContextMenu(
            menu: ContextMenu,
            v: View,
            menuInfo: ContextMenu.ContextMenuInfo?
        ) {
            val intent = Intent()
            intent.putExtra("position", itemPosition)
            menu.add(0, 1, 0, ResourceHelper.getString(R.string.copy))
                .setIntent(intent)
            if (item!!.showTranslation) {
                menu.add(0, 3, 0, ResourceHelper.getString(R.string.hide_translation))
                    .setIntent(intent)
            } else {
                menu.add(0, 2, 0, ResourceHelper.getString(R.string.translation))
                    .setIntent(intent)
            }
        }
    }

    private inner class ReceiveNormalPictureViewHolder(
        binding: ItemTextChatReceiveNormalPictureBinding
    ) : ViewHolder(binding) {
        init {
            binding.avatarIv.setOnClickListener {
                itemActionListener?.onAvatarClick(binding.avatarIv, item!!, itemPosition)
            }
            binding.pictureIv.setOnClickListener {
                itemActionListener?.onContentClick(binding.pictureIv, item!!, itemPosition)
            }
        }

        /**
         * Header and avatar are handled before the picture, so they still update when
         * normalPicture is missing.
         */
        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            val b = getBinding() as ItemTextChatReceiveNormalPictureBinding
            updateTimeHeader(b.timeViewstub, adapterPosition, data)
            addOnPropertyChangedCallback(b.avatarIv, data)
            loadAvatar(b.avatarIv, data)

            // When normalPicture is null, no image request is made for this bind.
            val normalPicture = data.normalPicture ?: return

            // Sizes the view first, so the URL height and the Fresco decode size match the box.
            // The listener is given the adapter and the binding.
            val lp = applyImageSize(b.pictureIv, normalPicture.imageRatio)
            // The query asks the server for an image resized to the box height at quality Q_20.
            // Example at 3x: ratio 0.75 gives a 315 × 420 box and a URL ending in
            // resize,h_420/quality,Q_20.
            val url =
                "${normalPicture.imageUrl}?x-oss-process=image/resize,h_${lp.height}/quality,Q_20"
            addImageRequest(
                FrescoUtil.loadImage(
                    b.pictureIv,
                    FrescoConfig()
                        .setUrl(url)
                        .setResizeWidth(lp.width)
                        .setResizeHeight(lp.height)
                        .setControllerListener(
                            ReceiveNormalPictureListener(
                                normalPicture,
                                this@TextChatAdapter,
                                b
                            )
                        )
                )
            )
        }
    }

    private inner class SendCustomerServicePictureViewHolder(
        binding: ItemTextChatSendCustomerServicePictureBinding
    ) : ViewHolder(binding) {
        init {
            binding.avatar = AccountManager.avatar
            binding.avatarIv.setOnClickListener {
                itemActionListener?.onAvatarClick(binding.avatarIv, item!!, itemPosition)
            }
            binding.pictureIv.setOnClickListener {
                itemActionListener?.onContentClick(binding.pictureIv, item!!, itemPosition)
            }
            binding.sendStatusIv.setOnClickListener {
                if (item!!.isSendFailed) {
                    itemActionListener?.onSendStatusClick(
                        binding.sendStatusIv,
                        item!!,
                        itemPosition
                    )
                }
            }
        }

        /**
         * The sent customer-service picture has no avatar load; the binding's avatar was set in
         * init.
         */
        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            val b = getBinding() as ItemTextChatSendCustomerServicePictureBinding
            updateTimeHeader(b.timeViewstub, adapterPosition, data)
            val cs = data.customerServicePicture ?: return

            val lp = applyImageSize(b.pictureIv, cs.imageRatio)
            val uri = if (FileUtil.isFileExist(data.localSavePath)) "file://${data.localSavePath}"
            else "${cs.imageUrl}?x-oss-process=image/resize,h_${lp.height}/quality,Q_20"
            addImageRequest(
                FrescoUtil.loadImage(
                    b.pictureIv,
                    FrescoConfig()
                        .setUrl(uri)
                        .setResizeWidth(lp.width)
                        .setResizeHeight(lp.height)
                        .setControllerListener(
                            SendCustomerServicePictureListener(
                                cs,
                                this@TextChatAdapter,
                                b
                            )
                        )
                )
            )
        }
    }

    private inner class ReceiveCustomerServicePictureViewHolder(
        binding: ItemTextChatReceiveCustomerServicePictureBinding
    ) : ViewHolder(binding) {
        init {
            binding.pictureIv.setOnClickListener {
                itemActionListener?.onContentClick(binding.pictureIv, item!!, itemPosition)
            }
        }

        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            val b = getBinding() as ItemTextChatReceiveCustomerServicePictureBinding
            updateTimeHeader(b.timeViewstub, adapterPosition, data)
            val cs = data.customerServicePicture ?: return

            val lp = applyImageSize(b.pictureIv, cs.imageRatio)
            // Received customer-service pictures never check a local path; they always use the
            // remote resized URL.
            val uri = "${cs.imageUrl}?x-oss-process=image/resize,h_${lp.height}/quality,Q_20"
            addImageRequest(
                FrescoUtil.loadImage(
                    b.pictureIv,
                    FrescoConfig()
                        .setUrl(uri)
                        .setResizeWidth(lp.width)
                        .setResizeHeight(lp.height)
                        .setControllerListener(
                            ReceiveCustomerServicePictureListener(
                                cs,
                                this@TextChatAdapter,
                                b
                            )
                        )
                )
            )
        }
    }

    private inner class ReceiveGiftNormalViewHolder(binding: ItemTextChatReceiveGiftNormalBinding) :
        ViewHolder(binding) {
        init {
            binding.avatarIv.setOnClickListener {
                itemActionListener?.onAvatarClick(binding.avatarIv, item!!, itemPosition)
            }
            binding.contentLayout.setOnClickListener {
                itemActionListener?.onContentClick(binding.contentLayout, item!!, itemPosition)
            }
        }

        /**
         * The timer this holder started on its last bind. It lets a rebind to another message stop
         * it, even though giftExpireTimers is keyed by the old message's localId.
         */
        private var runningTimer: CountDownTimer? = null

        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            // Cancels first, then removes by value. The holder may now show a different message,
            // so its old timer is found by identity among the map's values rather than by the new
            // localId.
            runningTimer?.let { it.cancel(); giftExpireTimers.values.remove(it) }
            runningTimer = null
            val b = getBinding() as ItemTextChatReceiveGiftNormalBinding
            updateTimeHeader(b.timeViewstub, adapterPosition, data)
            addOnPropertyChangedCallback(b.avatarIv, data)
            loadAvatar(b.avatarIv, data)
            // With no giftMessage the holder keeps no timer, because the previous one was already
            // cancelled above.
            val gift = data.giftMessage ?: return

            // Another holder may still be counting down for this same message. Cancelling and
            // removing that timer keeps one timer per localId before this holder starts its own.
            val oldTimer = giftExpireTimers.remove(data.localId)
            oldTimer?.cancel()
            // Milliseconds until the gift's accept deadline. Example: deadline 1,060,000 and now
            // 1,000,000 gives 60,000. The value is passed unchanged, so it is zero or negative
            // once the deadline has passed.
            var leftTime = gift.giftAcceptExpiredTime - System.currentTimeMillis()
            // The timer is given the binding, the adapter, the message and the bind position, and
            // it is started before it is stored.
            val timer = ReceiveGiftNormalCountDownTimer(
                b,
                this@TextChatAdapter,
                data,
                adapterPosition,
                leftTime
            ).apply { start() }
            // Stored under the message's localId and in runningTimer. The map lets release() and
            // later binds of the message cancel it; the field lets this holder's next bind cancel
            // it.
            giftExpireTimers[data.localId] = timer
            runningTimer = timer
        }
    }

    private inner class ReceiveGiftExpiredViewHolder(binding: ItemTextChatReceiveGiftExpiredBinding) :
        ViewHolder(binding) {
        init {
            binding.avatarIv.setOnClickListener {
                itemActionListener?.onAvatarClick(binding.avatarIv, item!!, itemPosition)
            }
        }

        /**
         * An expired gift row starts no timer; it only shows its header and the sender's avatar.
         */
        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            val b = getBinding() as ItemTextChatReceiveGiftExpiredBinding
            updateTimeHeader(b.timeViewstub, adapterPosition, data)
            addOnPropertyChangedCallback(b.avatarIv, data)
            loadAvatar(b.avatarIv, data)
        }
    }

    private inner class ReceiveGiftAcceptedViewHolder(binding: ItemTextChatReceiveGiftAcceptedBinding) :
        ViewHolder(binding) {
        init {
            binding.avatarIv.setOnClickListener {
                itemActionListener?.onAvatarClick(binding.avatarIv, item!!, itemPosition)
            }
        }

        /**
         * An accepted gift shows its picture once and starts no timer.
         */
        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            val b = getBinding() as ItemTextChatReceiveGiftAcceptedBinding
            updateTimeHeader(b.timeViewstub, adapterPosition, data)
            addOnPropertyChangedCallback(b.avatarIv, data)
            loadAvatar(b.avatarIv, data)
            // With no giftMessage only the header and avatar are drawn.
            val gift = data.giftMessage ?: return

            // The URL carries its own resize query, a fit (m_lfit) to the pixel height of 60dp,
            // and setOssProcess(false) is passed with it. No decode size is set, unlike the
            // picture rows.
            val url =
                "${gift.picUrl}?x-oss-process=image/resize,h_${DensityUtil.dpToPx(60f)},m_lfit"
            addImageRequest(
                FrescoUtil.loadImage(
                    b.giftIv,
                    FrescoConfig()
                        .setUrl(url)
                        .setOssProcess(false)
                        .setControllerListener(ReceiveGiftAcceptedListener(b))
                )
            )
        }
    }

    private inner class ReceiveNormalVideoViewHolder(binding: ItemTextChatReceiveNormalVideoBinding) :
        ViewHolder(binding) {
        init {
            binding.avatarIv.setOnClickListener {
                itemActionListener?.onAvatarClick(binding.avatarIv, item!!, itemPosition)
            }
            binding.pictureIv.setOnClickListener {
                itemActionListener?.onContentClick(binding.pictureIv, item!!, itemPosition)
            }
        }

        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            val b = getBinding() as ItemTextChatReceiveNormalVideoBinding
            updateTimeHeader(b.timeViewstub, adapterPosition, data)
            addOnPropertyChangedCallback(b.avatarIv, data)
            loadAvatar(b.avatarIv, data)

            // With no normalVideo the row keeps its header and avatar but loads no cover.
            val normalVideo: NormalVideo = data.normalVideo ?: return

            val lp = applyImageSize(b.pictureIv, normalVideo.imageRatio)
            // The cover is requested at half the box height: a 420-pixel-high box asks
            // getVideoCover for 210, while the decode size stays at the full lp.width × lp.height.
            val url = normalVideo.getVideoCover((lp.height / 2f).toInt())
            addImageRequest(
                FrescoUtil.loadImage(
                    b.pictureIv,
                    FrescoConfig()
                        .setUrl(url)
                        .setResizeWidth(lp.width)
                        .setResizeHeight(lp.height)
                        .setControllerListener(
                            ReceiveNormalVideoListener(
                                b,
                                normalVideo,
                                this@TextChatAdapter
                            )
                        )
                )
            )
        }
    }

    private inner class SendInstantPictureViewHolder(
        binding: ItemTextChatSendInstantPictureBinding
    ) : ViewHolder(binding) {
        init {
            binding.avatar = AccountManager.avatar
            binding.avatarIv.setOnClickListener {
                itemActionListener?.onAvatarClick(binding.avatarIv, item!!, itemPosition)
            }
            binding.pictureIv.setOnClickListener {
                itemActionListener?.onContentClick(binding.pictureIv, item!!, itemPosition)
            }
            binding.sendStatusIv.setOnClickListener {
                if (item!!.isSendFailed) {
                    itemActionListener?.onSendStatusClick(
                        binding.sendStatusIv,
                        item!!,
                        itemPosition
                    )
                }
            }
        }

        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            val b = getBinding() as ItemTextChatSendInstantPictureBinding
            updateTimeHeader(b.timeViewstub, adapterPosition, data)
            // With no instantPicture only the header is drawn.
            val instantPicture = data.instantPicture ?: return

            val lp = applyImageSize(b.pictureIv, instantPicture.imageRatio)
            // A local copy at localSavePath, if present, is used instead of the remote URL, as in
            // the other sent picture rows.
            val uri = if (FileUtil.isFileExist(data.localSavePath)) "file://${data.localSavePath}"
            else "${instantPicture.imageUrl}?x-oss-process=image/resize,h_${lp.height}/quality,Q_20"
            // A grayscale processor is added only once sendUserRead is true; otherwise null is
            // passed in its place. Fresco's BlurPostProcessor with radius 25 and 3 iterations is
            // always added, so the picture is blurred whether or not it was read.
            addImageRequest(
                FrescoUtil.loadImage(
                    b.pictureIv,
                    FrescoConfig()
                        .setUrl(uri)
                        .addProcessor(if (instantPicture.sendUserRead) GrayscalePostprocessor() else null)
                        .addProcessor(BlurPostProcessor(25, ResourceHelper.getContext(), 3))
                        .setResizeWidth(lp.width)
                        .setResizeHeight(lp.height)
                        .setControllerListener(
                            SendInstantPictureListener(
                                b,
                                instantPicture,
                                this@TextChatAdapter
                            )
                        )
                )
            )
        }
    }

    private inner class SendCustomerServiceVideoViewHolder(
        binding: ItemTextChatSendCustomerServiceVideoBinding
    ) : ViewHolder(binding) {
        init {
            binding.avatar = AccountManager.avatar
            binding.avatarIv.setOnClickListener {
                itemActionListener?.onAvatarClick(binding.avatarIv, item!!, itemPosition)
            }
            binding.pictureIv.setOnClickListener {
                itemActionListener?.onContentClick(binding.pictureIv, item!!, itemPosition)
            }
            binding.sendStatusIv.setOnClickListener {
                if (item!!.isSendFailed) {
                    itemActionListener?.onSendStatusClick(
                        binding.sendStatusIv,
                        item!!,
                        itemPosition
                    )
                }
            }
        }

        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            val b = getBinding() as ItemTextChatSendCustomerServiceVideoBinding
            updateTimeHeader(b.timeViewstub, adapterPosition, data)
            // With no customerServiceVideo only the header is drawn.
            val cs = data.customerServiceVideo ?: return

            val lp = applyImageSize(b.pictureIv, cs.imageRatio)
            // Unlike the received normal video, the cover here is requested at the full lp.height
            // rather than half of it.
            val uri = if (FileUtil.isFileExist(data.localSavePath)) "file://${data.localSavePath}"
            else cs.getVideoCover(lp.height)
            addImageRequest(
                FrescoUtil.loadImage(
                    b.pictureIv,
                    FrescoConfig()
                        .setUrl(uri)
                        .setResizeWidth(lp.width)
                        .setResizeHeight(lp.height)
                        .setControllerListener(
                            SendCustomerServiceVideoListener(
                                b,
                                cs,
                                this@TextChatAdapter
                            )
                        )
                )
            )
        }
    }

    private inner class SendInstantVideoViewHolder(binding: ItemTextChatSendInstantVideoBinding) :
        ViewHolder(binding) {
        init {
            binding.avatar = AccountManager.avatar
            binding.avatarIv.setOnClickListener {
                itemActionListener?.onAvatarClick(binding.avatarIv, item!!, itemPosition)
            }
            binding.pictureIv.setOnClickListener {
                itemActionListener?.onContentClick(binding.pictureIv, item!!, itemPosition)
            }
            binding.sendStatusIv.setOnClickListener {
                if (item!!.isSendFailed) {
                    itemActionListener?.onSendStatusClick(
                        binding.sendStatusIv,
                        item!!,
                        itemPosition
                    )
                }
            }
        }

        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            val b = getBinding() as ItemTextChatSendInstantVideoBinding
            updateTimeHeader(b.timeViewstub, adapterPosition, data)

            // With no instantVideo only the header is drawn.
            val instantVideo: InstantVideo = data.instantVideo ?: return

            val lp = applyImageSize(b.pictureIv, instantVideo.imageRatio)
            // A local file wins over the remote cover. The same read-dependent grayscale and fixed
            // blur as the instant picture are then applied.
            val uri = if (FileUtil.isFileExist(data.localSavePath)) "file://${data.localSavePath}"
            else instantVideo.getVideoCover(lp.height)
            addImageRequest(
                FrescoUtil.loadImage(
                    b.pictureIv,
                    FrescoConfig()
                        .setUrl(uri)
                        .addProcessor(if (instantVideo.sendUserRead) GrayscalePostprocessor() else null)
                        .addProcessor(BlurPostProcessor(25, ResourceHelper.getContext(), 3))
                        .setResizeWidth(lp.width)
                        .setResizeHeight(lp.height)
                        .setControllerListener(
                            SendInstantVideoListener(
                                b,
                                instantVideo,
                                this@TextChatAdapter
                            )
                        )
                )
            )
        }
    }

    private inner class RecallViewHolder(binding: ItemTextChatRecallBinding) :
        ViewHolder(binding) {
        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            val b = getBinding() as ItemTextChatRecallBinding
            updateTimeHeader(b.timeViewstub, adapterPosition, data)
            // The text is chosen on every bind from isMySend: a fixed string for the user's own
            // recall, or a string formatted with sendUsername for the other side.
            b.contentText.text = if (data.isMySend) {
                ResourceHelper.getString(R.string.you_are_retracted_one_message)
            } else {
                ResourceHelper.getString(
                    R.string.someone_is_retracted_message_here,
                    data.sendUsername
                )
            }
        }
    }

    /**
     * Only the time header is driven from code for this row.
     */
    private inner class TextNotificationViewHolder(binding: ItemTextChatTextNotificationBinding) :
        ViewHolder(binding) {
        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            updateTimeHeader((getBinding() as ItemTextChatTextNotificationBinding).timeViewstub, adapterPosition, data)
        }
    }

    private inner class TextGuardianViewHolder(binding: ItemTextChatTextGuardianBinding) :
        ViewHolder(binding) {
        override fun bind(adapterPosition: Int, data: DbMessage) {
            super.bind(adapterPosition, data)
            updateTimeHeader((getBinding() as ItemTextChatTextGuardianBinding).timeViewstub, adapterPosition, data)
        }
    }

    /**
     * No bind override, so unknown types show the fallback layout without a time header.
     */
    private inner class UnsupportedViewHolder(binding: ItemTextChatUnsupportMessageBinding) :
        ViewHolder(binding)

    /**
     * The AI row also has no bind override and draws no time header of its own, though it still
     * forces a header on the row below it.
     */
    private inner class AiEmptyViewHolder(binding: ItemTextChatAiEmptyBinding) : ViewHolder(binding)

    /**
     * Callers subclass this and override the events they need.
     */
    open class ItemActionListener {
        /**
         * The avatar, send-status and long-press defaults do nothing.
         */
        open fun onAvatarClick(v: View, d: DbMessage, position: Int) {

        }

        /**
         * The default throws NullPointerException. Any listener set on a list whose rows forward
         * content taps must override this, or such a tap throws.
         */
        open fun onContentClick(v: View, d: DbMessage, position: Int) {
            throw NullPointerException()
        }

        open fun onSendStatusClick(v: View, d: DbMessage, position: Int) {

        }

        /**
         * A long press still opens the row's context menu whether or not this is overridden.
         */
        open fun onItemLongClick(v: View, d: DbMessage, position: Int) {
        }
    }
}
