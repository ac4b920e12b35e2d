/*
 * Runs every camera and RTC media-engine operation on one background HandlerThread. Each public
 * call is packed into a Message and sent through sendMessageInternal. Calls made before the looper
 * is ready are parked in waitingMessages and replayed in their original order once it is. The
 * controller keeps a single CameraEngineApi across engine switches. It rebuilds the VideoRtcEngine
 * (Agora, the RtcEngineWrapper for MEDIA_SOUP, or none for preview) from engineType and the four
 * config objects. It also taps captured and played-back audio through an AudioProcessor and
 * forwards it per uid while sound keeps arriving.
 */
package rtc2

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process
import android.view.SurfaceView
import app.logger.LogManager
import me.vidu.mobile.bean.chat.RenderView
import me.vidu.mobile.bean.chat.translate.AudioCaptureState
import me.vidu.mobile.bean.chat.translate.AudioFormat
import me.vidu.mobile.bean.rtc.CameraCapturerConfig
import me.vidu.mobile.bean.rtc.RtcInitConfig
import me.vidu.mobile.bean.rtc.VideoEncoderConfig
import me.vidu.mobile.bean.rtc.VideoFrame
import me.vidu.mobile.bean.rtc.VideoRendererConfig
import me.vidu.mobile.manager.chat.engine.RtcEngineType
import me.vidu.mobile.manager.chat.engine.agora.AgoraEngine
import me.vidu.mobile.view.agora.AgoraSurfaceView
import app.rtc.listener.AudioCallback
import app.rtc.listener.AudioProcessor
import app.rtc.listener.RtcEngine2
import app.rtc.listener.RtcEventAdapter
import app.rtc.listener.VideoFrameCallback
import app.rtc.listener.VideoRtcEngine
import app.util.ResourceHelper
import app.util.StopWatch
import audio.recorder.SoundDetector
import camera.engine.CameraControl
import camera.engine.CameraEngine
import camera.engine.CameraEngineApi
import com.solrinix.aar.mediasoup2.view.RTCSurfaceView
import io.agora.rtc.RtcEngine
import io.agora.rtc.mediaio.MediaIO
import java.io.Serializable
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import rtc3.RtcEngineWrapper

/**
 * The config parameters are copied into public read-only properties. reinitialize can replace them
 * later, and setupEngines reads them on the handler thread each time it builds engines.
 */
class RtcEngineController(
    private var engineType: RtcEngineType?,
    rtcInitConfig: RtcInitConfig,
    cameraCapturerConfig: CameraCapturerConfig,
    videoEncoderConfig: VideoEncoderConfig,
    videoRendererConfig: VideoRendererConfig,
    private var engineListener: RtcEventAdapter?
) : RtcEngine2, CameraControl {

    /**
     * Used both as the HandlerThread name and as the log tag. updateEngineTag must run before the
     * thread is created, and logDebug needs it set. Later updates change only the log tag, not the
     * thread name.
     */
    private lateinit var engineTag: String

    /**
     * Created once by setupEngines and then reused across every media-engine recreation. release
     * and destroy release or destroy it, but the field is never set back to null.
     */
    private var cameraEngine: CameraEngineApi? = null
    var rtcInitConfig = rtcInitConfig
        private set
    var cameraCapturerConfig = cameraCapturerConfig
        private set
    var videoEncoderConfig = videoEncoderConfig
        private set
    var videoRendererConfig = videoRendererConfig
        private set
    /**
     * Recreated on each LOOPER_PRE_CREATE. It is null in preview mode and after a release, which
     * makes every `mediaEngine?.` step in handleMessage a no-op.
     */
    var mediaEngine: VideoRtcEngine? = null
        private set
    /**
     * Set by reinitialize and consumed by the next setupEngines, which pushes the new listener and
     * configs into the existing camera engine.
     */
    private var configChanged = false
    /**
     * Holds messages sent before onLooperPrepared. It is locked both by its own wrapper and by
     * explicit synchronized blocks, so iteration in consumeWaitingMessages cannot interleave with
     * adds in sendMessageInternal.
     */
    private val waitingMessages = Collections.synchronizedList(ArrayList<Message>())

    /**
     * Message `what` codes. Every public operation maps to exactly one code handled in
     * handleMessage below.
     */
    companion object {
        private const val LOOPER_PRE_CREATE = 1000
        private const val LOOPER_INIT = 1001
        private const val LOOPER_ENABLE_VIDEO = 1002
        private const val LOOPER_START_PREVIEW = 1003
        private const val LOOPER_STOP_PREVIEW = 1004
        private const val LOOPER_MUTE_LOCAL_VIDEO_STREAM = 1005
        private const val LOOPER_MUTE_REMOTE_VIDEO_STREAM = 1006
        private const val LOOPER_MUTE_REMOTE_AUDIO_STREAM = 1007
        private const val LOOPER_SWITCH_CAMERA = 1008
        private const val LOOPER_SET_LOCAL_RENDER_VIEW = 1009
        private const val LOOPER_REMOVE_REMOTE_RENDER_VIEW = 1010
        private const val LOOPER_SNAPSHOT = 1011
        private const val LOOPER_RECORD = 1012
        private const val LOOPER_STOP_RECORD = 1013
        private const val LOOPER_SET_AUDIO_PROCESSOR = 1014
        private const val LOOPER_PUSH_PRE_ENCODE_FRAME = 1015
        private const val LOOPER_INNER_STOP = 1016
        private const val LOOPER_RELEASE_CAMERA_ENGINE = 1017
    }

    private var handler: Handler? = null
    /**
     * Written on the handler thread in onLooperPrepared and read by any caller thread in
     * sendMessageInternal, so it is volatile.
     */
    @Volatile
    private var looperPrepared = false

    init {
        updateEngineTag()
        // onLooperPrepared runs on the new thread before it processes any message. The engines are
        // therefore built before any queued operation touches them.
        val handlerThread = object : HandlerThread(engineTag, Process.THREAD_PRIORITY_BACKGROUND) {
            override fun onLooperPrepared() {
                logDebug("onLooperPrepared")
                looperPrepared = true
                engineListener?.onReset()
                // Builds the engines before the parked messages are replayed, so those messages
                // find cameraEngine and mediaEngine already in place.
                setupEngines()
                consumeWaitingMessages()
            }
        }
        handlerThread.start()

        // handler.looper blocks until the thread has prepared its looper. All operations below
        // therefore run serially on that one background thread, in send order, except where a
        // message is sent to the front of the queue.
        handler = object : Handler(handlerThread.looper) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // Tears down the current media engine and detaches the camera frame observer
                    // before setupEngines builds the engine for the new engineType. This stops
                    // frames from being pushed into the old engine.
                    LOOPER_PRE_CREATE -> {
                        destroyMediaEngine()
                        cameraEngine?.setVideoFrameObserver(null)
                        setupEngines()
                    }

                    // The bundle keys "channel", "token" and "extra" must match the ones join
                    // writes. For MEDIA_SOUP, the camera's pre-encoded frame callback is turned on
                    // before joining. LOOPER_ENABLE_VIDEO turns it off again.
                    LOOPER_INIT -> {
                        val bundle = msg.data
                        if (engineType == RtcEngineType.MEDIA_SOUP) {
                            cameraEngine?.enablePreEncodedFrameCallback(true)
                        }
                        mediaEngine?.apply {
                            val channel = bundle.getString("channel")!!
                            val token = bundle.getString("token")!!
                            val obj = bundle.getSerializable("extra")
                            joinChannel(channel, token, obj)
                        }
                    }

                    LOOPER_ENABLE_VIDEO -> {
                        if (engineType == RtcEngineType.MEDIA_SOUP) {
                            cameraEngine?.enablePreEncodedFrameCallback(false)
                        }
                        mediaEngine?.startPreview()
                    }

                    // With localSelfRender, the same SurfaceView is first registered as the
                    // renderer and then used for the preview.
                    LOOPER_START_PREVIEW -> {
                        val surfaceView = msg.obj as SurfaceView
                        cameraEngine?.apply {
                            if (videoRendererConfig.localSelfRender) {
                                setVideoRenderer(surfaceView)
                            }
                            startPreview(surfaceView)
                        }
                    }

                    LOOPER_STOP_PREVIEW -> cameraEngine?.stopPreview()

                    // The Boolean is passed as is to enableLocalVideo and inverted for the mirror.
                    // For example, true gives enableLocalVideo(true) and setVideoMirror(false).
                    LOOPER_MUTE_LOCAL_VIDEO_STREAM -> {
                        val mute = msg.obj as Boolean
                        mediaEngine?.apply {
                            enableLocalVideo(mute)
                            setVideoMirror(!mute)
                        }
                    }

                    LOOPER_MUTE_REMOTE_VIDEO_STREAM -> {
                        val bundle = msg.data
                        mediaEngine?.muteRemoteVideo(bundle.getString("uid")!!, bundle.getBoolean("muted"))
                    }

                    LOOPER_MUTE_REMOTE_AUDIO_STREAM -> {
                        val bundle = msg.data
                        mediaEngine?.muteRemoteAudio(bundle.getString("uid")!!, bundle.getBoolean("muted"))
                    }

                    LOOPER_SWITCH_CAMERA -> cameraEngine?.switchCamera()

                    // With remoteSelfRender on an Agora engine, the view is routed to
                    // setRemoteVideoRenderer for its uid, so render.render must be an
                    // AgoraSurfaceView or the cast throws. Every other case goes to setLocalView.
                    LOOPER_SET_LOCAL_RENDER_VIEW -> {
                        val render = msg.obj as RenderView
                        if (videoRendererConfig.remoteSelfRender) {
                            if (mediaEngine is AgoraEngine) {
                                (mediaEngine as AgoraEngine).setRemoteVideoRenderer(
                                    render.uid,
                                    render.render as AgoraSurfaceView
                                )
                            } else {
                                mediaEngine?.setLocalView(render)
                            }
                        } else {
                            mediaEngine?.setLocalView(render)
                        }
                    }

                    LOOPER_REMOVE_REMOTE_RENDER_VIEW -> {
                        mediaEngine?.removeRemoteView(msg.obj as String)
                    }

                    // requestSnapshot sends no bundle. Message.getData then returns an empty
                    // Bundle, so path is null and the request becomes requestSnapshot.
                    // takeSnapshot with an empty path takes the same branch.
                    LOOPER_SNAPSHOT -> {
                        val bundle = msg.data
                        val path = bundle.getString("path")
                        if (path.isNullOrEmpty()) {
                            cameraEngine?.requestSnapshot()
                        } else {
                            cameraEngine?.takeSnapshot(bundle.getString("channel")!!, path)
                        }
                    }

                    // Bundle.getLong returns 0 if "max_record_time" is missing. startRecording
                    // always sets it, however.
                    LOOPER_RECORD -> {
                        val bundle = msg.data
                        cameraEngine?.startRecording(
                            bundle.getLong("max_record_time"),
                            bundle.getString("path")!!
                        )
                    }

                    LOOPER_STOP_RECORD -> cameraEngine?.stopRecording()

                    LOOPER_SET_AUDIO_PROCESSOR -> {
                        mediaEngine?.setAudioProcessor(msg.obj as AudioProcessor?)
                    }

                    LOOPER_PUSH_PRE_ENCODE_FRAME -> {
                        cameraEngine?.enablePreEncodedFrameCallback(msg.obj as Boolean)
                    }

                    // Comes from release, which places it at the front of the queue.
                    LOOPER_INNER_STOP -> {
                        handleReleaseMessage()
                    }

                    LOOPER_RELEASE_CAMERA_ENGINE -> {
                        handleDestroyCameraEngineMessage()
                    }
                }
            }
        }

        logDebug("cameraCapturerConfig -> $cameraCapturerConfig")
        logDebug("videoEncoderConfig -> $videoEncoderConfig")
        logDebug("videoRendererConfig -> $videoRendererConfig")
    }

    /**
     * Keyed by uid. The audio processor feeds uid "0" from capture and uid "1" from playback, so
     * only those two keys ever receive frames.
     */
    private val audioCaptureStates = ConcurrentHashMap<String, AudioCaptureState>()
    /**
     * True once an AudioProcessor has been posted. It goes back to false only when
     * stopAudioFrameCapture removes the last remaining uid.
     */
    private var audioObserverRegistered = false

    /**
     * 消费待发送的消息
     */
    private fun consumeWaitingMessages() {
        // Called on the handler thread from onLooperPrepared. Each parked message is posted to the
        // handler in list order and removed, so messages placed at the front while waiting keep
        // their place.
        if (waitingMessages.isNotEmpty()) {
            synchronized(waitingMessages) {
                val it = waitingMessages.iterator()
                while (it.hasNext()) {
                    val message = it.next()
                    logDebug("consume message -> ${message.what}")
                    handler?.sendMessage(message)
                    it.remove()
                }
            }
        } else {
            logDebug("mWaitSendingMessages is empty")
        }
    }

    private fun updateEngineTag() {
        // Any engineType other than AGORA or MEDIA_SOUP, including null, is logged as the preview
        // engine.
        engineTag = when (engineType) {
            RtcEngineType.AGORA -> {
                "AgoraEngine"
            }

            RtcEngineType.MEDIA_SOUP -> {
                "MediaSoupEngine"
            }

            else -> {
                "PreviewEngine"
            }
        }
    }

    /**
     * Called only through LOOPER_RELEASE_CAMERA_ENGINE, which destroy queues after release.
     */
    private fun destroyCameraEngine() {
        cameraEngine?.apply {
            logDebug("destroyCameraEngine")
            destroy()
        }
    }

    /**
     * 真正摧毁camera的方法
     */
    private fun handleDestroyCameraEngineMessage() {
        destroyCameraEngine()
    }

    /**
     * Clearing the field after destroy() is what makes later media messages no-ops until
     * setupEngines creates a new engine.
     */
    private fun destroyMediaEngine() {
        mediaEngine?.apply {
            logDebug("destroyMediaEngine -> ${this@RtcEngineController.engineType}")
            destroy()
        }
        mediaEngine = null
    }

    /**
     * Calls release(), unlike destroyCameraEngine, which calls destroy(). The camera engine object
     * stays in the field.
     */
    private fun releaseCameraEngine() {
        cameraEngine?.apply {
            logDebug("releaseCameraEngine")
            release()
        }
    }

    /**
     * 真正的释放引擎的方法
     */
    private fun handleReleaseMessage() {
        // Runs on the handler thread. It drops any still-parked messages, destroys the media
        // engine, releases the camera, and clears engineType. A later recreateEngine with a
        // non-null type therefore differs from null and rebuilds even without force.
        logDebug("start release")
        val stopWatch = StopWatch().start()
        waitingMessages.clear()
        destroyMediaEngine()
        releaseCameraEngine()

        engineType = null
        System.gc()
        logDebug("release done -> costTime(${stopWatch.end()}ms)")
    }

    /**
     * 可能callback还没回来就调用了后续的api，这里先标记下然后下次给重新加进去
     */
    @Synchronized
    private fun sendMessageInternal(message: Message, atFrontOfQueue: Boolean) {
        // Both the method lock and the list lock are held. A message sent while looperPrepared is
        // false is either parked here or goes to the handler, never both. With atFrontOfQueue set
        // it goes to index 0 of the list, or to the front of the MessageQueue.
        logDebug("sendMessage -> what(${message.what}) looperPrepared(${looperPrepared}) atFrontQueue($atFrontOfQueue)")
        synchronized(waitingMessages) {
            if (looperPrepared) {
                if (atFrontOfQueue) {
                    handler?.sendMessageAtFrontOfQueue(message)
                } else {
                    handler?.sendMessage(message)
                }
            } else {
                if (atFrontOfQueue) {
                    waitingMessages.add(0, message)
                } else {
                    waitingMessages.add(message)
                }
            }
        }
    }

    /**
     * Nothing happens when the type is unchanged and force is false. The tag is updated
     * immediately on the calling thread, but the engine swap happens later on the handler thread.
     */
    fun recreateEngine(type: RtcEngineType?, force: Boolean) {
        if (engineType != type || force) {
            logDebug("reCreate -> rtcEngineType($type) force($force)")
            engineType = type
            updateEngineTag()
            val message = Message()
            message.what = LOOPER_PRE_CREATE
            sendMessageInternal(message, false)
        }
    }

    fun reinitialize(
        rtcEngineType: RtcEngineType?,
        rtcInitConfig: RtcInitConfig,
        cameraCapturerConfig: CameraCapturerConfig,
        videoEncoderConfig: VideoEncoderConfig,
        videoRendererConfig: VideoRendererConfig,
        engineListener: RtcEventAdapter?
    ) {
        logDebug("reInit")
        this.rtcInitConfig = rtcInitConfig
        this.cameraCapturerConfig = cameraCapturerConfig
        this.videoEncoderConfig = videoEncoderConfig
        this.videoRendererConfig = videoRendererConfig
        this.engineListener = engineListener
        configChanged = true
        // Forces a rebuild even if the type is unchanged, so the new configs and listener always
        // reach setupEngines.
        recreateEngine(rtcEngineType, true)
    }

    override fun joinChannel(channel: String, token: String, extra: Serializable?) = join(channel, token, extra)

    /**
     * Packs the arguments into a Bundle instead of Message.obj, because LOOPER_INIT reads them by
     * key.
     */
    fun join(channel: String, token: String, obj: Serializable?) {
        val bundle = Bundle()
        bundle.putString("channel", channel)
        bundle.putString("token", token)
        bundle.putSerializable("extra", obj)
        val message = Message()
        message.what = LOOPER_INIT
        message.data = bundle
        sendMessageInternal(message, false)
    }

    /**
     * This overload only starts the media engine's preview. The SurfaceView overload below drives
     * the camera preview.
     */
    override fun startPreview() {
        val message = Message()
        message.what = LOOPER_ENABLE_VIDEO
        sendMessageInternal(message, false)
    }

    override fun startPreview(surfaceView: SurfaceView) {
        val message = Message()
        message.obj = surfaceView
        message.what = LOOPER_START_PREVIEW
        sendMessageInternal(message, false)
    }

    /**
     * Forwards the enable flag unchanged into the message that LOOPER_MUTE_LOCAL_VIDEO_STREAM
     * handles.
     */
    override fun enableLocalVideo(enable: Boolean) = muteLocalVideo(enable)

    fun muteLocalVideo(mute: Boolean) {
        val message = Message()
        message.obj = mute
        message.what = LOOPER_MUTE_LOCAL_VIDEO_STREAM
        sendMessageInternal(message, false)
    }

    /**
     * The reject flag travels under the "muted" key, which the handler reads back for
     * muteRemoteVideo.
     */
    override fun muteRemoteVideo(uid: String, reject: Boolean) {
        val message = Message()
        message.what = LOOPER_MUTE_REMOTE_VIDEO_STREAM
        val bundle = Bundle()
        bundle.putString("uid", uid)
        bundle.putBoolean("muted", reject)
        message.data = bundle
        sendMessageInternal(message, false)
    }

    override fun muteRemoteAudio(uid: String, reject: Boolean) {
        val message = Message()
        message.what = LOOPER_MUTE_REMOTE_AUDIO_STREAM
        val bundle = Bundle()
        bundle.putString("uid", uid)
        bundle.putBoolean("muted", reject)
        message.data = bundle
        sendMessageInternal(message, false)
    }

    override fun switchCamera() {
        val message = Message()
        message.what = LOOPER_SWITCH_CAMERA
        sendMessageInternal(message, false)
    }

    /**
     * Read directly on the calling thread rather than through the handler. It returns false until
     * setupEngines has created the camera engine.
     */
    override fun isFrontCamera(): Boolean {
        return cameraEngine?.isFrontCamera() ?: false
    }

    override fun setLocalView(view: RenderView?) {
        // A null view is dropped here, so the handler never sees a null obj for this code.
        view ?: return
        val message = Message()
        message.what = LOOPER_SET_LOCAL_RENDER_VIEW
        message.obj = view
        sendMessageInternal(message, false)
    }

    override fun removeRemoteView(uid: String) {
        val message = Message()
        message.what = LOOPER_REMOVE_REMOTE_RENDER_VIEW
        message.obj = uid
        sendMessageInternal(message, false)
    }

    /**
     * Shares LOOPER_SNAPSHOT with takeSnapshot. The lack of a "path" key is what selects
     * requestSnapshot.
     */
    override fun requestSnapshot() {
        val message = Message()
        message.what = LOOPER_SNAPSHOT
        sendMessageInternal(message, false)
    }

    override fun takeSnapshot(channel: String, path: String) {
        val bundle = Bundle()
        bundle.putString("channel", channel)
        bundle.putString("path", path)
        val message = Message()
        message.what = LOOPER_SNAPSHOT
        message.data = bundle
        sendMessageInternal(message, false)
    }

    override fun startRecording(maxRecordTime: Long, savePath: String) {
        val bundle = Bundle()
        bundle.putLong("max_record_time", maxRecordTime)
        bundle.putString("path", savePath)
        val message = Message()
        message.what = LOOPER_RECORD
        message.data = bundle
        sendMessageInternal(message, false)
    }

    override fun stopRecording() {
        val message = Message()
        message.what = LOOPER_STOP_RECORD
        sendMessageInternal(message, false)
    }

    /**
     * A null processor is a valid value. stopAudioFrameCapture sends null to detach the observer.
     */
    override fun setAudioProcessor(audioProcessor: AudioProcessor?) {
        val message = Message()
        message.what = LOOPER_SET_AUDIO_PROCESSOR
        message.obj = audioProcessor
        sendMessageInternal(message, false)
    }

    override fun enablePreEncodedFrameCallback(enable: Boolean) {
        val message = Message()
        message.what = LOOPER_PUSH_PRE_ENCODE_FRAME
        message.obj = enable
        sendMessageInternal(message, false)
    }

    /**
     * Read on the calling thread. It is -1 whenever the current media engine is not an
     * AgoraEngine, including when it is null.
     */
    override fun getConnectionState(): Int {
        return if (mediaEngine is AgoraEngine) {
            (mediaEngine as AgoraEngine).getConnectionState()
        } else -1
    }

    /**
     * Both frame-rate getters read the camera engine directly and report -1 before it exists.
     */
    override val frameRate: Int
        get() = cameraEngine?.frameRate ?: -1

    override val renderedFrameRate: Int
        get() = cameraEngine?.renderedFrameRate ?: -1

    /** The remote self-render view's drawn frame rate, -1 without an Agora media engine. */
    val remoteRenderedFrameRate: Int
        get() = (mediaEngine as? AgoraEngine)?.getConnectionState() ?: -1

    override fun stopPreview() {
        val message = Message()
        message.what = LOOPER_STOP_PREVIEW
        sendMessageInternal(message, false)
    }

    /** Releases the engines, then drops the camera engine itself. */
    override fun destroy() {
        // release goes to the front of the queue, but this message goes to the back. For example,
        // with [SWITCH_CAMERA] queued, the order becomes [INNER_STOP, SWITCH_CAMERA,
        // RELEASE_CAMERA_ENGINE], so the camera is destroyed last.
        release()
        val message = Message()
        message.what = LOOPER_RELEASE_CAMERA_ENGINE
        sendMessageInternal(message, false)
    }

    /**
     * 创建camera引擎和媒体引擎；config变更后需要同步到camera引擎
     */
    fun setupEngines() {
        // Called on the handler thread from onLooperPrepared and LOOPER_PRE_CREATE. The camera
        // engine is built only on the first call, and its audio is disabled unless the type is
        // AGORA at that time.
        if (cameraEngine == null) {
            cameraEngine = CameraEngine(engineListener).apply {
                setCameraCapturerConfig(cameraCapturerConfig)

                // 非声网引擎时关闭音频
                if (engineType != RtcEngineType.AGORA) {
                    engine?.disableAudio()
                }

                setVideoEncoderConfig(videoEncoderConfig)
                enableVideo()
                enableBeauty(true)
                enableFaceDetection(true)
            }
        }
        // Reset before use, so each reinitialize pushes its configs into the camera engine once.
        if (configChanged) {
            configChanged = false
            logDebug("cameraCapturerConfig -> ${cameraCapturerConfig}")
            logDebug("videoEncoderConfig -> ${videoEncoderConfig}")
            logDebug("videoRendererConfig -> ${videoRendererConfig}")
            cameraEngine?.apply {
                setCallback(engineListener)
                setCameraCapturerConfig(cameraCapturerConfig)
                setVideoEncoderConfig(videoEncoderConfig)
            }
        }
        mediaEngine = when (engineType) {
            // The Agora media engine shares the camera engine's underlying engine instead of
            // creating its own.
            RtcEngineType.AGORA -> {
                AgoraEngine(engineListener).apply {
                    setRtcEngine(cameraEngine?.engine)
                    enableAudio()
                }
            }

            RtcEngineType.MEDIA_SOUP -> {
                // Sets the flag on the shared rtcInitConfig object, so it stays true for later
                // rebuilds until reinitialize supplies a new config.
                rtcInitConfig.registerVideoFrameObserver = true
                RtcEngineWrapper(engineListener)
            }

            else -> {
                // Preview mode has no media engine. Audio on the camera's engine is turned on only
                // when the config allows it.
                if (rtcInitConfig.allowAudioInPreview) {
                    cameraEngine?.engine?.enableAudio()
                }
                null
            }
        }
        /*
         * 配置参数，保证跟cameraEngine同步
         */
        mediaEngine?.apply {
            // Only the RtcEngineWrapper receives the encoder config. Every media engine gets the
            // renderer config and the fixed settings below.
            if (this is RtcEngineWrapper) {
                setEncoderConfig(videoEncoderConfig)
            }
            setRendererConfig(videoRendererConfig)
            setVideoProfile(2) //分辨率
            setFrameRate(2) //帧率
            setRenderMode(1) //渲染模式
            setBitrate(1) //码率
        }
        // 把camera采集到的视频帧交给MediaSoup引擎发送
        if (rtcInitConfig.registerVideoFrameObserver) {
            // The observer is registered once per setupEngines call when the flag is set.
            // LOOPER_PRE_CREATE clears it before the next build.
            cameraEngine?.setVideoFrameObserver(object : VideoFrameCallback {
                override fun onVideoFrame(videoFrame: VideoFrame) {
                    // Reads mediaEngine on every frame. Frames are forwarded only while the
                    // current engine is an RtcEngineWrapper and are dropped otherwise.
                    val engine = mediaEngine
                    if (engine is RtcEngineWrapper) {
                        engine.sendVideoFrame(
                            videoFrame.data,
                            videoFrame.width,
                            videoFrame.height,
                            videoFrame.rotation
                        )
                    }
                }
            })
        }
    }

    /**
     * Runs on the calling thread, not the handler. Self-render builds a mirrored I420 byte-array
     * view with fps reduction, and otherwise the Agora SDK creates the view. setSecure(true) keeps
     * the surface content out of screenshots and non-secure displays.
     */
    fun createLocalRenderView(zOrderMediaOverlay: Boolean, zOrderOnTop: Boolean): SurfaceView {
        val view: SurfaceView
        if (videoRendererConfig.localSelfRender) {
            // The self-render branches throw if ResourceHelper has no context. The SDK branch
            // passes the context through as nullable.
            val context = ResourceHelper.getContext()!!
            val renderView = AgoraSurfaceView(context, "AgoraLocalRenderView")
            view = renderView
            renderView.setBufferType(MediaIO.BufferType.BYTE_ARRAY)
            renderView.setPixelFormat(MediaIO.PixelFormat.I420)
            renderView.setMirror(true)
            view.setZOrderOnTop(zOrderOnTop)
            view.setZOrderMediaOverlay(zOrderMediaOverlay)
            renderView.setFpsReduction(videoRendererConfig.localRenderFrameRate.value)
            view.setSecure(true)
        } else {
            view = RtcEngine.CreateRendererView(ResourceHelper.getContext())
            view.setZOrderOnTop(zOrderOnTop)
            view.setZOrderMediaOverlay(zOrderMediaOverlay)
            view.setSecure(true)
        }
        return view
    }

    /**
     * MEDIA_SOUP is checked before remoteSelfRender, so a MEDIA_SOUP controller always gets an
     * RTCSurfaceView whatever the renderer config says.
     */
    fun createRemoteRenderView(zOrderMediaOverlay: Boolean, zOrderOnTop: Boolean): SurfaceView {
        val view: SurfaceView
        if (engineType == RtcEngineType.MEDIA_SOUP) {
            val context = ResourceHelper.getContext()!!
            val renderView = RTCSurfaceView(context)
            view = renderView
            view.setZOrderOnTop(zOrderOnTop)
            view.setZOrderMediaOverlay(zOrderMediaOverlay)
            renderView.setEnableHardwareScaler(videoRendererConfig.enableHardwareScaler)
            view.setSecure(true)
        } else if (videoRendererConfig.remoteSelfRender) {
            val context = ResourceHelper.getContext()!!
            val renderView = AgoraSurfaceView(context, "AgoraRemoteRenderView")
            view = renderView
            renderView.setBufferType(MediaIO.BufferType.BYTE_BUFFER)
            renderView.setPixelFormat(MediaIO.PixelFormat.I420)
            view.setZOrderOnTop(zOrderOnTop)
            view.setZOrderMediaOverlay(zOrderMediaOverlay)
            renderView.setFpsReduction(videoRendererConfig.remoteRenderFrameRate.value)
            view.setSecure(true)
        } else {
            view = RtcEngine.CreateRendererView(ResourceHelper.getContext())
            view.setZOrderOnTop(zOrderOnTop)
            view.setZOrderMediaOverlay(zOrderMediaOverlay)
            view.setSecure(true)
        }
        return view
    }

    private fun logDebug(content: String) {
        LogManager.info(engineTag, content)
    }

    /**
     * Warnings are written at error level.
     */
    private fun logWarning(content: String) {
        LogManager.error(engineTag, content)
    }

    /**
     * Replaces any previous state for this uid with a fresh one that is capturing. Uid "0" turns
     * the video mirror on, and any other uid enables video. stopAudioFrameCapture undoes both when
     * moveAudioUser is set.
     */
    fun startAudioFrameCapture(uid: String, callback: AudioCallback) {
        logDebug("startAudioFrameCapture -> uid($uid)")
        val state = AudioCaptureState()
        state.startCaptureAudioFrame = true
        state.audioFrameCaptureCallback = callback
        audioCaptureStates[uid] = state
        if ("0" == uid) {
            mediaEngine?.setVideoMirror(true)
        } else {
            mediaEngine?.enableVideo(true)
        }
        // Posts the shared AudioProcessor only once. Later calls for other uids reuse it.
        registerAudioObserver()
    }

    /**
     * stop notifies the callback. moveAudioUser also drops the callback and the uid's state, and
     * detaches the processor if this uid was the last one registered.
     */
    fun stopAudioFrameCapture(uid: String, stop: Boolean, moveAudioUser: Boolean) {
        val state = audioCaptureStates[uid]
        if (state?.startCaptureAudioFrame == true) {
            logDebug("stopAudioFrameCapture -> uid($uid) stopByAudioFrameCapturer($stop) unregisterAudioFrameObserver($moveAudioUser)")
            setAudioFrameCaptureEnabled(uid, false)
            // Long.MAX_VALUE marks "no sounding frame yet". If capture is re-enabled,
            // onCapturedAudioFrame waits for fresh sound and restarts the 30-second window.
            state.lastCaptureValidAudioFrameTime = Long.MAX_VALUE
            if (stop) {
                val callback = state.audioFrameCaptureCallback
                callback?.onAudioStopped()
                if (moveAudioUser) {
                    state.audioFrameCaptureCallback = null
                }
            }
        }
        if (moveAudioUser) {
            // isOnlyCaptureUid is also true when the map is empty. For example, with states for
            // "0" and "1", removing "0" keeps the processor attached, because "1" still needs it.
            if (audioObserverRegistered && isOnlyCaptureUid(uid)) {
                audioObserverRegistered = false
                setAudioProcessor(null)
            }
            audioCaptureStates.remove(uid)
            if ("0" == uid) {
                mediaEngine?.setVideoMirror(false)
            } else {
                mediaEngine?.enableVideo(false)
            }
        }
    }

    /**
     * Only flips the flag on an existing state. For an unknown uid it only logs.
     */
    fun setAudioFrameCaptureEnabled(uid: String, enabled: Boolean) {
        logDebug("enableAudioFrameCapture -> uid($uid) enable($enabled)")
        val state = audioCaptureStates[uid]
        if (state != null) {
            state.startCaptureAudioFrame = enabled
        }
    }

    /**
     * Returns false as soon as any other key exists. It returns true for an empty map.
     */
    private fun isOnlyCaptureUid(uid: String): Boolean {
        for (entry in audioCaptureStates.entries) {
            if (entry.key != uid) {
                return false
            }
        }
        return true
    }

    /**
     * Drops the frame unless the uid has a state with capture enabled. SoundDetector decides
     * whether the samples contain sound.
     */
    private fun onCapturedAudioFrame(uid: String, audioSamples: ByteArray, format: AudioFormat) {
        val state = audioCaptureStates[uid]
        if (state != null && state.startCaptureAudioFrame) {
            val length = audioSamples.size
            val now = System.currentTimeMillis()
            val soundFlag = SoundDetector.hasSound(audioSamples, length)
            // Waiting phase: silent frames are discarded. The first sounding frame sets both
            // timestamps and sends the format before the data.
            if (state.lastCaptureValidAudioFrameTime == Long.MAX_VALUE) {
                if (soundFlag) {
                    logDebug("valid audio frame captured")
                    state.lastCaptureValidAudioFrameTime = now
                    state.startCaptureAudioFrameTime = now
                    state.audioFrameCaptureCallback?.let {
                        it.onAudioFormatChanged(format)
                        it.onAudioData(audioSamples, length)
                    }
                }
            } else {
                // Active phase: sound refreshes the last-valid time. Silent frames are still
                // forwarded while they stay under 2000 ms since the last sound. For example, with
                // the last sound at t=1000, a silent frame at t=3000 stops capture.
                if (soundFlag) {
                    state.lastCaptureValidAudioFrameTime = now
                } else if (now - state.lastCaptureValidAudioFrameTime >= 2 * 1000) {
                    logWarning("valid audio frame timeout")
                    stopAudioFrameCapture(uid, true, false)
                    return
                }
                // The 30000 ms limit counts from the first sounding frame, and the frame that
                // crosses it is not delivered. Both stops keep the state and callback, with
                // capture turned off.
                if (now - state.startCaptureAudioFrameTime >= (30 * 1000)) {
                    logWarning("capture audio frame over max duration")
                    stopAudioFrameCapture(uid, true, false)
                } else {
                    state.audioFrameCaptureCallback?.onAudioData(audioSamples, length)
                }
            }
        }
    }

    /*---------------------------------------------------------------------------Audio Observer  -- Start-------------------------------------------*/

    private fun registerAudioObserver() {
        if (!audioObserverRegistered) {
            audioObserverRegistered = true
            // The processor goes through setAudioProcessor, so it is attached on the handler
            // thread after any earlier queued messages.
            setAudioProcessor(object : AudioProcessor {
                override fun processCapture(
                    samples: ByteArray,
                    sampleSize: Int,
                    bytesPerSample: Int,
                    channels: Int,
                    sampleRate: Int
                ): Boolean {
                    // Capture frames are attributed to uid "0" and playback frames to "1". Only
                    // the sample rate is carried into AudioFormat.
                    onCapturedAudioFrame("0", samples, AudioFormat(sampleRate))
                    return true
                }

                override fun processPlayback(
                    samples: ByteArray,
                    sampleSize: Int,
                    bytesPerSample: Int,
                    channels: Int,
                    sampleRate: Int
                ): Boolean {
                    onCapturedAudioFrame("1", samples, AudioFormat(sampleRate))
                    return true
                }
            })
        }
    }
    /*---------------------------------------------------------------------------Audio Observer  -- End-------------------------------------------*/

    override fun release() {
        // Sent to the front of the queue, so LOOPER_INNER_STOP runs before any work still queued.
        // Messages handled after it find mediaEngine null and have no media effect.
        val message = Message()
        message.what = LOOPER_INNER_STOP
        sendMessageInternal(message, true)
    }
}
