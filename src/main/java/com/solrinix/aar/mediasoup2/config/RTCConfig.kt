/*
 * Groups the settings the engine is built from: run mode, token, signalling, video encoding,
 * decoding and rendering, audio device and playback, stats, logging and the event callback.
 */
package com.solrinix.aar.mediasoup2.config

import com.solrinix.aar.mediasoup2.config.audio.AudioDeviceConfig
import com.solrinix.aar.mediasoup2.config.audio.AudioPlaybackConfig
import com.solrinix.aar.mediasoup2.config.log.LogConfig
import com.solrinix.aar.mediasoup2.config.signal.SignalConfig
import com.solrinix.aar.mediasoup2.config.stats.StatsConfig
import com.solrinix.aar.mediasoup2.config.token.TokenConfig
import com.solrinix.aar.mediasoup2.config.video.VideoDecoderConfig
import com.solrinix.aar.mediasoup2.config.video.VideoEncoderConfig
import com.solrinix.aar.mediasoup2.config.video.VideoRendererConfig
import com.solrinix.aar.mediasoup2.engine.IRTCEventHandler

/**
 * Token, audio playback and log settings plus the event handler have no defaults and must be
 * passed. The other settings default to freshly built configs and SINGLE mode.
 */
data class RTCConfig(
    val runMode: RTCRunMode = RTCRunMode.SINGLE,
    var tokenConfig: TokenConfig,
    var signalConfig: SignalConfig = SignalConfig(),
    var videoEncoderConfig: VideoEncoderConfig = VideoEncoderConfig(),
    var videoDecoderConfig: VideoDecoderConfig = VideoDecoderConfig(),
    var videoRenderConfig: VideoRendererConfig = VideoRendererConfig(),
    val audioDeviceConfig: AudioDeviceConfig = AudioDeviceConfig(),
    var audioPlaybackConfig: AudioPlaybackConfig,
    val statsConfig: StatsConfig = StatsConfig(),
    val logConfig: LogConfig,
    var eventHandler: IRTCEventHandler?
)
