/*
 * Shows the local camera preview during a chat, with a button to switch cameras, a microphone
 * toggle and a countdown badge for a user mute. The owner supplies the RTC engine, room info and
 * private-chat config through setters. setLocalRender moves the engine's SurfaceView into the
 * container. setPrivateConfig hides the mute controls when the config disallows muting. The
 * countdown views come from a ViewStub that is inflated on the first setUserMuted call.
 */
package me.vidu.mobile.view.chat

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import listener.ViewClickListener
import app.logger.LogManager
import me.vidu.mobile.R
import me.vidu.mobile.bean.chat.BaseRoomInfo
import me.vidu.mobile.bean.chat.private_.CallEvent
import me.vidu.mobile.bean.chat.private_.PrivateChatConfig
import me.vidu.mobile.view.base.BaseConstraintLayout
import call.CallEventManager
import rtc2.RtcEngineController
import app.util.ViewUtil

class LocalRenderView(context: Context, attrs: AttributeSet?) :
    BaseConstraintLayout(context, attrs),
    ChatView,
    RtcChatView {

    private var localRenderContainer: FrameLayout? = null
    private var switchCameraButton: ImageView? = null
    private var muteContainer: View? = null
    private var audioButton: ImageView? = null

    /**
     * Set through setRtcEngine. The click handlers use safe calls, so taps made before then do not
     * reach any engine.
     */
    private var rtcEngine: RtcEngineController? = null
    private var roomInfo: BaseRoomInfo? = null
    private var chatConfig: PrivateChatConfig? = null
    private var countdownStub: ViewStub? = null
    private var countdownText: TextView? = null
    private var countdownIcon: ImageView? = null
    /**
     * Starts true and flips on every switch tap. It only feeds the label of the recorded call
     * event.
     */
    private var frontCamera: Boolean = true
    private var audioEnabled: Boolean = true

    private fun initAudioToggle() {
        audioButton?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                // Flips the flag and swaps the icon between the on and off drawables.
                audioEnabled = !audioEnabled
                audioButton?.setImageResource(if (audioEnabled) R.drawable.icon_mic_on else R.drawable.icon_mic_off)

                rtcEngine?.enableLocalVideo(!audioEnabled)
            }
        })
    }

    private fun initCameraSwitch() {
        switchCameraButton?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                // Toggled before the event is built, so the label names the camera just switched
                // to. Call event 304 is appended, and roomInfo must already be set or !! throws.
                frontCamera = !frontCamera

                rtcEngine?.switchCamera()

                CallEventManager.appendCallEvent(
                    roomInfo!!.roomNumber!!,
                    CallEvent(
                        304,
                        "Switch to ${if (frontCamera) "Front Camera" else "Back Camera"}"
                    )
                )
            }
        })
    }

    override fun canShowInChat(): Boolean = false

    override fun getLayoutResource(): Int = R.layout.layout_chat_local_render

    override val type: ChatViewType get() = ChatViewType.LOCAL_RENDER

    override fun initView(context: Context, attrs: AttributeSet?, root: View) {
        localRenderContainer = root.findViewById(R.id.local_render_container)
        switchCameraButton = root.findViewById(R.id.camera_switch_btn)
        muteContainer = root.findViewById(R.id.bottom_mute_container)
        audioButton = root.findViewById(R.id.microphone_btn)
        countdownStub = root.findViewById(R.id.stub_user_muted)

        initCameraSwitch()
        initAudioToggle()
        setBackgroundResource(R.drawable.bg_chat_local_render)
    }

    override fun setRoomInfo(roomInfo: BaseRoomInfo) {
        this.roomInfo = roomInfo
    }

    override fun setPrivateConfig(config: PrivateChatConfig?) {
        chatConfig = config
        // A null config, or one with enableMuteAudio true, leaves the controls untouched; only an
        // explicit false hides them.
        if (config == null || config.enableMuteAudio) {
            return
        }

        audioButton?.visibility = GONE
        muteContainer?.visibility = GONE

        switchCameraButton?.apply {
            // The cast assumes the button sits in a ConstraintLayout. Its end is re-anchored to
            // the parent's end once the microphone controls are gone.
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            setLayoutParams(layoutParams)
        }
    }

    override fun hide() {
        visibility = GONE
    }

    override fun setUserMuted(seconds: Int, mute: Boolean) {
        // A ViewStub can be inflated only once, so a non-null countdownText marks that inflation
        // already happened.
        if (countdownText == null) {
            countdownStub?.inflate()?.apply {
                countdownText = findViewById(R.id.app_text)
                countdownIcon = findViewById(R.id.float_icon)
            }
        }

        countdownText?.apply {
            // Muted shows an orange count with the icon, otherwise white text without it. For
            // example, setUserMuted(30, true) shows an orange "30s" plus the icon.
            setTextColor(resolveColor(if (mute) R.color.orange else android.R.color.white))
            text = "${seconds}s"
        }

        countdownIcon?.visibility = if (mute) VISIBLE else GONE
    }

    override fun setLocalRender(view: SurfaceView) {
        // A View can have only one parent, so the surface is detached first. Otherwise addView
        // would throw IllegalStateException.
        ViewUtil.removeFromParent(view)

        localRenderContainer?.apply {
            LogManager.info("LocalRenderView", "setLocalRender")
            // Clearing first leaves exactly one preview surface in the container.
            removeAllViews()
            addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun setRtcEngine(rtcEngine: RtcEngineController) {
        this.rtcEngine = rtcEngine
    }

    override fun show() {
        visibility = VISIBLE
    }

    /**
     * Nothing held by this view is freed here.
     */
    override fun release() {}

    companion object
}
