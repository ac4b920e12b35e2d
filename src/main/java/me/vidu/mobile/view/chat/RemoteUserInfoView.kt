/*
 * Shows the remote user's avatar, VIP badge, name, elapsed time, an add-friend button and a friend
 * badge on the chat screen. initView must run first to find the views. setRoomInfo then fills them
 * from roomInfo.calledUser and makes the avatar and name open that user's detail page. Tapping add
 * friend sends an applyFriend request. On success the button is hidden, the returned message goes
 * to IMManager with its sender fields filled in, and BecomeFriendMessage is posted on the EventBus
 * when the result says the two are friends.
 */
package me.vidu.mobile.view.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.im.IMManager
import org.greenrobot.eventbus.EventBus
import com.facebook.drawee.view.SimpleDraweeView
import listener.ViewClickListener
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import me.vidu.mobile.R
import me.vidu.mobile.bean.chat.BaseRoomInfo
import me.vidu.mobile.bean.contacts.AddFriendResult
import me.vidu.mobile.bean.im.transmission.BecomeFriendMessage
import me.vidu.mobile.ui.activity.user.UserDetailActivity
import me.vidu.mobile.utils.DateUtil
import me.vidu.mobile.view.base.BaseConstraintLayout
import app.binding.FrescoBindingAdapter

class RemoteUserInfoView(context: Context, attrs: AttributeSet?) : BaseConstraintLayout(context, attrs), ChatView, ChatRoomView {
    private var roomInfo: BaseRoomInfo? = null
    private var avatarView: SimpleDraweeView? = null
    private var vipBadge: ImageView? = null
    private var nameView: TextView? = null
    private var addFriendButton: ImageView? = null
    private var friendBadge: ImageView? = null
    private var timeView: TextView? = null

    override fun initView(context: Context, attrs: AttributeSet?, root: View) {
        avatarView = root.findViewById(R.id.remote_user_avatar)
        vipBadge = root.findViewById(R.id.remote_user_vip)
        nameView = root.findViewById(R.id.remote_user_name)
        timeView = root.findViewById(R.id.remote_user_time)
        addFriendButton = root.findViewById(R.id.add_friend)
        friendBadge = root.findViewById(R.id.friend_of_chat)
        bindAddFriendClick()
        setBackgroundResource(R.mipmap.chat_menu)
    }

    override fun setRoomInfo(roomInfo: BaseRoomInfo) {
        this.roomInfo = roomInfo
        avatarView?.let { imageView ->
            imageView.setOnClickListener(object : ViewClickListener() {
                override fun onClick(view: View) {
                    // Uses the roomInfo parameter captured when the listener was made, not the
                    // field.
                    UserDetailActivity.start(context, roomInfo.calledUser!!.userId!!)
                }
            })
            FrescoBindingAdapter.bindAvatarRequest(imageView, roomInfo.calledUser!!.avatar, 0.0f, 0.0f, 32.0f, 32.0f)
        }
        vipBadge?.visibility = if (roomInfo.calledUser!!.newVip) VISIBLE else GONE
        nameView?.apply {
            this.text = roomInfo.calledUser!!.username
            setOnClickListener(NameClickListener(this, roomInfo))
        }
        // An existing friend never sees the add button; for others it keeps the visibility the
        // layout gave it.
        if (roomInfo.calledUser!!.isFriend) {
            refresh()
        }
    }

    override fun getVTag(): String = "RemoteUserInfoView"

    override val type get() = ChatViewType.REMOTE_USER_INFO

    override fun canShowInChat() = super.canShowInChat()

    override fun release() = Unit

    override fun getLayoutResource(): Int = R.layout.remote_user_info

    override fun show() {
        visibility = VISIBLE
    }

    override fun hide() {
        visibility = GONE
    }

    override fun setRoomMessage(message: String) {
        // The message text is given to DateUtil.formatSeconds as a count of seconds, and the
        // formatted result replaces the time text.
        timeView?.text = DateUtil.formatSeconds(message, true)
    }

    override fun reset() {
        timeView?.visibility = GONE
    }

    override fun setMicEnabled(enabled: Boolean) {
        // The friend badge's visibility follows the enabled flag passed here.
        friendBadge?.visibility = if (enabled) VISIBLE else GONE
    }

    /**
     * Holds the room it was built with. setRoomInfo sets a new listener each time, so the name
     * opens the latest called user's page.
     */
    class NameClickListener(private val nameView: TextView, private val roomInfo: BaseRoomInfo) : ViewClickListener() {
        override fun onClick(view: View) {
            UserDetailActivity.start(nameView.context, roomInfo.calledUser!!.userId!!)
        }
    }

    override fun refresh() {
        // Hiding the add button is all refresh does; it runs on existing friendship and after a
        // successful request.
        addFriendButton?.visibility = GONE
    }

    private fun bindAddFriendClick() {
        addFriendButton?.setOnClickListener(object : ViewClickListener() {
            override fun onClick(view: View) {
                addFriend()
            }
        })
    }

    private fun addFriend() {
        // "30" for match rooms and "10" otherwise, passed as the request's second argument.
        val source = if (roomInfo!!.isMatchRoom()) "30" else "10"
        ApiClient.service.applyFriend(roomInfo!!.calledUser!!.userId!!, source)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<AddFriendResult>(context) {
                // ProgressSubscriber is built with this view's context, and only the success path
                // is handled here.
                override fun onSuccess(result: AddFriendResult) {
                    refresh()
                    // The returned message gets the called user's avatar and name as sender and a
                    // receiptState of 1 before IMManager.receiveMessage receives it; a null
                    // message is skipped.
                    result.message?.apply {
                        sendUserAvatar = roomInfo!!.calledUser!!.avatar
                        sendUsername = roomInfo!!.calledUser!!.username
                        receiptState = 1
                        IMManager.receiveMessage(this)
                    }
                    if (result.isFriend()) {
                        EventBus.getDefault().post(BecomeFriendMessage(roomInfo!!.calledUser!!.userId))
                    }
                }
            })
    }

    companion object {
    }
}
