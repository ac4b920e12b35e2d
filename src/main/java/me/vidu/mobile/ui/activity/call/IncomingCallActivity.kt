/*
 * Full-screen incoming call for a private room, described by the PrivateRoomInfo passed under the
 * room extra. onCreate checks that info, starts the ring through RtmCallManager, clears the
 * matching notification, wires the view models and both buttons, and loads the other party's
 * profile. Accepting asks for permissions and joins the room through CallViewModel; on success the
 * updated roomInfo goes to RoomManager and PrivateChatActivity. Rejecting, a remote rejection or
 * cancellation arriving through EventBus, and join errors all finish the screen, and each step
 * records numbered events in CallEventManager keyed by room number.
 */
package me.vidu.mobile.ui.activity.call

import app.binding.FrescoBindingAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import call.CallEventManager
import call.RtmCallManager
import com.facebook.drawee.view.SimpleDraweeView
import json.JsonUtils
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.api.ApiErrorState
import me.vidu.mobile.bean.chat.private_.AcceptInvitationResult
import me.vidu.mobile.bean.chat.private_.CallEvent
import me.vidu.mobile.bean.chat.private_.PrivateRoomInfo
import me.vidu.mobile.bean.user.UserDetail
import me.vidu.mobile.databinding.ActivityIncomingCallBinding
import me.vidu.mobile.ui.activity.chat.private_.PrivateChatActivity
import me.vidu.mobile.view.base.CustomTextView
import me.vidu.mobile.viewmodel.chat.CallViewModel
import me.vidu.mobile.viewmodel.userinfo.UserInfoViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.permission.PermissionResultListener
import app.room.RoomManager
import app.settings.PermissionType
import app.util.NotificationUtil
import app.util.NumberUtil
import app.util.ResourceHelper

class IncomingCallActivity : BaseCallActivity() {
    companion object {
        private const val TAG = "IncomingCallActivity"
    }

    private var binding: ActivityIncomingCallBinding? = null
    private var viewModelProvider: ViewModelProvider? = null
    private var roomInfo: PrivateRoomInfo? = null
    private var callViewModel: CallViewModel? = null
    private var userInfoViewModel: UserInfoViewModel? = null

    override val layoutId: Int
        get() = R.layout.activity_incoming_call

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // parseRoomInfo has already called finish() when it returns false, so returning here skips
        // every later step; each roomInfo!! below relies on this check.
        if (!parseRoomInfo()) {
            return
        }

        CallEventManager.addCallEvent(roomInfo!!.roomNumber!!, 120)

        // binding.userInfo is set once from the intent; a later profile load replaces
        // roomInfo.calledUser but does not rebind this value.
        binding = getBinding() as ActivityIncomingCallBinding?
        binding?.userInfo = roomInfo!!.calledUser!!

        // The ring for this room number is stopped first and then started, so it always restarts
        // from a stopped state.
        RtmCallManager.stopRemoteRing(roomInfo!!.roomNumber!!)
        RtmCallManager.startRemoteRing(roomInfo!!.roomNumber!!)
        RtmCallManager.clearRemoteInvitation(roomInfo!!.roomNumber!!)
        RtmCallManager.responseRemoteInvitation(roomInfo!!.roomNumber!!)

        NotificationUtil.clearNotificationByTag(
            "incoming_call",
            roomInfo!!.calledUser!!.userId!!.toInt()
        )

        // The provider must exist before any view model is fetched, because both initCallViewModel
        // and loadCalledUser reach it with ?. and would silently do nothing if it were null.
        initViewModelProvider()
        initCallViewModel()

        loadCalledUser()

        bindAcceptButton()
        bindRejectButton()
    }

    /**
     * EventBus delivers this on the main thread because usesEventBus returns true. Events for
     * other room numbers are ignored; code 107 closes the screen as rejected, 112 closes it as
     * cancelled, and any other code does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCallEvent(event: CallEvent) {
        if (event.roomNumber == roomInfo!!.roomNumber) {
            when (event.event) {
                107 -> onCallRejected()
                112 -> onCallCancelled()
            }
        }

    }

    private fun onCallCancelled() {
        disableAcceptButton()
        disableRejectButton()

        // 提示用户
        ResourceHelper.showToast(
            getString(
                R.string.invitation_cancelled
            )
        )

        finish()
    }

    override val logTag: String
        get() = TAG

    /**
     * The body is empty and super is never called, so the back key is swallowed and the screen
     * closes only through accept, reject, cancel, rejection or error.
     */
    override fun onBackPressed() {
        // 重写屏蔽系统的back键
    }

    /**
     * hangUpButton serves as the accept button (see bindAcceptButton), and muteButton serves as
     * the reject button.
     */
    private fun disableAcceptButton() {
        logWarn("disableAcceptButton")
        // 禁用接受按钮
        binding?.hangUpButton?.isEnabled = false
    }

    private fun disableRejectButton() {
        logWarn("disableRejectButton")
        // 禁用拒绝按钮
        binding?.muteButton?.isEnabled = false
    }

    override fun releaseResources() {
        super.releaseResources()
        userInfoViewModel?.clearSubscriptions()
    }

    override fun usesEventBus(): Boolean {
        return true
    }

    /**
     * Both buttons are locked before joinRoom so a second tap cannot start another join; the
     * outcome arrives through the observers set up in initCallViewModel.
     */
    private fun startCall() {
        disableAcceptButton()
        disableRejectButton()

        callViewModel?.joinRoom(
            this@IncomingCallActivity,
            roomInfo!!.roomNumber!!
        )
    }

    /**
     * 接受本次通话
     */
    private fun bindAcceptButton() {
        // A tap records event 117 and requests the call permissions with request code 2004. Only
        // onGranted goes on to startCall; onDenied only records event 122 and leaves both buttons
        // enabled, so the user can tap again.
        binding?.hangUpButton?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                logWarn("click AcceptButton")
                CallEventManager.addCallEvent(roomInfo!!.roomNumber!!, 117)

                // 直接申请权限
                checkAndRequestPermissions(PermissionType.callPermissions(),
                    2004,
                    object : PermissionResultListener {
                        override fun onGranted(permissions: List<String>) {
                            CallEventManager.appendCallEvent(
                                roomInfo!!.roomNumber!!,
                                CallEvent(121, JsonUtils.toJson(permissions))
                            )

                            startCall()
                        }

                        override fun onDenied(permissions: List<String>) {
                            CallEventManager.appendCallEvent(
                                roomInfo!!.roomNumber!!,
                                CallEvent(122, JsonUtils.toJson(permissions))
                            )
                        }
                    })

            }
        })
    }

    private fun bindRejectButton() {
        binding?.muteButton?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                logWarn("click RejectButton")
                rejectCall()
            }
        })
    }

    /**
     * The buttons are disabled first so a reject cannot fire twice; event 116 is then recorded and
     * the remote invitation refused before the screen finishes.
     */
    private fun rejectCall() {
        disableAcceptButton()
        disableRejectButton()

        // 拒绝远端拨号邀请
        CallEventManager.addCallEvent(roomInfo!!.roomNumber!!, 116)
        RtmCallManager.refuseRemoteInvitation(roomInfo!!.roomNumber!!)

        // 提示用户
        ResourceHelper.showToast(getString(R.string.reject_call))

        finish()
    }

    /**
     * A value of another type becomes null through as?, and a thrown exception is reported with
     * code 3028 and also leaves roomInfo null. It returns false and finishes when there is no room
     * info, or when RtmCallManager reports the invitation for that room number as already ended.
     */
    private fun parseRoomInfo(): Boolean {
        try {
            roomInfo = intent.extras?.getSerializable("room") as? PrivateRoomInfo
        } catch (e: Exception) {
            reportError(e.message, "3028")
        }
        if (roomInfo == null) {
            logWarn("mRoomInfo is null, finish now")
            finish()
            return false
        } else if (RtmCallManager.isRemoteInvitationEnded(roomInfo!!.roomNumber!!)) {
            logWarn("roomNumber(${roomInfo!!.roomNumber!!}) is released, finish now")

            finish()
            return false
        }

        return true
    }

    /**
     * 对方拒绝了本次通话
     */
    private fun onCallRejected() {
        disableAcceptButton()
        disableRejectButton()

        // 提示用户
        ResourceHelper.showToast(
            getString(
                R.string.invitation_rejected,
                roomInfo!!.calledUser!!.username
            )
        )

        finish()
    }

    private fun initViewModelProvider() {
        viewModelProvider = ViewModelProvider(this)
    }

    /**
     * apply runs on the possibly null view model and returns it unchanged; errors go to
     * onCallError and a successful result goes to onInvitationAccepted.
     */
    private fun initCallViewModel() {
        callViewModel =
            viewModelProvider?.get(CallViewModel::class.java).apply {
                this?.apiErrorState?.observe(this@IncomingCallActivity) {
                    onCallError(it)
                }

                this?.resultLiveData?.observe(this@IncomingCallActivity) {
                    onInvitationAccepted(it)
                }
            }
    }

    /**
     * Records event 114 with the error message, reports the room's events together with its
     * chatRecordId, releases the remote invitation and closes the screen.
     */
    private fun onCallError(errorState: ApiErrorState) {
        CallEventManager.appendCallEvent(
            roomInfo!!.roomNumber!!, CallEvent(
                114,
                errorState.msg
            )
        )

        CallEventManager.report(roomInfo!!.roomNumber!!, roomInfo!!.chatRecordId)

        // 释放对方的拨号邀请
        RtmCallManager.releaseRemoteInvitation(roomInfo!!.roomNumber!!)

        finish()
    }

    private fun onInvitationAccepted(result: AcceptInvitationResult) {
        // 接受远端拨号邀请
        RtmCallManager.acceptRemoteInvitation(roomInfo!!.roomNumber!!)

        // roomInfo takes the result's dialing user and chat record id before createRoom and
        // putExtra, so both RoomManager and PrivateChatActivity receive the updated values.
        roomInfo?.apply {
            calledUser = result.dialingUser
            chatRecordId = result.chatRecordId
        }

        RoomManager.createRoom(roomInfo!!)

        // 跳转到私聊页面
        val intent = Intent(this@IncomingCallActivity, PrivateChatActivity::class.java)
        intent.putExtra("room", roomInfo)
        startActivity(intent)
        // Passing 0 for both animations switches to the chat screen with no transition.
        overridePendingTransition(0, 0)

        finish()
    }

    private fun loadCalledUser() {
        // 获取对方个人信息
        userInfoViewModel = viewModelProvider?.get(UserInfoViewModel::class.java).apply {
            this?.userList?.observe(this@IncomingCallActivity) {
                onUserInfoLoaded(it)
            }
        }

        // The request carries 40 and the other party's user id wrapped in a one-element JSON list;
        // the reply reaches onUserInfoLoaded through the userList observer above.
        userInfoViewModel?.deleteAlbums(
            null,
            40,
            JsonUtils.toJson(listOf(roomInfo!!.calledUser!!.userId!!))
        )
    }

    /**
     * Only the first entry is used. A null or empty list keeps the calledUser that came from the
     * intent and shows no extra info; a loaded user replaces it, so the rejection toast then shows
     * the loaded username.
     */
    private fun onUserInfoLoaded(dataList: List<UserDetail>?) {
        if (!dataList.isNullOrEmpty()) {
            val userInfo = dataList[0]
            roomInfo?.calledUser = userInfo

            showCalledUserInfo(userInfo)
        }
    }

    /**
     * A ViewStub can be inflated only once, so this expects a single successful load per screen.
     * chatGoodCount!! throws if the count is missing, VIP views are only ever made visible, and
     * only the first interest tag is shown.
     */
    private fun showCalledUserInfo(userInfo: UserDetail) {
        // 显示国家信息
        (binding?.extraStub?.viewStub?.inflate() as LinearLayout?)?.also {
            (it.findViewById<View>(R.id.countryTextView) as TextView).text = userInfo.countryName
            FrescoBindingAdapter.bindFlag(
                it.findViewById<SimpleDraweeView>(R.id.countryImageView),
                userInfo.countryFlag
            )

            (it.findViewById<View>(R.id.followerTextView) as CustomTextView).text =
                NumberUtil.formatBigNumber(
                    userInfo.chatGoodCount!!
                )

            // VIP标志
            if (userInfo.newVip) {
                it.findViewById<View>(R.id.vipStatusImageView).visibility = View.VISIBLE
                it.findViewById<View>(R.id.vipView).visibility = View.VISIBLE
            }

            // 显示兴趣
            if (userInfo.interestTagList?.isNotEmpty() == true) {
                it.findViewById<CustomTextView>(R.id.hobbyTextView).apply {
                    visibility = View.VISIBLE
                    text = userInfo.interestTagList!![0].name
                }
            }
        }
    }

}
