// Stand-in for io.agora.rtc.AgoraMediaRecorder (Agora RTC SDK 3.5+ local recorder): it reports the elapsed time each
// update interval on the main looper, stops itself at the longest duration, and writes a short MP4 file at the storage path
// when it stops: a header with one video track of the engine's encoder size, upright as the phone is held (portrait unless
// the encoder is fixed to landscape), and the time recorded; no media (the host has no camera or microphone).
package io.agora.rtc

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import io.agora.rtc.video.VideoEncoderConfiguration

class AgoraMediaRecorder private constructor(private val engine: RtcEngine, private val callback: IMediaRecorderCallback?) {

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
        java.io.File(current.storagePath).apply { parentFile?.mkdirs() }.writeBytes(header((SystemClock.uptimeMillis() - startTime).toInt()))
        callback?.onRecorderInfoUpdated(
            RecorderInfo(current.storagePath, (SystemClock.uptimeMillis() - startTime).toInt(), 24)
        )
        callback?.onRecorderStateChanged(RECORDER_STATE_STOP, RECORDER_ERROR_NONE)
        return Constants.ERR_OK
    }

    /** The MP4 header: file type (isom), the movie's duration (mvhd, time scale 1000) and the video track's size (tkhd). */
    private fun header(ms: Int): ByteArray {
        val encoder = engine.encoder ?: VideoEncoderConfiguration()
        val long = maxOf(encoder.dimensions.width, encoder.dimensions.height)
        val short = minOf(encoder.dimensions.width, encoder.dimensions.height)
        val landscape = encoder.orientationMode == VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE
        val matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
        val mvhd = box("mvhd", ints(0, 0, 0, 1000, ms, 0x10000, 0x01000000, 0, 0), matrix, ByteArray(24), ints(2))
        val tkhd = box("tkhd", ints(7, 0, 0, 1, 0, ms, 0, 0, 0, 0), matrix,
            ints((if (landscape) long else short) shl 16, (if (landscape) short else long) shl 16))
        return box("ftyp", "isom".toByteArray(), ints(512), "isommp41".toByteArray()) + box("moov", mvhd, box("trak", tkhd))
    }

    private fun box(type: String, vararg parts: ByteArray): ByteArray {
        val body = parts.fold(ByteArray(0)) { all, part -> all + part }
        return ints(8 + body.size) + type.toByteArray() + body
    }

    private fun ints(vararg values: Int): ByteArray =
        java.nio.ByteBuffer.allocate(4 * values.size).apply { values.forEach { putInt(it) } }.array()

    fun release() {
        config = null
        handler.removeCallbacks(tick)
    }

    companion object {
        const val RECORDER_STATE_START = 2
        const val RECORDER_STATE_STOP = 3
        const val RECORDER_ERROR_NONE = 0

        fun getMediaRecorder(engine: RtcEngine, callback: IMediaRecorderCallback?): AgoraMediaRecorder =
            AgoraMediaRecorder(engine, callback)
    }
}
