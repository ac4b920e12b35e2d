/*
 * Holds the WebRTC state for one remote user: its tracks, a weakly held surface view, a peer
 * connection and the ICE candidates waiting for it. Candidates are queued in a synchronized list
 * and later handed to the peer connection by consumeIceCandidates, so that call belongs after
 * peerConnection is set. The play methods turn tracks on or off and attach or detach the view as a
 * video sink. Recording wraps the video track in a VideoRecorder behind a flag. dispose tears all
 * of this down, with each step in its own try so one failure does not skip the rest.
 */
package com.solrinix.aar.mediasoup2.bean

import app.log2.RtcLogger
import com.solrinix.aar.mediasoup2.recorder.VideoFileRendererListener
import com.solrinix.aar.mediasoup2.recorder.VideoRecorder
import com.solrinix.aar.mediasoup2.view.RTCSurfaceView
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import org.webrtc.AudioTrack
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection
import org.webrtc.VideoTrack

data class RTCUser(
    val uid: String,
    val connectionId: String,
    var streamId: String? = null,
    var enablePlayStream: Boolean = false,
    var hasConnectReceiveTransport: Boolean = false,
    var videoTrack: VideoTrack? = null,
    var videoRender: WeakReference<RTCSurfaceView>? = null,
    var isPlayingVideoStream: Boolean = false,
    var audioTrack: AudioTrack? = null,
    var isPlayingAudioStream: Boolean = false,
    var peerConnection: PeerConnection? = null,
    val iceCandidates: MutableList<IceCandidate> = Collections.synchronizedList(ArrayList()),
) {
    /**
     * Declared in the body, so it is left out of the data class's equals, hashCode and copy.
     */
    private var mVideoRecorder : VideoRecorder? = null
    private var mInRecording : Boolean = false

    fun consumeIceCandidates() {
        // Iterating a synchronized list needs its monitor held, and holding it through clear()
        // also keeps other threads from adding a candidate between the loop and the clear.
        synchronized(iceCandidates) {
            val iter = iceCandidates.iterator()
            while (iter.hasNext()) {
                val candidate = iter.next()
                peerConnection?.addIceCandidate(candidate)
            }
            // Runs even when peerConnection is null, so any queued candidates are then discarded.
            iceCandidates.clear()
        }
    }

    fun startPlayVideoStream(enable: Boolean) {
        logInfo("startPlayVideoStream -> enable($enable)")
        videoTrack?.let {
            it.setEnabled(enable)
            // If the view has been garbage collected, the track is still enabled but gets no sink.
            videoRender?.get()?.let { renderer ->
                logInfo("add renderer to sink")
                it.addSink(renderer)
            }
        }
    }

    fun stopPlayVideoStream() {
        logInfo("stopPlayVideoStream")
        videoTrack?.let {
            it.setEnabled(false)
            videoRender?.get()?.let { renderer ->
                logInfo("remove renderer from sink")
                it.removeSink(renderer)
            }
        }
    }

    fun startRecording(eglBaseContext: EglBase.Context,
                       frameRate: Int,
                       savePath: String,
                       listener: VideoFileRendererListener) {
        // A second call while recording returns with no effect.
        if (mInRecording) return
        // With no video track, the flag stays false and nothing starts.
        videoTrack?.let {
            logInfo("startRecording")
            mInRecording = true
            val recorder = VideoRecorder(eglBaseContext, it, frameRate, savePath, listener)
            recorder.startRecording()
            mVideoRecorder = recorder
        }
    }

    fun stopRecording() {
        if (mVideoRecorder != null) {
            logInfo("stopRecording")
            mVideoRecorder?.stopRecording()
            mVideoRecorder = null
        }
        // Reset even when no recorder exists, so a later start is allowed.
        mInRecording = false
    }

    fun startPlayAudioStream(enable: Boolean) {
        logInfo("startPlayAudioStream -> enable($enable)")
        audioTrack?.setEnabled(enable)
    }

    fun stopPlayAudioStream() {
        logInfo("stopPlayAudioStream")
        audioTrack?.setEnabled(false)
    }

    fun dispose() {
        logInfo("dispose")
        // stop recording
        try {
            stopRecording()
        } catch (e: Exception) {
            logError("stopRecording failed -> ${e.message}")
        }

        try {
            // The sink must be removed while both references are still held, because they are set
            // to null just below.
            videoTrack?.let { vTrack ->
                videoRender?.get()?.let {
                    vTrack.removeSink(it)
                }
            }
        } catch (e: Exception) {
            logError("clearVideoRender failed -> ${e.message}")
        }

        videoTrack = null
        videoRender = null
        audioTrack = null

        try {
            // Disposed last, after the track references have been cleared.
            peerConnection?.dispose()
        } catch (e: Exception) {
            logError("dispose peerConnection failed -> ${e.message}")
        }

        peerConnection = null
    }

    private fun logDebug(message: String) {
        RtcLogger.instance.debug("RTCUser($uid)", message)
    }

    private fun logInfo(message: String) {
        RtcLogger.instance.info("RTCUser($uid)", message)
    }

    private fun logError(message: String) {
        RtcLogger.instance.error("RTCUser($uid)", message)
    }
}
