// Stand-in for io.agora.rtc.RtcEngine (Agora RTC SDK 3.x engine): no media; calls succeed and the
// channel events are posted to the registered handlers on the main looper. The other members of a channel
// come from ChannelDirectory: their joins, first frames and leaves reach the handlers as Agora reports them.
package io.agora.rtc

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import io.agora.rtc.mediaio.IVideoSink
import io.agora.rtc.video.BeautyOptions
import io.agora.rtc.video.CameraCapturerConfiguration
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import io.agora.rtc.video.ViEAndroidGLES20

open class RtcEngine protected constructor(val config: RtcEngineConfig) {
    private val handlers = LinkedHashSet<IRtcEngineEventHandler>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var channel: String? = null
    private var audioObserver: IAudioFrameObserver? = null
    private var videoObserver: IVideoFrameObserver? = null
    private var localRenderer: IVideoSink? = null
    private val remoteRenderers = HashMap<Int, IVideoSink?>()

    init {
        config.mEventHandler?.let { handlers.add(it) }
    }

    private fun post(event: (IRtcEngineEventHandler) -> Unit) {
        mainHandler.post { synchronized(handlers) { handlers.toList() }.forEach(event) }
    }

    fun addHandler(handler: IRtcEngineEventHandler?) {
        if (handler != null) synchronized(handlers) { handlers.add(handler) }
    }

    fun removeHandler(handler: IRtcEngineEventHandler?) {
        synchronized(handlers) { handlers.remove(handler) }
    }

    fun joinChannel(token: String?, channelName: String, optionalInfo: String?, optionalUid: Int): Int {
        channel = channelName
        post { it.onJoinChannelSuccess(channelName, optionalUid, 0) }
        // The camera stand-in has a frame at once: the first local frame goes out after the join.
        post { it.onFirstLocalVideoFramePublished(0) }
        ChannelDirectory.join(channelName, optionalUid, this)
        return Constants.ERR_OK
    }

    fun leaveChannel(): Int {
        channel?.let { ChannelDirectory.leave(it, this) }
        if (channel != null) {
            channel = null
            post { it.onLeaveChannel(IRtcEngineEventHandler.RtcStats()) }
        }
        return Constants.ERR_OK
    }

    /** Another member's video: it joins, then its first frame is decoded (at the default 640x360). */
    internal fun remoteJoined(uid: Int) {
        post { it.onUserJoined(uid, 0) }
        post { it.onFirstRemoteVideoDecoded(uid, 640, 360, 0) }
    }

    internal fun remoteLeft(uid: Int) = post { it.onUserOffline(uid, 0) }

    fun setupLocalVideo(canvas: VideoCanvas?): Int = Constants.ERR_OK

    fun setupRemoteVideo(canvas: VideoCanvas?): Int = Constants.ERR_OK

    fun setLocalVideoRenderer(render: IVideoSink?): Int {
        localRenderer = render
        return Constants.ERR_OK
    }

    fun setRemoteVideoRenderer(uid: Int, render: IVideoSink?): Int {
        remoteRenderers[uid] = render
        return Constants.ERR_OK
    }

    fun enableVideo(): Int = Constants.ERR_OK

    fun enableAudio(): Int = Constants.ERR_OK

    fun disableAudio(): Int = Constants.ERR_OK

    /**
     * While previewing, the camera's frames (what [CameraScene] sees) go to a pre-encoder video observer, 15 a second, and
     * face detection, when on, reports the faces it finds in them once a second.
     */
    fun startPreview(): Int {
        if (!previewing) {
            previewing = true
            mainHandler.post(frameTick)
        }
        return Constants.ERR_OK
    }

    fun stopPreview(): Int {
        previewing = false
        mainHandler.removeCallbacks(frameTick)
        return Constants.ERR_OK
    }

    private var previewing = false
    private var detecting = false
    private var frames = 0
    private val frameTick = object : Runnable {
        override fun run() {
            if (!previewing) return
            if (detecting && ++frames % 15 == 0) reportFaces()
            videoObserver?.takeIf { it.getObservedFramePosition() > 0 &&
                it.getObservedFramePosition() and IVideoFrameObserver.POSITION_PRE_ENCODER != 0 }
                ?.onPreEncodeVideoFrame(CameraScene.frame(640, 360))
            mainHandler.postDelayed(this, 66)
        }
    }

    fun switchCamera(): Int = Constants.ERR_OK

    fun muteLocalAudioStream(muted: Boolean): Int = Constants.ERR_OK

    fun muteRemoteAudioStream(uid: Int, muted: Boolean): Int = Constants.ERR_OK

    fun muteRemoteVideoStream(uid: Int, muted: Boolean): Int = Constants.ERR_OK

    fun setClientRole(role: Int): Int = Constants.ERR_OK

    fun setChannelProfile(profile: Int): Int = Constants.ERR_OK

    fun setLocalPublishFallbackOption(option: Int): Int = Constants.ERR_OK

    fun setRemoteSubscribeFallbackOption(option: Int): Int = Constants.ERR_OK

    /** The last encoder configuration set: the size the local recorder writes. */
    var encoder: VideoEncoderConfiguration? = null
        private set

    fun setVideoEncoderConfiguration(config: VideoEncoderConfiguration?): Int {
        encoder = config
        return Constants.ERR_OK
    }

    fun setCameraCapturerConfiguration(config: CameraCapturerConfiguration?): Int = Constants.ERR_OK

    fun setBeautyEffectOptions(enabled: Boolean, options: BeautyOptions?): Int = Constants.ERR_OK

    /** While on, the faces of [CameraScene] are reported at once, on each change and while previewing, centred in a 640x360 frame. */
    fun enableFaceDetection(enabled: Boolean): Int {
        CameraScene.watch(this, enabled)
        detecting = enabled
        if (enabled) reportFaces()
        return Constants.ERR_OK
    }

    internal fun reportFaces() {
        val faces = Array(CameraScene.faces) {
            IRtcEngineEventHandler.AgoraFacePositionInfo().apply { x = 220; y = 80; width = 200; height = 200; distance = 40 }
        }
        post { it.onFacePositionChanged(640, 360, faces) }
    }

    fun registerAudioFrameObserver(observer: IAudioFrameObserver?): Int {
        audioObserver = observer
        return Constants.ERR_OK
    }

    fun registerVideoFrameObserver(observer: IVideoFrameObserver?): Int {
        videoObserver = observer
        return Constants.ERR_OK
    }

    /** There is no camera frame to save: the snapshot is reported as failed (-1). */
    fun takeSnapshot(channel: String, uid: Int, filePath: String): Int {
        post { it.onSnapshotTaken(channel, uid, filePath, 0, 0, -1) }
        return Constants.ERR_OK
    }

    companion object {
        private var instance: RtcEngine? = null

        @Synchronized
        fun create(config: RtcEngineConfig?): RtcEngine? {
            if (config?.mContext == null) return null
            return instance ?: RtcEngine(config).also { instance = it }
        }

        fun getSdkVersion(): String = "3.4.0-standin"

        @Synchronized
        fun destroy() {
            instance?.let { CameraScene.watch(it, false); it.stopPreview() }
            instance = null
        }

        fun CreateRendererView(context: Context?): SurfaceView = ViEAndroidGLES20(context!!)
    }
}
