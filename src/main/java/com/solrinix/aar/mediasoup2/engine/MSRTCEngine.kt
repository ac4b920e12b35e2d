/*
 * Manages WebRTC room sessions keyed by room number. It initializes the peer connection factory
 * once per process. joinRoom asks a token provider for a token and creates a TalteTor room when
 * the token arrives. leaveRoom moves a room from the alive map to the closing map, and the room is
 * dropped when its close callback fires. destroy() closes all providers and rooms; clear() then
 * releases the EGL context, factory instance and logger in SINGLE mode once nothing is alive or
 * closing. Most other methods forward to the alive room and return 0; setters overwrite parts of
 * the RTCConfig instance handed to each new room.
 */
package com.solrinix.aar.mediasoup2.engine

import android.content.Context
import android.os.Handler
import app.cache.MemoryCache
import app.log2.LogFilter
import app.log2.RtcLogger
import taltetor.IRTCRoom
import rtc.room.TalteTor
import com.solrinix.aar.mediasoup2.bean.EdgeNode
import com.solrinix.aar.mediasoup2.config.RTCConfig
import com.solrinix.aar.mediasoup2.config.RTCRunMode
import com.solrinix.aar.mediasoup2.config.audio.AudioPlaybackConfig
import com.solrinix.aar.mediasoup2.config.log.LogLevel
import com.solrinix.aar.mediasoup2.config.log.LogMode
import com.solrinix.aar.mediasoup2.config.signal.SignalConfig
import com.solrinix.aar.mediasoup2.config.token.ITokenProvider
import com.solrinix.aar.mediasoup2.config.token.TokenConfig
import com.solrinix.aar.mediasoup2.config.token.TokenProviderFactory
import com.solrinix.aar.mediasoup2.config.video.PublishConfig
import com.solrinix.aar.mediasoup2.config.video.VideoEncoderConfig
import com.solrinix.aar.mediasoup2.config.video.VideoRendererConfig
import com.solrinix.aar.mediasoup2.recorder.VideoFileRendererListener
import com.solrinix.aar.mediasoup2.view.RTCSurfaceView
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import media.peer.PeerConnectionFactoryInstance
import org.webrtc.EglBase
import org.webrtc.Logging
import org.webrtc.PeerConnectionFactory
import org.webrtc.VideoFrame
import org.webrtc.audio.JavaAudioDeviceModule

class MSRTCEngine(private val context: Context, private val rtcConfig: RTCConfig) : IRTCEngine {
    /**
     * One EGL context, created with the engine, is passed to every room and released only in
     * clear().
     */
    private val mEglBase: EglBase = EglBase.create()
    /**
     * Set by destroy() and read in each room's leave callback, so the last room to finish closing
     * can trigger clear().
     */
    private var mDestroyed: Boolean = false
    /**
     * Holds every provider created by joinRoom until leaveRoom or closeTokenProviders removes it;
     * closeTokenProviders iterates it under the list's own lock.
     */
    private var mTokenProviders: MutableList<ITokenProvider> = Collections.synchronizedList(ArrayList())
    /**
     * Rooms created after a token arrived; only these receive forwarded calls.
     */
    private var mRTCAliveRooms: ConcurrentHashMap<String, IRTCRoom> = ConcurrentHashMap()
    /**
     * Rooms whose close() has started but whose onLeave has not fired yet; clear() waits until
     * this is empty.
     */
    private var mRTCClosingRooms: ConcurrentHashMap<String, IRTCRoom> = ConcurrentHashMap()
    /**
     * The current provider for each room number, compared by identity in onResult to drop stale
     * token results.
     */
    private val mRoomTokenProviders: ConcurrentHashMap<String, ITokenProvider> = ConcurrentHashMap()

    init {
        // The factory is initialized once per process, tracked by a cached flag
        if (!MemoryCache.getBoolean("peer_connection_factory_initialized", false)) {
            MemoryCache.putBoolean("peer_connection_factory_initialized", true)
            PeerConnectionFactory.initialize(
                    PeerConnectionFactory.InitializationOptions.builder(this.context)
                            .setEnableInternalTracer(true)
                            .setInjectableLogger(LogFilter(), Logging.Severity.LS_INFO)
                            .createInitializationOptions())
        }

        // BATCH mode overwrites the caller's log and stats settings before the logger starts, so
        // these values win over whatever the config held.
        if (this.rtcConfig.runMode == RTCRunMode.BATCH) {
            this.rtcConfig.logConfig.logMode = LogMode.LOGCAT
            this.rtcConfig.logConfig.logLevel = LogLevel.ERROR
            this.rtcConfig.statsConfig.enableStats = false
        }
        // Started by each engine instance and stopped only in clear().
        RtcLogger.start(this.rtcConfig.logConfig)
        RtcLogger.info(TAG, "version -> $ENGINE_VERSION")
    }

    /**
     * Releases process-wide resources, but only in SINGLE mode; in other modes the factory
     * instance, EGL context and logger stay alive after destroy().
     */
    private fun clear() {
        if (this.rtcConfig.runMode != RTCRunMode.SINGLE) {
            return
        }

        RtcLogger.info(TAG, "clear")

        PeerConnectionFactoryInstance.release()

        try {
            this.mEglBase.release()
        } catch (e: Exception) {
            RtcLogger.error(TAG, "release EglBase failed -> ${e.message}")
        }

        RtcLogger.stop()
    }

    /**
     * Iterating a ConcurrentHashMap tolerates leaveRoom removing entries from it during the loop.
     */
    private fun closeRooms() {
        val entries = this.mRTCAliveRooms.entries
        entries.forEach {
            leaveRoom(it.key)
        }
    }

    /**
     * Provider close failures are logged, not thrown, so one failing provider does not stop the
     * rest from closing.
     */
    private fun closeTokenProviders() {
        synchronized(this.mTokenProviders) {
            this.mTokenProviders.forEach {
                try {
                    it.close()
                } catch (e: Exception) {
                    RtcLogger.error(TAG, "close TokenProvider failed -> ${e.message}")
                }
            }
            this.mTokenProviders.clear()
            this.mRoomTokenProviders.clear()
        }
    }

    /**
     * Uses the handler set in the config at call time; with no handler, the error is dropped.
     */
    private fun reportError(roomNumber: String, errorCode: Int, errorMessage: String?) {
        this.rtcConfig.eventHandler?.onError(
                roomNumber,
                errorCode,
                errorMessage)
    }

    companion object {
        const val TAG = "MSRTCEngine"
        const val ENGINE_VERSION = "0.5.3"
    }

    /**
     * Providers are closed before rooms, so a pending token cannot create a new room after
     * closeRooms has run.
     */
    override fun destroy() {
        this.mDestroyed = true

        this.closeTokenProviders()

        this.closeRooms()

        // While any room is still closing, clear() is left to the last onLeave in leaveRoom. When
        // nothing is alive or closing, for example on an engine that never joined, it runs here.
        if (this.mRTCAliveRooms.isEmpty() && this.mRTCClosingRooms.isEmpty()) {
            clear()
        }
    }

    /**
     * Like every forwarding method below, this returns 0 even when no alive room matches the
     * number and nothing happens.
     */
    override fun enableLocalAudio(roomNumber: String, enabled: Boolean): Int {
        this.mRTCAliveRooms[roomNumber]?.enableLocalAudio(enabled)
        return 0
    }

    /**
     * Join is asynchronous: returning 0 means the token query started, not that the room exists
     * yet.
     */
    override fun joinRoom(
            edgeNode: EdgeNode,
            roomNumber: String,
            uid: String): Int {
        // Any session or pending token for the same room number is torn down first, so rejoining
        // replaces it instead of running two.
        leaveRoom(roomNumber)

        try {
            val tokenConfig = this.rtcConfig.tokenConfig
            var tokenProvider: ITokenProvider? = null
            tokenProvider = tokenConfig.tokenProviderFactory.create(
                    tokenConfig.encryptKey,
                    tokenConfig.decryptKey,
                    edgeNode.tokenServer,
                    roomNumber,
                    tokenConfig.retryStrategyFactory,
                    object : ITokenProvider.Listener {
                        // Failures are reported with code 2; canRetry is not used here.
                        override fun onFailed(detail: String?, canRetry: Boolean) {
                            reportError(
                                    roomNumber,
                                    2,
                                    detail)
                        }

                        override fun onResult(token: String) {
                            // Example: joinRoom("A") and then joinRoom("A") again before the first
                            // token arrives. The first provider's result finds the second provider
                            // in the map and returns without creating a room. The same happens
                            // after leaveRoom("A") removes the entry.
                            if (this@MSRTCEngine.mRoomTokenProviders[roomNumber] !== tokenProvider) {
                                return
                            }
                            val talteTor = TalteTor(
                                    this@MSRTCEngine.context,
                                    this@MSRTCEngine.mEglBase,
                                    this@MSRTCEngine.rtcConfig,
                                    edgeNode,
                                    roomNumber,
                                    uid,
                                    token)
                            // The room becomes reachable only here, so calls forwarded before the
                            // token arrives are ignored.
                            this@MSRTCEngine.mRTCAliveRooms[roomNumber] = talteTor
                            // Starts the new room by posting message 1001 to its handler.
                            talteTor.handler.sendEmptyMessage(1001)
                        }
                    })
            // Kept so destroy() can close it; entries are removed by closeTokenProviders() or leaveRoom().
            this.mTokenProviders.add(tokenProvider)
            // Registered before query() so the identity check in onResult already finds this
            // provider, even if the result comes back at once.
            this.mRoomTokenProviders[roomNumber] = tokenProvider

            tokenProvider.query()

            return 0
        } catch (e: Exception) {
            // An exception from create() or query() reports code 2 and returns 1. If query()
            // threw, the provider stays registered until leaveRoom or destroy().
            reportError(
                    roomNumber,
                    2,
                    e.message)
            return 1
        }
    }

    /**
     * Room numbers with no provider or room are allowed: both removals return null and the method
     * still returns 0.
     */
    override fun leaveRoom(roomNumber: String): Int {
        // Because the provider is removed first, a token that arrives later fails the identity
        // check and creates no room.
        this.mRoomTokenProviders.remove(roomNumber)?.let {
            this.mTokenProviders.remove(it)
            try {
                it.close()
            } catch (e: Exception) {
                RtcLogger.error(TAG, "close TokenProvider failed -> ${e.message}")
            }
        }
        this.mRTCAliveRooms.remove(roomNumber)?.let {
            // The room is moved to the closing map before close(), so destroy() counts it as
            // outstanding until onLeave fires.
            this.mRTCClosingRooms[roomNumber] = it

            it.close(object : IRTCRoom.RoomLeaveListener {
                override fun onLeave() {
                    this@MSRTCEngine.mRTCClosingRooms.remove(roomNumber)
                    // Before destroy(), finishing a close never releases shared resources;
                    // afterwards, only the close that leaves both maps empty calls clear().
                    if (this@MSRTCEngine.mDestroyed && this@MSRTCEngine.mRTCAliveRooms.isEmpty() &&
                            this@MSRTCEngine.mRTCClosingRooms.isEmpty()) {
                        clear()
                    }
                }
            })
        }

        return 0
    }

    override fun muteLocalAudioStream(roomNumber: String, isMuted: Boolean): Int {
        this.mRTCAliveRooms[roomNumber]?.muteLocalAudio(isMuted)
        return 0
    }

    override fun muteLocalVideoStream(roomNumber: String, isMuted: Boolean): Int {
        this.mRTCAliveRooms[roomNumber]?.muteLocalVideo(isMuted)
        return 0
    }

    override fun muteRemoteAudioStream(roomNumber: String, uid: String, isMuted: Boolean): Int {
        this.mRTCAliveRooms[roomNumber]?.muteRemoteAudio(uid, isMuted)
        return 0
    }

    override fun muteRemoteVideoStream(roomNumber: String, uid: String, isMuted: Boolean): Int {
        this.mRTCAliveRooms[roomNumber]?.muteRemoteVideo(uid, isMuted)
        return 0
    }

    override fun registerRemoteAudioCallback(roomNumber: String, callback: JavaAudioDeviceModule.SamplesReadyCallback): Int {
        this.mRTCAliveRooms[roomNumber]?.registerRemoteAudioCallback(callback)
        return 0
    }

    override fun sendVideoFrame(roomNumber: String, handler: Handler, textureId: Int, isOes: Boolean, width: Int, height: Int, textureTransform: FloatArray, rotatedDegree: Int, timestampNs: Long): Int {
        this.mRTCAliveRooms[roomNumber]?.captureTexture(handler, textureId, isOes, width, height, textureTransform, rotatedDegree, timestampNs)
        return 0
    }

    override fun sendVideoFrame(roomNumber: String, frame: VideoFrame): Int {
        this.mRTCAliveRooms[roomNumber]?.captureFrame(frame)
        return 0
    }

    /**
     * Config setters only replace fields in the shared RTCConfig; they make no calls on alive
     * rooms.
     */
    override fun setAudioPlaybackConfig(config: AudioPlaybackConfig): Int {
        this.rtcConfig.audioPlaybackConfig = config
        return 0
    }

    /**
     * reportError reads this at each error, so a new handler applies to later errors, and null
     * turns error reporting off.
     */
    override fun setEventHandler(eventHandler: IRTCEventHandler?): Int {
        this.rtcConfig.eventHandler = eventHandler
        return 0
    }

    override fun setRemoteRender(roomNumber: String, uid: String, view: RTCSurfaceView?): Int {
        this.mRTCAliveRooms[roomNumber]?.setRemoteView(uid, view)
        return 0
    }

    override fun setSignalConfig(config: SignalConfig): Int {
        this.rtcConfig.signalConfig = config
        return 0
    }

    override fun setTokenConfig(config: TokenConfig): Int {
        this.rtcConfig.tokenConfig = config
        return 0
    }

    override fun setTokenProviderFactory(factory: TokenProviderFactory): Int {
        // Changes only the current tokenConfig; a later setTokenConfig replaces the factory along
        // with it.
        this.rtcConfig.tokenConfig.tokenProviderFactory = factory
        return 0
    }

    override fun setVideoEncoderConfig(config: VideoEncoderConfig): Int {
        this.rtcConfig.videoEncoderConfig = config
        return 0
    }

    override fun setVideoRenderConfig(config: VideoRendererConfig): Int {
        this.rtcConfig.videoRenderConfig = config
        return 0
    }

    override fun startPlaying(roomNumber: String, uid: String): Int {
        this.mRTCAliveRooms[roomNumber]?.startPlaying(uid)
        return 0
    }

    override fun startPublish(roomNumber: String, publishConfig: PublishConfig): Int {
        this.mRTCAliveRooms[roomNumber]?.startPublish(publishConfig)
        return 0
    }

    override fun startRecording(roomNumber: String, uid: String, savePath: String, listener: VideoFileRendererListener): Int {
        this.mRTCAliveRooms[roomNumber]?.startRecording(uid, savePath, listener)
        return 0
    }

    override fun stopPlaying(roomNumber: String, uid: String): Int {
        this.mRTCAliveRooms[roomNumber]?.stopPlaying(uid)
        return 0
    }

    override fun stopPublish(roomNumber: String): Int {
        this.mRTCAliveRooms[roomNumber]?.stopPublish()
        return 0
    }

    override fun stopRecording(roomNumber: String, uid: String): Int {
        this.mRTCAliveRooms[roomNumber]?.stopRecording(uid)
        return 0
    }

    override fun unregisterRemoteAudioCallback(roomNumber: String, callback: JavaAudioDeviceModule.SamplesReadyCallback): Int {
        this.mRTCAliveRooms[roomNumber]?.unregisterRemoteAudioCallback(callback)
        return 0
    }
}
