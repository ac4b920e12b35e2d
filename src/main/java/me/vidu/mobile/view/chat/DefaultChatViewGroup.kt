/*
 * A container for the chat screen that passes calls from many listener interfaces to a child
 * ChatView picked by ChatViewType. On initView it walks the inflated layout and records every
 * ChatView it finds. findOrInflateView returns a recorded view when one matches. Otherwise it
 * inflates the matching ViewStub on demand and adds the result to the list. Each interface method
 * looks up one child, casts it to the interface it needs and passes the call on, doing nothing
 * when the child is absent or does not implement that interface. roomInfo is kept so that views
 * inflated later can still receive it, and release tears down every recorded child.
 */
package me.vidu.mobile.view.chat

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import ci.GiftAnimMessage
import app.logger.LogManager
import me.vidu.mobile.R
import me.vidu.mobile.bean.chat.BaseRoomInfo
import me.vidu.mobile.bean.chat.ChatText
import me.vidu.mobile.bean.chat.private_.PrivateChatConfig
import me.vidu.mobile.view.base.BaseConstraintLayout
import rtc2.RtcEngineController
import com.opensource.svgaplayer.SVGADrawable
import java.util.LinkedList

open class DefaultChatViewGroup(context: Context) : BaseConstraintLayout(context), ChatRoomView,
    ViewStateListener, RtcChatView, PrivateChatTarget, VoiceTranslateTarget, RoomInfoListener,
    RtcChatBinder,
    RemoteRenderView2, MediaListener, SvgaAnimTarget, ChatViewCallback, RoomInfoTarget,
    ChatNoticeListener, ProgressListener, ProhibitPornTipView2 {

    companion object {}

    override fun getLayoutResource(): Int {
        return R.layout.default_chat_view_group
    }

    override fun getVTag(): String {
        return "DefaultChatViewGroup"
    }

    private var roomInfo: BaseRoomInfo? = null
    /**
     * Null before initView and again after release; while it is null, nothing is recorded, and
     * findOrInflateView returns null for any type it cannot find.
     */
    private var chatViews: MutableList<ChatView>? = null

    // Breadth-first walk over the layout, collecting every ChatView child.
    private fun collectChildViews() {
        val queue = LinkedList<View>()
        // The root is cast to ViewGroup, so this needs the layout view to be a non-null ViewGroup;
        // otherwise the cast throws.
        queue.add(view as ViewGroup)
        while (queue.isNotEmpty()) {
            val item = queue.removeFirst()
            for (index in 0 until (item as ViewGroup).childCount) {
                val childView = item.getChildAt(index)
                // The two checks are independent, so a ChatView that is also a ViewGroup is both
                // recorded and searched further. An uninflated ViewStub is neither a ViewGroup nor
                // a ChatView, so the views behind stubs are not found here.
                if (childView is ViewGroup) {
                    queue.addLast(childView)
                }
                if (childView is ChatView) {
                    chatViews?.add(childView)
                }
            }
        }
        queue.clear()
    }

    /**
     * Each branch inflates one stub. ViewStub.inflate removes the stub from the hierarchy, so a
     * second lookup finds no stub and the branch yields null. Only the list check in
     * findOrInflateView stops a second inflation. Types with no branch here, such as MENU or
     * LOCAL_RENDER, can only be reached if collectChildViews already found them in the layout.
     */
    private fun inflateViewStub(type: ChatViewType): View? {
        return when (type) {
            ChatViewType.GIFT -> {
                view?.let {
                    val viewStub = it.findViewById<ViewStub>(R.id.gift_view_stub)
                    viewStub?.inflate()
                }
            }
            ChatViewType.CHAT_TEXT_RECORD -> {
                val itemView = view?.findViewById<ViewStub>(R.id.chat_text_record_view_stub)?.inflate()
                (itemView as? ChatViewCallback)?.also {
                    it.setChatViewGroup(this)
                    roomInfo?.run { it.setRoomInfo(this) }
                }
                itemView
            }
            ChatViewType.SVGA_ANIM -> {
                view?.let {
                    val viewStub = it.findViewById<ViewStub>(R.id.svga_anim_view_stub)
                    viewStub?.inflate()
                }
            }
            ChatViewType.BLUR_TIP -> {
                view?.let {
                    val viewStub = it.findViewById<ViewStub>(R.id.blur_tip_view_stub)
                    viewStub?.inflate()
                }
            }
            ChatViewType.SHOWING_FACE_WARNING -> {
                view?.let {
                    val viewStub = it.findViewById<ViewStub>(R.id.show_face_warning_view_stub)
                    viewStub?.inflate()
                }
            }
            ChatViewType.WAITING_REMOTE_JOIN -> {
                // Same late wiring as the record view: room info stored earlier is handed to the
                // waiting view right after inflation.
                view?.findViewById<ViewStub>(R.id.waiting_remote_join_view_stub)?.inflate()?.apply {
                    roomInfo?.let {
                        (this as? RoomInfoTarget)?.setRoomInfo(it)
                    }
                }
            }
            ChatViewType.FACE_RATE -> {
                view?.let {
                    val viewStub = it.findViewById<ViewStub>(R.id.face_rate_progress_view_stub)
                    viewStub?.inflate()
                }
            }
            ChatViewType.PROHIBIT_PORN_TIP -> {
                view?.let {
                    val viewStub = it.findViewById<ViewStub>(R.id.prohibit_porn_tip_view_stub)
                    viewStub?.inflate()
                }
            }
            else -> null
        }
    }


    override fun refresh() {
        // REMOTE_USER_INFO has no stub branch, so refresh reaches it only if it was collected from
        // the layout.
        findOrInflateView(ChatViewType.REMOTE_USER_INFO)?.let { (it as? ChatRoomView)?.refresh() }
    }


    override fun showNotice(tip: String) {
        (findOrInflateView(ChatViewType.BLUR_TIP) as? ChatNoticeListener)?.showNotice(tip)
    }

    override fun initView(context: Context, attrs: AttributeSet?, view: View) {
        setBackgroundResource(R.drawable.default_chat_view_bg)
        // The list must exist before collectChildViews runs, because adds to a null list are
        // skipped and every later lookup would fail.
        chatViews = mutableListOf()
        collectChildViews()
    }

    // Returns the collected chat view of this type, inflating its stub on first use.
    fun findOrInflateView(chatViewType: ChatViewType): ChatView? {
        // The first match wins, so if the layout holds two views of the same type, only the one
        // met first in breadth-first order ever receives calls.
        val findChatView = chatViews?.find { it.type == chatViewType }
        if (findChatView != null) {
            return findChatView
        }
        var itemView: View? = null
        // Inflation errors are logged and then treated as a missing view, so callers get null
        // instead of an exception.
        try {
            itemView = inflateViewStub(chatViewType)
        } catch (e: Exception) {
            LogManager.error(
                "DefaultChatViewGroup",
                "inflateViewStub failed -> ${e.message}"
            )
        }
        var chatView: ChatView? = null
        // An inflated view that is not a ChatView is not recorded. The stub is already gone, so
        // every later call for that type also returns null.
        if (itemView is ChatView) {
            chatViews?.add(itemView)
            chatView = itemView
        }
        return chatView
    }

    fun setAllChildrenVisible(visible: Boolean) {
        chatViews?.forEach {
            // Views whose canShowInChat returns false keep their current visibility, whatever is
            // passed in.
            if (it.canShowInChat()) {
                if (visible) {
                    it.show()
                } else {
                    it.hide()
                }
            }
        }
    }


    override fun setRtcEngine(rtcEngine: RtcEngineController) {
        (findOrInflateView(ChatViewType.LOCAL_RENDER) as? RtcChatView)?.setRtcEngine(rtcEngine)
        (findOrInflateView(ChatViewType.MENU) as? RtcChatBinder)?.setRtcEngine(rtcEngine)
    }

    override fun setRoomInfo(roomInfo: BaseRoomInfo) {
        // The room info is stored first so that CHAT_TEXT_RECORD and WAITING_REMOTE_JOIN, which
        // this method does not inflate, still get it if they are inflated later.
        this.roomInfo = roomInfo
        (findOrInflateView(ChatViewType.MENU) as? RtcChatBinder)?.setRoomInfo(roomInfo)
        (findOrInflateView(ChatViewType.REMOTE_USER_INFO) as? ChatRoomView)?.setRoomInfo(roomInfo)
        (findOrInflateView(ChatViewType.SEND_CHAT_TEXT) as? PrivateChatTarget)?.setRoomInfo(roomInfo)
        (findOrInflateView(ChatViewType.LOCAL_RENDER) as? RtcChatView)?.setRoomInfo(roomInfo)
        (findOrInflateView(ChatViewType.TRANSLATE) as? VoiceTranslateTarget)?.setRoomInfo(roomInfo)
        (findOrInflateView(ChatViewType.EXIT) as? RoomInfoListener)?.setRoomInfo(roomInfo)
    }

    override fun setPrivateConfig(privateConfig: PrivateChatConfig?) {
        (findOrInflateView(ChatViewType.LOCAL_RENDER) as? RtcChatView)?.setPrivateConfig(
            privateConfig
        )
        (findOrInflateView(ChatViewType.SEND_CHAT_TEXT) as? PrivateChatTarget)?.setPrivateConfig(
            privateConfig
        )
    }

    override fun onCountChanged(count: Int) {
        (findOrInflateView(ChatViewType.EXIT) as? RoomInfoListener)?.onCountChanged(count)
    }

    override fun setViewState(viewState: Int) {
        (findOrInflateView(ChatViewType.CHAT_TEXT_RECORD) as? ChatViewCallback)?.setViewState(
            viewState
        )
    }

    override fun onStateChanged(count: Int) {
        (findOrInflateView(ChatViewType.COIN_RECORD) as? ViewStateListener)?.onStateChanged(count)
    }

    override fun enqueueAnim(svgaDrawable: SVGADrawable) {
        (findOrInflateView(ChatViewType.SVGA_ANIM) as? SvgaAnimTarget)?.enqueueAnim(svgaDrawable)
    }

    override fun setProgress(progress: Int) {
        (findOrInflateView(ChatViewType.FACE_RATE) as? ProgressListener)?.setProgress(progress)
    }

    override fun setLocalRender(view: SurfaceView) {
        (findOrInflateView(ChatViewType.LOCAL_RENDER) as? RtcChatView)?.setLocalRender(view)
    }

    override fun setRemoteRender(view: SurfaceView) {
        (findOrInflateView(ChatViewType.REMOTE_RENDER) as? RemoteRenderView2)?.setRemoteRender(view)
    }

    override fun setRemoteVideoVisible(visible: Boolean) {
        (findOrInflateView(ChatViewType.REMOTE_RENDER) as? RemoteRenderView2)?.setRemoteVideoVisible(
            visible
        )
    }

    override fun setMicEnabled(enabled: Boolean) {
        (findOrInflateView(ChatViewType.REMOTE_USER_INFO) as? ChatRoomView)?.setMicEnabled(enabled)
    }

    override fun reset() {
        (findOrInflateView(ChatViewType.REMOTE_USER_INFO) as? ChatRoomView)?.reset()
    }

    override fun setMedia(message: GiftAnimMessage) {
        (findOrInflateView(ChatViewType.GIFT) as? MediaListener)?.setMedia(message)
    }

    override fun setUserMuted(uid: Int, muted: Boolean) {
        (findOrInflateView(ChatViewType.LOCAL_RENDER) as? RtcChatView)?.setUserMuted(uid, muted)
    }

    override fun setRoomMessage(time: String) {
        (findOrInflateView(ChatViewType.REMOTE_USER_INFO) as? ChatRoomView)?.setRoomMessage(time)
    }

    override fun setAutoTurnOnRemoteVoiceTranslation(auto: Boolean) {
        (findOrInflateView(ChatViewType.TRANSLATE) as? VoiceTranslateTarget)?.setAutoTurnOnRemoteVoiceTranslation(
            auto
        )
    }

    override fun setChatViewGroup(chatViewGroup: DefaultChatViewGroup) {
        (findOrInflateView(ChatViewType.MENU) as? RtcChatBinder)?.setChatViewGroup(this)
    }

    override fun createChatText(voiceText: String?): ChatText? {
        // A null or empty text returns early, so the record view is not inflated just to create
        // nothing.
        if (voiceText == null || voiceText.isEmpty()) {
            return null
        }
        // Returns null when the record view cannot be found or inflated, as well as when it
        // produces no text.
        return (findOrInflateView(ChatViewType.CHAT_TEXT_RECORD) as? ChatViewCallback)
            ?.createChatText(voiceText)
    }

    override fun findChatText(chatTextId: String): ChatText? {
        return (findOrInflateView(ChatViewType.CHAT_TEXT_RECORD) as? ChatViewCallback)
            ?.findChatText(chatTextId)
    }

    override fun updateMessage(voiceText: ChatText) {
        (findOrInflateView(ChatViewType.CHAT_TEXT_RECORD) as? ChatViewCallback)
            ?.updateMessage(voiceText)
    }

    override fun addMessage(chatText: ChatText) {
        (findOrInflateView(ChatViewType.CHAT_TEXT_RECORD) as? ChatViewCallback)
            ?.addMessage(chatText)
    }

    override fun updateRoomState(chatTextId: String, translation: String) {
        (findOrInflateView(ChatViewType.CHAT_TEXT_RECORD) as? ChatViewCallback)
            ?.updateRoomState(chatTextId, translation)
    }

    override fun updateUserState(voiceTextId: String, translation: String) {
        (findOrInflateView(ChatViewType.CHAT_TEXT_RECORD) as? ChatViewCallback)
            ?.updateUserState(voiceTextId, translation)
    }

    override fun setMessageStatus(voiceTextId: String, status: Int) {
        (findOrInflateView(ChatViewType.CHAT_TEXT_RECORD) as? ChatViewCallback)
            ?.setMessageStatus(voiceTextId, status)
    }

    override fun showError(exceptVoiceTextId: String) {
        (findOrInflateView(ChatViewType.CHAT_TEXT_RECORD) as? ChatViewCallback)
            ?.showError(exceptVoiceTextId)
    }

    override fun setProhibitPornTip(tip: String) {
        (findOrInflateView(ChatViewType.PROHIBIT_PORN_TIP) as? ProhibitPornTipView2)
            ?.setProhibitPornTip(tip)
    }

    override fun showTip(voiceTextId: String) {
        (findOrInflateView(ChatViewType.CHAT_TEXT_RECORD) as? ChatViewCallback)
            ?.showTip(voiceTextId)
    }

    override fun removeMessage(chatTextId: String) {
        (findOrInflateView(ChatViewType.CHAT_TEXT_RECORD) as? ChatViewCallback)
            ?.removeMessage(chatTextId)
    }

    fun release() {
        // Children are released before the list is dropped. After this, every forwarding method
        // does nothing until initView creates a new list.
        chatViews?.forEach {
            it.release()
        }
        chatViews?.clear()
        chatViews = null
    }
}
