/*
 * Records microphone audio into the file at savePath as AMR narrowband inside 3GPP, wrapping a
 * MediaRecorder. Callers set savePath and optionally listener, then call prepare, which builds,
 * configures and starts the recorder and reports through onStart or onError. release stops and
 * frees the recorder and clears the recording flag, and cancel does this and then deletes the
 * file. While recording is true, prepare does nothing.
 */
package audio.recorder

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import app.logger.LogManager
import app.util.FileUtil
import app.util.StopWatch

class AudioRecorder {

    var listener: AudioRecordListener? = null
    var savePath: String? = null

    private var recorder: MediaRecorder? = null
    private var recording = false

    fun prepare(context: Context) {
        if (recording) return
        // A null or empty path throws here, before the try, so the listener is not told.
        if (savePath.isNullOrEmpty()) throw NullPointerException("mSavePath is null")

        try {
            val sw = StopWatch().start()
            LogManager.info(TAG, "prepare -> savePath($savePath)")

            val recorder = if (Build.VERSION.SDK_INT >= 31) {
                MediaRecorder(context)
            } else {
                @Suppress("DEPRECATION")
                MediaRecorder()
            }
            // The recorder is stored before it is configured, so if any later step throws,
            // release() in the catch can still free it.
            this.recorder = recorder
            recorder.setOutputFile(savePath)
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)

            recorder.setOnErrorListener { mr, what, extra -> onRecorderError(this, mr, what, extra) }

            recorder.prepare()
            recorder.start()

            // recording is set only after start() succeeds, so a throw above leaves recording false.
            this.recorder = recorder
            this.recording = true
            LogManager.info(TAG, "prepare ready took ${sw.end()}ms")
            listener?.onStart()
        } catch (e: Exception) {
            val msg = "prepare failed -> ${e.message}"
            LogManager.error(TAG, msg)
            // This frees the half-built recorder and resets the flag before the failure is
            // reported.
            release()
            listener?.onError(msg)
        }
    }

    fun release() {
        LogManager.info(TAG, "release")
        recording = false
        try {
            recorder?.run {
                setOnErrorListener(null)
                try {
                    // A failed stop is only logged, so reset and release still run, for example
                    // when start never succeeded.
                    stop()
                } catch (e: Exception) {
                    LogManager.error(TAG, "stop failed -> ${e.message}")
                }
                reset()
                release()
            }
        } catch (e: Exception) {
            LogManager.error(TAG, "release failed -> ${e.message}")
        }
        recorder = null
    }

    fun cancel() {
        LogManager.info(TAG, "cancel")
        release()

        savePath?.let {
            if (it.isNotEmpty()) {
                FileUtil.deletePathAsync(it, true)
            }
        }
    }

    companion object {

        private const val TAG = "AudioRecorder"

        /**
         * This only forwards the error: the recorder stays held and recording stays true until
         * release or cancel is called.
         */
        private fun onRecorderError(audioRecorder: AudioRecorder, recorder: MediaRecorder, what: Int, extra: Int) {
            audioRecorder.listener?.onError("MediaRecorder onError -> what($what) extra($extra)")
        }
    }
}
