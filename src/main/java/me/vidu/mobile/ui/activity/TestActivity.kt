/*
 * Builds a chat screen with fixed sample data and a live local camera preview. onCreate creates a
 * DefaultChatViewGroup, stores it in the inherited chatView and attaches it to the content root.
 * It then fills the view with a private room, a test user, messages and overlay views, prepares an
 * ML Kit face detector, and gets an engine from RtcEngineManager into the inherited rtcEngine. The
 * chat view must exist before the engine step, because that step hands it the engine and the
 * render view.
 */
package me.vidu.mobile.ui.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import face.MlKitFaceDetector
import me.vidu.mobile.bean.chat.BaseRoomInfo
import me.vidu.mobile.bean.chat.ChatText
import me.vidu.mobile.bean.chat.private_.PrivateChatConfig
import me.vidu.mobile.bean.chat.private_.PrivateRoomInfo
import me.vidu.mobile.bean.rtc.CameraCapturerConfig
import me.vidu.mobile.bean.rtc.FrameRate
import me.vidu.mobile.bean.rtc.RtcInitConfig
import me.vidu.mobile.bean.rtc.VideoDimension
import me.vidu.mobile.bean.rtc.VideoEncoderConfig
import me.vidu.mobile.bean.rtc.VideoRendererConfig
import me.vidu.mobile.bean.user.UserDetail
import me.vidu.mobile.ui.activity.chat.BaseChatActivity
import me.vidu.mobile.view.chat.ChatViewType
import me.vidu.mobile.view.chat.DefaultChatViewGroup
import rtc.RtcConfigManager
import rtc2.RtcEngineManager

class TestActivity : BaseChatActivity() {
    companion object {}

    override fun pageName(): String {
        return "TestActivity"
    }

    /**
     * Created with the activity; prepare() is called in onCreate before the engine starts.
     */
    private val faceDetector = MlKitFaceDetector()

    private fun createCapturerConfig(): CameraCapturerConfig {
        // Front camera at 640x360 and 24 fps, favoring performance over quality.
        return CameraCapturerConfig(
            CameraCapturerConfig.CaptureOutputPreference.CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE,
            CameraCapturerConfig.CameraDirection.CAMERA_FRONT,
            VideoDimension.VD_640x360,
            FrameRate.FRAME_RATE_FPS_24
        )
    }

    private fun createEncoderConfig(): VideoEncoderConfig {
        // Same 640x360 size as capture, but encoded at 20 fps, below the 24 fps capture rate.
        return VideoEncoderConfig(VideoDimension.VD_640x360, FrameRate.FRAME_RATE_FPS_20)
    }

    private fun createRendererConfig(): VideoRendererConfig {
        // Renderer settings come from RtcConfigManager rather than being built locally.
        return RtcConfigManager.buildRendererConfig(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fixed test user; it becomes the room's called user and the sender of the last message.
        val userDetail = UserDetail().apply {
            userId = "10002"
            username = "test"
            avatar = "https://static.media.example/data/static/upload/10/20220203/34b5997a142044c2876212cd8ff50144.jpg"
            newVip = true
            isFriend = true
        }
        chatView = DefaultChatViewGroup(this)
        chatView?.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))
        // If the content root is not found, the view is never attached, but later calls still
        // reach it.
        findViewById<ViewGroup>(android.R.id.content)?.addView(chatView)

        // Each call below runs only when chatView is non-null.
        chatView?.run {
            val roomInfo: BaseRoomInfo = PrivateRoomInfo()
            roomInfo.calledUser = userDetail
            setRoomInfo(roomInfo)
            // Message id "1000" is set here, removed below, then updated with a ChatText carrying
            // the same id.
            setRoomMessage("1000")

            onStateChanged(0)

            // The chat view is passed to itself as its chat view group.
            setChatViewGroup(this)

            setPrivateConfig(PrivateChatConfig().apply {
                enableMuteAudio = false
            })
            setUserMuted(uid = 12, muted = false)
            setProgress(progress = 95)

            // Both overlays are found or inflated on demand, then shown one after the other.
            findOrInflateView(ChatViewType.WAITING_REMOTE_JOIN)?.show()

            findOrInflateView(ChatViewType.SHOWING_FACE_WARNING)?.show()

            // prohibit-porn tip string resource
            setProhibitPornTip(getString(2131886689))

            this.setMicEnabled(enabled = true)
            showNotice("测试高斯模糊提示")

            removeMessage(chatTextId = "1000")

            // calledUser was set to userDetail above, so the !! does not throw here.
            updateMessage(ChatText(40, "1000", roomInfo.calledUser!!.getIMUser()))

            addMessage(
                ChatText(
                    70,
                    System.currentTimeMillis().toString(),
                    userDetail.getIMUser()
                )
            )
        }

        faceDetector.prepare()


        val rtcMgr = RtcEngineManager
        // The engine is stored in the inherited rtcEngine field, so later steps only run when it
        // is non-null.
        this.rtcEngine =
            rtcMgr.ensureEngine(null, RtcInitConfig(), createCapturerConfig(), createEncoderConfig(), createRendererConfig())

        rtcEngine?.run {
            chatView?.setRtcEngine(this)
            // The local render view is placed on top and given to setRemoteRender, and the same
            // view then receives the camera preview.
            createLocalRenderView(zOrderMediaOverlay = false, zOrderOnTop = true)?.let { renderView ->
                chatView?.setRemoteRender(renderView)
                startPreview(renderView)
            }
        }
    }
}
