/*
 * Provides the in-call menu overlay: a collapsed open button expands a row of actions that toggle
 * remote video and audio, hide every chat view, show a popup, or open a report page. initView
 * finds the views and binds the open button and the restore button. The menu items are bound only
 * in setRoomInfo, because the popup choice and the mute and report handlers read the room. The
 * chat view group and RTC engine arrive through their setters, and safe calls skip them until they
 * are set. Two flags, remoteVideoVisible and uiVisible, carry state between taps.
 */
package me.vidu.mobile.view.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import org.greenrobot.eventbus.EventBus
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.bundle.SerializableBundle
import me.vidu.mobile.bean.chat.BaseRoomInfo
import me.vidu.mobile.bean.chat.match.MatchRoomInfo
import me.vidu.mobile.bean.chat.private_.PrivateRoomInfo
import me.vidu.mobile.bean.event.ShowPopupWindowEvent
import me.vidu.mobile.bean.report.ReportInfo
import me.vidu.mobile.manager.chat.engine.RtcEngineType
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.view.base.BaseConstraintLayout
import rtc2.RtcEngineController
import route.RouteConstants

class MenuView(context: Context, attrs: AttributeSet?) : BaseConstraintLayout(context, attrs), ChatView, RtcChatBinder {
    private var roomInfo: BaseRoomInfo? = null
    private var chatViewGroup: DefaultChatViewGroup? = null
    private var rtcEngine: RtcEngineController? = null
    /**
     * Starts true. Each tap on the remote video item flips it, and the new value sets the icon,
     * the group's remote video visibility and, inverted, the remote audio mute.
     */
    private var remoteVideoVisible = true
    private var uiVisible = true
    private var openMenuButton: ImageView? = null
    private var closeMenuButton: ImageView? = null
    private var menuLayout: LinearLayout? = null

    override fun initView(context: Context, attrs: AttributeSet?, root: View) {
        openMenuButton = root.findViewById(R.id.menu_open)
        closeMenuButton = root.findViewById(R.id.menu)
        menuLayout = root.findViewById(R.id.menu_layout)
        bindOpenMenuClick()
        bindCloseMenuClick()
        setBackgroundResource(R.mipmap.chat_menu)
    }

    override val type get() = ChatViewType.MENU

    override fun release() = Unit

    override fun getLayoutResource(): Int = R.layout.menu_chat

    override fun canShowInChat() = false

    override fun show() {
        visibility = VISIBLE
    }

    override fun hide() {
        visibility = GONE
    }

    override fun setRoomInfo(roomInfo: BaseRoomInfo) {
        this.roomInfo = roomInfo
        // Binding here rather than in initView lets the room type decide whether the popup and
        // audio route items stay visible.
        bindMenuButtons()
    }

    override fun setChatViewGroup(group: DefaultChatViewGroup) {
        chatViewGroup = group
    }

    override fun setRtcEngine(rtcEngine: RtcEngineController) {
        this.rtcEngine = rtcEngine
    }

    private fun bindOpenMenuClick() {
        openMenuButton?.setOnClickListener(object : ViewClickListener() {
            override fun onClick(view: View) {
                // The open button hides itself while the menu is expanded, and the fold item
                // reverses both.
                view.visibility = GONE
                menuLayout?.visibility = VISIBLE
            }
        })
    }

    private fun bindMenuButtons() {
        val layout = menuLayout ?: return
        layout.findViewById<ImageView>(R.id.menu_fold).setOnClickListener(object : ViewClickListener() {
            override fun onClick(view: View) {
                menuLayout?.visibility = GONE
                openMenuButton?.visibility = VISIBLE
            }
        })
        layout.findViewById<ImageView>(R.id.menu_remote_video).setOnClickListener(object : ViewClickListener() {
            override fun onClick(view: View) {
                remoteVideoVisible = !remoteVideoVisible
                (view as ImageView).setImageResource(
                    if (remoteVideoVisible) R.mipmap.icon_remote_video else R.mipmap.icon_remote_video_off,
                )
                chatViewGroup?.setRemoteVideoVisible(remoteVideoVisible)
                // Muting passes the inverse of visibility, so hiding the video also silences that
                // user's audio; for example, the first tap sets the flag false and mutes with
                // true.
                rtcEngine?.muteRemoteAudio(roomInfo!!.calledUser!!.userId!!, !remoteVideoVisible)
            }
        })
        layout.findViewById<ImageView>(R.id.menu_close).setOnClickListener(object : ViewClickListener() {
            override fun onClick(view: View) {
                // After this only closeMenuButton stays visible in this view; its click, bound in
                // bindCloseMenuClick, sets the flag back and shows the menu and the group's
                // children again.
                uiVisible = false
                menuLayout?.visibility = GONE
                closeMenuButton?.visibility = VISIBLE
                chatViewGroup?.setAllChildrenVisible(uiVisible)
            }
        })
        // These options are only offered in private rooms and in match rooms running on Agora
        if (roomInfo is PrivateRoomInfo || (roomInfo is MatchRoomInfo && (roomInfo as MatchRoomInfo).rtcEngineType == RtcEngineType.AGORA)) {
            layout.findViewById<ImageView>(R.id.menu_pip).setOnClickListener(ShowPopupClickListener())
        } else {
            // In other rooms the audio route and popup items are removed from the layout with GONE
            // instead of getting a listener.
            layout.findViewById<View>(R.id.menu_audio_route).visibility = GONE
            layout.findViewById<ImageView>(R.id.menu_pip).visibility = GONE
        }
        layout.findViewById<ImageView>(R.id.menu_report).setOnClickListener(object : ViewClickListener() {
            override fun onClick(view: View) {
                // 10 for other rooms and 20 for match rooms; it is the first ReportInfo argument.
                var reportSource = 10
                if (roomInfo!!.isMatchRoom()) {
                    reportSource = 20
                }
                // The ReportInfo goes to the report route's container under the key report_info,
                // carrying the called user's id and the room number.
                FragmentContainer.start(
                    layout.context,
                    RouteConstants.getReportRoute(),
                    SerializableBundle("report_info", ReportInfo(reportSource, roomInfo!!.calledUser!!.userId!!, roomInfo!!.roomNumber!!, true)),
                )
            }
        })
    }

    private fun bindCloseMenuClick() {
        closeMenuButton?.setOnClickListener(object : ViewClickListener() {
            override fun onClick(view: View) {
                uiVisible = true
                view.visibility = GONE
                menuLayout?.visibility = VISIBLE
                chatViewGroup?.setAllChildrenVisible(uiVisible)
            }
        })
    }

    class ShowPopupClickListener : ViewClickListener() {
        override fun onClick(view: View) {
            // Only posts the event on the default EventBus; whatever subscribes to
            // ShowPopupWindowEvent decides what appears.
            EventBus.getDefault().post(ShowPopupWindowEvent())
        }
    }
}
