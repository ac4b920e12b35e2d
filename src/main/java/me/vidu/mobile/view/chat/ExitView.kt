/*
 * A floating exit control for a chat room. When onCountChanged receives a positive count, the exit
 * button is hidden behind a seconds countdown run as a coroutine job, and the button comes back
 * when the countdown ends. Tapping the button opens a tip dialog. Its confirm action either logs
 * and posts a match-end event, or, for other rooms, records a call event and releases the room.
 * setRoomInfo must be called before confirmation, and release tears down the job, the scope and
 * the dialog.
 */
package me.vidu.mobile.view.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import org.greenrobot.eventbus.EventBus
import com.solrinix.aar.task.TaskUtil
import task.TaskScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import listener.ViewClickListener
import app.util.DialogUtil
import app.util.ResourceHelper
import app.util.ViewUtil
import me.vidu.mobile.R
import me.vidu.mobile.bean.chat.BaseRoomInfo
import me.vidu.mobile.bean.chat.match.MatchEvent
import me.vidu.mobile.manager.chat.match.MatchRoom
import me.vidu.mobile.view.base.BaseConstraintLayout
import me.vidu.mobile.view.base.CustomTextView
import call.CallEventManager
import app.screen.DensityUtil
import app.dialog.TipDialog
import app.match.MatchEventManager
import app.room.RoomManager

class ExitView(context: Context, attrs: AttributeSet?) :
    BaseConstraintLayout(context, attrs),
    ChatView,
    RoomInfoListener {

    /**
     * Created lazily in onCountChanged and closed and nulled in release. startEnableExitJob
     * dereferences it with !!, so it must be set before that call.
     */
    private var scope: TaskScope? = null
    private var roomInfo: BaseRoomInfo? = null
    private var dialog: TipDialog? = null
    private var exitButton: ImageView? = null
    private var countdownText: CustomTextView? = null
    private var enableExitJob: Job? = null
    /**
     * Seconds left in the running countdown. Each tick updates it, and it is 0 when no countdown
     * runs. onCountChanged compares new counts against it.
     */
    private var countdownSeconds: Int = 0

    /**
     * Cancels any running countdown and resets countdownSeconds to 0 even when no job existed, so
     * the next positive count is always accepted.
     */
    private fun cancelExitJob() {
        enableExitJob?.let {
            logInfo("cancelEnableExitJob")
            it.cancel()
            enableExitJob = null
        }
        countdownSeconds = 0
    }

    private fun showExitDialog() {
        // Reuses the dialog built on an earlier tap. Only when none exists is a new one built,
        // with onExitConfirmed as its confirm callback.
        dialog?.show()
            ?: run {
                dialog = DialogUtil.createNormalDialog(
                    context,
                    context.getString(R.string.common_tips),
                    context.getString(R.string.private_chat_activity_end_tip),
                    context.getString(R.string.common_exit),
                    { onExitConfirmed(it) }
                )
            }
    }

    private fun onExitConfirmed(view: View) {
        // roomInfo must have been set through setRoomInfo and must carry a roomNumber, otherwise
        // the !! operators throw.
        if (roomInfo!!.isMatchRoom()) {
            // A match room records event 119 with the USER_STOPPED reason in the match event log
            // and also posts it on the EventBus for subscribers.
            MatchEventManager.appendEvent(
                roomInfo!!.roomNumber!!,
                MatchEvent(119, "reason(${MatchRoom.Companion.EndReason.USER_STOPPED})")
            )
            EventBus.getDefault().post(
                MatchEvent(roomInfo!!.roomNumber!!, 119)
            )
        } else {
            // Any non-match room shows a toast, records call event 305, and releases the room with
            // the reason "active".
            ResourceHelper.showToast(R.string.exit_confirm)
            CallEventManager.addCallEvent(roomInfo!!.roomNumber!!, 305)
            RoomManager.releaseRoom(roomInfo!!.roomNumber!!, "active")
        }
    }

    private fun startEnableExitJob(seconds: Int) {
        logInfo("startEnableExitJob -> seconds(${seconds}s)")
        // Each tick stores the remaining seconds and shows them as, for example, "7s". The finish
        // callback hides the counter and shows the exit button again.
        enableExitJob = TaskUtil.countDown(
            seconds,
            { remaining ->
                countdownSeconds = remaining
                countdownText?.text = "${remaining}s"
            },
            {
                countdownSeconds = 0
                countdownText?.visibility = GONE
                exitButton?.visibility = VISIBLE
            },
            scope!!
        )
    }

    override fun getLayoutResource(): Int = R.layout.layout_chat_exit

    override fun canShowInChat(): Boolean = false

    override fun getVTag(): String = "ExitView"

    override fun initView(context: Context, attrs: AttributeSet?, root: View) {
        setBackgroundResource(R.drawable.bg_chat_floating)
        val padding = DensityUtil.dpToPx(4.0f)
        setPadding(padding, padding, padding, padding)

        exitButton = root.findViewById<ImageView>(R.id.exit_btn)?.apply {
            scaleX = ViewUtil.getLayoutDirection()
            setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    showExitDialog()
                }
            })
        }

        countdownText = root.findViewById(R.id.exit_countdown)
    }

    override fun setRoomInfo(roomInfo: BaseRoomInfo) {
        this.roomInfo = roomInfo
    }

    override val type: ChatViewType get() = ChatViewType.EXIT

    override fun hide() {
        visibility = GONE
    }

    /**
     * Order matters: the job is cancelled before its scope is closed. The dialog is dropped, so
     * the next tap builds a fresh one.
     */
    override fun release() {
        cancelExitJob()
        scope?.close()
        scope = null
        dialog?.dismiss()
        dialog = null
    }

    override fun show() {
        visibility = VISIBLE
    }

    override fun onCountChanged(count: Int) {
        // A new count restarts the countdown only if it is longer than the time left. For example,
        // with 8s left, a count of 5 is ignored and a count of 12 restarts at 12. With no
        // countdown running, any count above 0 starts one, and 0 or a negative count does nothing.
        if (count <= countdownSeconds) {
            return
        }

        exitButton?.visibility = GONE
        countdownText?.visibility = VISIBLE

        // The scope is recreated here after release. It uses a SupervisorJob on the Main
        // dispatcher, so a failing child job does not cancel the scope.
        scope ?: run {
            scope = TaskScope(SupervisorJob() + Dispatchers.Main)
        }

        // Cancelling first keeps a single job writing countdownSeconds and the counter text.
        cancelExitJob()
        startEnableExitJob(count)
    }

    companion object
}
