/*
 * Wraps an Agora RtcEngine behind the VideoRtcEngine interface and forwards the engine's callbacks
 * to an RtcEventListener. The engine comes from outside through setRtcEngine, which also registers
 * this object as its event handler, and every engine call is skipped while no engine is set.
 * joinChannel records the channel name, onJoinChannelSuccess stamps the start time, and
 * startPreview leaves the channel and may report the elapsed seconds to the API. Two flags, set by
 * enableVideo and setVideoMirror, decide which raw audio frames the registered observer copies for
 * the AudioProcessor. release tears all of this down once, and destroy also drops the engine.
 */
package me.vidu.mobile.manager.chat.engine.agora

import app.account.AccountManager
import android.view.SurfaceView
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import rtc4.AgoraAudioFrameObserver
import channel.ChannelCategory
import rtc.RtcConfigManager
import io.agora.rtc.AudioFrame
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.ViEAndroidGLES20
import io.agora.rtc.video.VideoCanvas
import java.io.Serializable
import app.logger.LogManager
import me.vidu.mobile.bean.chat.RenderView
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.rtc.VideoEncoderConfig
import me.vidu.mobile.bean.rtc.VideoRendererConfig
import me.vidu.mobile.view.agora.AgoraSurfaceView
import app.report.ReportManager
import app.rtc.listener.AudioProcessor
import app.rtc.listener.RtcEventListener
import app.rtc.listener.VideoRtcEngine
import app.util.DeviceUtil

/**
 * The listener may be null, and every forward uses a safe call, so events are then only logged or
 * dropped.
 */
class AgoraEngine(private var listener: RtcEventListener?) : IRtcEngineEventHandler(), VideoRtcEngine {
    private var rtcEngine: RtcEngine? = null
    /**
     * Makes release run its teardown at most once. Nothing sets it back to false, so a released
     * instance stays released even if setRtcEngine is called again.
     */
    private var released = false

    // 频道
    private var channelName: String? = null

    // 时间-用于统计房间通话时间
    private var joinTimeMillis = 0L

    // 视频流-播放
    private var remoteSurfaceView: AgoraSurfaceView? = null

    // 录制标记
    private var recordingEnabled: Boolean = false

    // 播放标记
    private var playbackEnabled: Boolean = false

    // 设置引擎配置
    fun setRtcEngine(rtcEngine: RtcEngine?) {
        this.rtcEngine = rtcEngine
        // The handler is added for each non-null engine passed in. Passing null only clears the
        // field, so the handler is removed in release through removeHandler.
        this.rtcEngine?.addHandler(this);
    }

    /**
     * 设置远程渲染视频
     */
    fun setRemoteVideoRenderer(uid: String, view: Any?) {
        // A view of any other type becomes null. That null is passed to the engine and also makes
        // getConnectionState return -1.
        this.remoteSurfaceView = view as? AgoraSurfaceView
        rtcEngine?.let {
            // uid must be a decimal string that fits in Int, or toInt throws
            // NumberFormatException; the same holds for every userId parsed below.
            val result = it.setRemoteVideoRenderer(uid.toInt(), remoteSurfaceView)
            LogManager.info(TAG, "setRemoteVideoRenderer -> result($result)")
        }
    }

    // 播放音频帧采集开关
    override fun enableVideo(enabled: Boolean) {
        // The audio observer reads this flag: it turns copying of playback samples on or off and
        // changes the value returned as the observed position.
        this.playbackEnabled = enabled
    }

    // 录制音频帧采集开关
    override fun setVideoMirror(enabled: Boolean) {
        // The audio observer reads this flag to turn copying of recorded samples on or off and to
        // pick the observed position.
        this.recordingEnabled = enabled
    }

    // 编码配置
    override fun setEncoderConfig(config: VideoEncoderConfig) {}

    // 渲染配置
    override fun setRendererConfig(config: VideoRendererConfig) {}

    // 加入频道
    override fun joinChannel(channel: String, token: String, extra: Serializable?) {
        rtcEngine?.let {
            // The local uid is the account userId parsed as Int. The channel name is stored even
            // when result signals a failure, so a later startPreview still tries to leave.
            val result = it.joinChannel(token, channel, "", AccountManager.userId.toInt())
            this.channelName = channel
            LogManager.info(TAG, "joinChannel -> channel($channel) result($result)")
            // Only the not-initialized error is handled: it is submitted to ReportManager, and the
            // callback passed to submitCode restarts the app.
            if (result == Constants.ERR_NOT_INITIALIZED) {
                ReportManager.submitCode("3021", "errCode($result)") {
                    LogManager.error(TAG, "report Constants.ERR_NOT_INITIALIZED success and restart app")
                    DeviceUtil.restartApp()
                }
            }
        }
    }

    // 离开频道
    override fun startPreview() {
        // The name is copied to a local before the field is cleared so the usage report can still
        // use it. A null or empty name means nothing was joined, and the method returns without
        // leaving.
        val channelName = this.channelName
        if (channelName.isNullOrEmpty()) {
            return
        }
        this.channelName = null
        rtcEngine?.apply {
            val result = leaveChannel()
            LogManager.info(TAG, "leaveChannel -> result($result)")
        }
        // joinTimeMillis is nonzero only after onJoinChannelSuccess. Example: joined at 10000 ms
        // and left at 13500 ms gives 3500 / 1000 = 3 seconds. A stay under 1000 ms gives 0, so
        // nothing is reported.
        if (joinTimeMillis != 0L) {
            val duration = (System.currentTimeMillis() - joinTimeMillis) / 1000
            joinTimeMillis = 0L
            if (duration > 0) {
                LogManager.info(TAG, "useRtcTime -> channel($channelName) time(${duration}s)")
                if (resolveChannelCategory(channelName) && channelName != null) {
                    reportChannelUsage(channelName!!, duration.toInt())
                }
            }
        }
    }

    // 是否需要上报该频道的使用时长
    private fun resolveChannelCategory(channelName: String?): Boolean {
        // The checks run in order, category three first and then zero. Any other name falls back
        // to the setting for 1.
        if (channelName.isNullOrEmpty()) {
            return false
        }
        return when {
            ChannelCategory.isCategoryThree(channelName) -> RtcConfigManager.isStatsUseTimeEnabled(3)
            ChannelCategory.isCategoryZero(channelName) -> RtcConfigManager.isStatsUseTimeEnabled(0)
            else -> RtcConfigManager.isStatsUseTimeEnabled(1)
        }
    }

    private fun reportChannelUsage(channelName: String, duration: Int) {
        // The upload is fire-and-forget, composed with the project's io and general transformers.
        // Errors go to NoToastErrorHandler.
        ApiClient.service
            .reportUseRtcTime(10, channelName, duration)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(NoToastErrorHandler())
    }

    // 设置远端渲染视图
    override fun setLocalView(renderView: RenderView?) {
        // Binds the view as the remote video of renderView.uid in hidden render mode. render must
        // be a SurfaceView or the cast throws ClassCastException. A null renderView does nothing.
        if (renderView != null) rtcEngine?.let {
            val result = it.setupRemoteVideo(
                VideoCanvas(
                    renderView.render as SurfaceView,
                    VideoCanvas.RENDER_MODE_HIDDEN,
                    renderView.uid.toInt()
                )
            )
            LogManager.info(TAG, "setupRemoteVideo -> uid(${renderView.uid}) ViEAndroidGLES20(${renderView.render is ViEAndroidGLES20}) result($result)")
        }
    }

    // 静音本地音频
    override fun enableLocalVideo(enabled: Boolean) {
        rtcEngine?.let {
            // enabled is passed straight through as the muted flag, so true stops sending local
            // audio.
            val result = it.muteLocalAudioStream(enabled)
            LogManager.info(TAG, "muteLocalAudio -> muted($enabled) result($result)")
        }
    }

    // 静音远程音频
    override fun muteRemoteAudio(userId: String, muted: Boolean) {
        rtcEngine?.let {
            val result = it.muteRemoteAudioStream(userId.toInt(), muted)
            LogManager.info(TAG, "muteRemoteAudio -> uid($userId) muted($muted) result($result)")
        }
    }

    // 关闭远程视频
    override fun muteRemoteVideo(userId: String, muted: Boolean) {
        rtcEngine?.let {
            val result = it.muteRemoteVideoStream(userId.toInt(), muted)
            LogManager.info(TAG, "muteRemoteVideo -> uid($userId) muted($muted) result($result)")
        }
    }

    // 移除远程视图
    override fun removeRemoteView(userId: String) {
        rtcEngine?.let {
            // A canvas with a null view unbinds this user's remote video.
            val result = it.setupRemoteVideo(VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, userId.toInt()))
            LogManager.info(TAG, "clearRemoteVideo -> uid($userId) result($result)")
        }
    }

    // 设置用户角色
    override fun setBitrate(bitrate: Int) {
        rtcEngine?.let {
            // The Int is passed unchanged to setClientRole, so callers must supply an Agora client
            // role value. The three overrides below likewise pass their argument straight to the
            // engine setting named in their log line.
            val result = it.setClientRole(bitrate)
            LogManager.info(TAG, "setClientRole -> role($bitrate) result($result)")
        }
    }

    // 设置本地发布回退选项
    override fun setVideoProfile(profile: Int) {
        rtcEngine?.let {
            val result = it.setLocalPublishFallbackOption(profile)
            LogManager.info(TAG, "setLocalPublishFallbackOption -> option($profile) result($result)")
        }
    }

    // 设置频道场景
    override fun setRenderMode(mode: Int) {
        rtcEngine?.let {
            val result = it.setChannelProfile(mode)
            LogManager.info(TAG, "setChannelProfile -> profile($mode) result($result)")
        }
    }

    // 设置远端订阅回退选项
    override fun setFrameRate(frameRate: Int) {
        rtcEngine?.let {
            val result = it.setRemoteSubscribeFallbackOption(frameRate)
            LogManager.info(TAG, "setRemoteSubscribeFallbackOption -> option($frameRate) result($result)")
        }
    }

    // 设置音频帧处理
    override fun setAudioProcessor(processor: AudioProcessor?) {
        // Null unregisters by handing null to the engine, then returns before any observer is
        // built.
        if (processor == null) {
            rtcEngine?.let {
                val result = it.registerAudioFrameObserver(null)
                LogManager.info(TAG, "unregisterAudioFrameObserver -> result($result)")
            }
            return
        }
        rtcEngine?.let {
            val result = it.registerAudioFrameObserver(object : AgoraAudioFrameObserver() {

                // 监听位置
                override fun getObservedAudioFramePosition(): Int {
                    // Example: recording and playback on gives 3, recording only gives 2, playback
                    // only gives 1, and neither gives -1.
                    return if (recordingEnabled) {
                        if (playbackEnabled) 3 else 2
                    } else {
                        if (playbackEnabled) 1 else -1
                    }
                }

                // 录制
                override fun onRecordFrame(audioFrame: AudioFrame): Boolean {
                    // With recording off, the processor is still called, with an empty array plus
                    // the frame's real metadata. With it on, remaining() bytes are copied through
                    // ByteBuffer.get, which advances the buffer position. The processor's Boolean
                    // is returned to the engine.
                    val bytes = ByteArray(if (recordingEnabled) audioFrame.samples.remaining() else 0)
                    if (recordingEnabled){
                        audioFrame.samples[bytes]
                    }
                    return processor.processCapture(
                        bytes,
                        audioFrame.numOfSamples,
                        audioFrame.bytesPerSample,
                        audioFrame.channels,
                        audioFrame.samplesPerSec
                    )
                }

                // 播放
                override fun onPlaybackFrame(audioFrame: AudioFrame): Boolean {
                    // Same scheme as onRecordFrame, gated by the playback flag.
                    val bytes = ByteArray(if (playbackEnabled) audioFrame.samples.remaining() else 0)
                    if (playbackEnabled){
                        audioFrame.samples[bytes]
                    }
                    return processor.processPlayback(
                        bytes,
                        audioFrame.numOfSamples,
                        audioFrame.bytesPerSample,
                        audioFrame.channels,
                        audioFrame.samplesPerSec
                    )
                }

            })
            LogManager.info(TAG, "registerAudioFrameObserver -> result($result)")
        }
    }

    // 获取远端渲染帧率
    override fun getConnectionState(): Int {
        // Returns the rendered frame rate of the AgoraSurfaceView kept by setRemoteVideoRenderer,
        // or -1 when none is held.
        return remoteSurfaceView?.renderedFrameRate ?: -1
    }

    fun disableAudio() {
        rtcEngine?.let {
            val result = it.disableAudio()
            LogManager.info(TAG, "disableAudio -> result($result)")
        }
    }

    fun enableAudio() {
        rtcEngine?.let {
            val result = it.enableAudio()
            LogManager.info(TAG, "enableAudio -> result($result)")
        }
    }

    override fun destroy() {
        // release runs while the engine is still set, so it can remove the handler and leave the
        // channel. Clearing the engine afterwards turns later engine calls into no-ops.
        release()
        setRtcEngine(null)
    }

    fun release() {
        if (released) {
            return
        }
        // The flag is set before the teardown steps. The order is: remove the handler, leave the
        // channel and maybe report usage, unregister the audio observer, clear both copy flags,
        // disable audio, and drop the view.
        released = true
        rtcEngine?.removeHandler(this);
        startPreview()
        setAudioProcessor(null)
        enableVideo(false)
        setVideoMirror(false)
        disableAudio()
        remoteSurfaceView = null
    }

    /** 監視用戶上線 */
    override fun onUserJoined(uid: Int, elapsed: Int) {
        LogManager.info(TAG, "onUserJoined -> uid($uid) elapsed(${elapsed}ms)")
        // Each callback converts the Int uid to a String and hands the values to the listener
        // method shown.
        listener?.onRemoteVolume(uid.toString(), elapsed)
    }

    /** 監視用戶離線 */
    override fun onUserOffline(uid: Int, reason: Int) {
        LogManager.info(TAG, "onUserOffline -> uid($uid) reason($reason)")
        listener?.onRemoteSpeaking(uid.toString(), reason)
    }

    /** 監視用戶是否靜音 */
    override fun onUserMuteAudio(uid: Int, muted: Boolean) {
        LogManager.info(TAG, "onUserMuteAudio -> uid($uid) muted($muted)")
        listener?.onRemoteVideoMuted(uid.toString(), muted)
    }

    /** 監視遠端訂閱回退為純音訊 */
    override fun onRemoteSubscribeFallbackToAudioOnly(uid: Int, isFallbackOrRecover: Boolean) {
        LogManager.info(TAG, "onRemoteSubscribeFallbackToAudioOnly -> uid($uid) isFallbackOrRecover($isFallbackOrRecover)")
        listener?.onRemoteAudioMuted(uid.toString(), isFallbackOrRecover)
    }

    /** 監視本地發布回退為純音訊 */
    override fun onLocalPublishFallbackToAudioOnly(isFallbackOrRecover: Boolean) {
        LogManager.info(TAG, "onLocalPublishFallbackToAudioOnly -> isFallbackOrRecover($isFallbackOrRecover)")
        listener?.onLocalSpeaking(isFallbackOrRecover)
    }

    /** 監視本地音訊狀態 */
    override fun onLocalAudioStateChanged(state: Int, error: Int) {
        LogManager.info(TAG, "onLocalAudioStateChanged -> state($state) error($error)")
        listener?.onRenderFps(
            when (state) {
                // The capturing state maps to 1 and the failed state maps to 3; any other state
                // value passes through unchanged.
                Constants.LOCAL_AUDIO_STREAM_STATE_CAPTURING -> 1
                Constants.LOCAL_AUDIO_STREAM_STATE_FAILED -> 3
                else -> state
            },
            error
        )
    }

    /** 監視加入頻道成功 */
    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        LogManager.info(TAG, "onJoinChannelSuccess -> channel($channel) uid($uid) elapsed(${elapsed}ms)")
        // This is the start time read by startPreview. Until a successful join it stays 0 (leaving
        // resets it), and no usage is reported.
        joinTimeMillis = System.currentTimeMillis()
        listener?.onUserJoined(channel, uid.toString(), elapsed)
    }

    /** 監視離開頻道 */
    override fun onLeaveChannel(stats: RtcStats?) {
        // No stats are passed on; the listener only receives the signal.
        listener?.onFirstFrame()
    }

    /** 監視異常 */
    override fun onError(err: Int) {
        LogManager.error(TAG, "onError -> err($err)")
        listener?.onError(err)
    }

    /** 監視本地首幀發布 */
    override fun onFirstLocalVideoFramePublished(elapsed: Int) {
        LogManager.info(TAG, "onFirstLocalVideoFramePublished -> elapsed(${elapsed}ms)")
        listener?.onRejoined(elapsed)
    }

    /** 監視遠端首幀解碼 */
    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        LogManager.info(TAG, "onFirstRemoteVideoDecoded -> uid($uid) width($width) height($height) elapsed(${elapsed}ms)")
        listener?.onRemoteJoined(uid.toString(), width, height, elapsed)
    }

    /** 監視本地視頻統計 */
    override fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats) {
        // Copies six fields from the Agora stats into the app's own bean, in constructor order.
        listener?.onLocalVideoStats(
            me.vidu.mobile.bean.rtc.LocalVideoStats(
                stats.encodedFrameWidth,
                stats.encodedFrameHeight,
                stats.captureFrameRate,
                stats.rendererOutputFrameRate,
                stats.encoderOutputFrameRate,
                stats.sentFrameRate
            )
        )
    }

    /** 監視遠端視頻統計 */
    override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats) {
        // decoderOutputFrameRate fills both the third and fourth arguments, and the last argument
        // is always -1.
        listener?.onRemoteVideoStats(
            me.vidu.mobile.bean.rtc.RemoteVideoStats(
                stats.width,
                stats.height,
                stats.decoderOutputFrameRate,
                stats.decoderOutputFrameRate,
                stats.rendererOutputFrameRate,
                -1
            )
        )
    }

    /**
     * Turns off the toast flag on API errors from the usage report, then lets the base subscriber
     * handle them.
     */
    private class NoToastErrorHandler : ProgressSubscriber<Any>() {
        override fun onApiError(exception: ResponseException) {
            exception.isToast = false
            super.onApiError(exception)
        }
    }

    companion object {
        private const val TAG = "AgoraEngine"
    }

}
