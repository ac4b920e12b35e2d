/*
 * Places an outgoing call for the room passed in the "room" extra and waits on the calling screen
 * until a call event settles the outcome. onCreate checks the room and shows the callee. It keeps
 * the cancel control disabled and starts a six-step countdown that enables it. Only after that
 * does it send the invitation. Call events arrive through EventBus on the main thread and are
 * filtered by room number. Each one is routed to a handler that leaves for the chat screen or
 * shows a toast, and every such handler disables cancel and finishes. releaseResources stops the
 * countdown scope once.
 */
package me.vidu.mobile.ui.activity.call

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.solrinix.aar.task.TaskUtil
import app.util.NumberUtil
import app.util.ResourceHelper
import app.binding.FrescoBindingAdapter
import app.room.RoomManager
import call.CallEventManager
import call.RtmCallManager
import task.TaskScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.chat.private_.CallEvent
import me.vidu.mobile.bean.chat.private_.PrivateRoomInfo
import me.vidu.mobile.bean.user.UserDetail
import me.vidu.mobile.databinding.ActivityOutgoingCallBinding
import me.vidu.mobile.ui.activity.chat.private_.PrivateChatActivity
import me.vidu.mobile.view.base.CustomTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 呼出界面
 */
class OutgoingCallActivity : BaseCallActivity() {

    /**
     * Guards releaseResources so the scope is closed and the countdown cancelled only on the first
     * call.
     */
    private var closed = false

    /**
     * Filled by checkRoomInfo. Later code dereferences it, its roomNumber and its calledUser with
     * !!, so they must be present once onCreate passes the check.
     */
    private var mRoomInfo: PrivateRoomInfo? = null

    private var binding: ActivityOutgoingCallBinding? = null

    /**
     * 6秒计时，到时可点击取消
     */
    private var mEnableCancelJob: Job? = null

    /**
     * Runs the countdown on the main thread. The SupervisorJob keeps one failing child from
     * cancelling the scope, and releaseResources closes it.
     */
    private val scope = TaskScope(SupervisorJob() + Dispatchers.Main)

    override val layoutId: Int
        get() = R.layout.activity_outgoing_call

    override val logTag: String
        get() = "OutgoingCallActivity"

    override fun isImmersive(): Boolean {
        return true
    }

    override fun usesEventBus(): Boolean {
        return true
    }


    /**
     * 取消6秒计时
     */
    private fun cancelEnableCancelJob() {
        // The null check makes repeated calls harmless. Cancelling also hides the countdown text,
        // so it does not stay frozen on screen.
        if (mEnableCancelJob != null) {
            logDebug("cancelEnableCancelCallJob")
            binding?.nameText?.visibility = View.GONE
            mEnableCancelJob?.cancel()
            mEnableCancelJob = null
        }
    }

    /**
     * 呼叫取消
     */
    private fun cancelCall() {
        disableCancelButton()
        ResourceHelper.showToast(getString(R.string.disconnect))
        // Records event 115 for this room before cancelling the invitation and closing the screen.
        CallEventManager.addCallEvent(mRoomInfo!!.roomNumber!!, 115)
        RtmCallManager.cancelLocalInvitation(mRoomInfo!!.roomNumber!!)
        finish()
    }

    private fun disableCancelButton() {
        logInfo("disableCancelButton")
        // In this screen the genderIcon view serves as the cancel control, so enabling or
        // disabling it allows or blocks cancelling.
        binding?.genderIcon?.isEnabled = false
    }

    private fun enableCancelButton() {
        logInfo("enableCancelButton")
        binding?.genderIcon?.isEnabled = true
    }

    /**
     * 取消按钮逻辑绑定
     */
    private fun bindCancelButton() {
        // The button starts disabled, and only the countdown's completion callback enables it.
        disableCancelButton()
        binding?.genderIcon?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                logInfo("click CancelButton")
                cancelCall()
            }
        })
    }

    /**
     * 进入私聊界面
     */
    private fun openPrivateChat() {
        disableCancelButton()
        // Creates the room locally before the chat screen opens with the same room info. Passing 0
        // to overridePendingTransition suppresses the switch animation.
        RoomManager.createRoom(mRoomInfo!!)
        val intent = Intent(this, PrivateChatActivity::class.java)
        intent.putExtra("room", mRoomInfo)
        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * 挂断
     */
    private fun showCalleeHungUp() {
        disableCancelButton()
        val calledUser = mRoomInfo!!.calledUser!!
        // The callee's username fills the format argument of the toast text, and the same pattern
        // is used for busy and rejected.
        ResourceHelper.showToast(getString(R.string.user_hang_up, *arrayOf(calledUser.username)))
        finish()
    }

    /**
     * 忙线中
     */
    private fun showCalleeBusy() {
        disableCancelButton()
        val calledUser = mRoomInfo!!.calledUser!!
        ResourceHelper.showToast(getString(R.string.user_is_busy, *arrayOf(calledUser.username)))
        finish()
    }

    /**
     * 被拒绝
     */
    private fun showCalleeRejected() {
        disableCancelButton()
        val calledUser = mRoomInfo!!.calledUser!!
        ResourceHelper.showToast(getString(R.string.user_rejected, *arrayOf(calledUser.username)))
        finish()
    }

    /**
     * The override neither calls super nor does anything else, so back presses have no effect
     * while calling.
     */
    override fun onBackPressed() {
        // 呼叫中屏蔽返回键
    }

    private fun checkRoomInfo(): Boolean {
        // A missing or non-matching extra yields null here. This screen then finishes and onCreate
        // returns before any binding.
        mRoomInfo = intent.getSerializableExtra("room") as PrivateRoomInfo?
        if (mRoomInfo == null) {
            logInfo("mRoomInfo is null, finish now")
            finish()
            return false
        }

        // 该房间的呼叫已释放时直接退出
        if (RtmCallManager.isLocalInvitationEnded(mRoomInfo!!.roomNumber!!)) {
            // An invitation that has already ended leaves nothing to wait for, so the screen
            // closes without sending a new one.
            logInfo("roomNumber(" + mRoomInfo!!.roomNumber!! + ") is released, finish now")
            finish()
            return false
        }
        return true
    }

    /**
     * 绑定对方信息（国家和兴趣）
     */
    private fun bindCalleeDetail(detail: UserDetail) {
        // The stub is inflated into a LinearLayout. If binding is null the apply block is skipped
        // and nothing is shown.
        val view: View? = binding?.vipStub?.viewStub?.inflate()
        val root = view as LinearLayout?
        root?.apply {
            findViewById<TextView>(R.id.country).text = detail.countryName
            FrescoBindingAdapter.bindFlag(findViewById(R.id.flagIcon), detail.countryFlag)
            val goodText = findViewById<CustomTextView>(R.id.goodcountText);
            // chatGoodCount must be non-null, otherwise this throws.
            goodText.text = NumberUtil.formatBigNumber(detail.chatGoodCount!!)
            if (detail.newVip) {
                findViewById<View>(R.id.flagVip).visibility = View.VISIBLE
                findViewById<View>(R.id.vipTipLayout).visibility = View.VISIBLE
            }
            // Only the first interest tag is shown. A null or empty list leaves the text hidden.
            if (detail.interestTagList?.isNotEmpty() == true) {
                val interestText = findViewById<CustomTextView>(R.id.interestText);
                interestText.visibility = View.VISIBLE
                interestText.text = detail.interestTagList!![0].name
            }
        }
    }

    /**
     * 开始计时，到时可取消
     */
    private fun startEnableCancelTimer() {
        // Any running countdown is stopped first, so only one timer drives the text and the
        // button.
        cancelEnableCancelJob()
        logDebug("start EnableCancelCallJob -> delay(6s)")
        // Each tick writes the value it receives into the calling text. The completion block hides
        // that text and enables cancel.
        mEnableCancelJob = TaskUtil.countDown(6, {
            binding?.nameText?.text = getString(R.string.outgoingcall_calling_start, it)
        }, {
            binding?.nameText?.visibility = View.GONE
            enableCancelButton()
        }, scope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the check fails, the rest of setup is skipped and binding stays null.
        if (!checkRoomInfo()) {
            return
        }
        binding = getBinding() as ActivityOutgoingCallBinding?
        // 设置被叫用户信息
        binding?.userInfo = mRoomInfo!!.calledUser!!
        // 其它非普通用户信息
        bindCalleeDetail(mRoomInfo!!.calledUser!!)
        // 绑定取消按钮
        bindCancelButton()
        // 开始计时，到时可取消
        startEnableCancelTimer()
        // 发送呼叫
        RtmCallManager
            .sendLocalInvitation(mRoomInfo!!.roomNumber!!)
    }

    /**
     * Events for other rooms are ignored. Codes other than 109, 112, 111 and 105 do nothing, so
     * the screen keeps waiting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCallEvent(event: CallEvent) {
        // 防误杀
        if (event.roomNumber != mRoomInfo!!.roomNumber) {
            return
        }
        when (event.event) {
            109 -> openPrivateChat()
            112 -> showCalleeHungUp()
            // 0000006F
            111 -> showCalleeBusy()
            // 00000069
            105 -> showCalleeRejected()
        }
    }

    override fun releaseResources() {
        super.releaseResources()
        if (!closed) {
            closed = true
            // Closing the scope and then cancelling the job also hides the countdown text through
            // cancelEnableCancelJob.
            scope.close()
            cancelEnableCancelJob()
        }
    }

    companion object
}
