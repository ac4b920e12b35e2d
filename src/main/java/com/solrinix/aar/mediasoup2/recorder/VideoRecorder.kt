/*
 * Records a WebRTC video track into the file at savePath. On start it attaches a VideoFileRenderer
 * as a sink on the track, and on stop it detaches and releases that renderer. The mRecording flag
 * makes repeated start or stop calls no-ops, and both methods are synchronized so they never
 * interleave on one instance.
 */
package com.solrinix.aar.mediasoup2.recorder

import app.log2.RtcLogger
import java.io.File
import org.webrtc.EglBase
import org.webrtc.VideoTrack

class VideoRecorder(
    private val context: EglBase.Context,
    private val videoTrack: VideoTrack,
    private val frameRate: Int,
    private val savePath: String,
    private val listener: VideoFileRendererListener
) {

    private var mVideoFileRender: VideoFileRenderer? = null
    private var mRecording = false

    @Synchronized
    fun startRecording() {
        if (mRecording) return

        RtcLogger.instance.info(TAG, "startRecording -> frameRate($frameRate) savePath($savePath)")
        mRecording = true

        val saveTarget = File(savePath)
        // Any previous file at the path is discarded, so the recording starts from an empty file.
        if (saveTarget.exists()) saveTarget.delete()
        saveTarget.createNewFile()

        val videoFileRender = VideoFileRenderer(context, frameRate, false, savePath, listener)
        videoTrack.addSink(videoFileRender)
        mVideoFileRender = videoFileRender
    }

    @Synchronized
    fun stopRecording() {
        if (!mRecording) return

        mRecording = false
        RtcLogger.instance.info(TAG, "stopRecording")

        mVideoFileRender?.also {
            videoTrack.removeSink(it)
            it.release()
        }
        mVideoFileRender = null
    }

    companion object {
        private const val TAG = "VideoRecorder"
    }
}
