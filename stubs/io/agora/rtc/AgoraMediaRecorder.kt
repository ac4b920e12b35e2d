// Stand-in for io.agora.rtc.AgoraMediaRecorder (Agora RTC SDK 3.5+ local recorder): it reports the elapsed time each
// update interval on the main looper, stops itself at the longest duration, and writes a short MP4 file (a header, no
// media: the host has no camera or microphone) at the storage path when it stops.
package io.agora.rtc

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

class AgoraMediaRecorder private constructor(private val callback: IMediaRecorderCallback?) {

    interface IMediaRecorderCallback {
        fun onRecorderStateChanged(state: Int, error: Int)
        fun onRecorderInfoUpdated(info: RecorderInfo?)
    }

    class RecorderInfo(val fileName: String, val durationMs: Int, val fileSize: Int)

    class MediaRecorderConfiguration(
        val storagePath: String,
        val containerFormat: Int,
        val streamType: Int,
        val maxDurationMs: Int,
        val recorderInfoUpdateInterval: Int
    )

    private var config: MediaRecorderConfiguration? = null
    private var startTime = 0L
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            val current = config ?: return
            val elapsed = (SystemClock.uptimeMillis() - startTime).toInt()
            if (elapsed >= current.maxDurationMs) {
                stopRecording()
                return
            }
            callback?.onRecorderInfoUpdated(RecorderInfo(current.storagePath, elapsed, 24))
            handler.postDelayed(this, current.recorderInfoUpdateInterval.toLong())
        }
    }

    /** Reports the recorder as started (state 2), then the elapsed time every update interval. */
    fun startRecording(config: MediaRecorderConfiguration): Int {
        this.config = config
        startTime = SystemClock.uptimeMillis()
        callback?.onRecorderStateChanged(RECORDER_STATE_START, RECORDER_ERROR_NONE)
        handler.postDelayed(tick, config.recorderInfoUpdateInterval.toLong())
        return Constants.ERR_OK
    }

    /** Writes the file, reports the elapsed time and the recorder as stopped (state 3). */
    fun stopRecording(): Int {
        val current = config ?: return Constants.ERR_OK
        config = null
        handler.removeCallbacks(tick)
        // An MP4 file type box (isom): the file's header, with no tracks.
        java.io.File(current.storagePath).apply { parentFile?.mkdirs() }.writeBytes(
            byteArrayOf(0, 0, 0, 24) + "ftypisom".toByteArray() + byteArrayOf(0, 0, 2, 0) + "isommp41".toByteArray())
        callback?.onRecorderInfoUpdated(
            RecorderInfo(current.storagePath, (SystemClock.uptimeMillis() - startTime).toInt(), 24)
        )
        callback?.onRecorderStateChanged(RECORDER_STATE_STOP, RECORDER_ERROR_NONE)
        return Constants.ERR_OK
    }

    fun release() {
        config = null
        handler.removeCallbacks(tick)
    }

    companion object {
        const val RECORDER_STATE_START = 2
        const val RECORDER_STATE_STOP = 3
        const val RECORDER_ERROR_NONE = 0

        fun getMediaRecorder(engine: RtcEngine, callback: IMediaRecorderCallback?): AgoraMediaRecorder =
            AgoraMediaRecorder(callback)
    }
}
