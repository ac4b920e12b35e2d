/*
 * Wraps one RtcEngine for local camera work. The constructor creates the engine with this object
 * as its event handler. The setters push encoder, capture, renderer and frame-observer settings
 * into it, and each SDK result is logged rather than returned. Captured frames reach the app
 * through a pre-encode observer that converts them to NV21, counts them for the frame-rate
 * estimate and serves one-shot snapshot requests. Engine and recorder callbacks are mapped to
 * app-level codes and forwarded to the stored listener. Calls that go through engine?. are skipped
 * while the engine is null; release ends one session but keeps the engine, and destroy drops it.
 */
package camera.engine

import android.view.SurfaceView

import io.agora.rtc.AgoraMediaRecorder
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.IVideoFrameObserver
import io.agora.rtc.RtcEngine
import io.agora.rtc.RtcEngineConfig
import io.agora.rtc.gl.JavaI420Buffer
import io.agora.rtc.utils.YuvUtils
import io.agora.rtc.video.BeautyOptions
import io.agora.rtc.video.CameraCapturerConfiguration
import io.agora.rtc.video.ViEAndroidGLES20
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration

import app.logger.LogManager
import app.util.ResourceHelper
import app.storage.FileManager
import app.settings.RuntimeFlags
import kotlin.math.roundToInt

import me.vidu.mobile.bean.rtc.CameraCapturerConfig
import me.vidu.mobile.bean.rtc.VideoEncoderConfig
import me.vidu.mobile.view.agora.AgoraSurfaceView

import app.rtc.listener.RtcEventAdapter
import app.rtc.listener.RtcEventListener
import app.rtc.listener.VideoFrameCallback

import rtc4.AgoraVideoFrameObserver

/**
 * Acts both as the SDK event handler, through the overrides at the end of the class, and as the
 * app-facing camera API; while callback is null, forwarded events are dropped.
 */
class CameraEngine(callback: RtcEventListener?) : IRtcEngineEventHandler(), CameraEngineApi {
    var callback: RtcEventListener? = callback
        private set
    private var recorder: AgoraMediaRecorder? = null
    /**
     * Starts true and is flipped only by a successful switchCamera.
     */
    private var usingFrontCamera = true
    override var engine: RtcEngine? = null
        private set
    /**
     * While false, the frame observer asks for no frame position and ignores any frame it gets, so
     * frame counting, snapshots and frame delivery all pause.
     */
    private var preEncodedCallbackEnabled = false
    /**
     * One-shot flag: set by requestSnapshot, and cleared by the first pre-encode frame that serves
     * it or by release.
     */
    private var snapshotRequested = false
    /**
     * Guards statsStartTime and frameCount together, so frameRate never pairs a count with a start
     * time from a different counting run.
     */
    private val lock = Object()
    /**
     * Zero means no frame has been counted since the last reset; recordFrame stamps it on the
     * first counted frame.
     */
    private var statsStartTime: Long = 0L
    private var frameCount = 0
    /**
     * Set only through setVideoRenderer; while it is non-null, startPreview skips setupLocalVideo,
     * and frameRate falls back to it before counting starts.
     */
    private var renderView: AgoraSurfaceView? = null

    init {
        LogManager.info(TAG, "create")
        // Any exception is caught here, including the NullPointerException from the context !!
        // when no context exists. The engine then stays null, which turns the engine?. calls into
        // no-ops and makes startRecording's engine!! throw.
        try {
            engine = RtcEngine.create(
                RtcEngineConfig().apply {
                    mContext = ResourceHelper.getContext()!!
                    mAppId = "YOUR_AGORA_APP_ID"
                    // Registering here delivers events from creation on; release removes this
                    // handler and setCallback adds it again.
                    mEventHandler = this@CameraEngine
                    mLogConfig = RtcEngineConfig.LogConfig().apply {
                        filePath = FileManager.getAgoraDir().absolutePath + "/agora.log"
                        fileSize = 1024 * 4
                        // SDK logging runs at INFO only while RuntimeFlags is enabled and is off
                        // otherwise.
                        level = Constants.LogLevel.getValue(
                            if (RuntimeFlags.isEnabled()) {
                                Constants.LogLevel.LOG_LEVEL_INFO
                            } else {
                                Constants.LogLevel.LOG_LEVEL_NONE
                            }
                        )
                    }
                }
            )
        } catch (e: Exception) {
            LogManager.error(TAG, "create failed -> ${e.message}")
        }
        LogManager.info(TAG, "version -> ${RtcEngine.getSdkVersion()}")
    }

    /** 设置编码器配置 */
    override fun setVideoEncoderConfig(config: VideoEncoderConfig) {
        val c =
            VideoEncoderConfiguration().apply {
                dimensions = VideoEncoderConfiguration.VideoDimensions(
                    config.dimension.width,
                    config.dimension.height
                )
                frameRate = config.frameRate.value
                // In both mappings, an unlisted value falls back to the field's current value on
                // the new VideoEncoderConfiguration, so it keeps the SDK default.
                degradationPrefer =
                    when (config.degradationPrefer) {
                        VideoEncoderConfig.DegradationPreference.MAINTAIN_QUALITY ->
                            VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_QUALITY
                        VideoEncoderConfig.DegradationPreference.MAINTAIN_FRAME_RATE ->
                            VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_FRAMERATE
                        VideoEncoderConfig.DegradationPreference.MAINTAIN_BALANCED ->
                            VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_BALANCED
                        else -> degradationPrefer
                    }
                orientationMode =
                    when (config.orientationMode) {
                        VideoEncoderConfig.OrientationMode.ORIENTATION_MODE_ADAPTIVE ->
                            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
                        VideoEncoderConfig.OrientationMode.ORIENTATION_MODE_FIXED_LANDSCAPE ->
                            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE
                        VideoEncoderConfig.OrientationMode.ORIENTATION_MODE_FIXED_PORTRAIT ->
                            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
                        else -> orientationMode
                    }
                // Mirroring is enabled whatever the config says.
                mirrorMode = Constants.VIDEO_MIRROR_MODE_ENABLED
            }
        // Nothing happens when the engine is null, and callers get no result either way.
        engine?.apply {
            LogManager.info(TAG, "setVideoEncoderConfig -> result(${setVideoEncoderConfiguration(c)})")
        }
    }

    /** 设置视频采集配置 */
    override fun setCameraCapturerConfig(config: CameraCapturerConfig) {
        // This when has no else branch, so a new capture preference added to CameraCapturerConfig
        // must be mapped here before the code compiles.
        val output = when (config.preference) {
            CameraCapturerConfig.CaptureOutputPreference.CAPTURER_OUTPUT_PREFERENCE_AUTO ->
                CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_AUTO
            CameraCapturerConfig.CaptureOutputPreference.CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE ->
                CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE
            CameraCapturerConfig.CaptureOutputPreference.CAPTURER_OUTPUT_PREFERENCE_PREVIEW ->
                CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_PREVIEW
            CameraCapturerConfig.CaptureOutputPreference.CAPTURER_OUTPUT_PREFERENCE_MANUAL ->
                CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_MANUAL
        }
        // Every direction other than CAMERA_REAR selects the front camera.
        val direction = when (config.cameraDirection) {
            CameraCapturerConfig.CameraDirection.CAMERA_REAR -> CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_REAR
            else -> CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT
        }
        engine?.apply {
            LogManager.info(
                TAG,
                "setCameraCapturerConfig -> result(${
                    setCameraCapturerConfiguration(
                        CameraCapturerConfiguration(output, direction)
                    )
                })"
            )
        }
    }

    /** 获取当前帧率 */
    override val frameRate: Int
        get() {
            // With no frame counted since the last reset, the value comes from the renderer's
            // captured rate, or is -1 without a renderer.
            if (statsStartTime == 0L) return renderView?.capturedFrameRate ?: -1
            synchronized(lock) {
                ((System.currentTimeMillis() - statsStartTime) / 1000).let {
                    if (it > 0) return (frameCount * 1.0f / it).roundToInt()
                }
            }
            return -1
        }

    /** 获取当前渲染帧率 */
    override val renderedFrameRate: Int
        get() = renderView?.renderedFrameRate ?: -1

    /** 是否启用前置摄像头 */
    override fun isFrontCamera(): Boolean = usingFrontCamera

    /** 切换摄像头 */
    override fun switchCamera() {
        engine?.apply {
            switchCamera().let {
                LogManager.info(TAG, "switchCamera -> result($it)")
                // The facing flag flips only on ERR_OK, so a failed switch leaves isFrontCamera
                // unchanged.
                if (it == Constants.ERR_OK) usingFrontCamera = !usingFrontCamera
            }
        }
    }

    /** 开启美颜 */
    fun enableBeauty(enable: Boolean) {
        engine?.apply {
            // Smoothness is fixed at 1 whatever the argument; only the enable flag varies between
            // calls.
            LogManager.info(
                TAG,
                "enableBeautyEffect -> enable($enable) result(${
                    setBeautyEffectOptions(
                        enable,
                        BeautyOptions().apply {
                            smoothnessLevel = 1f
                        }
                    )
                })",
            )
        }
    }

    /** 开启人脸识别 */
    fun enableFaceDetection(enable: Boolean) {
        engine?.apply {
            LogManager.info(
                TAG,
                "enableFaceDetection -> enable($enable) result(${
                    enableFaceDetection(enable)
                })",
            )
        }
    }

    /** 开启视频 */
    fun enableVideo() {
        engine?.apply { LogManager.info(TAG, "enableVideo -> result(${enableVideo()})") }
    }

    /** 拍摄快照 */
    override fun takeSnapshot(channel: String, path: String) {
        // Passes uid 0 and returns at once; the outcome arrives later through onSnapshotTaken.
        // Unlike requestSnapshot, this writes to path instead of handing back frame bytes.
        engine?.apply {
            LogManager.debug(
                TAG,
                "takeSnapshot -> channel($channel) path($path) result(${takeSnapshot(channel, 0, path)})"
            )
        }
    }

    /** 开始预览 */
    override fun startPreview(surfaceView: SurfaceView) {
        engine?.apply {
            // The SurfaceView is bound as the local canvas only while no AgoraSurfaceView renderer
            // is set; otherwise the argument goes unused, and preview starts either way.
            if (renderView == null) {
                LogManager.info(
                    TAG,
                    "setupLocalVideo -> ViEAndroidGLES20(${surfaceView is ViEAndroidGLES20}) result(${
                        setupLocalVideo(
                            VideoCanvas(surfaceView)
                        )
                    })"
                )
            }
            LogManager.info(TAG, "startPreview -> result(${startPreview()})")
        }
    }

    /** 停止预览 */
    override fun stopPreview() {
        engine?.apply { LogManager.info(TAG, "stopPreview -> result(${stopPreview()})") }
    }

    /** 请求快照数据 */
    override fun requestSnapshot() {
        // Only sets the flag; the next frame in onPreEncodeVideoFrame serves the snapshot, so
        // nothing arrives unless the pre-encode callback is enabled and a frame observer is
        // registered.
        snapshotRequested = true
    }

    /** 设置事件回调 */
    override fun setCallback(callback: RtcEventAdapter?) {
        // The adapter replaces the listener passed at construction. The handler is added again
        // because release removes it, so this call is what restores engine events after release.
        this.callback = callback
        engine?.apply { addHandler(this@CameraEngine) }
    }

    /** 设置视频渲染器 */
    override fun setVideoRenderer(renderer: Any?) {
        // A renderer that is not an AgoraSurfaceView becomes null. That null is passed to the SDK
        // as is, and it makes startPreview use setupLocalVideo again.
        renderView = renderer as? AgoraSurfaceView
        engine?.apply {
            LogManager.info(TAG, "setupVideoRenderer -> result(${setLocalVideoRenderer(renderView)})")
        }
    }

    /** 设置视频帧观察者 */
    override fun setVideoFrameObserver(observer: VideoFrameCallback?) {
        // Passing null to registerVideoFrameObserver unregisters the current observer.
        if (observer == null) {
            engine?.apply {
                LogManager.info(TAG, "unregisterVideoFrameObserver -> result(${registerVideoFrameObserver(null)})")
            }
        } else {
            // The observer reads preEncodedCallbackEnabled on each query and asks for
            // POSITION_PRE_ENCODER while it is true, -1 otherwise. For each pre-encode frame while
            // enabled, it counts the frame, wraps the Y, U and V planes and their strides as an
            // I420 buffer, and converts them to NV21 bytes. A pending snapshot clears the flag and
            // goes to onRemoteFrame with uid "0", then the same bytes go to observer.onVideoFrame.
            // Every frame returns true.
            engine?.apply {
                LogManager.info(
                    TAG,
                    "registerVideoFrameObserver -> result(${
                        registerVideoFrameObserver(object : AgoraVideoFrameObserver {
                            override fun getObservedFramePosition(): Int {
                                return if (preEncodedCallbackEnabled) {
                                    IVideoFrameObserver.POSITION_PRE_ENCODER
                                } else {
                                    -1
                                }
                            }

                            override fun onPreEncodeVideoFrame(videoFrame: IVideoFrameObserver.VideoFrame): Boolean {
                                if (preEncodedCallbackEnabled) {
                                    recordFrame()
                                    JavaI420Buffer.wrap(videoFrame.width, videoFrame.height, videoFrame.yBuffer, videoFrame.yStride, videoFrame.uBuffer, videoFrame.uStride, videoFrame.vBuffer, videoFrame.vStride, null).let {
                                        YuvUtils.yuv420toNV21(it, videoFrame.width, videoFrame.height)
                                    }.let { data ->
                                        if (snapshotRequested) {
                                            snapshotRequested = false
                                            callback?.onRemoteFrame("0", data, videoFrame.width, videoFrame.height, videoFrame.rotation, 0)
                                        }
                                        observer.onVideoFrame(me.vidu.mobile.bean.rtc.VideoFrame(data, videoFrame.width, videoFrame.height, videoFrame.rotation))
                                    }
                                }
                                return true
                            }
                        })
                    })"
                )
            }
        }
    }

    /** 开始录制 */
    override fun startRecording(maxRecordTime: Long, savePath: String) {
        // The recorder is built on first use and reused until release; engine!! throws if the
        // engine is null, as after a failed create or after destroy.
        recorder ?: run {
            recorder = AgoraMediaRecorder.getMediaRecorder(
                engine!!,
                object : AgoraMediaRecorder.IMediaRecorderCallback {
                    override fun onRecorderStateChanged(state: Int, error: Int) {
                        LogManager.info(TAG, "onRecorderStateChanged -> state($state) error($error)")
                        // Recorder state 2 is reported as 0, state 3 as 1, and any other as -1.
                        // Errors 0 to 3 pass through and any other becomes 4, so error 7 arrives
                        // as 4.
                        callback?.onRecorderStateChanged(
                            when (state) {
                                2 -> 0
                                3 -> 1
                                else -> -1
                            },
                            when (error) {
                                0 -> 0
                                1 -> 1
                                2 -> 2
                                3 -> 3
                                else -> 4
                            }
                        )
                    }

                    override fun onRecorderInfoUpdated(info: AgoraMediaRecorder.RecorderInfo?) {
                        // Only a non-null info is logged and forwarded, and only its durationMs
                        // reaches the listener.
                        info?.run {
                            LogManager.debug(TAG, "onRecorderInfoUpdated -> fileName($fileName) duration($durationMs) fileSize($fileSize)")
                            callback?.onConnectionLost(durationMs)
                        }
                    }
                }
            )
        }

        // maxRecordTime is logged as milliseconds and narrowed with toInt, which keeps only the
        // low 32 bits of larger values.
        recorder?.apply {
            LogManager.info(
                TAG,
                "startRecording -> maxRecordTime(${maxRecordTime}ms) savePath($savePath) result(${
                    startRecording(
                        AgoraMediaRecorder.MediaRecorderConfiguration(
                            savePath,
                            1,
                            3,
                            maxRecordTime.toInt(),
                            1000
                        )
                    )
                })"
            )
        }
    }

    /** 停止录制 */
    override fun stopRecording() {
        // Does nothing before the first startRecording or after release, while recorder is null.
        recorder?.apply { LogManager.info(TAG, "stopRecording -> result(${stopRecording()})") }
    }

    /** 启用预编码帧回调 */
    override fun enablePreEncodedFrameCallback(enabled: Boolean) {
        // Acts only on a change, so repeating the same value keeps the stats. Turning the callback
        // on restarts the count, so frameRate measures from the first frame after enabling.
        if (preEncodedCallbackEnabled != enabled) {
            LogManager.info(TAG, "enablePreEncodedVideoFrameCallback -> enable($enabled)")
            preEncodedCallbackEnabled = enabled
            if (enabled) {
                resetFrameStats()
            }
        }
    }

    /** 释放资源 */
    override fun release() {
        // The order matters. Engine events are cut off first, and the frame callback is disabled
        // before the observer is unregistered, so late frames are ignored. A rear camera is
        // switched back to front so usingFrontCamera matches its starting value, though the flag
        // flips only if that switch succeeds.
        snapshotRequested = false
        engine?.removeHandler(this)
        enablePreEncodedFrameCallback(false)
        setVideoFrameObserver(null)
        if (!usingFrontCamera) switchCamera()
        stopPreview()
        // Clearing renderView makes the next startPreview bind its surface through
        // setupLocalVideo, unless a renderer is set again first.
        renderView = null
        recorder?.release()
        // Dropping the recorder makes the next startRecording create a new one.
        recorder = null
    }

    /** 销毁实例 */
    override fun destroy() {
        // Afterwards engine and callback are null, so later calls do nothing, except
        // startRecording, which throws on engine!!. RtcEngine.destroy is static and runs even when
        // create failed.
        release()
        engine = null
        callback = null
        RtcEngine.destroy()
    }

    /**
     * Called once per pre-encode frame while enabled; the first call after a reset stamps the
     * start time.
     */
    private fun recordFrame() {
        synchronized(lock) {
            if (statsStartTime == 0L) {
                statsStartTime = System.currentTimeMillis()
            }
            frameCount++
        }
    }

    /**
     * Zeroing the start time also sends frameRate back to the renderer's rate until the next
     * counted frame.
     */
    private fun resetFrameStats() {
        synchronized(lock) {
            statsStartTime = 0L
            frameCount = 0
        }
    }

    // 脸部变化
    override fun onFacePositionChanged(
        imageWidth: Int,
        imageHeight: Int,
        infos: Array<out IRtcEngineEventHandler.AgoraFacePositionInfo>?
    ) {
        // Elvis binds tighter than >, so null infos count as size 0: one or more faces gives true,
        // and null or empty gives false.
        callback?.onLocalAudioMuted(infos?.size ?: 0 > 0)
    }

    // 本地视频状态改变
    override fun onLocalVideoStateChanged(localVideoState: Int, error: Int) {
        LogManager.info(TAG, "onLocalVideoStateChanged -> state($localVideoState) error($error)")
        // Every state, listed or not, is forwarded with the same value it arrived with, together
        // with the error.
        callback?.onNetworkQuality(
            when (localVideoState) {
                Constants.LOCAL_VIDEO_STREAM_STATE_CAPTURING -> Constants.LOCAL_VIDEO_STREAM_STATE_CAPTURING
                Constants.LOCAL_VIDEO_STREAM_STATE_FAILED -> Constants.LOCAL_VIDEO_STREAM_STATE_FAILED
                else -> localVideoState
            },
            error,
        )
    }

    // 快照
    override fun onSnapshotTaken(channel: String, uid: Int, filePath: String, width: Int, height: Int, errCode: Int) {
        LogManager.debug(TAG, "onSnapshotTaken -> channel($channel) uid($uid) filePath($filePath) width($width) height($height) errCode($errCode)")
        // The uid is sent as text, and errCode is folded: ERR_OK gives 0, -1 and -2 pass through,
        // and any other code, such as -7, gives -3.
        callback?.onRecordingFile(
            channel,
            uid.toString(),
            filePath,
            width,
            height,
            when (errCode) {
                Constants.ERR_OK -> 0
                -1 -> -1
                -2 -> -2
                else -> -3
            }
        )
    }

    companion object {
        private const val TAG = "CameraEngine"
    }
}
