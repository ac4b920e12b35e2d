/*
 * A collapsible in-call menu bar for the web chat screen. Once inflated, it wires an expand
 * button, a restore button and a row of menu icons that swap visibility with one another. The chat
 * host injects the room info, the RTC engine and the chat view group through the binder setters.
 * The room info must be set before the sound or more icons are tapped, because their handlers read
 * it with !!. Two flags hold the restore state and the remote toggle state between taps.
 */
package me.vidu.mobile.view.chat.web

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.bundle.SerializableBundle
import me.vidu.mobile.bean.chat.BaseRoomInfo
import me.vidu.mobile.bean.event.ShowPopupWindowEvent
import me.vidu.mobile.bean.report.ReportInfo
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.view.base.BaseConstraintLayout
import me.vidu.mobile.view.chat.ChatView
import me.vidu.mobile.view.chat.ChatViewType
import me.vidu.mobile.view.chat.DefaultChatViewGroup
import me.vidu.mobile.view.chat.RtcChatBinder
import org.greenrobot.eventbus.EventBus
import rtc2.RtcEngineController
import route.RouteConstants

/**
 * Function:Web端菜单View栏目
 */
class WebMenuView : BaseConstraintLayout, ChatView, RtcChatBinder {
    /**
     * Set by setRoomInfo. The sound and more handlers read calledUser.userId and roomNumber from
     * it with !!, so a tap before it is set, or with either field null, throws
     * NullPointerException.
     */
    private var roomInfo: BaseRoomInfo? = null
    private var chatViewGroup: WebChatViewGroup? = null
    private var rtcEngine: RtcEngineController? = null
    private var expandButton: ImageView? = null
    private var restoreButton: ImageView? = null
    private var menuLayout: LinearLayout? = null
    /**
     * Starts true and is set back to true by the restore button, which passes it to
     * setAllChildrenVisible on the chat view group.
     */
    private var videoShown = true
    /**
     * Flipped on each sound-switch tap. It picks the icon and the value passed to
     * setRemoteVideoVisible, and its negation is the mute flag for remote audio.
     */
    private var remoteVideoVisible = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initView(context: Context, attrs: AttributeSet?, root: View) {
        expandButton = root.findViewById(R.id.iv_expand)
        restoreButton = root.findViewById(R.id.iv_restore)
        menuLayout = root.findViewById(R.id.ll_menu_container)

        // The bind calls must come after the three lookups, because each one uses the found views
        // and bindMenuButtons returns early if the menu container is missing.
        bindExpandButton()
        bindRestoreButton()
        bindMenuButtons()

        setBackgroundResource(R.drawable.shape_bg_web_chat_menu)
    }

    private fun bindExpandButton() {
        // Collapsed to open: the tapped expand button hides itself and the menu row appears,
        // reversing what the rest switch does.
        expandButton?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                view.visibility = View.GONE
                menuLayout?.visibility = View.VISIBLE
            }
        })
    }

    private fun bindRestoreButton() {
        // Restore shows the menu row and makes every child of the chat view group visible again,
        // then hides itself.
        restoreButton?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                videoShown = true
                view.visibility = View.GONE
                menuLayout?.visibility = View.VISIBLE
                chatViewGroup?.setAllChildrenVisible(videoShown)
            }
        })
    }

    private fun bindMenuButtons() {
        // If the layout has no menu container, none of the four icons gets a listener.
        val container = menuLayout ?: return
        container.findViewById<ImageView>(R.id.iv_rest_switch).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                menuLayout?.visibility = View.GONE
                expandButton?.visibility = View.VISIBLE
            }
        })
        container.findViewById<ImageView>(R.id.iv_sound_switch).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                // Starting from true, the first tap sets the flag to false, shows the
                // mic-on-to-off icon, passes false to setRemoteVideoVisible and calls
                // muteRemoteAudio with true for the called user. A second tap undoes each step.
                remoteVideoVisible = !remoteVideoVisible
                (view as ImageView).setImageResource(
                    if (remoteVideoVisible) R.drawable.selector_mic_off_to_mic_on
                    else R.drawable.selector_mic_on_to_mic_off
                )
                chatViewGroup?.setRemoteVideoVisible(remoteVideoVisible)
                rtcEngine?.muteRemoteAudio(roomInfo!!.calledUser!!.userId!!, !remoteVideoVisible)
            }
        })
        container.findViewById<ImageView>(R.id.iv_gift).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                EventBus.getDefault().post(ShowPopupWindowEvent())
            }
        })
        container.findViewById<ImageView>(R.id.iv_more).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                // The report type is 20 for a match room and 10 otherwise. It is packed with the
                // called user's id, the room number and true into a ReportInfo under the
                // "report_info" key, and the report fragment is opened in a container.
                val reportType = if (roomInfo!!.isMatchRoom()) 20 else 10
                FragmentContainer.start(
                    container.context,
                    RouteConstants.getReportFragment(),
                    SerializableBundle(
                        "report_info",
                        ReportInfo(
                            reportType,
                            roomInfo!!.calledUser!!.userId!!,
                            roomInfo!!.roomNumber!!,
                            true
                        )
                    )
                )
            }
        })
    }

    override fun release() {}

    override val type: ChatViewType
        get() = ChatViewType.MENU

    override fun canShowInChat(): Boolean = false

    override fun hide() {
        visibility = View.GONE
    }

    override fun setChatViewGroup(chatViewGroup: DefaultChatViewGroup) {
        // The group must be a WebChatViewGroup, because any other DefaultChatViewGroup makes this
        // cast throw ClassCastException.
        this.chatViewGroup = chatViewGroup as WebChatViewGroup?
    }

    override fun setRoomInfo(roomInfo: BaseRoomInfo) {
        this.roomInfo = roomInfo
    }

    override fun setRtcEngine(rtcEngine: RtcEngineController) {
        this.rtcEngine = rtcEngine
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun getLayoutResource(): Int = R.layout.chat_view_web_menu
}
