/*
 * Runs one client's session in a video call room: it joins through a signaling transport,
 * publishes local audio and video over one sending PeerConnection, and receives each remote
 * participant over a PeerConnection of its own. Most work becomes an MSG_ code handled in post
 * order on one background HandlerThread, so public calls, signaling callbacks and WebRTC observers
 * mostly queue the next step instead of touching state directly. The users list, locked on itself,
 * holds each participant's connection, tracks and renderer. Render views, mute states and ICE
 * candidates that arrive before their user or track are parked and applied later. App frames are
 * cropped and scaled to the encoder size before they reach the video source, and MSG_CLOSE tears
 * everything down and stops the thread.
 */
package rtc.room

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process
import app.cache.KvStore
import com.solrinix.aar.mediasoup2.bean.EdgeNode
import com.solrinix.aar.mediasoup2.bean.RTCUser
import com.solrinix.aar.mediasoup2.bean.UserOfflineReason
import com.solrinix.aar.mediasoup2.bean.message.MuteAudioMessage
import com.solrinix.aar.mediasoup2.bean.message.RTCReceiveMessage
import com.solrinix.aar.mediasoup2.bean.message.RTCSendMessage
import com.solrinix.aar.mediasoup2.config.RTCConfig
import com.solrinix.aar.mediasoup2.config.video.PublishConfig
import com.solrinix.aar.mediasoup2.recorder.VideoFileRendererListener
import com.solrinix.aar.mediasoup2.view.RTCSurfaceView
import com.solrinix.aar.task.TaskUtil
import app.io.IoUtil
import app.kcp.KcpLauncher
import app.kcp.KcpListener.SdpUtils
import app.log2.RtcLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import media.peer.MediaSourceHolder
import media.peer.PeerConnectionFactoryInstance
import media.peer.PeerConnectionObserver
import media.peer.SdpObserverStub
import range.FloatMath
import rtc.headset.HeadsetManager
import rtc.kcp.KcpResult
import rtc.kcp.KcpStartTimeout
import rtc.kcp.LauncherState
import rtc.stats.RemoteStatsStarter
import app.taltetor.AnswerCallback
import app.taltetor.FirstFrameDetector
import taltetor.IRTCRoom
import app.taltetor.IceCallback
import app.taltetor.OfferCallback
import app.taltetor.RemoteSdpCallback
import app.taltetor.SignalUrlCallback
import app.rtcstats.RtcStatsCollector
import task.TaskScope
import app.signaling.RtcTransportHandler
import timer.ConnectTimer
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.webrtc.AudioTrack
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaConstraints.KeyValuePair
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.RendererCommon
import org.webrtc.RtpParameters
import org.webrtc.RtpTransceiver
import org.webrtc.SessionDescription
import org.webrtc.TextureBufferImpl
import org.webrtc.VideoFrame
import org.webrtc.VideoTrack
import org.webrtc.YuvConverter
import org.webrtc.audio.JavaAudioDeviceModule

/**
 * 房间信令交互，处理整个视频通话过程中的状态
 *
 * @param context 上下文
 * @param eglBase 硬解码上下文
 * @param rtcConfig 初始化配置
 * @param edgeNode 节点信息
 * @param roomNumber 房间号
 * @param uid 用户id
 * @param token 用户token
 */
@Suppress("SpellCheckingInspection", "PrivatePropertyName")
class TalteTor(
    val context: Context,
    val eglBase: EglBase,
    val rtcConfig: RTCConfig,
    val edgeNode: EdgeNode,
    val roomNumber: String,
    val uid: String,
    val token: String
) : IRTCRoom, RtcTransportHandler.RtcListener {

    /**
     * 音频设备管理器
     */
    var audioDeviceManager: HeadsetManager? = null

    /**
     * 是否开始了采集器
     */
    var capturerStarted = false

    /**
     * Signaling channel to the room server; it is not assigned anywhere in this class. MSG_OPEN
     * returns without joining while it is null. It carries the join, leave, ICE, receive-offer and
     * mute messages, and MSG_CLOSE closes it and sets it to null.
     */
    var transportHandler: RtcTransportHandler? = null

    /**
     * Times the signaling connection. It is started when the KCP step begins and again in
     * onClosed. onConnected reads it for the success event, and onFailed only writes the KCP block
     * flag while its startTime is still 0L.
     */
    var signalTimer: ConnectTimer? = null
    /**
     * Started in MSG_OPEN just before the join request is sent.
     */
    var sendTransportTimer: ConnectTimer? = null

    /**
     * 是否加入房间成功
     */
    var joinRoomSuccess = false

    /**
     * Heartbeat job. cancelPingJob cancels and clears it on disconnect and on close.
     */
    var pingJob: Job? = null

    /**
     * Set back to true by cancelPingJob each time the heartbeat is cancelled.
     */
    var needPing = true

    /**
     * 推流配置
     */
    val publishConfig = PublishConfig()

    /**
     * 媒体资源类
     */
    var mediaSourceHolder: MediaSourceHolder? = null

    /**
     * 房间的所有用户信息
     */
    var users: MutableList<RTCUser> = Collections.synchronizedList(ArrayList())

    /**
     * 是否开始推流（业务层调用）
     */
    var publishStarted = false

    /**
     * 是否在推流（SDK内部）
     */
    var publishing = false

    /**
     * Started when MSG_CONNECT_SEND_TRANSPORT requests the offer, so its elapsed time covers the
     * send-side negotiation.
     */
    var sendTimer: ConnectTimer? = null

    /**
     * 是否启用采集
     */
    var captureEnabled = false

    /**
     * Set once, by MSG_CLOSE. After that, handleMessage2 drops every message, and both capture
     * methods stop forwarding frames and report the capturer stopped.
     */
    var closed = false
    /**
     * Stored by close and invoked at the end of MSG_CLOSE on the room thread, once all resources
     * have been released.
     */
    var closeCallback: IRTCRoom.RoomLeaveListener? = null

    /**
     * 接收音视频轨时长统计
     */
    var receiveTimer: ConnectTimer? = null

    /**
     * 保存已创建的渲染器
     */
    val savedRenderViews = ConcurrentHashMap<String, WeakReference<RTCSurfaceView>>()

    /**
     * 外部控制静音
     */
    val pendingAudioStates = ConcurrentHashMap<String, Boolean>()

    /**
     * 外部控制视频渲染
     */
    val pendingVideoStates = ConcurrentHashMap<String, Boolean>()

    /**
     * Coroutine scope on the IO dispatcher. The SupervisorJob keeps one failing child from
     * cancelling its siblings. The scope is handed to the stats collector and closed quietly in
     * MSG_CLOSE.
     */
    val scope = TaskScope(SupervisorJob() + Dispatchers.IO)

    /**
     * 统计信息收集上报
     */
    val statsReporter = RtcStatsCollector(
        roomNumber,
        rtcConfig.statsConfig,
        scope,
        rtcConfig.eventHandler,
        object : RtcStatsCollector.StatsListener {
            // Called when the stats collector reports a stall for a remote user. The user is
            // removed from the list first, so later lookups by uid miss it. It is then reported as
            // DROPPED, and its release is queued on the room thread through onUserOffline.
            override fun onStalled(uid: String) {
                getUserByUid(uid)?.let {
                    users.remove(it)
                    onUserOffline(it, UserOfflineReason.DROPPED)
                }
            }
        })

    var kcpTransport: KcpLauncher? = null

    /**
     * A dedicated background HandlerThread runs handleMessage2 for every MSG_ code. Track,
     * transport and user changes therefore happen one at a time, in the order they were posted.
     * MSG_CLOSE quits this looper, so the handler is not usable after close.
     */
    val handler = HandlerThread("MSRTCRoom", Process.THREAD_PRIORITY_BACKGROUND).let { ht ->
        ht.start()
        Handler(ht.looper, Handler.Callback(::handleMessage2))
    }

    /**
     * MSG_INIT is the first message queued, so the MediaSourceHolder exists before any later
     * message that creates tracks or PeerConnections is handled.
     */
    init {
        // 初始化 SDK
        handler.sendEmptyMessage(MSG_INIT)
    }

    /**
     * Signaling is connected. It reports the time since signalTimer started (0 when there is no
     * timer) and queues MSG_OPEN, which sends the join request from the room thread.
     */
    override fun onConnected() {
        val elapsed = signalTimer?.elapsed() ?: 0L
        rtcConfig.eventHandler?.onSignalConnectSuccess(roomNumber, elapsed)
        RtcLogger.instance.info(TAG, "onOpen -> costTime(${elapsed}ms)")
        handler.sendEmptyMessage(MSG_OPEN)
    }

    /**
     * Restarts signalTimer so that the next successful onConnected reports the time the reconnect
     * took.
     */
    override fun onClosed() {
        signalTimer = ConnectTimer().start()
    }

    /**
     * Marks the room as not joined, which makes handleMessage2 drop codes 1003 to 1025 until a
     * join succeeds again. A silent failure skips the error event but still runs the KCP check
     * below.
     */
    override fun onFailed(reason: String?, silent: Boolean) {
        joinRoomSuccess = false
        if (!silent) {
            rtcConfig.eventHandler?.onError(roomNumber, 3, reason)
        }
        // KCP 已连通但信令计时未开始时，屏蔽 KCP
        val kcp = kcpTransport
        // When KCP reports a connection but the signal timer's startTime is 0L, a persistent flag
        // is written. MSG_CONNECT_KCP_SERVER reads that flag and reports KCP as UNAVAILABLE on
        // every later attempt until the flag is cleared.
        if (kcp != null && kcp.isConnected()) {
            val timer = signalTimer
            if (timer != null && timer.startTime == 0L) {
                KvStore.putBoolean("rtc_kcp_blocked", true)
                RtcLogger.instance.error(TAG, "connect timeout, block kcp")
            }
        }
    }

    /**
     * stopPublish only clears publishing and queues track disposal. The users are released later
     * by MSG_RELEASE_ALL_USERS on the room thread, which stashes their render views so they can be
     * reused after a rejoin. The stats collector is released right away, on this callback's
     * thread.
     */
    override fun onDisconnected() {
        joinRoomSuccess = false
        // 取消心跳任务
        cancelPingJob()
        // 结束推流
        stopPublish()
        // 释放所有用户
        handler.sendEmptyMessage(MSG_RELEASE_ALL_USERS)

        statsReporter.release()
    }

    /**
     * A retry keeps the room marked as not joined, so gated track, transport and playback messages
     * are dropped until the join completes again.
     */
    override fun onRetry() {
        joinRoomSuccess = false
    }

    /**
     * Synchronized with captureFrame so that capturer start and stop state changes from different
     * threads don't interleave. Frames are dropped unless the room is open, capture is enabled and
     * publishing is on. The first rejected frame after capturing sends onCapturerStopped, and the
     * first accepted frame sends onCapturerStarted(true).
     */
    @Synchronized
    override fun captureTexture(
        sourceEglContext: Handler,
        textureId: Int,
        isOesTexture: Boolean,
        frameWidth: Int,
        frameHeight: Int,
        textureTransform: FloatArray,
        rotationDegrees: Int,
        timestampNanos: Long
    ) {
        if (closed || !captureEnabled || !publishing) {
            // 停止采集
            if (capturerStarted) {
                capturerStarted = false
                mediaSourceHolder?.videoSource?.capturerObserver?.onCapturerStopped()
            }
            return
        }
        // 收到视频帧时才算是开始采集
        if (!capturerStarted) {
            capturerStarted = true
            mediaSourceHolder?.videoSource?.capturerObserver?.onCapturerStarted(true)
        }
        // The first frame's handler is kept so that releaseYuvConverter later runs on that same
        // thread. One YuvConverter is created lazily and reused for every texture frame.
        if (captureHandler == null) {
            captureHandler = sourceEglContext
        }
        if (yuvConverter == null) {
            yuvConverter = YuvConverter()
        }
        // Wraps the app's texture id as a WebRTC texture buffer. The transform is converted to
        // android.graphics form, and the buffer type follows isOesTexture. The shared yuvConverter
        // is attached for when the buffer is converted to I420.
        val oriBuffer = TextureBufferImpl(
            frameWidth,
            frameHeight,
            if (isOesTexture) VideoFrame.TextureBuffer.Type.OES else VideoFrame.TextureBuffer.Type.RGB,
            textureId,
            RendererCommon.convertMatrixToAndroidGraphicsMatrix(textureTransform),
            sourceEglContext,
            yuvConverter,
            null
        )
        var resultBuffer: VideoFrame.Buffer = oriBuffer

        // 裁剪缩放
        val dimension = rtcConfig.videoEncoderConfig.dimension
        // The target size is the encoder dimension after FloatMath alignment. Both values depend
        // on the full dimension, not on one side alone.
        val alignWidth = FloatMath.alignWidth(dimension.width, dimension.height)
        val alignHeight = FloatMath.alignHeight(dimension.width, dimension.height)

        val bufferWidth = oriBuffer.width
        val bufferHeight = oriBuffer.height
        // Crops only when the buffer matches the target in neither orientation. For example, a
        // 480x640 buffer with a 640x480 target passes through untouched, and rotationDegrees
        // carries the orientation instead.
        if ((bufferWidth != alignWidth || bufferHeight != alignHeight) &&
            (bufferWidth != alignHeight || bufferHeight != alignWidth)
        ) {
            val scaleWidth = alignWidth
            val scaleHeight = alignHeight
            val aspectRatio: Float = bufferWidth.toFloat() / bufferHeight
            val streamAspectRatio: Float = scaleWidth / scaleHeight.toFloat()
            val cropWidth: Int
            val cropHeight: Int
            val cropX: Int
            val cropY: Int
            // Buffer wider than the target: center-crop the width, then scale. Example with a
            // 1280x720 buffer and a 640x480 target: 1.78 > 1.33, so cropWidth = 720 / 480 * 640 =
            // 960, cropHeight = 720, cropX = (1280 - 960) / 2 = 160 and cropY = 0. The 960x720
            // window is then scaled to 640x480.
            if (aspectRatio > streamAspectRatio) {
                cropWidth = (bufferHeight / scaleHeight.toFloat() * scaleWidth).toInt()
                cropHeight = bufferHeight
                cropX = (bufferWidth - cropWidth) / 2
                cropY = 0
            } else if (aspectRatio < streamAspectRatio) {
                cropWidth = bufferWidth
                cropHeight = (bufferWidth / scaleWidth.toFloat() * scaleHeight).toInt()
                cropX = 0
                cropY = (bufferHeight - cropHeight) / 2
            } else {
                cropWidth = bufferWidth
                cropHeight = bufferHeight
                cropX = 0
                cropY = 0
            }
            resultBuffer =
                oriBuffer.cropAndScale(cropX, cropY, cropWidth, cropHeight, alignWidth, alignHeight)
            // cropAndScale returns a new buffer, so the original reference is released here. The
            // frame built below then holds only the scaled buffer.
            oriBuffer.release()
        }
        // The frame is handed to the video source's observer, and this method's reference is
        // released right after delivery.
        val videoFrame = VideoFrame(resultBuffer, rotationDegrees, timestampNanos)
        mediaSourceHolder?.videoSource?.capturerObserver?.onFrameCaptured(videoFrame)
        videoFrame.release()
    }

    /**
     * Same gating and start/stop signalling as captureTexture, but the caller's frame is forwarded
     * as is, with no crop or scale. A forwarded frame is released after delivery, so the caller
     * gives up its reference.
     */
    @Synchronized
    override fun captureFrame(videoFrame: VideoFrame) {
        if (closed || !captureEnabled || !publishing) {
            // 停止采集
            if (capturerStarted) {
                capturerStarted = false
                mediaSourceHolder?.videoSource?.capturerObserver?.onCapturerStopped()
            }
            return
        }
        // 收到视频帧时才算是开始采集
        if (!capturerStarted) {
            capturerStarted = true
            mediaSourceHolder?.videoSource?.capturerObserver?.onCapturerStarted(true)
        }
        mediaSourceHolder?.videoSource?.capturerObserver?.onFrameCaptured(videoFrame)
        videoFrame.release()
    }

    /**
     * Created by the first accepted texture frame and shared by all later ones; it is cleared by
     * releaseYuvConverter.
     */
    var yuvConverter: YuvConverter? = null
    var captureHandler: Handler? = null
    /**
     * Posts the release to the captured handler so the converter is torn down on the thread that
     * used it with the texture. If no texture frame was ever accepted, the handler is null and
     * nothing is posted. A failed release is logged, and both fields are cleared either way.
     */
    fun releaseYuvConverter() {
        captureHandler?.post {
            RtcLogger.instance.info(TAG, "releaseYuvConverter")
            try {
                yuvConverter?.release()
            } catch (e: Exception) {
                RtcLogger.instance.error(TAG, "releaseYuvConverter failed -> ${e.message}")
            }
            yuvConverter = null
            captureHandler = null
        }
    }

    /**
     * Queued to the room thread. MSG_SET_REMOTE_RENDER lies in the gated range, so a call made
     * before the join succeeds is dropped with a log line.
     */
    override fun setRemoteView(uid: String, view: RTCSurfaceView?) {
        handler.sendMessage(Message().apply {
            what = MSG_SET_REMOTE_RENDER
            obj = view
            data = Bundle().apply {
                putString("uid", uid)
            }
        })
    }

    /**
     * Local mute uses the same track-enable message as remote mute, keyed by this client's uid.
     * Because the uid matches, the handler also announces the change to peers.
     */
    override fun muteLocalAudio(mute: Boolean) {
        handler.sendMessage(Message().apply {
            what = MSG_ENABLE_AUDIO_TRACK
            data = Bundle().apply {
                putString("uid", uid)
                putBoolean("enabled", !mute)
            }
        })
    }

    /**
     * Toggles this client's video track. If the track doesn't exist yet, the requested state waits
     * in pendingVideoStates.
     */
    override fun muteLocalVideo(mute: Boolean) {
        handler.sendMessage(Message().apply {
            what = MSG_ENABLE_VIDEO_TRACK
            data = Bundle().apply {
                putString("uid", uid)
                putBoolean("enabled", !mute)
            }
        })
    }

    /**
     * Runs on the caller's thread, not the room thread. It toggles audio recording on this
     * client's sending PeerConnection, then sends a mute_audio notice with the inverse flag. With
     * no connection, recording is untouched but the notice is still sent. Any exception is
     * reported with code 20.
     */
    override fun enableLocalAudio(e: Boolean) {
        RtcLogger.instance.info(TAG, "enableLocalAudio -> enable($e)")
        try {
            getPeerConnection(uid)?.setAudioRecording(e)
            // 通知远端
            sendMuteAudio(!e)
        } catch (ex: Exception) {
            RtcLogger.instance.error(TAG, "enableLocalAudio failed -> ${ex.message}")
            notifyError(20, ex.message)
        }
    }

    /**
     * Copies only the two enable flags from config. Publishing starts immediately when joined and
     * not already publishing. Otherwise only publishStarted and the flags are recorded.
     */
    override fun startPublish(config: PublishConfig) {
        RtcLogger.instance.info(TAG, "startPublish -> publishConfig($config)")
        publishStarted = true
        publishConfig.enablePublishAudio = config.enablePublishAudio
        publishConfig.enablePublishVideo = config.enablePublishVideo
        if (!publishing && joinRoomSuccess) {
            publishInternal()
        }
    }

    /**
     * Does nothing unless publishing. Clearing publishing makes both capture methods stop
     * forwarding frames immediately, while the local tracks are disposed later on the room thread.
     */
    override fun stopPublish() {
        if (!publishing) {
            return
        }
        publishing = false
        handler.sendMessage(Message().apply {
            what = MSG_DISPOSE_TRACKS
            obj = uid
        })
    }

    /**
     * Unknown uids are ignored. Three messages are queued in order: connect the receive transport,
     * start video, start audio. The start messages carry no force_play, so it reads false. They
     * log and return if the stream is already playing or the track hasn't arrived, and
     * addRemoteTracks starts playback once the tracks do arrive.
     */
    override fun startPlaying(uid: String) {
        getUserByUid(uid)?.let { user ->
            RtcLogger.instance.info(TAG, "startPlaying -> uid($uid)")
            user.enablePlayStream = true
            // 连接接收通道
            handler.sendMessage(Message().apply {
                what = MSG_CONNECT_RECEIVE_TRANSPORT
                obj = user
            })
            // 开始拉取视频流
            handler.sendMessage(Message().apply {
                what = MSG_START_PLAY_VIDEO_STREAM
                obj = user
            })
            // 开始拉取音频流
            handler.sendMessage(Message().apply {
                what = MSG_START_PLAY_AUDIO_STREAM
                obj = user
            })
        }
    }

    /**
     * The messages are queued even for an unknown uid. Their handlers then log and return for the
     * null user.
     */
    override fun stopPlaying(uid: String) {
        RtcLogger.instance.info(TAG, "stopPlaying -> uid($uid)")
        val user = getUserByUid(uid)
        user?.enablePlayStream = false
        // 停止拉取视频流
        handler.sendMessage(Message().apply {
            what = MSG_STOP_PLAY_VIDEO_STREAM
            obj = user
        })
        // 停止拉取音频流
        handler.sendMessage(Message().apply {
            what = MSG_STOP_PLAY_AUDIO_STREAM
            obj = user
        })
    }

    /**
     * Same message as muteLocalVideo, keyed by the remote uid. While the user's track is missing,
     * the state waits in pendingVideoStates and becomes the initial enabled value in
     * startPlayVideoStream.
     */
    override fun muteRemoteVideo(uid: String, mute: Boolean) {
        handler.sendMessage(Message().apply {
            what = MSG_ENABLE_VIDEO_TRACK
            data = Bundle().apply {
                putString("uid", uid)
                putBoolean("enabled", !mute)
            }
        })
    }

    /**
     * Mirrors muteRemoteVideo for audio. A parked state is picked up by startPlayAudioStream when
     * playback begins.
     */
    override fun muteRemoteAudio(uid: String, mute: Boolean) {
        handler.sendMessage(Message().apply {
            what = MSG_ENABLE_AUDIO_TRACK
            data = Bundle().apply {
                putString("uid", uid)
                putBoolean("enabled", !mute)
            }
        })
    }

    /**
     * Registers the callback with the factory-wide audio interceptor, so it isn't scoped to this
     * room's users. With no interceptor the call does nothing. Failures are reported with code 19.
     */
    override fun registerRemoteAudioCallback(callback: JavaAudioDeviceModule.SamplesReadyCallback) {
        RtcLogger.instance.info(TAG, "registerRemoteAudioCallback -> $callback")
        try {
            val interceptor = PeerConnectionFactoryInstance.audioInterceptor
            interceptor?.registerCallback(callback)
        } catch (e: Exception) {
            RtcLogger.instance.error(TAG, "registerRemoteAudioCallback failed -> ${e.message}")
            notifyError(19, e.message)
        }
    }

    /**
     * A failed removal is only logged; no error event is raised.
     */
    override fun unregisterRemoteAudioCallback(callback: JavaAudioDeviceModule.SamplesReadyCallback) {
        RtcLogger.instance.info(TAG, "unregisterRemoteAudioCallback -> $callback")
        try {
            val interceptor = PeerConnectionFactoryInstance.audioInterceptor
            interceptor?.unregisterCallback(callback)
        } catch (e: Exception) {
            RtcLogger.instance.error(TAG, "unregisterRemoteAudioCallback failed -> ${e.message}")
        }
    }

    /**
     * The listener travels as the message object, and the uid and save path travel in the bundle.
     * If the user is not in the list when the message is handled, nothing is recorded.
     */
    override fun startRecording(uid: String, path: String, listener: VideoFileRendererListener) {
        handler.sendMessage(Message().apply {
            what = MSG_START_RECORDING
            obj = listener
            data = Bundle().apply {
                putString("uid", uid)
                putString("save_path", path)
            }
        })
    }

    override fun stopRecording(uid: String) {
        handler.sendMessage(Message().apply {
            what = MSG_STOP_RECORDING
            obj = uid
        })
    }

    /**
     * Close is asynchronous. The listener is stored now and called once MSG_CLOSE has torn
     * everything down on the room thread.
     */
    override fun close(callback: IRTCRoom.RoomLeaveListener?) {
        closeCallback = callback
        handler.sendEmptyMessage(MSG_CLOSE)
    }

    /**
     * Handler callback for the room thread. It returns true on every path, so each message counts
     * as handled. After close every message is dropped. Until the join succeeds, codes 1003 to
     * 1025 are dropped: tracks, transports, ICE, playback, muting and recording.
     */
    fun handleMessage2(msg: Message): Boolean {
        if (closed) {
            RtcLogger.instance.error(TAG, "handle MSG(${msg.what}) failed -> mClosed is true")
            return true
        }
        // The until excludes MSG_DISPOSE_TRACKS, so track disposal, user release and close still
        // run when the room is not joined.
        if ((msg.what in MSG_CREATE_VIDEO_TRACK until MSG_DISPOSE_TRACKS) && !joinRoomSuccess) {
            RtcLogger.instance.error(TAG, "handle MSG(${msg.what}) failed -> mJoinRoomSuccess is false")
            return true
        }
        // An exception from dispatchMessage is mapped to a per-step failure event or error code.
        // Message types that aren't listed are only logged.
        try {
            dispatchMessage(msg)
        } catch (e: Exception) {
            val errMsg = e.message
            when (msg.what) {
                MSG_CREATE_VIDEO_TRACK -> onCreateVideoTrackFailed(errMsg)

                MSG_CREATE_AUDIO_TRACK -> onCreateAudioTrackFailed(errMsg)

                MSG_CREATE_SEND_TRANSPORT -> onCreateSendTransportFailed(errMsg)

                // Offer creation and setting the local and remote descriptions on the sending side
                // share a single connect-failed report.
                MSG_GET_SEND_TRANSPORT_LOCAL_SDP,
                MSG_CONNECT_SEND_TRANSPORT,
                MSG_GET_SEND_TRANSPORT_REMOTE_SDP -> onConnectSendTransportFailed(errMsg)

                MSG_CREATE_RECEIVE_TRANSPORT -> onCreateReceiveTransportFailed(errMsg)

                MSG_RECEIVE_TRANSPORT_REMOTE_SDP,
                MSG_RECEIVE_TRANSPORT_ANSWER,
                MSG_RECEIVE_TRANSPORT_LOCAL_SDP,
                MSG_CONNECT_RECEIVE_TRANSPORT -> onConnectReceiveTransportFailed(errMsg)

                // ICE, playback and recording failures have no result event, only an onError code.
                MSG_ADD_ICE -> {
                    RtcLogger.instance.error(TAG, "addIceCandidate failed -> $errMsg")
                    notifyError(12, errMsg)
                }

                MSG_CONSUME_ICE -> {
                    RtcLogger.instance.error(TAG, "consumeIceCandidates failed -> $errMsg")
                    notifyError(13, errMsg)
                }

                MSG_ADD_REMOTE_TRACK -> {
                    RtcLogger.instance.error(TAG, "addRemoteTrack failed -> $errMsg")
                    notifyError(14, errMsg)
                }

                MSG_SET_REMOTE_RENDER -> {
                    RtcLogger.instance.error(TAG, "setRemoteRender failed -> $errMsg")
                    notifyError(15, errMsg)
                }

                MSG_START_PLAY_VIDEO_STREAM -> {
                    RtcLogger.instance.error(TAG, "startPlayVideoStream failed -> $errMsg")
                    notifyError(16, errMsg)
                }

                MSG_START_PLAY_AUDIO_STREAM -> {
                    RtcLogger.instance.error(TAG, "startPlayAudioStream failed -> $errMsg")
                    notifyError(17, errMsg)
                }

                MSG_START_RECORDING -> {
                    RtcLogger.instance.error(TAG, "startRecording failed -> $errMsg")
                    notifyError(18, errMsg)
                }

                else -> RtcLogger.instance.error(TAG, "handleMessage(${msg.what}) failed -> $errMsg")
            }
        }
        return true
    }

    /**
     * Runs only on the room thread. Each branch performs one step. WebRTC observers and signaling
     * replies re-enter by posting the next MSG_ code, so the send and receive flows proceed as
     * chains of messages.
     */
    fun dispatchMessage(msg: Message) {
        when (msg.what) {
            MSG_INIT -> {
                // Builds the media wrapper with the edge node's TURN and STUN servers and the
                // encoder, decoder and playback configs. Every later track and PeerConnection is
                // created through it.
                mediaSourceHolder = MediaSourceHolder(
                    context,
                    eglBase,
                    edgeNode.turnServer,
                    edgeNode.stunServer,
                    rtcConfig.videoEncoderConfig,
                    rtcConfig.videoDecoderConfig,
                    rtcConfig.audioPlaybackConfig
                )
                // 开启音频设备检测
                if (rtcConfig.audioDeviceConfig.enable) {
                    // If headset detection fails to start, the failure is logged and
                    // initialization continues.
                    try {
                        if (audioDeviceManager == null) {
                            audioDeviceManager = HeadsetManager(context)
                        }
                        audioDeviceManager?.start()
                    } catch (e: Exception) {
                        RtcLogger.instance.error(TAG, "startAudioDeviceManager failed -> ${e.message}")
                    }
                }
                RtcLogger.instance.info(TAG, "rtcConfig -> $rtcConfig")
                RtcLogger.instance.info(TAG, "edgeNode -> $edgeNode")
            }

            // Starts timing the signaling connection and creates a new launcher, whose result goes
            // to SignalUrlCallback. A missing config, a disabled config or the stored block flag
            // each report UNAVAILABLE through the launcher's listener and end this step.
            MSG_CONNECT_KCP_SERVER -> {
                signalTimer = ConnectTimer().start()
                // 连接KCP,获取协议地址
                val kcpLauncher = KcpLauncher(context, edgeNode.kcpServer, SignalUrlCallback(this@TalteTor))
                kcpTransport = kcpLauncher
                val config = kcpLauncher.kcpServer
                when {
                    config == null -> {
                        RtcLogger.instance.error("KCP", "startKCP failed -> kcpServer is null")
                        kcpLauncher.listener.onResult(KcpResult.UNAVAILABLE)
                        return
                    }
                    !config.enable -> {
                        RtcLogger.instance.error("KCP", "startKCP failed -> disable kcp")
                        kcpLauncher.listener.onResult(KcpResult.UNAVAILABLE)
                        return
                    }
                    KvStore.getBoolean("rtc_kcp_blocked", false) -> {
                        RtcLogger.instance.error("KCP", "startKCP failed -> blocked")
                        kcpLauncher.listener.onResult(KcpResult.UNAVAILABLE)
                        return
                    }
                }
                if (kcpLauncher.state == LauncherState.CONNECTING) {
                    RtcLogger.instance.error("KCP", "startKCP failed -> KCP is in connecting")
                    return
                }
                // An already connected launcher reports SUCCESS with its port, or with the stored
                // rtc_kcp_port value (default 8443) when its port is -1.
                if (kcpLauncher.isConnected()) {
                    val port = if (kcpLauncher.port == -1) KvStore.getInt(
                        "rtc_kcp_port",
                        8443
                    ) else kcpLauncher.port
                    kcpLauncher.listener.onResult(KcpResult.SUCCESS, port)
                    return
                }
                RtcLogger.instance.info(
                    "KCP",
                    "startKCP -> port(${KvStore.getInt("rtc_kcp_port", 8443)})"
                )
                // Marks the launcher as connecting and arms a 2000 ms timeout job before starting
                // it. If start throws, the launcher is stopped.
                kcpLauncher.state = LauncherState.CONNECTING
                kcpLauncher.launchTimeoutJob =
                    TaskUtil.delay(2000L, KcpStartTimeout(kcpLauncher))
                try {
                    kcpLauncher.start()
                } catch (e: Exception) {
                    RtcLogger.instance.error("KCP", "createProcessor failed -> ${e.message}")
                    kcpLauncher.stop()
                }
            }

            // Starts the send-transport timer, then sends the join request with its success and
            // error handlers. Without a transport handler nothing is sent.
            MSG_OPEN -> {
                sendTransportTimer = ConnectTimer().start()
                val transportHandler = transportHandler ?: return

                transportHandler.joinRoom(roomNumber, uid, token, JoinRoomHandler(this), ErrorHandler(this))
            }

            // Creates the local video track. A null result counts as failure. On success the track
            // is stored on this client's user entry. It is also added to the sending
            // PeerConnection right away when one already exists, which covers publishing again
            // after that connection was built.
            MSG_CREATE_VIDEO_TRACK -> {
                val startTime = System.currentTimeMillis()
                val videoTrack = mediaSourceHolder?.createVideoTrack("${roomNumber}_videoTrack")
                if (videoTrack == null) {
                    onCreateVideoTrackFailed("videoTrack is null")
                    return
                }
                val elapsed = System.currentTimeMillis() - startTime
                RtcLogger.instance.info(TAG, "createVideoTrack success -> costTime(${elapsed}ms)")
                rtcConfig.eventHandler?.onCreateVideoTrack(roomNumber, true, "costTime(${elapsed}ms)")
                // 保存到用户
                getUserByUid(uid)?.let { user ->
                    user.videoTrack = videoTrack
                    // 立即添加到 PC
                    getPeerConnection(uid)?.let { pc ->
                        RtcLogger.instance.info(TAG, "add videoTrack to PeerConnection")
                        pc.addTrack(videoTrack)
                    }
                }
            }

            // Same as video: the track is stored on the local user and added to an existing
            // sending connection if there is one.
            MSG_CREATE_AUDIO_TRACK -> {
                val startTime = System.currentTimeMillis()
                val audioTrack = mediaSourceHolder?.createAudioTrack("${roomNumber}_audioTrack")
                if (audioTrack == null) {
                    onCreateAudioTrackFailed("audioTrack is null")
                    return
                }
                val elapsed = System.currentTimeMillis() - startTime
                RtcLogger.instance.info(TAG, "createAudioTrack success -> costTime(${elapsed}ms)")
                rtcConfig.eventHandler?.onCreateAudioTrack(roomNumber, true, "costTime(${elapsed}ms)")
                // 保存到用户
                getUserByUid(uid)?.let { user ->
                    user.audioTrack = audioTrack
                    // 立即添加到 PC
                    getPeerConnection(uid)?.let { pc ->
                        RtcLogger.instance.info(TAG, "add videoTrack to PeerConnection")
                        pc.addTrack(audioTrack)
                    }
                }
            }

            // Builds this client's sending PeerConnection with an IceCallback. publishInternal
            // queues track creation first, so tracks created there are attached here. The
            // connection is stored on the local user only after its transceivers are configured.
            MSG_CREATE_SEND_TRANSPORT -> {
                rtcConfig.eventHandler?.onCreateSendTransport(roomNumber)
                val startTime = System.currentTimeMillis()
                val peerConnection =
                    mediaSourceHolder?.let { MediaSourceHolder.createPeerConnection(it, null, IceCallback(this@TalteTor), 0) }
                if (peerConnection == null) {
                    onCreateSendTransportFailed("peerConnection is null")
                    return
                }
                val elapsed = System.currentTimeMillis() - startTime
                RtcLogger.instance.info(TAG, "createSendTransport success -> costTime(${elapsed}ms)")
                rtcConfig.eventHandler?.onCreateSendTransportResult(roomNumber, true, "costTime(${elapsed}ms)")

                // Bitrate tiers go by encoder pixel count. The max is 1.2 times the tier and the
                // min is a third of it. Example: 640x360 = 230400 pixels, which equals 480*480, so
                // current = 800000, max = 960000 and min = 266666 (integer division).
                if (publishConfig.enableLimitBitrate) {
                    val pixelCount =
                        rtcConfig.videoEncoderConfig.dimension.width * rtcConfig.videoEncoderConfig.dimension.height
                    val currentKbps = when {
                        pixelCount <= 240 * 240 -> 300 * 1000
                        pixelCount <= 360 * 360 -> 500 * 1000
                        pixelCount <= 480 * 480 -> 800 * 1000
                        pixelCount <= 640 * 480 -> 1000 * 1000
                        pixelCount <= 720 * 720 -> 1200 * 1000
                        pixelCount <= 1280 * 720 -> 1710 * 1000
                        else -> 2400 * 1000
                    }
                    val maxKbps = (currentKbps * 1.2F).toInt()
                    val minKbps = currentKbps / 3
                    peerConnection.setBitrate(minKbps, currentKbps, maxKbps)
                    RtcLogger.instance.info(TAG, "setBitrate -> min($minKbps) current($currentKbps) max($maxKbps)")
                }
                // 添加音视频轨
                getUserByUid(uid)?.videoTrack?.let { videoTrack ->
                    RtcLogger.instance.info(TAG, "add videoTrack to PeerConnection")
                    peerConnection.addTrack(videoTrack)
                }
                getUserByUid(uid)?.audioTrack?.let { audioTrack ->
                    RtcLogger.instance.info(TAG, "add audioTrack to PeerConnection")
                    peerConnection.addTrack(audioTrack)
                }
                // 设置音视频轨状态为发布
                for (transceiver in peerConnection.transceivers) {
                    RtcLogger.instance.info(TAG, "transceiver(${transceiver.mediaType}) -> SEND_ONLY")
                    transceiver.direction = RtpTransceiver.RtpTransceiverDirection.SEND_ONLY
                }
                getUserByUid(uid)?.peerConnection = peerConnection
            }

            // Creates the offer with receiving disabled and voice activity detection on, and
            // OfferCallback receives the result. The sendTimer started here times the send-side
            // negotiation.
            MSG_CONNECT_SEND_TRANSPORT -> {
                RtcLogger.instance.info(TAG, "connectSendTransport")
                rtcConfig.eventHandler?.onConnectSendTransport(roomNumber)
                sendTimer = ConnectTimer().start()
                val offerConstraints = MediaConstraints().apply {
                    mandatory.add(KeyValuePair("offerToReceiveAudio", "false"))
                    mandatory.add(KeyValuePair("offerToReceiveVideo", "false"))
                    mandatory.add(KeyValuePair("voiceActivityDetection", "true"))
                }
                getPeerConnection(uid)?.createOffer(OfferCallback(this), offerConstraints)
            }

            // Applies the created offer as the local description, then tunes the video sender. If
            // no sender carries a video track, the branch returns before degradation and frame
            // rate are set.
            MSG_GET_SEND_TRANSPORT_LOCAL_SDP -> {
                val sdp = msg.obj as SessionDescription
                RtcLogger.instance.info(TAG, "setSendTransportLocalSdp")
                getPeerConnection(uid)?.let {
                    it.setLocalDescription(ConnectSdpObserver(this@TalteTor, sdp), sdp)

                    val videoSender = it.senders.find { sender ->
                        sender.track()?.kind() == MediaStreamTrack.VIDEO_TRACK_KIND
                    } ?: return
                    val parameters = videoSender.parameters
                    // 设置降级策略
                    val videoConfig = rtcConfig.videoEncoderConfig
                    // Ordinals 0, 1 and 2 select maintain-resolution, maintain-framerate and
                    // balanced. Any other ordinal leaves the preference unchanged.
                    if (videoConfig.enableDegradationPrefer) {
                        when (videoConfig.degradationPrefer.ordinal) {
                            0 ->
                                parameters.degradationPreference =
                                    RtpParameters.DegradationPreference.MAINTAIN_RESOLUTION

                            1 ->
                                parameters.degradationPreference =
                                    RtpParameters.DegradationPreference.MAINTAIN_FRAMERATE

                            2 ->
                                parameters.degradationPreference =
                                    RtpParameters.DegradationPreference.BALANCED
                        }
                    }

                    // The frame-rate cap goes on every encoding, and setParameters is called only
                    // when encodings exist. The degradation choice above therefore takes effect
                    // only in that case too.
                    if (parameters != null
                        && parameters.encodings != null
                        && parameters.encodings.isNotEmpty()
                    ) {
                        for (encoding in parameters.encodings) {
                            encoding.maxFramerate = videoConfig.frameRate.value
                        }
                        videoSender.setParameters(parameters)
                    }
                }
            }

            // Sets the server's answer as the remote description of the sending connection, and
            // RemoteSdpCallback handles the result.
            MSG_GET_SEND_TRANSPORT_REMOTE_SDP -> {
                val answerSdp = msg.obj as SessionDescription
                RtcLogger.instance.info(TAG, "setSendTransportRemoteSdp")
                getPeerConnection(uid)?.setRemoteDescription(
                    RemoteSdpCallback(this@TalteTor),
                    answerSdp
                )
            }

            // Receive-side chain for each remote user: create the PeerConnection here; connect
            // asks the server for an offer; the remote-SDP step sets it and queues the answer
            // step; the local-SDP step applies the answer.
            MSG_CREATE_RECEIVE_TRANSPORT -> {
                val newUser = msg.obj as RTCUser
                createReceiveTransport(newUser.uid, newUser.connectionId)
            }

            MSG_CONNECT_RECEIVE_TRANSPORT -> {
                connectReceiveTransport(msg.obj as? RTCUser)
            }

            // Creates the answer to the remote offer, and AnswerCallback receives it together with
            // the uid and stream id.
            MSG_RECEIVE_TRANSPORT_ANSWER -> {
                val userId = msg.data.getString("uid", "")
                val streamId = msg.data.getString("stream_id", "")
                RtcLogger.instance.info(TAG, "createReceiveTransportAnswer")
                val receiveConstraints = MediaConstraints().apply {
                    mandatory.add(KeyValuePair("offerToReceiveAudio", "true"))
                    mandatory.add(KeyValuePair("offerToReceiveVideo", "true"))
                }
                getUserByUid(userId)?.peerConnection?.createAnswer(
                    AnswerCallback(this@TalteTor, userId, streamId),
                    receiveConstraints
                )
            }

            // Applies the answer as the receive connection's local description through
            // PublishSdpObserver. Nothing happens if the user or its connection is gone.
            MSG_RECEIVE_TRANSPORT_LOCAL_SDP -> {
                val userId = msg.data.getString("uid", "")
                val streamId = msg.data.getString("stream_id", "")
                val sdp = msg.obj as SessionDescription
                RtcLogger.instance.info(TAG, "setReceiveTransportLocalSdp")
                getUserByUid(userId)
                    ?.peerConnection
                    ?.setLocalDescription(
                        PublishSdpObserver(this@TalteTor, streamId, sdp),
                        sdp
                    )
            }

            // The uid and stream id travel in the bundle and the SDP travels as the message
            // object.
            MSG_RECEIVE_TRANSPORT_REMOTE_SDP -> {
                val userId = msg.data.getString("uid", "")
                val streamId = msg.data.getString("stream_id", "")
                val sdp = msg.obj as SessionDescription
                setReceiveTransportRemoteSdp(userId, streamId, sdp)
            }

            // ICE from signaling is matched to a user by sender connection id, not by uid.
            MSG_ADD_ICE -> {
                val connectionId = msg.data.getString("connection_id", "")
                val ice = msg.obj as IceCandidate
                addIceCandidate(connectionId, ice)
            }

            // Posted when a receive connection becomes STABLE, so the candidates buffered by
            // addIceCandidate get applied.
            MSG_CONSUME_ICE -> {
                getUserByUid(msg.obj as String)
                    ?.consumeIceCandidates()
            }

            MSG_ADD_REMOTE_TRACK -> {
                addRemoteTracks(msg.obj as String)
            }

            MSG_SET_REMOTE_RENDER -> {
                setRemoteRenderInternal(msg.data.getString("uid", ""), msg.obj as? RTCSurfaceView)
            }

            // force_play is read from the bundle and is false when absent, as it is for messages
            // sent by startPlaying.
            MSG_START_PLAY_VIDEO_STREAM -> {
                startPlayVideoStream(msg.obj as? RTCUser, msg.data.getBoolean("force_play"))
            }

            MSG_STOP_PLAY_VIDEO_STREAM -> {
                stopPlayVideoStream(msg.obj as? RTCUser)
            }

            MSG_START_PLAY_AUDIO_STREAM -> {
                startPlayAudioStream(msg.obj as? RTCUser, msg.data.getBoolean("force_play"))
            }

            MSG_STOP_PLAY_AUDIO_STREAM -> {
                stopPlayAudioStream(msg.obj as? RTCUser)
            }

            // If the user or its video track is missing, the requested state is parked and applied
            // when playback starts. Otherwise it is applied now and any parked state is discarded.
            MSG_ENABLE_VIDEO_TRACK -> {
                val userId = msg.data.getString("uid", "")
                val enable = msg.data.getBoolean("enabled")
                RtcLogger.instance.info(TAG, "enableVideoTrack -> uid($userId) enabled($enable)")
                val videoTrack = getUserByUid(userId)?.videoTrack
                if (videoTrack == null) {
                    // 先缓存起来
                    pendingVideoStates[userId] = enable
                    return
                }
                pendingVideoStates.remove(userId)
                videoTrack.setEnabled(enable)
            }

            // Same parking rule as video. A parked audio state is later used as the initial
            // enabled value by startPlayAudioStream.
            MSG_ENABLE_AUDIO_TRACK -> {
                val userId = msg.data.getString("uid", "")
                val enable = msg.data.getBoolean("enabled")
                RtcLogger.instance.info(TAG, "enableAudioTrack -> uid($userId) enabled($enable)")
                val audioTrack = getUserByUid(userId)?.audioTrack
                if (audioTrack == null) {
                    // 先缓存起来
                    pendingAudioStates[userId] = enable
                    return
                }
                pendingAudioStates.remove(userId)
                audioTrack.setEnabled(enable)
                // Only changes to this client's own audio are announced to peers.
                if (userId == uid) {
                    // 通知其他端
                    sendMuteAudio(!enable)
                }
            }

            // Records the user's stream using the shared EGL context and the encoder frame rate as
            // the recording rate.
            MSG_START_RECORDING -> {
                getUserByUid(msg.data.getString("uid", ""))?.startRecording(
                    eglBase.eglBaseContext,
                    rtcConfig.videoEncoderConfig.frameRate.value,
                    msg.data.getString("save_path", ""),
                    msg.obj as VideoFileRendererListener
                )
            }

            MSG_STOP_RECORDING -> {
                getUserByUid(msg.obj as String)?.stopRecording()
            }

            MSG_DISPOSE_TRACKS -> {
                disposeTracks(msg.obj as String)
            }

            MSG_RELEASE_USER -> {
                releaseUser(msg.obj as RTCUser)
            }

            MSG_RELEASE_ALL_USERS -> {
                releaseAllUsers()
            }

            // The leave request and event are sent before the closed check, then teardown runs
            // once. The heartbeat and signaling stop first, then stats, headset, converter, users,
            // renderers and media sources, then the scope. Queued messages are dropped and the
            // looper quits before the listener is told.
            MSG_CLOSE -> {
                RtcLogger.instance.info(TAG, "disconnectInternal")
                transportHandler?.leaveRoom()
                rtcConfig.eventHandler?.onLeaveChannel(roomNumber)
                joinRoomSuccess = false

                if (closed) return
                RtcLogger.instance.info(TAG, "close")
                closed = true

                publishing = false
                val startTime = System.currentTimeMillis()
                cancelPingJob()
                try {
                    transportHandler?.close()
                } catch (e: Exception) {
                    RtcLogger.instance.error(TAG, "close TransportHandler failed -> ${e.message}")
                }
                transportHandler = null
                statsReporter.release()
                try {
                    audioDeviceManager?.stop()
                } catch (e: Exception) {
                    RtcLogger.instance.error(TAG, "stopAudioDeviceManager failed -> ${e.message}")
                }
                audioDeviceManager = null
                // Posted to the capture thread, so the converter may be released after this branch
                // has finished.
                releaseYuvConverter()
                // 释放用户
                releaseAllUsers()
                // 释放渲染器
                savedRenderViews.forEach { (_, value) ->
                    value.get()?.release()
                }
                savedRenderViews.clear()
                // 释放媒体资源
                mediaSourceHolder?.run {
                    try {
                        videoSource?.dispose()
                    } catch (e: Exception) {
                        RtcLogger.instance.error("MediaSourceHolder", "dispose VideoSource failed -> ${e.message}")
                    }
                    videoSource = null
                    try {
                        audioSource?.dispose()
                    } catch (e: Exception) {
                        RtcLogger.instance.error("MediaSourceHolder", "dispose AudioSource failed -> ${e.message}")
                    }
                    audioSource = null
                    sink = null
                }
                mediaSourceHolder = null
                IoUtil.closeQuietly(scope)
                // Pending messages are removed before quitting so that nothing queued around close
                // runs. quitSafely lets the current message finish, so the callback below still
                // runs.
                handler.removeCallbacksAndMessages(null)
                handler.looper.quitSafely()
                // 回调
                closeCallback?.onLeave()
                val elapsed = System.currentTimeMillis() - startTime
                RtcLogger.instance.info(TAG, "close done -> costTime(${elapsed}ms)")
            }
        }
    }

    /**
     * startPublish calls this while joined. It posts video and audio track creation according to
     * the publish flags. Only when this client has no sending connection yet does it post that
     * connection's creation and connection. The post order ensures the tracks exist before the
     * connection that attaches them.
     */
    fun publishInternal() {
        RtcLogger.instance.info(TAG, "publishInternal")
        publishing = true
        if (publishConfig.enablePublishVideo) {
            handler.sendEmptyMessage(MSG_CREATE_VIDEO_TRACK)
        }
        if (publishConfig.enablePublishAudio) {
            handler.sendEmptyMessage(MSG_CREATE_AUDIO_TRACK)
        }
        // 尚无发送通道时才创建
        if (getPeerConnection(uid) == null) {
            // 创建 pc
            handler.sendEmptyMessage(MSG_CREATE_SEND_TRANSPORT)
            // 开始连接
            handler.sendEmptyMessage(MSG_CONNECT_SEND_TRANSPORT)
        }
    }

    /**
     * The peers' connection ids are gathered only to check that someone else is present. The
     * notice itself is a single mute_audio message through the transport handler, not one per
     * peer. With no peers, or no transport handler, nothing is sent.
     */
    fun sendMuteAudio(mute: Boolean) {
        val connectionIds = mutableListOf<String>()
        synchronized(users) {
            users.forEach { user ->
                if (user.uid != uid) {
                    connectionIds.add(user.connectionId)
                }
            }
        }
        if (connectionIds.isEmpty()) {
            return
        }
        transportHandler?.sendMessage(RTCSendMessage("mute_audio", MuteAudioMessage(mute).toJson()))
    }

    /**
     * Disposes and clears the given user's tracks. Its PeerConnection is left in place.
     */
    fun disposeTracks(uid: String) {
        RtcLogger.instance.info(TAG, "disposeTracks -> uid($uid)")
        getUserByUid(uid)?.let {
            // 释放打开的视频轨
            it.videoTrack?.dispose()
            it.videoTrack = null
            // 释放音频轨
            it.audioTrack?.dispose()
            it.audioTrack = null
        }
    }

    /**
     * Sets the server's offer on the user's receive connection. On success it queues the answer
     * step; on failure it reports a connect-receive failure from the WebRTC callback.
     */
    fun setReceiveTransportRemoteSdp(userId: String, streamId: String, answerSdp: SessionDescription) {
        RtcLogger.instance.info(TAG, "setReceiveTransportRemoteSdp")
        getUserByUid(userId)?.peerConnection?.setRemoteDescription(object : SdpObserverStub() {
            override fun onSetSuccess() {
                RtcLogger.instance.info(TAG, "set remote sdp success")
                handler.sendMessage(Message().apply {
                    what = MSG_RECEIVE_TRANSPORT_ANSWER
                    data = Bundle().apply {
                        putString("uid", userId)
                        putString("stream_id", streamId)
                    }
                })
            }

            override fun onSetFailure(errMsg: String) {
                onConnectReceiveTransportFailed(errMsg)
            }
        }, answerSdp)
    }

    /**
     * Candidates with an empty connection id, or for an unknown connection, are dropped, and a
     * closed connection drops them too. Otherwise they are buffered on the user until its receive
     * connection exists, is STABLE and has a remote description, and are added at once after that.
     */
    fun addIceCandidate(connectionId: String, ice: IceCandidate) {
        if (connectionId.isEmpty()) return

        val user = getUserByConnectionId(connectionId)
        val candidates = user?.iceCandidates
        val peerConnection = getUserByConnectionId(connectionId)?.peerConnection ?: run {
            candidates?.add(ice)
            return
        }
        if (peerConnection.signalingState() == PeerConnection.SignalingState.CLOSED) return

        if (peerConnection.signalingState() == PeerConnection.SignalingState.STABLE) {
            if (peerConnection.remoteDescription != null) {
                peerConnection.addIceCandidate(ice)
            } else {
                candidates?.add(ice)
            }
        } else {
            candidates?.add(ice)
        }
    }

    /**
     * 用户加入，并不代表其拥有流，只有在接收到onAddStream才会真正获取到流
     *
     * @param newUser
     */
    fun onUserJoined(newUser: RTCUser) {
        RtcLogger.instance.info(TAG, "onUserJoined -> ${newUser.uid}")
        // 释放原有的用户
        var oldUser: RTCUser? = null
        // A second entry for the same uid replaces the first. The old entry is removed under the
        // list lock, and its release is queued ahead of the new user's transport messages, so the
        // two don't overlap on the room thread.
        synchronized(users) {
            val iterator = users.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.uid == newUser.uid) {
                    iterator.remove()
                    oldUser = next
                    break
                }
            }
        }
        // The new user is added to the list before its transport messages are queued, so their
        // handlers can find it by uid.
        oldUser?.let {
            handler.sendMessage(Message().apply {
                what = MSG_RELEASE_USER
                obj = oldUser
            })
        }
        // 添加到用户列表
        users.add(newUser)
        // 创建接收通道
        handler.sendMessage(Message().apply {
            what = MSG_CREATE_RECEIVE_TRANSPORT
            obj = newUser
        })
        // 连接接收通道
        handler.sendMessage(Message().apply {
            what = MSG_CONNECT_RECEIVE_TRANSPORT
            obj = newUser
        })
        // The join event is reported with an elapsed time of 0.
        rtcConfig.eventHandler?.onUserJoined(roomNumber, newUser.uid, 0)
    }

    /**
     * 用户下线
     *
     * @param user
     */
    fun onUserOffline(user: RTCUser, reason: UserOfflineReason) {
        // Both callers in this class remove the user from the list first. Here the app is told,
        // the user's stats job is cancelled, and the release is queued, which stashes the user's
        // render view for a later rejoin.
        RtcLogger.instance.info(TAG, "onUserOffline -> ${user.uid}")
        // 通知业务层
        rtcConfig.eventHandler?.onUserOffline(roomNumber, user.uid, reason.value)

        // Cancelled immediately, before the release runs, so no stats are reported for a user
        // already announced as offline.
        statsReporter.cancelRemoteStatsJob(user.uid)

        // 释放该用户
        handler.sendMessage(Message().apply {
            what = MSG_RELEASE_USER
            obj = user
        })
    }

    /**
     * 添加远端音/视轨
     *
     * @param userId
     */
    fun addRemoteTracks(userId: String) {
        // 设置接收方向
        getUserByUid(userId)?.peerConnection?.let { pc ->
            pc.transceivers?.let {
                // Every transceiver on the receive connection is set to RECV_ONLY, including those
                // without a track, which are then skipped.
                for (transceiver in it) {
                    transceiver.direction = RtpTransceiver.RtpTransceiverDirection.RECV_ONLY
                    RtcLogger.instance.info(TAG, "transceiver(${transceiver.mediaType}) -> RECV_ONLY")
                    val mediaTrack = transceiver.receiver.track()
                    mediaTrack ?: continue
                    when (mediaTrack) {
                        is VideoTrack -> {
                            // A new video track replaces the old one. The renderer sink is taken
                            // off the old track, which is disposed only when its id differs, so
                            // the same track arriving again is kept. A FirstFrameDetector reports
                            // the first decoded size with the time since this point, then playback
                            // is forced on.
                            getUserByUid(userId)?.let { user ->
                                RtcLogger.instance.info(TAG, "addRemoteVideoTrack -> uid($userId)")
                                // 释放原有的视频轨
                                user.videoTrack?.run {
                                    // 移除渲染器
                                    user.videoRender?.get()?.let { removeSink(it) }
                                    val oldTrackId = id()
                                    val newTrackId = mediaTrack.id()
                                    RtcLogger.instance.info(TAG, "oldTrackId($oldTrackId) newTrackId($newTrackId)")
                                    if (oldTrackId != newTrackId) {
                                        RtcLogger.instance.info(TAG, "dispose old videoTrack")
                                        dispose()
                                    }
                                }
                                val timer = ConnectTimer().start()
                                mediaTrack.addSink(FirstFrameDetector(object : FirstFrameDetector.FrameSizeListener {
                                    override fun onFrameSize(width: Int, height: Int) {
                                        // 视屏解码回调
                                        rtcConfig.eventHandler?.onFirstRemoteVideoDecoded(
                                            roomNumber,
                                            userId,
                                            width,
                                            height,
                                            timer.elapsed()
                                        )
                                    }
                                }))
                                user.videoTrack = mediaTrack
                                // 立即开始拉流
                                startPlayVideoStream(user, true)
                            }
                        }

                        is AudioTrack -> {
                            // The audio track starts disabled. Forced playback then enables it
                            // with any parked mute state, defaulting to enabled. An old track with
                            // a different id is disposed first.
                            getUserByUid(userId)?.let { user ->
                                user.audioTrack?.run {
                                    val oldTrackId = id()
                                    val newTrackId = mediaTrack.id()
                                    RtcLogger.instance.info(TAG, "oldTrackId($oldTrackId) newTrackId($newTrackId)")
                                    if (oldTrackId != newTrackId) {
                                        RtcLogger.instance.info(TAG, "dispose old audioTrack")
                                        dispose()
                                    }
                                }
                                // 不立即启动拉流
                                mediaTrack.setEnabled(false)
                                user.audioTrack = mediaTrack
                                // 立即开始接收
                                startPlayAudioStream(user, true)
                            }
                        }

                        else -> continue
                    }
                    // 启动该远端用户的数据上报
                    startRemoteStatsJob(userId)
                }
            }
        }
    }

    /**
     * Builds a remote user's receive PeerConnection. Its observer sends local ICE with the user's
     * connection id and queues MSG_ADD_REMOTE_TRACK on each new stream. It also reports the
     * receive connect time and queues ICE draining whenever signaling becomes STABLE.
     */
    fun createReceiveTransport(userId: String, connectionId: String) {
        rtcConfig.eventHandler?.onCreateReceiveTransport(roomNumber)
        val startTime = System.currentTimeMillis()
        val peerConnection = mediaSourceHolder?.let { holder -> MediaSourceHolder.createPeerConnection(holder, null, object : PeerConnectionObserver("receive") {
            override fun onIceCandidate(iceCandidate: IceCandidate) {
                super.onIceCandidate(iceCandidate)
                transportHandler?.sendIceCandidate(iceCandidate, connectionId)
            }

            override fun onAddStream(mediaStream: MediaStream) {
                super.onAddStream(mediaStream)
                handler.sendMessage(Message().apply {
                    what = MSG_ADD_REMOTE_TRACK
                    obj = userId
                })
            }

            override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState) {
                super.onIceConnectionChange(newState)
                when (newState) {
                    PeerConnection.IceConnectionState.CONNECTED -> {
                        // receiveTimer is a single field shared by all users, set by the most
                        // recent connectReceiveTransport, so the reported time runs from that
                        // call. Once FAILED or DISCONNECTED clears it, later CONNECTED events
                        // report nothing.
                        receiveTimer?.let { timer ->
                            val elapsed = timer.elapsed()
                            RtcLogger.instance.info(TAG, "connectReceiveTransport success -> costTime(${elapsed}ms)")
                            rtcConfig.eventHandler?.onConnectReceiveTransportResult(
                                roomNumber,
                                true,
                                "costTime(${elapsed}ms)"
                            )
                        }
                    }

                    PeerConnection.IceConnectionState.FAILED,
                    PeerConnection.IceConnectionState.DISCONNECTED -> {
                        receiveTimer = null
                    }

                    else -> {}
                }
            }

            override fun onSignalingChange(newState: PeerConnection.SignalingState) {
                super.onSignalingChange(newState)
                when (newState) {
                    // STABLE follows a completed offer/answer exchange, which is when buffered
                    // candidates can be added.
                    PeerConnection.SignalingState.STABLE -> {
                        handler.sendMessage(Message().apply {
                            what = MSG_CONSUME_ICE
                            obj = userId
                        })
                    }

                    else -> {}
                }
            }
        }, 0) }

        if (peerConnection == null) {
            onCreateReceiveTransportFailed("peerConnection is null")
            return
        }
        val elapsed = System.currentTimeMillis() - startTime
        RtcLogger.instance.info(TAG, "createReceiveTransport success -> costTime(${elapsed}ms)")
        rtcConfig.eventHandler?.onCreateReceiveTransportResult(roomNumber, true, "costTime(${elapsed}ms)")

        getUserByUid(userId)?.peerConnection = peerConnection
    }

    /**
     * Guards: the user is present, has a non-empty stream id, has playback enabled and is not yet
     * connected. The flag is set before the request, so repeated triggers from onUserJoined,
     * startPlaying or participantPublished ask the server only once.
     */
    fun connectReceiveTransport(user: RTCUser?) {
        if (user == null) {
            RtcLogger.instance.error(TAG, "connectReceiveTransport failed -> user is null")
            return
        }
        if (user.streamId == null || user.streamId!!.isEmpty()) {
            RtcLogger.instance.error(TAG, "connectReceiveTransport failed -> streamId is null")
            return
        }
        if (!user.enablePlayStream) {
            RtcLogger.instance.error(TAG, "connectReceiveTransport failed -> enablePlayStream is false")
            return
        }
        if (user.hasConnectReceiveTransport) {
            RtcLogger.instance.error(TAG, "connectReceiveTransport failed -> hasConnectReceiveTransport is true")
            return
        }
        user.hasConnectReceiveTransport = true
        receiveTimer = ConnectTimer().start()
        rtcConfig.eventHandler?.onConnectReceiveTransport(roomNumber)
        transportHandler?.prepareReceiveVideoFrom(user.streamId!!, false, {
            it as JSONObject
            val sdp = it.getJSONObject("result").getString("sdpOffer")
            // The reply's sdpOffer gets its candidates rewritten for the edge node's media server
            // before it is queued with the uid and stream id.
            val rewriteSdp =
                SdpUtils.rewriteCandidates(sdp, SessionDescription.Type.OFFER, edgeNode.mediaServer)
            handler.sendMessage(Message().apply {
                what = MSG_RECEIVE_TRANSPORT_REMOTE_SDP
                obj = rewriteSdp
                data = Bundle().apply {
                    putString("uid", user.uid)
                    putString("stream_id", user.streamId)
                }
            })
        }, ReceiveTransportErrorHandler(user, this))
    }

    /**
     * Does nothing unless stats are enabled and the user has a connection, a video track and a
     * render view; audio may be missing. Any existing job is cancelled first, so calling this once
     * per track restarts the job rather than duplicating it.
     */
    fun startRemoteStatsJob(uid: String) {
        if (rtcConfig.statsConfig.enableStats) {
            getUserByUid(uid)?.let { user ->
                val peerConnection = user.peerConnection
                val videoTrack = user.videoTrack
                val audioTrack = user.audioTrack
                val videoRender = user.videoRender
                if (peerConnection == null || videoTrack == null || videoRender == null) return
                statsReporter.cancelRemoteStatsJob(uid)
                RtcLogger.instance.info("RTCStats", "startRemoteRTCStatsJob -> uid($uid)")
                val job = TaskUtil.fixed(
                    rtcConfig.statsConfig.statsPeriod, RemoteStatsStarter(
                        statsReporter,
                        uid,
                        peerConnection,
                        videoTrack,
                        audioTrack,
                        videoRender
                    ),
                    Dispatchers.Default,
                    statsReporter.scope
                )
                if (job != null) {
                    // 加入到管理列表
                    statsReporter.remoteStatsJobs[uid] = job
                }
            }
        }
    }

    /**
     * With no job present, this only resets needPing.
     */
    fun cancelPingJob() {
        needPing = true
        if (pingJob != null) {
            RtcLogger.instance.info(TAG, "cancelPingJob")
            pingJob?.cancel()
            pingJob = null
        }
    }

    /**
     * Dispatches signaling notifications by method name; params arrives as a JSON string and is
     * parsed again. A missing key makes org.json throw, and this method does not catch the
     * exception.
     */
    override fun onMessage(message: JSONObject) {
        val params = JSONObject(message.getString("params"))
        when (message.getString("method")) {
            "participantJoined" -> {
                val user = createUserFromJson(params)
                if (user.uid != uid) {
                    onUserJoined(user)
                }
            }

            "participantPublished" -> {
                // Only the first stream's id is used. The user's stream id is overwritten, then
                // connect is queued, which still skips users that are already connected.
                if (!params.has("streams")) return
                val streams = params.getJSONArray("streams")
                if (streams.length() <= 0) return
                val streamId = streams.getJSONObject(0).getString("id")
                val connectionId = params.getString("id")
                // 强制更新流ID
                getUserByConnectionId(connectionId)?.let {
                    it.streamId = streamId
                }
                // 连接接收通道
                handler.sendMessage(Message().apply {
                    what = MSG_CONNECT_RECEIVE_TRANSPORT
                    obj = getUserByConnectionId(connectionId)
                })
            }

            "participantLeft" -> {
                // The entry is removed before the self check, so a leave for this client's own
                // connection drops its entry without raising an offline event.
                val connectionId = params.getString("connectionId")
                var user: RTCUser? = null
                synchronized(users) {
                    val iterator = users.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        if (next.connectionId == connectionId) {
                            user = next
                            iterator.remove()
                            break
                        }
                    }
                }
                if (user == null) {
                    return
                }
                if (user!!.uid == uid) {
                    return
                }
                onUserOffline(user!!, UserOfflineReason.QUIT)
            }

            "sendMessage" -> {
                // Only mute_audio is handled, and its sender must be another user found by
                // connection id.
                val rtcMsg = RTCReceiveMessage.create(params)
                when (rtcMsg.type) {
                    "mute_audio" -> {
                        var user: RTCUser? = null
                        synchronized(users) {
                            for (u in users) {
                                if (u.connectionId == rtcMsg.from && u.uid != uid) {
                                    user = u
                                    break
                                }
                            }
                        }
                        user?.let {
                            val muteMsg = MuteAudioMessage.create(JSONObject(rtcMsg.data))
                            rtcConfig.eventHandler?.onUserMuteAudio(roomNumber, it.uid, muteMsg.muted)
                        }
                    }
                }
            }

            "iceCandidate" -> {
                // The candidate is built here and queued. Matching it to a user waits until the
                // room thread handles it.
                val iceCandidate = IceCandidate(
                    params.getString("sdpMid"),
                    params.getInt("sdpMLineIndex"),
                    params.getString("candidate")
                )
                val connectionId = params.getString("senderConnectionId")
                handler.sendMessage(Message().apply {
                    what = MSG_ADD_ICE
                    data = Bundle().apply {
                        putString("connection_id", connectionId)
                    }
                    obj = iceCandidate
                })
            }

            else -> {
                RtcLogger.instance.error(TAG, "Unrecognized message -> $message")
                return
            }
        }
    }

    /**
     * The uid comes from the metadata field, which is itself parsed as JSON, and only the first
     * stream id is kept. A render view saved for this uid is moved onto the new user.
     */
    fun createUserFromJson(json: JSONObject): RTCUser {
        val connectionId = json.getString("id")
        val metadata = json.getString("metadata")
        val uid = JSONObject(metadata).getString("userId")
        val user: RTCUser = if (json.has("streams")) {
            val array = json.getJSONArray("streams")
            if (array.length() > 0) {
                RTCUser(uid, connectionId, array.getJSONObject(0).getString("id"))
            } else {
                RTCUser(uid, connectionId)
            }
        } else {
            RTCUser(uid, connectionId)
        }
        // 恢复已保存的渲染器
        user.videoRender = savedRenderViews.remove(uid)
        return user
    }

    /**
     * Checks the user, its audio track and enablePlayStream, and, unless forced, whether audio is
     * already playing.
     */
    fun startPlayAudioStream(user: RTCUser?, forcePlay: Boolean) {
        if (user == null) {
            RtcLogger.instance.error(TAG, "startPlayAudioStream failed -> user is null")
            return
        }
        if (user.audioTrack == null) {
            RtcLogger.instance.error(TAG, "startPlayAudioStream failed -> audioTrack is null")
            return
        }
        if (!user.enablePlayStream) {
            RtcLogger.instance.error(TAG, "startPlayAudioStream failed -> enablePlayStream is false")
            return
        }
        if (user.isPlayingAudioStream && !forcePlay) {
            RtcLogger.instance.error(TAG, "startPlayAudioStream failed -> isPlayingAudioStream is true")
            return
        }
        // A parked mute state is consumed once as the enabled value; without one, audio starts
        // enabled.
        val state = pendingAudioStates.remove(user.uid)
        user.isPlayingAudioStream = true
        user.startPlayAudioStream(state ?: true)
    }

    /**
     * No check other than null: the stream is always marked as stopped and the call is delegated.
     */
    fun stopPlayAudioStream(user: RTCUser?) {
        if (user == null) {
            RtcLogger.instance.error(TAG, "stopPlayAudioStream failed -> user is null")
            return
        }
        user.isPlayingAudioStream = false
        user.stopPlayAudioStream()
    }

    /**
     * Each user's render is stashed by uid before the user is disposed, so views set for them
     * survive a disconnect. All parked mute states are cleared as well.
     */
    fun releaseAllUsers() {
        synchronized(users) {
            users.forEach {
                // 保存Render
                it.videoRender?.let { render ->
                    savedRenderViews[it.uid] = render
                }
                // 释放所有音/视频轨
                it.dispose()
            }
            users.clear()
        }
        // 清除
        pendingVideoStates.clear()
        pendingAudioStates.clear()
    }

    /**
     * The same stash as releaseAllUsers, for one user. The list entry is not touched here; the
     * callers in this class remove it before queuing the release.
     */
    fun releaseUser(user: RTCUser) {
        // 保存Render
        user.videoRender?.let {
            savedRenderViews[user.uid] = it
        }
        // 释放所有音/视频轨
        user.dispose()
        // 清除相关缓存
        pendingVideoStates.remove(user.uid)
        pendingAudioStates.remove(user.uid)
    }

    /**
     * Same checks as startPlayAudioStream. A parked video state, or true, becomes the track's
     * enabled value.
     */
    fun startPlayVideoStream(user: RTCUser?, forcePlay: Boolean) {
        if (user == null) {
            RtcLogger.instance.error(TAG, "startPlayVideoStream failed -> user is null")
            return
        }
        if (user.videoTrack == null) {
            RtcLogger.instance.error(TAG, "startPlayVideoStream failed -> videoTrack is null")
            return
        }
        if (!user.enablePlayStream) {
            RtcLogger.instance.error(TAG, "startPlayVideoStream failed -> enablePlayStream is false")
            return
        }
        if (user.isPlayingVideoStream && !forcePlay) {
            RtcLogger.instance.error(TAG, "startPlayVideoStream failed -> isPlayingVideoStream is true")
            return
        }
        val state = pendingVideoStates.remove(user.uid)
        user.isPlayingVideoStream = true
        user.startPlayVideoStream(state ?: true)
    }

    fun stopPlayVideoStream(user: RTCUser?) {
        if (user == null) {
            RtcLogger.instance.error(TAG, "stopPlayVideoStream failed -> user is null")
            return
        }
        user.isPlayingVideoStream = false
        user.stopPlayVideoStream()
    }

    /**
     * Only the view in savedRenderViews counts as the old one; a different old view is released,
     * unhooked from the user's video track and forgotten. A null view marks video as not playing.
     * Without a user, the view is saved for createUserFromJson. With a user, it is bound and
     * initialised on the view's own thread, and playback and stats restart when the user plays or
     * may play.
     */
    fun setRemoteRenderInternal(uid: String, renderView: RTCSurfaceView?) {
        val oldRender = savedRenderViews[uid]
        RtcLogger.instance.info(
            TAG,
            "setRemoteRenderInternal -> uid($uid) newRenderer($renderView) oldRenderer($oldRender)"
        )
        val user = getUserByUid(uid)
        // 释放原有的视频渲染器并移除
        oldRender?.get()?.let {
            if (it != renderView) {
                // 释放渲染器
                it.release()
                if (user != null) {
                    // 解绑渲染器
                    user.videoTrack?.removeSink(it)
                }
                // 地址改变,移除
                savedRenderViews.remove(uid)
            }
        }
        if (renderView == null) {
            getUserByUid(uid)?.isPlayingVideoStream = false
            return
        }

        if (user == null) {
            // 保存渲染器
            savedRenderViews[uid] = WeakReference(renderView)
        } else {
            // 保存并绑定渲染器
            user.videoRender = WeakReference(renderView)
            // 在视图线程初始化渲染器
            renderView.post { initRenderView(renderView) }
            if (user.isPlayingVideoStream || user.enablePlayStream) {
                startPlayVideoStream(user, true)
                startRemoteStatsJob(uid)
            }
        }
    }

    /**
     * Mirror and scaling settings come from the render config, then the view is initialised with
     * the shared EGL context.
     */
    fun initRenderView(view: RTCSurfaceView) {
        val sharedContext = eglBase.eglBaseContext
        val videoRenderConfig = rtcConfig.videoRenderConfig
        // 镜像
        view.setMirror(videoRenderConfig.isMirror)
        // 渲染模式
        view.setScalingType(videoRenderConfig.scalingType)
        // 初始化渲染器
        val fps = videoRenderConfig.frameRate.value
        // A frame rate of 0 or less means no rendering cap.
        if (fps > 0f) {
            // 限制渲染帧率
            view.setFpsReduction(fps.toFloat())
        }
        view.init(sharedContext, null)
    }

    /**
     * Iterating a synchronized list needs its lock, so both lookups lock users explicitly and
     * return the first match.
     */
    fun getUserByConnectionId(connectionId: String): RTCUser? {
        return synchronized(users) {
            users.firstOrNull {
                it.connectionId == connectionId
            }
        }
    }

    fun getUserByUid(userId: String): RTCUser? {
        return synchronized(users) {
            users.firstOrNull {
                it.uid == userId
            }
        }
    }

    /**
     * For this client's uid this is the sending connection; for a remote uid it is that user's
     * receive connection.
     */
    fun getPeerConnection(userId: String): PeerConnection? {
        return getUserByUid(userId)?.peerConnection
    }

    /**
     * Each failure helper logs, sends the matching result event with false, and raises onError
     * with its own code.
     */
    fun onCreateSendTransportFailed(reason: String?) {
        RtcLogger.instance.error(TAG, "createSendTransport failed -> $reason")
        rtcConfig.eventHandler?.onCreateSendTransportResult(roomNumber, false, reason)
        notifyError(7, reason)
    }

    fun onCreateAudioTrackFailed(reason: String?) {
        RtcLogger.instance.error(TAG, "createAudioTrack failed -> $reason")
        rtcConfig.eventHandler?.onCreateAudioTrack(roomNumber, false, reason)
        notifyError(6, reason)
    }

    fun onCreateVideoTrackFailed(reason: String?) {
        RtcLogger.instance.error(TAG, "createVideoTrack failed -> $reason")
        rtcConfig.eventHandler?.onCreateVideoTrack(roomNumber, false, reason)
        notifyError(5, reason)
    }

    fun onConnectSendTransportFailed(reason: String?) {
        RtcLogger.instance.error(TAG, "connectSendTransport failed -> $reason")
        rtcConfig.eventHandler?.onConnectSendTransportResult(roomNumber, false, reason)
        notifyError(8, reason)
    }

    fun onCreateReceiveTransportFailed(reason: String?) {
        RtcLogger.instance.error(TAG, "createReceiveTransport failed -> $reason")
        rtcConfig.eventHandler?.onCreateReceiveTransportResult(roomNumber, false, reason)
        notifyError(10, reason)
    }

    fun onConnectReceiveTransportFailed(reason: String?) {
        RtcLogger.instance.error(TAG, "connectReceiveTransport failed -> $reason")
        rtcConfig.eventHandler?.onConnectReceiveTransportResult(roomNumber, false, reason)
        notifyError(11, reason)
    }

    /**
     * Every error code goes out through the event handler's onError, and nothing happens without a
     * handler.
     */
    fun notifyError(code: Int, reason: String?) {
        rtcConfig.eventHandler?.onError(roomNumber, code, reason)
    }

    /**
     * The codes are contiguous because handleMessage2 gates 1003 (MSG_CREATE_VIDEO_TRACK) up to
     * but not including 1026 on the join state. Any new code has to be placed with that range in
     * mind.
     */
    companion object {
        private const val TAG = "MSRTCRoom"

        // 系统消息
        private const val MSG_INIT = 1000
        private const val MSG_CONNECT_KCP_SERVER = 1001
        private const val MSG_OPEN = 1002

        // 发送通道消息
        private const val MSG_CREATE_VIDEO_TRACK = 1003
        private const val MSG_CREATE_AUDIO_TRACK = 1004
        private const val MSG_CREATE_SEND_TRANSPORT = 1005
        private const val MSG_CONNECT_SEND_TRANSPORT = 1006
        private const val MSG_GET_SEND_TRANSPORT_LOCAL_SDP = 1007
        private const val MSG_GET_SEND_TRANSPORT_REMOTE_SDP = 1008

        // 接收通道消息
        private const val MSG_CREATE_RECEIVE_TRANSPORT = 1009
        private const val MSG_CONNECT_RECEIVE_TRANSPORT = 1010
        private const val MSG_RECEIVE_TRANSPORT_ANSWER = 1011
        private const val MSG_RECEIVE_TRANSPORT_LOCAL_SDP = 1012
        private const val MSG_RECEIVE_TRANSPORT_REMOTE_SDP = 1013
        private const val MSG_ADD_ICE = 1014
        private const val MSG_CONSUME_ICE = 1015

        // 媒体控制消息
        private const val MSG_ADD_REMOTE_TRACK = 1016
        private const val MSG_SET_REMOTE_RENDER = 1017
        private const val MSG_START_PLAY_VIDEO_STREAM = 1018
        private const val MSG_STOP_PLAY_VIDEO_STREAM = 1019
        private const val MSG_START_PLAY_AUDIO_STREAM = 1020
        private const val MSG_STOP_PLAY_AUDIO_STREAM = 1021
        private const val MSG_ENABLE_VIDEO_TRACK = 1022
        private const val MSG_ENABLE_AUDIO_TRACK = 1023
        private const val MSG_START_RECORDING = 1024
        private const val MSG_STOP_RECORDING = 1025
        private const val MSG_DISPOSE_TRACKS = 1026
        private const val MSG_RELEASE_USER = 1027
        private const val MSG_RELEASE_ALL_USERS = 1028

        // 关闭房间
        private const val MSG_CLOSE = 1029
    }
}
