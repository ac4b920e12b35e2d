// Stand-in for io.agora.rtc.AgoraMediaRecorder (Agora RTC SDK 3.5+ local recorder): no media is written.
package io.agora.rtc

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

    /** Reports the recorder as started (state 2); the host has no camera or microphone to record. */
    fun startRecording(config: MediaRecorderConfiguration): Int {
        this.config = config
        startTime = System.currentTimeMillis()
        callback?.onRecorderStateChanged(RECORDER_STATE_START, RECORDER_ERROR_NONE)
        return Constants.ERR_OK
    }

    /** Reports the elapsed time and the recorder as stopped (state 3). */
    fun stopRecording(): Int {
        val current = config ?: return Constants.ERR_OK
        config = null
        callback?.onRecorderInfoUpdated(
            RecorderInfo(current.storagePath, (System.currentTimeMillis() - startTime).toInt(), 0)
        )
        callback?.onRecorderStateChanged(RECORDER_STATE_STOP, RECORDER_ERROR_NONE)
        return Constants.ERR_OK
    }

    fun release() {
        config = null
    }

    companion object {
        const val RECORDER_STATE_START = 2
        const val RECORDER_STATE_STOP = 3
        const val RECORDER_ERROR_NONE = 0

        fun getMediaRecorder(engine: RtcEngine, callback: IMediaRecorderCallback?): AgoraMediaRecorder =
            AgoraMediaRecorder(callback)
    }
}
